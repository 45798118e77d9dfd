/*
 * Builds requests to the Weibo HTTP API for revoking a token, posting a status with a picture,
 * suggesting users to mention, checking and creating a friendship, and reading a user profile.
 * Each method wraps a URL and either a parameter map or null in an HttpRequest and hands it to the
 * shared HttpClient instance, synchronously or asynchronously according to a flag, with the
 * caller's listener receiving the response. Only showFriendship and createFriendship read the
 * token from WeiboPrefs; the others take it as an argument.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WeiboRequests {
    /**
     * The token is sent in the parameter map rather than in the URL.
     */
    public static void revokeToken(String accessToken, RevokeParams action, HttpResponseListener httpResponseListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        HttpRequest httpRequest = new HttpRequest("https://api.weibo.com/oauth2/revokeoauth2", map);
        // The RevokeParams async flag picks requestAsync or requestSync; the same choice recurs in
        // every method.
        if (action.async) {
            HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
        } else {
            HttpClient.getInstance().requestSync(httpResponseListener, httpRequest);
        }
    }

    public static void uploadStatus(String accessToken, ShareRequest shareRequest,
            HttpResponseListener httpResponseListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("status", shareRequest.text);
        // The picture is always attached as a File built from imagePath, so imagePath must not be
        // null.
        map.put("pic", new File(shareRequest.imagePath));
        // Coordinates are added only when both are present; one without the other sends neither.
        if (shareRequest.latitude != null && shareRequest.longitude != null) {
            map.put("lat", shareRequest.latitude);
            map.put("long", shareRequest.longitude);
        }
        HttpRequest httpRequest = new HttpRequest("https://upload.api.weibo.com/2/statuses/upload.json", map);
        if (shareRequest.async) {
            HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
        } else {
            HttpClient.getInstance().requestSync(httpResponseListener, httpRequest);
        }
    }

    public static void searchAtUsers(String accessToken, SearchParams action,
            HttpResponseListener httpResponseListener) {
        // Only the keyword is URL-encoded, using the platform default charset of the one-argument
        // encode; the token goes in raw, and count, type and range are fixed at 50, 0 and 2.
        HttpRequest httpRequest = new HttpRequest(
                "https://api.weibo.com/2/search/suggestions/at_users.json?access_token=" + accessToken + "&q="
                        + URLEncoder.encode(action.keyword) + "&count=50&type=0&range=2",
                null);
        if (action.async) {
            HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
        } else {
            HttpClient.getInstance().requestSync(httpResponseListener, httpRequest);
        }
    }

    public static void showFriendship(Context context, FriendshipParams action,
            HttpResponseListener httpResponseListener) {
        String accessToken = WeiboPrefs.readToken(context);
        String loadUid = WeiboPrefs.loadUid(context);
        // source_id is the uid from the params and target_id is the uid stored in WeiboPrefs.
        HttpRequest httpRequest = new HttpRequest("https://api.weibo.com/2/friendships/show.json?access_token="
                + accessToken + "&source_id=" + action.uid + "&target_id=" + loadUid, null);
        if (action.async) {
            HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
        } else {
            HttpClient.getInstance().requestSync(httpResponseListener, httpRequest);
        }
    }

    public static void createFriendship(Context context, FollowParams action,
            HttpResponseListener httpResponseListener) {
        String accessToken = WeiboPrefs.readToken(context);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("uid", action.uid);
        HttpRequest httpRequest = new HttpRequest("https://api.weibo.com/2/friendships/create.json", map);
        if (action.async) {
            HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
        } else {
            HttpClient.getInstance().requestSync(httpResponseListener, httpRequest);
        }
    }

    public static void showUser(String accessToken, String uid, boolean async,
            HttpResponseListener httpResponseListener) {
        HttpRequest httpRequest = new HttpRequest(
                "https://api.weibo.com/2/users/show.json?access_token=" + accessToken + "&uid=" + uid, null);
        if (async) {
            HttpClient.getInstance().requestAsync(httpResponseListener, httpRequest);
        } else {
            HttpClient.getInstance().requestSync(httpResponseListener, httpRequest);
        }
    }
}
