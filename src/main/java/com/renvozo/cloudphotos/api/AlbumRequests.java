package com.renvozo.cloudphotos.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.User;
import com.renvozo.cloudphotos.bean.CapacityTask;
import com.renvozo.cloudphotos.bean.CapacityTaskDone;
import com.renvozo.cloudphotos.bean.UserInfo;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumDeleteEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Option;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 云相册的请求, 结果以事件发给发起请求的页面 (事件带着页面的 tag):
 * 网络不可用 AlbumRefreshEvent, 请求失败 AddAlbumEvent(status 1), 接口返回错误 TaskEvent,
 * 成功 AlbumListEvent (data 为 response.data 解析出的对象).
 * 账号接口 (用户, 昵称, 头像) 出错时 TaskEvent 带 error_code 和 error.
 */
public class AlbumRequests {

    private static Context context() {
        return BaseApplication.getInstance();
    }

    private static boolean checkNetwork(String tag) {
        if (!NetworkStateUtils.isNetworkAvailable(context())) {
            EventBus.getDefault().post(new AlbumRefreshEvent(tag));
            return false;
        }
        return true;
    }

    /** 提交意见反馈, 成功时 data 为接口返回的 response */
    public static void submitFeedback(String tag, String content, String contact) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.submitFeedback(context(), content, contact,
                    new RequestEventHandler(tag, String.class));
        }
    }

    /** 取分类标签, 成功时 data 为 ArrayList&lt;Option&gt; */
    public static void getSearchOptions(String tag) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.getTagOptions(context(),
                    new RequestEventHandler(tag, new TypeToken<ArrayList<Option>>() {}.getType()));
        }
    }

    /** 相册列表的一页 (每页 100 个), 成功时 data 为 ArrayList&lt;Album&gt;, 第一页以后的页 append */
    public static void getAlbumList(int page, String tag) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.getAlbumList(context(), page, 100, new RequestEventHandler(tag,
                    new TypeToken<ArrayList<Album>>() {}.getType(), 5, "data", page > 1));
        }
    }

    /** 新建相册, 成功时 data 为新相册 (action 1) */
    public static void createAlbum(String tag, String name) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.createAlbum(context(), name, new RequestEventHandler(tag, Album.class, 1, "album", false));
        }
    }

    /** 取一个相册, 成功时 data 为 Album */
    public static void fetchAlbum(String tag, String albumId) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.getAlbumDetail(context(), albumId, new RequestEventHandler(tag, Album.class, 0, "album", false));
        }
    }

    /** 取默认相册, 成功时 data 为 Album */
    public static void fetchDefaultAlbum(String tag) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.getDefaultAlbum(context(), new RequestEventHandler(tag, Album.class, 0, "album", false));
        }
    }

    /** 重命名相册, 成功时 data 为改名后的相册 (action 3) */
    public static void renameAlbum(String tag, String albumId, String name) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.renameAlbum(context(), albumId, name,
                    new RequestEventHandler(tag, Album.class, 3, "album", false));
        }
    }

    /** 置顶相册, 成功时 data 为这个相册 (action 4) */
    public static void topAlbum(String tag, String albumId) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.setAlbumTop(context(), albumId, new RequestEventHandler(tag, Album.class, 4, "album", false));
        }
    }

    /** 删除相册, 成功时发 AlbumDeleteEvent */
    public static void deleteAlbum(final String tag, final String albumId) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.destroyAlbum(context(), albumId, new RequestEventHandler(tag, String.class, 2, null, false) {
                @Override
                void post(Object data) {
                    EventBus.getDefault().post(new AlbumDeleteEvent(tag, albumId));
                }
            });
        }
    }

    /** 用户信息和容量, 成功时 data 为 UserInfo */
    public static void fetchUserInfo(String tag) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.getUserInfo(context(), new RequestEventHandler(tag, UserInfo.class, 0, null, false));
        }
    }

    /** 当前用户, 成功时 data 为 User */
    public static void fetchUser(String tag) {
        if (checkNetwork(tag)) {
            AccountRequests.fetchConnectedPlatforms(context(), 1, new UserEventHandler(tag));
        }
    }

    /** 改昵称, 成功时 data 为改后的 User */
    public static void uploadNickname(String tag, String name) {
        if (checkNetwork(tag)) {
            AccountRequests.updateUserName(context(), name, new UserEventHandler(tag));
        }
    }

    /** 上传头像文件, 成功时 data 为改后的 User */
    public static void uploadAvatar(String tag, String path) {
        if (checkNetwork(tag)) {
            AccountRequests.updateAvatar(context(), path, new UserEventHandler(tag));
        }
    }

    /** 领容量的任务, 成功时 data 为 ArrayList&lt;CapacityTask&gt; */
    public static void getCapacityTasks(String tag) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.getCapacityTasks(context(),
                    new RequestEventHandler(tag, new TypeToken<ArrayList<CapacityTask>>() {}.getType()));
        }
    }

    /** 完成一个任务, 成功时 data 为 CapacityTaskDone */
    public static void finishCapacityTask(String tag, String taskId) {
        if (checkNetwork(tag)) {
            CloudPhotoApi.finishCapacityTask(context(), taskId, new RequestEventHandler(tag, CapacityTaskDone.class, 0, null, false));
        }
    }

    /**
     * 账号接口直接返回用户, 出错时为 {"error_code":..,"error":".."}
     */
    private static class UserEventHandler extends TextHttpResponseHandler {
        private final String tag;

        UserEventHandler(String tag) {
            this.tag = tag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            EventBus.getDefault().post(new AddAlbumEvent(tag, 1));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            String error = JsonUtil.getString(responseString, "error");
            if (!TextUtils.isEmpty(error)) {
                EventBus.getDefault().post(new TaskEvent(tag, 0, 1, JsonUtil.parseInt(responseString, "error_code"), error));
                return;
            }
            EventBus.getDefault().post(new AlbumListEvent<Object>(tag, 0, new Gson().fromJson(responseString, User.class), false));
        }
    }

    /**
     * 把接口的返回 {"meta":{"code":0,"msg":""},"response":{"data":...}} 变成事件
     */
    private static class RequestEventHandler extends TextHttpResponseHandler {
        private final String tag;
        private final Type dataType;
        private final int action;
        private final String key;
        private final boolean append;

        RequestEventHandler(String tag, Type dataType) {
            this(tag, dataType, 0, "data", false);
        }

        /** action 同时是失败时 TaskEvent 的 type; key 为 response 中数据的字段 */
        RequestEventHandler(String tag, Type dataType, int action, String key, boolean append) {
            this.tag = tag;
            this.dataType = dataType;
            this.action = action;
            this.key = key;
            this.append = append;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            EventBus.getDefault().post(new AddAlbumEvent(tag, 1));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (TextUtils.isEmpty(responseString)) {
                EventBus.getDefault().post(new AddAlbumEvent(tag, 1));
                return;
            }
            JSONObject meta = JsonUtil.parseObject(responseString, "meta");
            int code = meta == null ? -1 : JsonUtil.getInt(meta, "code");
            if (code != 0) {
                String message = meta == null ? null : JsonUtil.getString(meta, "msg");
                EventBus.getDefault().post(new TaskEvent(tag, action, 1, code, message));
                return;
            }
            String response = JsonUtil.parseString(responseString, "response");
            Object data;
            if (dataType == String.class) {
                data = response;
            } else {
                data = new Gson().fromJson(key == null ? response : JsonUtil.parseString(response, key), dataType);
                if (data == null && !(dataType instanceof Class)) {
                    data = new ArrayList<Object>();
                }
            }
            post(data);
        }

        void post(Object data) {
            EventBus.getDefault().post(new AlbumListEvent<Object>(tag, action, data, append));
        }
    }
}
