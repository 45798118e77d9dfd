/*
 * Backs a three-column grid of local photos and videos. getView loads each MediaModel's thumbnail
 * through Glide and, in select mode, marks the cells whose id is in the selection map.
 * toggleSelection, selectAll and setSelectMode change that map, and removeMissingFiles prunes it.
 * Each change ends in notifyDataSetChanged, which also reports the selected and total counts to
 * the registered SelectionListener.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.bumptech.glide.Glide;

public class MediaGridAdapter extends BaseAdapter {

    private ArrayList<MediaModel> mediaList = new ArrayList<>();

    /**
     * Keyed by media id, so an item can't be selected twice; the linked map keeps the order in
     * which items were picked.
     */
    private LinkedHashMap<Long, MediaModel> selectedMedia = new LinkedHashMap<>();

    public int screenWidth;
    public int screenHeight;
    /**
     * Side of one cell in pixels; for example, a 1080-pixel-wide screen gives 360.
     */
    public int itemSize;
    private boolean selectMode = false;

    private SelectionListener listener = null;

    private LayoutInflater inflater;
    private Context context;

    public MediaGridAdapter(Context context, ArrayList<MediaModel> list) {
        this.context = context;
        mediaList = list;
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 每个格子的宽度占屏幕的1/3。
        itemSize = screenWidth / 3;

    }

    /**
     * Reuses the holder cached in the view's tag, and creates and caches one the first time a view
     * is seen.
     */
    private MediaViewHolder getHolder(View convertView) {
        MediaViewHolder holder = (MediaViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new MediaViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private void loadImage(String thumb, ImageView imageView) {
        // The file path becomes a file URI, and the placeholder shows until the image has loaded.
        Glide.with(context).load("file://" + thumb).placeholder(R.drawable.cloudphotos_grid_loading_pic).crossFade().into(imageView);
    }

    /**
     * Drops selected entries whose files no longer exist, removing through the iterator so that
     * the loop doesn't fail. It sends no refresh or listener callback.
     */
    public void removeMissingFiles() {
        for (Iterator<Map.Entry<Long, MediaModel>> it = selectedMedia.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, MediaModel> item = it.next();
            String path = item.getValue().getPath();
            File file = new File(path);
            if (!file.exists()) {
                it.remove();
            }
        }
    }

    /**
     * Flips selection of the item at this list position, then refreshes, which reports the new
     * counts.
     */
    public void toggleSelection(int position) {
        MediaModel m = mediaList.get(position);
        long id = m.getId();
        if (selectedMedia.containsKey(id)) {
            selectedMedia.remove(id);
        } else {
            selectedMedia.put(id, m);
        }

        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Leaving select mode clears the selection of every listed item before the refresh.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
        if (!mode) {
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Result follows list order, not pick order, and holds only selected items still present in
     * mediaList.
     */
    public ArrayList getSelectedItems() {
        ArrayList list = new ArrayList<>();
        for (MediaModel m : mediaList) {
            if (selectedMedia.containsKey(m.getId())) {
                list.add(m);
            }
        }
        return list;
    }

    public void selectAll(boolean select) {
        for (MediaModel m : mediaList) {
            long id = m.getId();
            if (select) {
                if (!selectedMedia.containsKey(id)) {
                    selectedMedia.put(id, m);
                }
            } else {
                if (selectedMedia.containsKey(id)) {
                    selectedMedia.remove(id);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so a caller's edits change the adapter's selection directly.
     */
    public LinkedHashMap<Long, MediaModel> getSelectedMap() {
        return selectedMedia;
    }

    @Override
    public int getCount() {
        return mediaList != null && !mediaList.isEmpty() ? mediaList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return mediaList != null && position < mediaList.size() ? mediaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not the media id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloudphotos_item_local_media, null);
        }
        MediaViewHolder holder = getHolder(convertView);
        MediaModel model = mediaList.get(position);
        loadImage(model.getPath(), holder.photoView);

        // The selected state is only set in select mode.
        if (selectMode) {
            long id = model.getId();
            holder.photoView.setSelected(selectedMedia.containsKey(id));
        }

        // 类型 1 为视频
        if (model.getType() == 1) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(getSelectedItems().size(), getCount());
        }
    }

}
