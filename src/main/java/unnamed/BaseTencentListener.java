package unnamed;

import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONObject;

public  class BaseTencentListener implements ShareListener3 {

	@Override
	public void onResponse(Object response) {
		Debug.d("Tencent:response" + (response != null ? response.toString() : null));
		if (response instanceof JSONObject) {
			onJsonResponse((JSONObject) response);
		}
	}
	
	public void onJsonResponse(JSONObject jsonResponse){
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
	}

	@Override
	public void onCancel() {
	}
}
