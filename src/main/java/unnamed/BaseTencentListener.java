/*
 * Base listener for the Tencent SDK UI callbacks that does nothing by default. It logs each
 * completion and forwards only JSONObject results to onJsonResponse for subclasses to override.
 * Other result types are not forwarded.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.util.Debug;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public  class BaseTencentListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		Debug.d("Tencent:response" + (response != null ? response.toString() : null));
		if (response instanceof JSONObject) {
			onJsonResponse((JSONObject) response);
		}
	}
	
	public void onJsonResponse(JSONObject jsonResponse){
	}

	@Override
	public void onError(UiError errorInfo) {
	}

	@Override
	public void onCancel() {
	}
}
