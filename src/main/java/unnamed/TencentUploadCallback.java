/*
 * Turns HTTP events of a Tencent upload into status reports under one request code: progress is
 * forwarded, a nonzero "ret" or a transport failure is reported as an error, and completion
 * reports code 0, each only while the context is in effect.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentUploadCallback extends HttpResponseListener{

    final int requestCode;
    final PlatformActionListener listener;
    final PlatformTencent tencent;

    public TencentUploadCallback(PlatformTencent platformTencent,
            int i, PlatformActionListener l) {
        this.tencent = platformTencent;
        requestCode = i;
        listener = l;
    }

    @Override
    public void onComplete() {
        if (tencent.isContextEffect()) {
            tencent.callbackStatusOnUI(requestCode, ResultMsg.getMsg(tencent.getContext(), 0), listener, new Object[0]);
        }
    }

    @Override
    public boolean onResponse(String url, long tag, String re) {
        JSONObject json;
        int i = 0;
        if (!tencent.isContextEffect()) {
            return false;
        }
        // A null reply, unparsable JSON or a missing "ret" all become -1006.
        if (re != null) {
            try {
                json = new JSONObject(re);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            if (json != null) {
                i = json.optInt("ret", -1006);
            } else {
                i = -1006;
            }
        } else {
            i = -1006;
        }
        // A zero ret reports nothing here and returns true; the code 0 message in this class is
        // sent only from onComplete.
        if (i == 0) {
            return true;
        }
        // Nonzero codes are mapped to a message by the platform, e.g. -1006 for an unreadable
        // reply.
        tencent.callbackStatusOnUI(requestCode, tencent.getErrorInfoByCode(i), listener, new Object[0]);
        return false;
    }

    @Override
    public void onFailure(String url, long id, int e, Exception exception) {
        if (tencent.isContextEffect()) {
            // Transport failures are reported as -1005.
            tencent.callbackStatusOnUI(requestCode, ResultMsg.getMsg(tencent.getContext(), -1005), listener, new Object[0]);
        }
    }

    @Override
    public void onProgress(String url, long id, int progress) {
        if (tencent.isContextEffect()) {
            Debug.d("uploadProcess progress:~" + progress);
            // The raw progress value is passed on unchanged.
            tencent.callbackProgressOnUI(requestCode, progress, listener);
        }
    }
}
