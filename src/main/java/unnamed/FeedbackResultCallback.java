/*
 * Handles the feedback submission response by parsing its string form as JSON and showing a short
 * toast when "result" equals 1; any other result shows nothing.
 */
package unnamed;

import com.android.volley.Response;
import android.widget.Toast;

import com.renvozo.boxxcam.activity.SettingsFeedBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResultCallback implements Response.Listener {
	final SettingsFeedBackActivity activity;

	public FeedbackResultCallback(SettingsFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			// getInt throws JSONException when "result" is missing or not numeric, which reaches
			// the catch and only prints the trace.
			if (jsonObject.getInt("result") == 1) {
				ToastUtil.makeToast(activity, 2131100578, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
