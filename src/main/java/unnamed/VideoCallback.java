/*
 * Turns the reply to a search request into a list of nickname strings and reports it through
 * callbackStatusOnUI. The body must be a JSON array of objects, and each object's "nickname" is
 * collected in array order. Success sends code 0 with the list. A null body or any parse error
 * sends -1006, and onFailure sends -1005 with no payload. Nothing is reported while
 * isContextEffect is false.
 */
package unnamed;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallback extends HttpResponseListener {
	final PlatformSinaWeibo weibo;
	final SearchParams params;
	
	public VideoCallback(PlatformSinaWeibo weibo, SearchParams params) {
		this.weibo = weibo;
		this.params = params;
	}

	@Override
	public boolean onResponse(String flag, long taskId, String response) {
		boolean flgSuccess = false;

		if (weibo.isContextEffect()) {
			final ArrayList<String> ret = new ArrayList<String>();
			if (null != response) {
				try {
					final JSONArray resultjsArray=new JSONArray(response);
					for (int i=0;i<resultjsArray.length();i++) {
						final JSONObject temp=resultjsArray.getJSONObject(i);
						// getString throws if an element has no nickname; that ends the loop and
						// leads to the -1006 report below.
						ret.add(temp.getString("nickname"));		
					}
					ResultMsg msg = ResultMsg.getMsg(weibo.getContext(), 0);
					weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { ret });
					flgSuccess = true;
					return flgSuccess;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The list may already hold the nicknames parsed before the error, for example two of
			// three elements, and is still passed along with -1006.
			ResultMsg msg = ResultMsg.getMsg(weibo.getContext(), -1006);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { ret });
		}
		return flgSuccess;
	}

	@Override
	public void onFailure(String flag, long taskId, int statusCode, Exception e) {
		if (weibo.isContextEffect()) {
			ResultMsg msg = ResultMsg.getMsg(weibo.getContext(), -1005);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
