/*
 * Handles the reply to a VIP-status request. When "ret" is 0 it stores the VIP flag, level and
 * yearly flag in the preferences. The outcome goes to the listener only when request parameters
 * were supplied.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoCallback extends HttpResponseListener {
	final PlatformTencent platform;
	/**
	 * May be null; every callback is then skipped, but the VIP info is still saved.
	 */
	final VipParams params;	
	
	public VipInfoCallback(PlatformTencent platform, VipParams params) {
		this.platform = platform;
		this.params = params;
	}

	@Override
	public boolean onResponse(String url, long paramsHashId, String response) {
		boolean ret = false;
		if (platform.isContextEffect()) {
			JSONObject r = null;
			// A null body, invalid JSON or a missing "ret" all leave -1006, so r is never null
			// once code reaches 0.
			int code = -1006;
			if (response != null) {
				try {
					r = new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (r != null) {
					code = r.optInt("ret", -1006);
				}
			}
			if (code == 0) {
				// Absent fields read as 0, which gives false, level 0 and false.
				boolean isVip = r.optInt("is_qq_vip") > 0;
				int vipLevel = r.optInt("qq_vip_level");
				boolean isYearVip = r.optInt("is_qq_year_vip") > 0;

				// ret becomes true whatever saveVipInfo returns.
				TencentPreferences.saveVipInfo(platform.getContext(), isVip, vipLevel, isYearVip);
				if (params != null) {
					platform.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(platform.getContext(), 0), params.lPlatformActionListener, new Object[0]);
				}
				ret = true;
			} else {
				if (params != null) {
					platform.callbackStatusOnUI(params.getAction(), platform.getErrorInfoByCode(code), params.lPlatformActionListener, new Object[0]);
				}
			}
		}

		return ret;
	}

	@Override
	public void onFailure(String tag, long paramsHashId, int errorNo, Exception e) {
		if (params != null) {
			// Transport failures use -1005, separate from the -1006 used for bad replies.
			platform.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(platform.getContext(), -1005), params.lPlatformActionListener, new Object[0]);
		}
	}
}
