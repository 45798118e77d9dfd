/*
 * Handles a successful Volley string response by stripping line-break markup, parsing the text
 * into a PullContainerBean and handing it to the callback.
 */
package unnamed;

import com.android.volley.Response;
import android.text.TextUtils;

import com.renvozo.boxxcam.bean.PullContainerBean;

final class PullResponseListener implements Response.Listener<String> {

    final PullCallback callback;

    PullResponseListener(PullCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            // Removes the literal text "<br \/>", backslash included, before parsing; a null or
            // empty response skips this step.
            response = response.replace("<br \\/>", "");
        }
        // Parsing happens only when there is a callback to receive the result.
        if (callback != null) {
            PullContainerBean data = PullContainerBean.parsePullData(response);
            callback.onPullResult(data);
        }
    }
}
