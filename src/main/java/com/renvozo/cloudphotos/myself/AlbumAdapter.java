package com.renvozo.cloudphotos.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Preview_pics;

import java.util.ArrayList;

/**
 * 相册列表: 封面、名称、张数; 展开一行的工具条可置顶、重命名、删除
 */
class AlbumAdapter extends BaseAdapter implements View.OnClickListener {
    private final AlbumListActivity activity;
    private final ArrayList<Album> albums;
    private int expandedPosition = -1;
    private boolean editMode;
    private ListView listView;
    private AbsListView.OnScrollListener scrollListener;

    AlbumAdapter(AlbumListActivity activity, ArrayList<Album> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    void setListView(ListView listView) {
        this.listView = listView;
    }

    /** 展开、收起工具条改变了列表长度, 让滚动监听重新看一次是否到底 */
    void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** 新建相册的输入框展开时, 行不可操作 */
    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        resetState();
    }

    /** 收起展开的工具条 */
    void resetState() {
        if (expandedPosition != -1) {
            expandedPosition = -1;
            notifyDataSetChanged();
        }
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.cloudphotos_item_album_list, parent, false);
        }
        Album album = albums.get(position);
        Preview_pics[] covers = album.getCovers();
        ImageView cover = (ImageView) view.findViewById(R.id.album_image);
        Glide.with(activity).load(covers != null && covers.length > 0 ? covers[0].getThumb().getS() : null)
                .placeholder(R.drawable.cloudphotos_load_pic_for_list).into(cover);
        ((TextView) view.findViewById(R.id.label_album_name)).setText(album.getName());
        ((TextView) view.findViewById(R.id.label_photo_count)).setText(
                album.getMedia_count() + activity.getString(R.string.cloudphotos_number_classifier));
        view.findViewById(R.id.tool_layout).setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_up_and_down).setEnabled(!editMode);
        for (int id : new int[]{R.id.btn_up_and_down, R.id.btn_top, R.id.btn_rename, R.id.btn_delete}) {
            view.findViewById(id).setTag(position);
            view.findViewById(id).setOnClickListener(this);
        }
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int id = v.getId();
        if (id == R.id.btn_up_and_down) {
            expandedPosition = expandedPosition == position ? -1 : position;
            notifyDataSetChanged();
            if (listView != null && scrollListener != null) {
                scrollListener.onScroll(listView, listView.getFirstVisiblePosition(), listView.getChildCount(), getCount());
            }
        } else if (id == R.id.btn_top) {
            resetState();
            activity.requestDelete(position);
        } else if (id == R.id.btn_rename) {
            resetState();
            activity.showRenameDialog(position, albums.get(position).getName());
        } else if (id == R.id.btn_delete) {
            resetState();
            activity.reportAlbum(position);
        } else if (!editMode) {
            activity.openAlbumDetail(position, albums.get(position));
        }
    }
}
