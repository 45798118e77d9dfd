package com.renvozo.cloudphotos.galleryUtil.network;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.library.util.Debug.Debug;

import java.util.Map;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 云相册接口. 返回 {"meta":{"code":0,"msg":""},"response":{...}}, 由传入的 handler 处理.
 * 每个请求带 client_id 和签名 x-sig, 登录用户的 access token 放在 X-Access-Token 头中.
 */
public class CloudPhotoApi {
    public static final String clientId = "1089867639";

    /** 主线程用异步客户端, 其他线程用同步客户端 */
    private static final AsyncHttpClient mainClient = new AsyncHttpClient();
    private static final AsyncHttpClient workerClient = new SyncHttpClient();

    static {
        mainClient.setTimeout(15000);
        workerClient.setTimeout(15000);
    }

    private static AsyncHttpClient client() {
        return Looper.myLooper() == Looper.getMainLooper() ? mainClient : workerClient;
    }

    private static String url(String path) {
        return ServerConfig.getApiHost() + path;
    }

    private static Header[] headers(Context context) {
        String token = OauthPreferences.loadBean(context).getAccess_token();
        return new Header[] { new BasicHeader("X-Access-Token", token == null ? "" : token) };
    }

    private static RequestParams signedParams(Map<String, String> params) {
        params.put("client_id", clientId);
        RequestParams requestParams = new RequestParams(params);
        requestParams.put("x-sig", SignUtil.buildSignedQuery(params));
        return requestParams;
    }

    private static void get(Context context, String path, Map<String, String> params, ResponseHandlerInterface handler) {
        Debug.debug("CloudPhotoApi get " + path + " " + params);
        client().get(context, url(path), headers(context), signedParams(params), handler);
    }

    private static void post(Context context, String path, Map<String, String> params, ResponseHandlerInterface handler) {
        Debug.debug("CloudPhotoApi post " + path + " " + params);
        client().post(context, url(path), headers(context), signedParams(params), null, handler);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /** 打开或关闭请求日志 */
    public static void setDebugEnabled(Context context, boolean enabled) {
        mainClient.setLoggingEnabled(enabled);
        workerClient.setLoggingEnabled(enabled);
    }

    /** 取消这个界面发出的请求 */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        mainClient.cancelRequests(context, mayInterruptIfRunning);
    }

    // ---------------- 用户 ----------------

    /** 用户信息和容量 */
    public static void getUserInfo(Context context, ResponseHandlerInterface handler) {
        get(context, "/users/show.json", params(), handler);
    }

    /** 领容量的任务列表 */
    public static void getCapacityTasks(Context context, ResponseHandlerInterface handler) {
        get(context, "/capacity_tasks/list.json", params(), handler);
    }

    /** 完成一个领容量的任务, 返回任务完成后的容量 */
    public static void finishCapacityTask(Context context, String taskId, ResponseHandlerInterface handler) {
        post(context, "/capacity_tasks/finish.json", params("id", taskId), handler);
    }

    public static void submitFeedback(Context context, String content, String contact, ResponseHandlerInterface handler) {
        post(context, "/feedback/create.json", params("content", content, "contact", contact), handler);
    }

    // ---------------- 相册 ----------------

    public static void getAlbumList(Context context, int page, int count, ResponseHandlerInterface handler) {
        get(context, "/albums/list.json", params("page", String.valueOf(page), "count", String.valueOf(count)), handler);
    }

    public static void getAlbumDetail(Context context, String albumId, ResponseHandlerInterface handler) {
        get(context, "/albums/show.json", params("id", albumId), handler);
    }

    public static void getDefaultAlbum(Context context, ResponseHandlerInterface handler) {
        get(context, "/albums/default.json", params(), handler);
    }

    public static void createAlbum(Context context, String name, ResponseHandlerInterface handler) {
        post(context, "/albums/create.json", params("name", name), handler);
    }

    public static void renameAlbum(Context context, String albumId, String name, ResponseHandlerInterface handler) {
        post(context, "/albums/update.json", params("id", albumId, "name", name), handler);
    }

    public static void destroyAlbum(Context context, String albumId, ResponseHandlerInterface handler) {
        post(context, "/albums/destroy.json", params("id", albumId), handler);
    }

