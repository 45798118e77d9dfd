/*
 * Shares a local image or video file to the Instagram app by sending an ACTION_SEND intent limited
 * to its package. The base class calls doActionOnAuthorized, which dispatches on the params type
 * to shareImage or shareVideo. Each share method checks the path, whether the app is installed and
 * whether the file exists, reports status through callbackStatusOnUI, and then launches the
 * intent. The other overrides are empty or return fixed values.
 */
package com.renvozo.libmtsns.Instagram;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;

import unnamed.InstagramStringIds;
import unnamed.TextShareParams;
import unnamed.LinkShareParams;

/**
 * Instagram分享类
 *
 */
public class PlatformInstagram extends Platform {

	public PlatformInstagram(Activity context) {
		super(context);
	}

	@Override
	protected void realAuthorize(OnAuthorizeListener listener) {

	}
	@Override
	protected void doActionOnAuthorized(ShareParams shareParams) {
		// When the context is not effective, nothing happens. Params of any other type are also
		// ignored, and no callback is made.
		if (isContextEffect()) {
			if (shareParams instanceof TextShareParams) {
				shareImage((TextShareParams) shareParams);
			} else if (shareParams instanceof LinkShareParams) {
				shareVideo((LinkShareParams) shareParams);
			}
		}
	}

	@Override
	public boolean isAuthorized() {
		// Returning true lets sharing go ahead with no login step, which fits the empty
		// realAuthorize.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void logout() {

	}

	@Override
	public void cancel(int type) {

	}

	@Override
	protected ResultMsg getErrorInfoByCode(int code) {
		// No code-to-message mapping exists for this platform, so callers get null.
		return null;
	}

	/**
	 * 分享图片
	 *
	 * @param params 分享参数
	 */
	private void shareImage(final TextShareParams params) {
		// A missing path reports the -1004 message and returns before the install check.
		if (TextUtils.isEmpty(params.imagePath)) {
			callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
			return;
		}
		// A result of 0 from SnsUtil.installed is taken to mean the app is not installed.
		if( SnsUtil.installed(getContext(),
               "com.instagram.android") == 0){
			// The default not-installed text is used only when the caller gave no content, so
			// custom content is kept.
			if (TextUtils.isEmpty(params.content)) {
				params.content = getContext().getString(InstagramStringIds.share_uninstalled_instagram);
			}
			// With autoShare, only a toast is shown and the listener gets no -1006 callback.
			if (params.autoShare) {
				Toast.makeText(getContext(),params.content,Toast.LENGTH_SHORT).show();
			} else {
				callbackStatusOnUI(params.getAction(), new ResultMsg(-1006,
						params.content), params.lPlatformActionListener);
			}
		}else{
			final File file = new File(params.imagePath);
			if (file.exists()) {
				// -1001 is reported before the activity starts, so the listener gets it even if
				// startActivity throws; that exception is only printed.
				callbackStatusOnUI(params.getAction(), new ResultMsg(-1001, ""), params.lPlatformActionListener);
				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.setPackage("com.instagram.android");
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					if (!TextUtils.isEmpty(params.text)) {
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								params.text);
					}
					getContext().startActivity(shareIntent);
				} catch (Exception e){
					e.printStackTrace();
				}
			} else {
				callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
			}
		}
	}

	/**
	 * 分享视频
	 *
	 * @param params 分享参数
	 */
	private void shareVideo(final LinkShareParams params) {
		if (TextUtils.isEmpty(params.videoPath)) {
			callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
			return;
		}
		// Here any result other than 1 counts as not installed.
		if( SnsUtil.installed(getContext(),
                "com.instagram.android") != 1){
			if (TextUtils.isEmpty(params.content)) {
				params.content = getContext().getString(InstagramStringIds.share_uninstalled_instagram);
			}
			if (params.autoShare) {
				Toast.makeText(getContext(),params.content,Toast.LENGTH_SHORT).show();
			} else {
				callbackStatusOnUI(params.getAction(), new ResultMsg(-1006,
						params.content), params.lPlatformActionListener);
			}
		}else{
			final File file = new File(params.videoPath);
			if (file.exists()) {
				callbackStatusOnUI(params.getAction(), new ResultMsg(-1001, ""), params.lPlatformActionListener);
				try{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("video/*");
					shareIntent.setPackage("com.instagram.android");
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

					if (!TextUtils.isEmpty(params.text)) {
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								params.text);
					}
					getContext().startActivity(shareIntent);
				} catch (Exception e){
					e.printStackTrace();
				}
			} else {
				// A path whose file is absent gets the same -1004 result as an empty path.
				callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
			}
		}
	}

}
