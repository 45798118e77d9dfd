package com.renvozo.cloudphotos.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.base.BaseFragment;
import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.callback.ActivityRecorder;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.myself.AlbumDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 日记、时间轴、地点等照片列表页的共同部分: 照片宫格与多选
 */
public class PhotoListFragment extends BaseFragment implements AlbumDetailAdapter.OnItemClickListener,
        AlbumDetailAdapter.OnItemLongClickListener {
    protected final List<DayPhotoItem> photos = new ArrayList<DayPhotoItem>();
    protected AlbumDetailAdapter adapter;
    private boolean selectionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeletedPhotoNotifier.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mtdiary_photo_list_fragment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rvPhotos);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new AlbumDetailAdapter(getActivity(), photos);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        DeletedPhotoNotifier.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (selectionMode) {
            photos.get(position).toggleSelected();
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        if (!selectionMode) {
            selectionMode = true;
            onItemClick(view, position);
        }
        return true;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void exitSelectionMode() {
        selectionMode = false;
        for (DayPhotoItem item : photos) {
            item.setSelected(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public List<DayPhotoItem> getSelectedIds() {
        List<DayPhotoItem> selected = new ArrayList<DayPhotoItem>();
        for (DayPhotoItem item : photos) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** 别处删掉了这些照片 */
    int removePhotos(List<DayPhotoItem> deleted) {
        int before = photos.size();
        photos.removeAll(deleted);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return before - photos.size();
    }

    public void deleteSelected() {
        final List<DayPhotoItem> selected = getSelectedIds();
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (DayPhotoItem item : selected) {
            ids.append(item.getMedia().getId()).append(",");
        }
        ids.deleteCharAt(ids.length() - 1);
        ActivityRecorder.deletePhoto(getActivity(), ids.toString(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DeletedPhotoNotifier.notifyDeleted(selected);
                exitSelectionMode();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showRequestFailed();
            }
        });
    }

    public void downloadSelected() {
        ArrayList<Media> medias = new ArrayList<Media>();
        for (DayPhotoItem item : getSelectedIds()) {
            medias.add(item.getMedia());
        }
        if (DownloadStarter.downloadMediaList(getActivity(), medias)) {
            exitSelectionMode();
        }
    }
}
