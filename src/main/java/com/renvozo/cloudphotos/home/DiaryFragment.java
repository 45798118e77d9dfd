package com.renvozo.cloudphotos.home;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.callback.ActivityRecorder;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 首页的日记页: 按天排列的照片, 多选后可删除、下载
 */
public class DiaryFragment extends PhotoListFragment {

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
