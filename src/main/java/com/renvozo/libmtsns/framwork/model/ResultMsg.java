package com.renvozo.libmtsns.framwork.model;

import android.content.Context;

import unnamed.ShareErrorStringIds;

/**
 * 平台动作的结果：结果码加上结果信息
 * <li> 0 成功，-1001 开始处理，-1002 授权失效需重新登录，-1003 未登录，
 * -1004 参数错误，-1005 网络错误，-1006 其他错误（信息由调用方给出）
 */
public class ResultMsg {
	private int resultCode;
	private String resultStr;

	public ResultMsg(int resultCode, String resultStr) {
		this.resultCode = resultCode;
		this.resultStr = resultStr;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultStr() {
		return resultStr;
	}

	/**
	 * 根据结果码生成带默认提示信息的结果
	 */
	public static ResultMsg getMsg(Context context, int resultCode) {
		int resId = 0;
		switch (resultCode) {
		case 0:
			resId = ShareErrorStringIds.share_success;
			break;
		case -1001:
			resId = ShareErrorStringIds.share_processing;
			break;
		case -1002:
			resId = ShareErrorStringIds.login_again;
			break;
		case -1003:
			resId = ShareErrorStringIds.login_first;
			break;
		case -1004:
			resId = ShareErrorStringIds.share_error_params;
			break;
		case -1005:
			resId = ShareErrorStringIds.share_error_connect;
			break;
		case -1006:
			resId = ShareErrorStringIds.share_error_unknow;
			break;
		default:
			break;
		}
		String resultStr = "";
		if (resId != 0) {
			resultStr = context.getString(resId);
		}
		return new ResultMsg(resultCode, resultStr);
	}
}
