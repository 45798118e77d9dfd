/*
 * Base class for a login or share platform integration that holds a weakly referenced Activity, a
 * lazily looked-up config and a listener. doAction checks the params and the context, then does
 * one of three things: runs the action, authorizes first and runs it from the completion callback,
 * or reports that login is needed. goActivity and goActivityForResult follow the same
 * authorize-then-launch path for an Intent. The callback helpers post listener calls to the
 * Activity's UI thread and prefer a per-call listener over the stored one. Subclasses supply
 * authorization, the action itself, logout, cancel and error lookup.
 */
package com.renvozo.libmtsns.framwork.i;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import java.lang.ref.WeakReference;

public abstract class Platform {
	public final static int ACTION_ALL = 65536;
	public final static int ACTION_LOGIN = 65537;
	public final static int ACTION_LOGOUT = 65538;
	public static final int QZONE_REQUEST_CODE = 5657;
	public static final int QQ_REQUEST_CODE = 5658;
	public static final int TENCENT_WB_REQUEST_CODE = 5669;
	public static final int SINA_REQUEST_CODE = 32973;
	public static final int FACEBOOK_REQUEST_CODE = 64206;
	public static final int FACEBOOK_SS_REQUEST_CODE = 64207;

	/**
	 * Sentinel that realGoActivity reads as "launch with startActivity, no result wanted". It is
	 * kept apart from the request codes listed above.
	 */
	private static final int INVALID_REQUEST_CODE = -101;

	/**
	 * Held weakly so the platform does not keep a finished Activity alive, which means getContext
	 * can return null at any later point.
	 */
	private WeakReference<Activity> mContext;
	private PlatformConfig mConfig;
	PlatformActionListener mPlatformActionListener;

	public Platform(Activity activity) {
		updateContext(activity);
	}

	public Activity getContext() {
		if (mContext != null)
			return mContext.get();
		return null;
	}
	
	public PlatformConfig getPlatformConfig() {
		// Looked up once and cached. Later calls return the same config even if updateContext has
		// since swapped the Activity.
		if (mConfig == null) {
			mConfig = ShareManager.getPlatformConfig(this.getContext(), this.getClass());
		}
		return mConfig;
	}

    /**
     * 使用该方法可以获取到自定义的PlatformConfig
     * @param clazz 用于查找对应PlatformConfig的类
     */
	protected PlatformConfig getPlatformConfig(Class clazz) {
		// Shares the cache with the no-argument overload, so whichever runs first decides the
		// config and clazz is ignored once mConfig is set.
		if (mConfig == null) {
			mConfig = ShareManager.getPlatformConfig(this.getContext(), clazz);
		}
		return mConfig;
	}

	public boolean isContextEffect() {
		// Fails when no Activity was set, when it has been collected, or when it is finishing.
		// Each of these cases logs the same error.
		if (mContext == null || mContext.get() == null || mContext.get().isFinishing()) {
			Debug.e("Platform context error.Please check context availability");
			return false;
		}
		return true;
	}


	public static abstract class LoginParams {
		public int getAction() {
			return ACTION_LOGIN;
		}

	}

	public static abstract class ShareParams {
		public String text;
		public String imagePath;
		/**
		 * With these defaults, an unauthorized doAction does not log in by itself. It reports
		 * status -1003 for ACTION_LOGIN instead.
		 */
		public boolean isNeedLogin = true;
		public boolean autoLogin = false;
		public abstract int getAction();
		
		public PlatformActionListener lPlatformActionListener = null;
	}

	public interface OnAuthorizeListener {
		void onComplete();
	}

	public abstract boolean isAuthorized();

	protected abstract void realAuthorize(OnAuthorizeListener listener);

	protected abstract void doActionOnAuthorized(ShareParams sharedParams);

	public abstract void logout();

	public abstract void cancel(int nAction);

	protected abstract ResultMsg getErrorInfoByCode(int nErrCode);

	/**
	 * 该方法执行的授权逻辑准备授权时调用，如果在获取授权的过程中需要代理到第三方的回调，需要在该方法内部调用
	 * {@link #onActivityResult(int, int, Intent)
	 * Platform.onActivityResult}方法
	 */
	protected void realAuthorize(LoginParams params, OnAuthorizeListener listener) {
	}

	public abstract void onActivityResult(int requestCode, int resultCode,
											 Intent data);

	public void authorize() {
		// Goes to the abstract one-argument hook with no listener. authorize(params) goes to the
		// two-argument hook, which does nothing unless a subclass overrides it.
		realAuthorize(null);
	}

	public void authorize(LoginParams params) {
		realAuthorize(params, null);
	}

	private void realGoActivity(final Intent intent, final int requestCode) {
		if (!isContextEffect()) {
			return;
		}
		// If already authorized, the Intent launches at once. Otherwise the launch waits for the
		// authorization's onComplete.
		if (isAuthorized()) {
			if (requestCode != INVALID_REQUEST_CODE) {
				getContext().startActivityForResult(intent, requestCode);
			} else {
				getContext().startActivity(intent);
			}
		} else {
			realAuthorize(new OnAuthorizeListener() {
				@Override
				public void onComplete() {
					// Checked again because authorization can finish after the Activity has been
					// closed.
					if (!isContextEffect()) {
						return;
					}
					if (requestCode != INVALID_REQUEST_CODE) {
						getContext().startActivityForResult(intent, requestCode);
					} else {
						getContext().startActivity(intent);
					}
				}
			});
		}

	}
	
