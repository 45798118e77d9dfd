/*
 * Builds two requests on ApiBase: a signed POST for an upload token, and a multipart file upload
 * that uses that token. The upload reports a missing file through the callback before any request
 * is made.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.UploadTokenBean;

import java.io.File;
import java.util.HashMap;

public class UploadTokenApi extends ApiBase {

    // 获取七牛上传token
    public void requestUploadToken(int tag, String token, String version,
                                   ApiCallback<UploadTokenBean> callback) {
        RequestParams2 params = new RequestParams2();
        if (tag > 0) {
            params.putInt("tag", tag);
        }
        // Substituting the current milliseconds ensures a non-empty token, so addSignature always
        // adds the secret and the timestamp.
        if (TextUtils.isEmpty(token)) {
            token = String.valueOf(System.currentTimeMillis());
        }
        params.put("token", token);
        RequestSigner.addSignature(params);
        request("https://api.app-service.example/facepp/get_upload_token", params, "POST",
                callback);
    }

    // 上传文件到七牛
    public void uploadFile(String uploadToken, String key, String path,
                           ApiCallback<UploadTokenBean> callback) {
        // A missing file calls onError directly on the caller's thread, without onBeforeError and
        // without a finish task.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ErrorBean error = new ErrorBean();
            error.setError(SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_upload_error_path"));
            if (callback != null) {
                callback.onError(error);
            }
        } else {
            HashMap<String, File> files = new HashMap<String, File>();
            files.put("file", new File(path));
            RequestParams2 params = new RequestParams2();
            // The token is sent only when present, while key is always put, even when null.
            if (!TextUtils.isEmpty(uploadToken)) {
                params.put("token", uploadToken);
            }
            params.put("key", key);
            upload("http://up.qiniu.com/", params, files, callback);
        }
    }

}
