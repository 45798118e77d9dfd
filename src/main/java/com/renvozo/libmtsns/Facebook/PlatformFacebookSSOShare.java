/*
 * Shares photos or a link through the Facebook native share dialog. doActionOnAuthorized picks the
 * share path from the type of the params and records their action. Each path checks its input and
 * the installed app version, reports -1001 to the listener, builds the UiLifecycleHelper on first
 * use, and then presents the dialog. The helper later receives the dialog result through
 * onActivityResult. updateContext moves one broadcast receiver between activities, and logout
 * unregisters it. Authorization does nothing here, and isAuthorized always returns false.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.util.ArrayList;

import unnamed.FacebookMultiImageShareParams;
import unnamed.FacebookOpenGraphShareParams;
import unnamed.FacebookPhotoUploadReceiver;
import unnamed.FacebookSsoDialogCallback;
import unnamed.FacebookSsoNoOpSessionCallback;

public class PlatformFacebookSSOShare extends Platform {
	/**
	 * Stays null until the first share calls initUIHelper, so onActivityResult ignores any result
	 * that arrives before then.
	 */
	private UiLifecycleHelper lifecycleHelper;
    private FacebookDialog.Callback dialogCallback = new FacebookSsoDialogCallback(this);
    private FacebookPhotoUploadReceiver resultReceiver;
    private Session.StatusCallback sessionCallback = new FacebookSsoNoOpSessionCallback(this);
    /**
     * Overwritten on each dispatch with the action of the newest share request.
     */
    public int action;
    public PlatformFacebookSSOShare(Activity context) {
        super(context);
        // Runs at construction, so the application id is in place before any dialog is built.
        Settings.setApplicationId(((PlatformFacebookConfig)getPlatformConfig()).getAppKey());
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {

    }

    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {
        // Params of any other type are ignored and produce no callback.
        if (isContextEffect()) {
            if (shareParams instanceof FacebookMultiImageShareParams) {
                action = ((FacebookMultiImageShareParams) shareParams).getAction();
                sharePhotos((FacebookMultiImageShareParams) shareParams);
            } else if (shareParams instanceof FacebookOpenGraphShareParams) {
                action = ((FacebookOpenGraphShareParams) shareParams).getAction();
                shareOpenGraph((FacebookOpenGraphShareParams) shareParams);
            }
        }
    }

    @Override
    public boolean isAuthorized() {
        return false;
    }

    @Override
    public void cancel(int type) {

    }

    @Override
    public void logout() {
        Activity activity = getContext();
        // Clearing the field makes the next updateContext create a fresh receiver rather than
        // reuse this one.
        if (null != activity && null != resultReceiver) {
            activity.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    @Override
    public void updateContext(Activity context) {
        // Unregisters from the old activity before switching, so the receiver is not left
        // registered there; the exception is swallowed when it was never registered.
        if (getContext() != null && resultReceiver != null) {
            try {
                getContext().unregisterReceiver(resultReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered on the previous context
            }
        }
        super.updateContext(context);
        IntentFilter filter = new IntentFilter(
                "com.facebook.platform.AppCallResultBroadcast");
        // The same receiver object is reused across contexts; a new one is built only on the first
        // call or after logout cleared it.
        if (resultReceiver == null) {
            resultReceiver = new FacebookPhotoUploadReceiver(this);
        }
        // Registered on the new activity on every call, including a call with the same activity.
        context.registerReceiver(resultReceiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lifecycleHelper!=null) {
            lifecycleHelper.onActivityResult(requestCode, resultCode, data,
                    dialogCallback);
        }
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int code) {
        return null;
    }

    private void initUIHelper() {
    	lifecycleHelper = new UiLifecycleHelper(getContext(), sessionCallback);
		// The availability result is only logged and does not stop the share.
		boolean dialogAvailable = FacebookDialog.canPresentShareDialog(
      			   getContext(), FacebookDialog.ShareDialogFeature.PHOTOS);
		Debug.d("initUIHelper:" + dialogAvailable);
    }
     
 // shares a single bitmap or a list of bitmaps through the photo share dialog
    private void sharePhotos(FacebookMultiImageShareParams shareParams) {
		// Needs either a usable single bitmap or a non-empty bitmap list.
		if (shareParams == null || (!SnsUtil.isAvailableBitmap(shareParams.bitmap)
				&& (shareParams.bitmaps == null || shareParams.bitmaps.isEmpty()))) {
			callbackStatusOnUI(shareParams.getAction(), ResultMsg
					.getMsg(getContext(), -1004),
					shareParams.lPlatformActionListener);
			return;
		}
		// On failure the tip defaults to "not install", and either a toast is shown or the
		// listener gets -1006 with the tip, never both.
		if (!isSsoAvailable(getContext())) {
			if (TextUtils.isEmpty(shareParams.uninstalledTip)) {
				shareParams.uninstalledTip = "not install";
			}
			if (shareParams.showUninstalledToast) {
					Toast.makeText(getContext(),shareParams.uninstalledTip,Toast.LENGTH_SHORT).show();
			} else {
				callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.uninstalledTip),
						shareParams.lPlatformActionListener);
			}
			return;
		}

		ArrayList<Bitmap> listbitmap = null;
		// The single bitmap wins over the list; if both are set, only the single bitmap is shared.
		if(SnsUtil.isAvailableBitmap(shareParams.bitmap)) {
			listbitmap = new ArrayList<Bitmap>();
			listbitmap.add(shareParams.bitmap);
		}else {
			listbitmap = shareParams.bitmaps;
		}

		final FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(getContext())
				.addPhotos(listbitmap)
				.build();
		if (lifecycleHelper == null) {
			initUIHelper();
		}

		// Sent before present(), so the listener hears -1001 before the dialog opens.
		callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1001, ""), shareParams.lPlatformActionListener);

		if(lifecycleHelper!=null) {
			// Tracking the pending call lets lifecycleHelper match it when onActivityResult
			// delivers the dialog result.
			lifecycleHelper.trackPendingDialogCall(shareDialog.present());
		}
    }

    private void shareOpenGraph(FacebookOpenGraphShareParams shareParams) {
    	// objectUrl is the only required field; name, description and picture are set only when
    	// non-empty.
    	if (shareParams == null || TextUtils.isEmpty(shareParams.objectUrl)) {
    		callbackStatusOnUI(shareParams.getAction(), ResultMsg
					.getMsg(getContext(), -1004),
					shareParams.lPlatformActionListener);
			return;
		}
    	if (!isSsoAvailable(getContext())) {
    		if (TextUtils.isEmpty(shareParams.uninstalledTip)) {
				shareParams.uninstalledTip = "not install";
			}
    		if (shareParams.showUninstalledToast) {
    				Toast.makeText(getContext(),shareParams.uninstalledTip,Toast.LENGTH_SHORT).show();
    		} else {
    			callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.uninstalledTip),
    					shareParams.lPlatformActionListener);
    		}
			return;
    	}
    	FacebookDialog.ShareDialogBuilder shareBuilder = new FacebookDialog.ShareDialogBuilder(
				getContext());
		if (!TextUtils.isEmpty(shareParams.name)) {
			shareBuilder.setName(shareParams.name);
		}
		if (!TextUtils.isEmpty(shareParams.description)) {
			shareBuilder.setDescription(shareParams.description);
		}
		// Always set, since the earlier check guarantees a non-empty objectUrl.
		shareBuilder.setLink(shareParams.objectUrl);
		if (!TextUtils.isEmpty(shareParams.picture)) {
			shareBuilder.setPicture(shareParams.picture);
		}

		FacebookDialog shareDialog = shareBuilder.build();
    	if (lifecycleHelper==null) {
			initUIHelper();
		}

		callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1001, ""), shareParams.lPlatformActionListener);

		if(lifecycleHelper!=null) {
			lifecycleHelper.trackPendingDialogCall(shareDialog.present());
		}
    }
    
    /**
     * True only when package com.facebook.katana is installed with versionCode at least 2802759,
     * so 2802758 gives false; any failure of the lookup also gives false.
     */
    private boolean isSsoAvailable(Context context) {
    	boolean result = false;
    	PackageInfo packageInfo = null;
		try {
			packageInfo = context
					.getPackageManager()
					.getPackageInfo("com.facebook.katana", 0);
		} catch (Throwable t) {
		}
		if (packageInfo != null) {
			String versionName = packageInfo.versionName;
			int version = packageInfo.versionCode;
			try {
				Debug.d("facebook sso :" + versionName);
				if (version >= 2802759) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return result;
    }
}
