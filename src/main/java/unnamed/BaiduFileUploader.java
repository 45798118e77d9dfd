package unnamed;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 把文件上传到百度网盘（PCS文件接口），在当前线程中执行
 */
public class BaiduFileUploader {
    private static final String UPLOAD_URL = "https://pcs.baidu.com/rest/2.0/pcs/file?method=upload&ondup=newcopy";
    private String accessToken;

    /**
     * @param accessToken 授权得到的access_token
     */
    public void setSession(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @param localPath 本地文件
     * @param destPath  网盘中的路径
     */
    public BaiduUploadResult upload(String localPath, String destPath, final BaiduUploadListener listener) {
        final BaiduUploadResult result = new BaiduUploadResult();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", new File(localPath));
        String url = UPLOAD_URL + "&access_token=" + URLEncoder.encode(accessToken) + "&path="
                + URLEncoder.encode(destPath);
        HttpClient.getInstance().requestSync(new HttpResponseListener() {
            @Override
            public boolean onResponse(String url, long id, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    result.result.code = object.optInt("error_code", 0);
                    result.result.message = object.optString("error_msg");
                } catch (Exception e) {
                    result.result.code = -1006;
                    result.result.message = response;
                }
                return true;
            }

            @Override
            public void onFailure(String url, long id, int statusCode, Exception e) {
                // 网络出错：与libmtsns一样用-1005
                result.result.code = -1005;
                result.result.message = e.getMessage();
            }

            @Override
            public void onProgress(String url, long id, int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        }, new HttpRequest(url, params));
        return result;
    }
}
