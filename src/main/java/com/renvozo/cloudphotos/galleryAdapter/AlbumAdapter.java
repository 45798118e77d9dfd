/*
 * Fills a list widget with one row per album, showing up to three cover thumbnails, a video badge
 * tied to the first cover, the album name and a select button. Rows are recycled: getView reuses a
 * passed-in view and the holder cached in its tag, then rebinds every slot. Selection is a single
 * stored position; changing it redraws all rows, and each row's button gets a listener built from
 * this adapter and its position.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Preview_pics;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class AlbumAdapter extends BaseAdapter {

    private ArrayList<Album> albums;

    private LayoutInflater inflater;

    private Context context;

    /**
     * With -1 no position matches, so every row shows the unselected button until a real index is
     * set.
     */
    private int selectedPosition = -1;

    boolean clickLocked = false;

    public AlbumAdapter(Context context, ArrayList<Album> albumList, int selected) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        albums = albumList;
        selectedPosition = selected;
    }

    /**
     * A freshly inflated view has no tag yet, so it gets a new holder once; recycled views reuse
     * theirs.
     */
    private AlbumViewHolder getHolder(View convertView) {
        AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new AlbumViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Called with null for empty slots, so the placeholder replaces any picture left from the
     * row's previous album.
     */
    private void loadImage(String thumb, ImageView imageView) {
        Glide.with(context).load(thumb).placeholder(R.drawable.cloudphotos_load_pic_for_list).crossFade().into(imageView);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selected) {
        // Redrawing every row is needed so the previously selected row also flips back to
        // unselected.
        selectedPosition = selected;
        notifyDataSetChanged();
    }

    public void setClickLocked(boolean locked) {
        clickLocked = locked;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloudphotos_item_album_up, null);
        }
        AlbumViewHolder holder = getHolder(convertView);
        Album a = albums.get(position);
        View videoIcon = holder.itemView.findViewById(R.id.video_icon);

        // Each slot is set in every branch, e.g. two covers fill slots one and two and put the
        // placeholder in slot three.
        if (a.getCovers() != null) {
            Preview_pics[] covers = a.getCovers();
            if (covers.length > 0) {
                loadImage(covers[0].getThumb().getS(), holder.coverOne);
                String type = covers[0].getType();
                // Only the first cover's type decides the badge, and only the value "2" shows it.
                if (type.equals("2")) {
                    videoIcon.setVisibility(View.VISIBLE);
                } else {
                    videoIcon.setVisibility(View.GONE);
                }
            } else {
                loadImage(null, holder.coverOne);
                videoIcon.setVisibility(View.GONE);
            }
            if (covers.length > 1) {
                loadImage(covers[1].getThumb().getS(), holder.coverTwo);
            } else {
                loadImage(null, holder.coverTwo);
            }
            if (covers.length > 2) {
                loadImage(covers[2].getThumb().getS(), holder.coverThree);
            } else {
                loadImage(null, holder.coverThree);
            }
        } else {
            loadImage(null, holder.coverOne);
            loadImage(null, holder.coverTwo);
            loadImage(null, holder.coverThree);
            videoIcon.setVisibility(View.GONE);
        }

        if (position == selectedPosition) {
            holder.selectButton.setImageResource(R.drawable.cloudphotos_btn_selected);
        } else {
            holder.selectButton.setImageResource(R.drawable.cloudphotos_btn_unselect);
        }
        // A new listener is attached on each bind so a recycled button reports this row's
        // position, not an old one.
        holder.selectButton.setOnClickListener(new AlbumClickListener(this, position));

        holder.nameLabel.setText(a.getName());

        return convertView;
    }

}
