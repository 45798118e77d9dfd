package unnamed;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.account.oauth.OauthBean;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of an account request for the MT Diary password page: onComplete with the user the answer carries (else the
 * whole answer as an OauthBean), onError with the server's error or the failure.
 */
public abstract class RequestCallback extends TextHttpResponseHandler {

    public abstract void onComplete(Object data);

    public abstract void onError(Exception e);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.has("error")) {
                onError(new Exception(json.getString("error")));
                return;
            }
        } catch (JSONException e) {
            onError(e);
            return;
        }
        OauthBean bean = new Gson().fromJson(response, OauthBean.class);
        onComplete(bean.getUser() != null ? bean.getUser() : bean);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }
}
