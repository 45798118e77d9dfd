package com.renvozo.cloudphotos.myself;

import android.os.AsyncTask;

import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台解析一页照片的返回 {"meta":{...},"response":{"data":[...],"min_id":...}},
 * 再把照片接到列表后面 (游标为 "0" 时先清空), 接口报错时提示错误
 */
public class ShowMessageTask extends AsyncTask<Void, Void, List<DayPhotoItem>> {
    private final AlbumDetailActivity activity;
    private final String response;
    private String error;
    private String nextCursor;

    public ShowMessageTask(AlbumDetailActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    protected List<DayPhotoItem> doInBackground(Void... params) {
        JSONObject meta = JsonUtil.parseObject(response, "meta");
        if (meta == null || JsonUtil.getInt(meta, "code") != 0) {
            error = meta == null ? null : JsonUtil.getString(meta, "msg");
            return null;
        }
        String body = JsonUtil.parseString(response, "response");
        nextCursor = JsonUtil.getString(body, "min_id");
        List<Media> medias = activity.gson.fromJson(JsonUtil.parseString(body, "data"), activity.listType);
        List<DayPhotoItem> items = new ArrayList<DayPhotoItem>();
        if (medias != null) {
            for (Media media : medias) {
                items.add(new DayPhotoItem(media, activity.formatCreatedAt(media)));
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<DayPhotoItem> items) {
        activity.isLoading = false;
        activity.stopRefreshDelayed();
        if (items == null) {
            if (error != null) {
                ToastUtil.show(error);
            } else {
                ToastUtil.showRequestFailed();
            }
            return;
        }
        if ("0".equals(activity.cursor)) {
            activity.photoItems.clear();
        }
        activity.photoItems.addAll(items);
        activity.reachedEnd = items.size() < com.renvozo.cloudphotos.api.ActivityRecorder.PAGE_SIZE;
        if (nextCursor != null) {
            activity.cursor = nextCursor;
        }
        activity.photoAdapter.notifyDataSetChanged();
        activity.setEmptyViewVisible(activity.photoItems.isEmpty());
    }
}
