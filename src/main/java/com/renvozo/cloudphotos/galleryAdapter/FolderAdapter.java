/*
 * Feeds a list view with folder buckets and leaves out the one bucket at skipPosition. getItem,
 * getItemId and getView turn a visible position into a list index by adding one once the position
 * reaches skipPosition. For example, with buckets [A,B,C] and skipPosition 1, positions 0 and 1
 * show A and C. While binding rows, getView also drops buckets that hold no pictures, then asks
 * the list to refresh. Covers load through Glide.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.BucketModel;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class FolderAdapter extends BaseAdapter {
    /**
     * Index in buckets of the bucket kept out of the list; the first bucket is hidden until this
     * is set.
     */
    private int skipPosition = 0;
    private String cameraPath;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<BucketModel> buckets;

    public FolderAdapter(Context context, ArrayList<BucketModel> buckets) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.buckets = buckets;
        // getView compares folder paths to this one, ignoring case, to give the camera folder its
        // own label.
        cameraPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath()
                + "/camera";
    }

    private FolderViewHolder getHolder(View view) {
        // Reuses the holder stored on a recycled row and creates and tags one only on first use.
        FolderViewHolder holder = (FolderViewHolder) view.getTag();
        if (holder == null) {
            holder = new FolderViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    private void loadCover(String path, ImageView view) {
        Glide.with(context).load(path).placeholder(R.drawable.cloudphotos_loading_90px).crossFade().into(view);
    }

    public int getSkipPosition() {
        return skipPosition;
    }

    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
        // Refreshes the list so the newly hidden bucket disappears right away.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int itemCount = 0;
        if (buckets == null) {
            return 0;
        }
        // the bucket at skipPosition is left out of the list
        if (!buckets.isEmpty()) {
            itemCount = buckets.size() - 1;
        } else {
            itemCount = buckets.size();
        }
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        int index = position;
        if (position >= skipPosition && !buckets.isEmpty()) {
            index++;
        }
        return buckets.get(index);
    }

    @Override
    public long getItemId(int position) {
        int index = position;
        if (position >= skipPosition && !buckets.isEmpty()) {
            index++;
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String cover = null;
        int index = position;
        if (position >= skipPosition && !buckets.isEmpty()) {
            index++;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloudphotos_item_folder_list, null);
        }
        FolderViewHolder holder = getHolder(convertView);
        BucketModel bucket = buckets.get(index);
        // Buckets that hold no pictures are removed while their row is bound, so the list shrinks
        // as rows are drawn.
        if (bucket.getCount() == 0) {
            buckets.remove(bucket);
            // Removing an earlier entry moves the hidden bucket down by one. For example, removing
            // index 0 with skipPosition 2 moves it to 1, so the same bucket stays hidden.
            if (index < skipPosition) {
                skipPosition--;
            }
            FolderAdapter.this.notifyDataSetChanged();
        } else {
            cover = "file://" + bucket.getFirstPicPath();
        }
        // For a removed bucket, cover is still null at this point.
        loadCover(cover, holder.firstPhoto);
        holder.folderName.setText(bucket.getDirPath()
                .equalsIgnoreCase(cameraPath) ? context
                .getString(R.string.cloudphotos_DCIM_NAME) : bucket.getDirName());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