    /** 置顶相册 */
    public static void setAlbumTop(Context context, String albumId, ResponseHandlerInterface handler) {
        post(context, "/albums/top.json", params("id", albumId), handler);
    }

    // ---------------- 媒体 ----------------

    /** 相册中的媒体, 以 min_id/max_id 为游标分页 */
    public static void getAlbumMediaList(Context context, Album album, String minId, String maxId, int count,
                                         ResponseHandlerInterface handler) {
        get(context, "/medias/list.json", params("album_id", album.getId(), "min_id", minId, "max_id", maxId,
                "count", String.valueOf(count)), handler);
    }

    /** 相册中的视频 */
    public static void getVideoList(Context context, Album album, String minId, String maxId, int count,
                                    ResponseHandlerInterface handler) {
        get(context, "/medias/list.json", params("album_id", album.getId(), "type", "2", "min_id", minId,
                "max_id", maxId, "count", String.valueOf(count)), handler);
    }

    /** 相册中的地点 */
    public static void getAlbumLocations(Context context, Album album, int page, int count, ResponseHandlerInterface handler) {
        get(context, "/locations/list.json", params("album_id", album.getId(), "page", String.valueOf(page),
                "count", String.valueOf(count)), handler);
    }

    /** 一个地点的媒体 */
    public static void getLocationMedia(Context context, String albumId, String locationId, String minId, String maxId,
                                        int count, ResponseHandlerInterface handler) {
        get(context, "/locations/medias.json", params("album_id", albumId, "location_id", locationId, "min_id", minId,
                "max_id", maxId, "count", String.valueOf(count)), handler);
    }

    /** 分类标签 */
    public static void getTagOptions(Context context, ResponseHandlerInterface handler) {
        get(context, "/tags/list.json", params(), handler);
    }

    /** 一个标签下的媒体 */
    public static void getTagMediaList(Context context, long tagId, String minId, String maxId, int count,
                                       ResponseHandlerInterface handler) {
        get(context, "/tags/medias.json", params("tag_id", String.valueOf(tagId), "min_id", minId, "max_id", maxId,
                "count", String.valueOf(count)), handler);
    }

    /** 删除媒体, ids 以逗号分隔 */
    public static void destroyMedia(Context context, String ids, ResponseHandlerInterface handler) {
        post(context, "/medias/destroy.json", params("ids", ids), handler);
    }

    public static void deleteMedia(Context context, String ids, ResponseHandlerInterface handler) {
        destroyMedia(context, ids, handler);
    }

    // ---------------- 上传 ----------------

    /** 上传凭证: token, filename, storage_service, upload_host */
    public static void getUploadToken(Context context, ResponseHandlerInterface handler, String suffix) {
        get(context, "/medias/upload_token.json", params("suffix", suffix), handler);
    }

    /** 文件传到存储后, 在相册中创建媒体 */
    public static void createMedia(Context context, ResponseHandlerInterface handler, String filename, String filenameSig,
                                   String mediaInfo, String albumId, String localFilename) {
        post(context, "/medias/create.json", params("filename", filename, "filename_sig", filenameSig,
                "media_info", mediaInfo, "album_id", albumId, "local_filename", localFilename), handler);
    }

    /** 创建视频媒体, 带封面图 */
    public static void createMediaWithCover(Context context, ResponseHandlerInterface handler, String filename,
                                            String filenameSig, String mediaInfo, String albumId, String coverPic,
                                            String coverPicSig, String localFilename) {
        post(context, "/medias/create.json", params("filename", filename, "filename_sig", filenameSig,
                "media_info", mediaInfo, "album_id", albumId, "cover_pic", coverPic, "cover_pic_sig", coverPicSig,
                "local_filename", localFilename), handler);
    }

    /** 由经纬度查地址 */
    public static void reverseGeocode(Context context, ResponseHandlerInterface handler, float[] latLong) {
        RequestParams params = new RequestParams();
        params.put("latlng", latLong[0] + "," + latLong[1]);
        params.put("language", "en");
        client().get(context, ServerConfig.GEOCODE_URL, params, handler);
    }
}
