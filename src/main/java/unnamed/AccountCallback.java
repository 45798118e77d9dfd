package unnamed;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of an account request, split for the MT Diary account pages: onBegin when sent, onError with the server's
 * error_code/error (or the HTTP status and failure), else onComplete with the access token the answer carries (or "")
 * and the whole answer.
 */
public abstract class AccountCallback extends TextHttpResponseHandler {

    public abstract void onBegin();

    public abstract void onComplete(String token, String response);

    public abstract void onError(int errorCode, String message);

    @Override
    public void onStart() {
        onBegin();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onError(statusCode, e.getMessage());
            return;
        }
        if (json.has("error_code") && json.has("error")) {
            onError(json.optInt("error_code"), json.optString("error"));
        } else {
            onComplete(json.optString("access_token"), response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        onError(statusCode, !TextUtils.isEmpty(response) ? response : throwable.getMessage());
    }
}
