package unnamed;

import android.text.TextUtils;

import com.renvozo.template.bean.Chat;

public class ChatApi extends ApiBase {

	/**
	 * 发送意见反馈
	 */
	public void sendFeedback(FeedbackInfo feedbackInfo, ApiCallback<Chat> callback) {
		RequestParams2 params = new RequestParams2();
		if (SessionManager.isVerified() && SessionManager.isNewUser()) {
			params.put("uid", SessionManager.getUserId());
		}

		String token = SessionManager.getUserName();
		if (TextUtils.isEmpty(token)) {
			token = String.valueOf(System.currentTimeMillis());
		}
		params.put("token", token);
		params.putInt("softid", feedbackInfo.getSoftId());
		params.put("version", feedbackInfo.getVersion());
		params.put("device", feedbackInfo.getDevice());
		params.put("equipment", feedbackInfo.getEquipment());
		params.put("osversion", feedbackInfo.getOsVersion());
		params.put("contact", feedbackInfo.getContact());
		params.put("channel", feedbackInfo.getChannel());
		params.put("content", feedbackInfo.getContent());
		params.put("log", feedbackInfo.getLog());
		params.put("image", feedbackInfo.getImage());
		params.put("uname", feedbackInfo.getUserName());
		RequestSigner.addSignature(params);
		SessionManager.addAuthParams(params);
		request(SessionManager.getSessionKey(), params, "POST", callback);
	}

	/**
	 * 拉取聊天记录
	 */
	public void fetchChats(float lastId, ApiCallback<Chat> callback) {
		RequestParams2 params = new RequestParams2();
		if (SessionManager.isVerified() && SessionManager.isNewUser()) {
			params.put("uid", SessionManager.getUserId());
		}
		params.put("token", SessionManager.getUserName());
		params.putInt("softid", 2);
		params.putInt("pernum", 20);
		if (lastId >= 0) {
			params.putDouble("lastid", lastId);
		}
        SessionManager.addDeviceParams(params);
		request(SessionManager.getAvatarUrl(), params, "GET", callback);
	}
}
