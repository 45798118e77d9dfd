package unnamed;

import java.net.URLEncoder;

/**
 * 微信开放平台的接口请求
 */
public class WeixinRequests {

    /**
     * 用授权得到的code换取access_token
     */
    public static void requestToken(String appId, String appSecret, String code,
            HttpResponseListener httpResponseListener) {
        HttpRequest httpRequest = new HttpRequest("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + appId + "&secret=" + appSecret + "&code=" + URLEncoder.encode(code)
                + "&grant_type=authorization_code", null);
        HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
    }

    public static void fetchUserInfo(String accessToken, String openId, UserInfoShare action,
            HttpResponseListener httpResponseListener) {
        HttpRequest httpRequest = new HttpRequest("https://api.weixin.qq.com/sns/userinfo?access_token="
                + accessToken + "&openid=" + openId, null);
        HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
    }
}
