package com.renvozo.libmtsns.framwork.i;

import com.renvozo.libmtsns.framwork.model.ResultMsg;

/**
 * 回调顺序如下：
 * 
 * <li> 登录的回调判断Platform.ACTION_LOGIN. <li>
 * 在登录成功的情况下才会触发用户行为即非Platform.ACTION_LOGIN
 * 
 */
public abstract class PlatformActionListener {

	public PlatformActionListener() {
	}
	
	/**
	 * 状况结果
	 * 
	 * @param objects
	 *            用户附加值
	 * @see Platform#ACTION_LOGIN
	 * 
	 */
	public abstract void onStatus(Platform platform, int action, ResultMsg msg,
								  Object... objects);

	/**
	 * 取消事件
	 * 
	 * @param action
	 *            动作类型 比如该事件由登录产生则为Platform.ACTION_LOGIN
	 */
	public void onCancel(Platform platform, int action) {
	};
	
	/**
	 * 返回当前进度
	 * 
	 * @param nProgress 进度
	 */
	public void onActionProgress(Platform platform, int action, int nProgress) {
	}
}