	/**
	 * 此方法用于分享时启用第三方提供的UI界面，未授权时先进行授权
	 */
	public void goActivity(final Intent intent) {
		realGoActivity(intent, INVALID_REQUEST_CODE);
	}
	
	/**
	 * 此方法用于分享时启用第三方提供的UI界面，未授权时先进行授权
	 */
	public void goActivityForResult(final Intent intent, final int requestCode) {
		realGoActivity(intent, requestCode);
	}

	public void doAction(final ShareParams params) {
		if (params == null) {
			Debug.e("Input params is null,Please check params availability!");
			return;
		}

		if (!isContextEffect()) {
			Debug.e("Input params is null,Please check params availability!");
			return;
		}

		// Trace: isNeedLogin true, not authorized, autoLogin false and a listener set gives
		// onStatus(ACTION_LOGIN, msg for -1003). With no listener it returns silently. With
		// isNeedLogin false the action runs without any authorization check.
		if (params.isNeedLogin && !isAuthorized()) {
			if (params.autoLogin) {
				realAuthorize(new OnAuthorizeListener() {
					@Override
					public void onComplete() {
						if (!isContextEffect()) {
							return;
						}
						doActionOnAuthorized(params);
					}
				});
				return;
			}
			else if (mPlatformActionListener != null) {
				// Called directly on the caller's thread, not through callbackStatusOnUI.
				mPlatformActionListener.onStatus(this, Platform.ACTION_LOGIN, ResultMsg.getMsg(
						getContext(), -1003));
				return;
			}
			return;
		}
		doActionOnAuthorized(params);
	}
	
	
	public void updateContext(Activity context) {
		// Each call replaces the reference. Passing null makes isContextEffect return false from
		// then on.
		mContext = new WeakReference<Activity>(context);
	}
		
	public void setPlatformActionListener(PlatformActionListener lPlatformActionListener) {
		mPlatformActionListener = lPlatformActionListener;
	}

	/**
	 * 切换到UI线程以回调状况
	 * 
	 * @param action
	 *            动作类型 登陆时是 ACTION_LOGIN
	 * @param msg
	 *            结果信息
	 * @param objects
	 *            附加值
	 */
	public void callbackStatusOnUI(final int action, final ResultMsg msg,
			final Object... objects) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// The listener is read when the Runnable runs, not when it is posted, so a
				// setPlatformActionListener call in between takes effect.
				if (mPlatformActionListener != null) {
					mPlatformActionListener.onStatus(Platform.this, action, msg,
							objects);
				}
			}
		};
		runOnUiThread(run);
	}

	/**
	 * 切换到UI线程以回调用户动作
	 * 
	 * @param action
	 *            动作类型 登陆时是 ACTION_LOGIN
	 */
	public void callbackCancelOnUI(final int action) {

		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (mPlatformActionListener != null) {
					mPlatformActionListener.onCancel(Platform.this, action);
				}
			}
		};
		runOnUiThread(run);
	}
	
	protected void callbackProgressOnUI(final int action,
										final int progress) {

		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (mPlatformActionListener != null) {
					mPlatformActionListener.onActionProgress(Platform.this, action, progress);
				}
			}
		};
		runOnUiThread(run);
	}
	
	/**
	 * 切换到UI线程以回调状况
	 * 
	 * @param action
	 *            动作类型 登陆时是 ACTION_LOGIN
	 * @param msg
	 *            结果信息
	 * @param objects
	 *            附加值
	 */
	public void callbackStatusOnUI(final int action, final ResultMsg msg,
			final PlatformActionListener paListener, final Object... objects) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// The per-call listener wins and the stored one is the fallback. If both are null,
				// the callback is dropped.
				if (paListener != null) {
					paListener.onStatus(Platform.this, action, msg,
							objects);
				} else if (mPlatformActionListener != null) {
					mPlatformActionListener.onStatus(Platform.this, action, msg,
							objects);
				}
			}
		};
		runOnUiThread(run);
	}

	/**
	 * 切换到UI线程以回调用户动作
	 * 
	 * @param action
	 *            动作类型 登陆时是 ACTION_LOGIN
	 */
	public void callbackCancelOnUI(final int action,
			final PlatformActionListener paListener) {

		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (paListener != null) {
					paListener.onCancel(Platform.this, action);
				} else if (mPlatformActionListener != null) {
					mPlatformActionListener.onCancel(Platform.this, action);
				}
			}
		};
		runOnUiThread(run);
	}
	
	public void callbackProgressOnUI(final int action,
									 final int progress, final PlatformActionListener paListener) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (paListener != null) {
					paListener.onActionProgress(Platform.this, action, progress);
				} else if (mPlatformActionListener != null) {
					mPlatformActionListener.onActionProgress(Platform.this, action, progress);
				}
			}
		};
		runOnUiThread(run);
	}

	/** Runs the callback on the UI thread of the platform's activity, if that is still there (it is weakly held). */
	private void runOnUiThread(Runnable run) {
		Activity activity = getContext();
		if (activity != null) {
			// Activity.runOnUiThread runs the Runnable at once when already on the UI thread and
			// posts it otherwise. If the Activity is gone, the callback is dropped without notice.
			activity.runOnUiThread(run);
		}
	}

}
