/*
 * Shows a flat list of media as a grid in which each list row holds three cells. getView reuses a
 * recycled row view, takes the holder stored in its tag, and bindRow fills the cells starting at
 * media index 3 × position, hiding any cell past the end of the list. Selection state lives on
 * each Media object. toggleMedia, selectAll and setMediaList change the list or its flags and then
 * call notifyDataSetChanged, which also reports the selected and total counts to the registered
 * listener. Thumbnails load through Glide and show a loading placeholder until they arrive.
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
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryWidget.SelectImageView;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class MediaAdapter extends BaseAdapter {
    public final static String TAG = MediaAdapter.class.getSimpleName();

    /**
     * The constructor replaces this initial list with the caller's list by reference.
     * setMediaList's clear and addAll then change that same caller-owned list.
     */
    ArrayList<Media> mediaList = new ArrayList<Media>();

    Context context;

    private LayoutInflater inflater;
    /**
     * Both flags are package-visible. Inside this class, selectMode is read only when it is
     * switched off, and enableClick is only stored.
     */
    boolean selectMode = false;
    boolean enableClick = true;
    private OnItemChangeListener selectionListener = null;

    public int screenWidth, itemWidth, screenHeight;

    public MediaAdapter(Context context, ArrayList<Media> list) {
        super();
        this.context = context;
        this.mediaList = list;
        inflater = LayoutInflater.from(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Integer division gives each cell a third of the screen width and drops the remainder.
        // For example, 1080 px gives 360 px and 1081 px also gives 360 px.
        itemWidth = screenWidth / 3;
    }

    /**
     * The holder is cached in the view's tag, so each inflated row view builds its holder only
     * once. A recycled view returns the holder it already has.
     */
    private PhotoGridHolder getHolder(View view) {
        PhotoGridHolder holder = (PhotoGridHolder) view.getTag();
        if (holder == null) {
            holder = new PhotoGridHolder(MediaAdapter.this, view);
            view.setTag(holder);
        }

        return holder;
    }

    /**
     * startIndex must be a valid index, because the first cell is always bound. Later cells are
     * bound only if they exist. With 7 items, row 2 starts at 6, and cells 7 and 8 become
     * INVISIBLE, not GONE, so the single cell keeps its one-third width.
     */
    private void bindRow(PhotoGridHolder holder, int startIndex) {

        // For first view
        Debug.debug(TAG, "getView Insert Begin");
        // Visibility is set back to VISIBLE every time, because a recycled view may still have
        // cells hidden from an earlier short last row.
        holder.photoFirst.setVisibility(View.VISIBLE);
        holder.videoIconFirst.setVisibility(View.VISIBLE);
        Media firstMedia = mediaList.get(startIndex);
        holder.photoFirst.setSelected(firstMedia.isSelected());
        Debug.debug(TAG, "getView Insert " + String.valueOf(startIndex));
        bindItem(firstMedia, holder.photoFirst, holder.videoIconFirst,
                startIndex);

        // For second view
        if (startIndex + 1 < mediaList.size()) {
            holder.photoSecond.setVisibility(View.VISIBLE);
            holder.videoIconSecond.setVisibility(View.VISIBLE);
            Media media = mediaList.get(startIndex + 1);
            holder.photoSecond.setSelected(media.isSelected());
            Debug.debug(TAG, "getView Insert " + String.valueOf(startIndex + 1));
            bindItem(media, holder.photoSecond, holder.videoIconSecond,
                    startIndex + 1);
        } else {
            Debug.debug(TAG,
                    "getView Not Insert " + String.valueOf(startIndex + 1));
            holder.photoSecond.setVisibility(View.INVISIBLE);
            holder.videoIconSecond.setVisibility(View.INVISIBLE);
        }

        // For 3rd view
        if (startIndex + 2 < mediaList.size()) {
            Debug.debug(TAG, "getView Insert " + String.valueOf(startIndex + 2));
            holder.photoThird.setVisibility(View.VISIBLE);
            holder.videoIconThird.setVisibility(View.VISIBLE);
            Media media = mediaList.get(startIndex + 2);
            holder.photoThird.setSelected(media.isSelected());
            bindItem(media, holder.photoThird, holder.videoIconThird,
                    startIndex + 2);
        } else {
            Debug.debug(TAG,
                    "getView Not Insert " + String.valueOf(startIndex + 2));
            holder.photoThird.setVisibility(View.INVISIBLE);
            holder.videoIconThird.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Type 2 is drawn from the cover picture and shows the video overlay. Any other type uses the
     * thumb's getS image and removes the overlay with GONE.
     */
    private void bindItem(Media media, SelectImageView icon,
            ImageView videoIcon, final int index) {
        Debug.debug(TAG, "setTypeView Begin " + String.valueOf(index));

        // type 2 is a video
        if (media.getType() == 2) {
            Debug.debug(TAG, "setTypeView Video " + String.valueOf(index));
            loadImage(media.getCover_pic(), icon);
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            Debug.debug(TAG, "setTypeView Not Video " + String.valueOf(index));
            loadImage(media.getThumb().getS(), icon);
            videoIcon.setVisibility(View.GONE);
        }
        Debug.debug(TAG, "setTypeView Set Click " + String.valueOf(index));
        // A new listener is attached on every bind, so a recycled cell always carries the flat
        // media index it now shows, not the index from its previous row.
        icon.setOnClickListener(new PhotoClickListener(this, index));
    }

    private void loadImage(String path, ImageView icon) {
        Glide.with(context).load(path)
                .placeholder(R.drawable.cloudphotos_grid_loading_pic).crossFade().into(icon);
    }

    /**
     * Walks the whole list and keeps the list's order. It returns a raw ArrayList holding Media
     * objects.
     */
    public ArrayList getSelectedMedia() {
        ArrayList results = new ArrayList();
        for (Media media : mediaList) {
            if (media.isSelected()) {
                results.add(media);
            }
        }
        return results;
    }

    /**
     * index is a flat media index, not a row position. For example, the second cell of row 1 is
     * index 4.
     */
    public void toggleMedia(int index) {
        Media media = mediaList.get(index);
        media.toggleSelected();

        // UI
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnItemChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setMediaList(ArrayList<Media> mediaList) {
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        for (Media media : mediaList) {
            media.setSelected(select);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean select) {
        this.selectMode = select;
        // Leaving select mode clears every selection. selectAll then triggers a refresh and a
        // listener callback.
        if (!selectMode) {
            // Clear all select
            this.selectAll(false);
        }
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    @Override
    public int getCount() {
        int rowCount = 0;
        if (mediaList == null) {
            Debug.debug(TAG, "NULL DATA");
            rowCount = 0;
        } else {
            // three media per row
            if (mediaList.size() % 3 == 0) {
                rowCount = mediaList.size() / 3;
            } else {
                rowCount = mediaList.size() / 3 + 1;
            }
            Debug.debug(TAG, "RETURN DATA " + String.valueOf(rowCount));
        }
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        if (mediaList == null) {
            return null;
        }
        // A row is represented by its first media. A position whose first index falls past the end
        // returns the last media instead.
        if ((position * 3) < mediaList.size()) {
            return mediaList.get(position * 3);
        }
        return mediaList.get(mediaList.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not tied to particular media.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Debug.debug(TAG, "getView begin " + String.valueOf(position));
        if (convertView == null) {
            Debug.debug(TAG, "getView create " + String.valueOf(position));
            // The row layout is inflated with no parent, so the root's layout params from the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.cloudphotos_item_media,
                    null);
        }

        Debug.debug(TAG, "getView Holder " + String.valueOf(position));
        PhotoGridHolder holder = getHolder(convertView);

        Debug.debug(TAG, "getView Insert " + String.valueOf(position));
        bindRow(holder, 3 * position);

        Debug.debug(TAG, "getView Done " + String.valueOf(position));
        // Hide separate
        if (position == getCount() - 1) {
            convertView.findViewById(R.id.space).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.space).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh also tells the listener how many items are selected and how many exist, by
        // scanning the whole list once.
        super.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onItemMove(this.getSelectedMedia().size(),
                    this.mediaList.size());
        }

    }
}
