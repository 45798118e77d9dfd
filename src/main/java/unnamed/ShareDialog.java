/*
 * Keeps one app-wide bottom share sheet and the state needed to share a photo from it. show
 * records the photo path in a static field and builds the dialog at most once until it is
 * dismissed. It also moves EventBus registration from the previous listener to the new one; the
 * click, key and dismiss listeners each receive this instance. Facebook sharing scales the stored
 * photo and chains authorization through the platform listeners, and onActivityResult routes
 * results returned from other screens. release undoes the dialog, the WXEntryActivity callback and
 * the EventBus registration.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.boxxcam.bean.ValveKeeper;
import com.renvozo.boxxcam.wxapi.WXEntryActivity;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.tencent.tauth.Tencent;

import java.io.IOException;

public class ShareDialog {
    static final boolean DEBUG = AppConfig.debug;

    /**
     * 要分享出去的图片路径
     */
    static String sharePhotoPath;

    /**
     * The listener currently registered on the default EventBus; each show replaces it and release
     * clears it.
     */
    ShareDialogListener shareTarget;

    private View cloudAlbumItem;
    Dialog dialog;
    /**
     * Created lazily by getInstance using a double-checked lock on the class.
     */
    private static ShareDialog instance;
    Tencent shareHelper;

    private ShareDialog() {
    }

    public static ShareDialog getInstance() {
        if (instance == null) {
            synchronized (ShareDialog.class) {
                if (instance == null) {
                    instance = new ShareDialog();
                }
            }
        }

        return instance;
    }

    public void show(Activity activity, ShareDialogListener listener, String photoPath) {
        // This field is static, so the latest path is used by every share action until the next
        // show.
        sharePhotoPath = photoPath;
        // Must run before showWindow, which reads dialog; an existing dialog is reused and stays
        // tied to the Activity it was built with until dismiss sets it to null.
        createDialog(activity);
        // The previous listener is unregistered only when a different one arrives, so showing
        // again with the same listener keeps a single registration.
        if (listener != shareTarget && EventBus.getDefault().isRegistered(shareTarget)) {
            EventBus.getDefault().unregister(shareTarget);
        }
        shareTarget = listener;
        showWindow();
        // Registration happens after the window is shown; a null listener leaves nobody
        // registered.
        if (shareTarget != null && !EventBus.getDefault().isRegistered(shareTarget)) {
            EventBus.getDefault().register(shareTarget);
        }
    }

    private void showWindow() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width combined with bottom gravity makes the dialog span the bottom edge.
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        dialog.setOnKeyListener(new ShareDialogKeyListener(this));
        try {
            // Any exception from show is swallowed, leaving the dialog created but not visible.
            dialog.show();
        } catch (Exception e) {
            //ignore
        }
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even if dismiss threw, so the next show builds a fresh view for the calling
        // Activity.
        dialog = null;
    }

    public void createDialog(Activity activity) {
        if (dialog == null) {
            View root = View.inflate(activity, R.layout.dialog_share, null);
            // Whether the cloud album entry is visible is decided once, when the view is built.
            root.findViewById(R.id.tv_share_cloud_album).setVisibility(ValveKeeper.needCloudAlbum() ? View.VISIBLE : View.GONE);
            dialog = new Dialog(activity, R.style.PopAnimation);
            dialog.setCancelable(true);
            cloudAlbumItem = root.findViewById(R.id.tv_share_cloud_album);
            dialog.setOnDismissListener(new ShareDialogDismissListener(this));
            // One listener instance handles every button, including cancel.
            ShareButtonClickListener listener = new ShareButtonClickListener(this, activity);
            root.findViewById(R.id.share_dialog_cancel_btn).setOnClickListener(listener);
            cloudAlbumItem.setOnClickListener(listener);
            root.findViewById(R.id.tv_share_wechat).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_wechat_moments).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_zhifubao).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_qq).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_sinaweibo).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_facebook).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_instagram).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_line).setOnClickListener(listener);
            root.findViewById(R.id.tv_share_other_photo).setOnClickListener(listener);
            dialog.setContentView(root);
        }
    }

    String appendTimestamp(String base) {
        // A null base yields just the millisecond time; otherwise the time is appended directly,
        // so "share_" gives "share_" followed by the digits.
        if (base == null) return String.valueOf(System.currentTimeMillis());
        else return base + System.currentTimeMillis();
    }

    final void shareToFacebook(Activity activity) {
        FacebookMultiImageShareParams params = new FacebookMultiImageShareParams();
        Bitmap thumbBitmap = null;
        try {
            // Loads the stored photo bounded by 1060 by 1060 pixels; an IOException leaves the
            // bitmap null, and then no sharing starts.
            thumbBitmap = BitmapUtil.
                    loadScaledBitmap(sharePhotoPath, 1060, 1060);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (thumbBitmap != null) {
            params.bitmap = thumbBitmap;

            PlatformFacebook facebook = (PlatformFacebook) ShareManager.getPlatform(activity, PlatformFacebook.class);
            final PlatformFacebookSSOShare sso = (PlatformFacebookSSOShare) ShareManager.getPlatform(activity, PlatformFacebookSSOShare.class);
            // This listener receives the SSO platform, the params and the Facebook platform;
            // authorizeNewSession is called before the SSO listener is attached.
            facebook.setPlatformActionListener(new FacebookSsoShareListener(this, sso, params, facebook));
            facebook.authorizeNewSession();
            sso.setPlatformActionListener(new FacebookSsoStatusListener(this));
        }
    }


    public void handleIntent(final Activity activity, Intent intent) {

    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are reported as handled with no further work.
        if (64207 == requestCode
                || 64206 == requestCode) {
            // Facebook 的请求码，直接视为已处理
        } else if (requestCode == 10103) {
            if (resultCode == Activity.RESULT_OK) {
                // Only successful results are passed on; a cancelled result still returns true.
                Tencent.handleResultData(data, new ShareResultCallback(this));
            }
        } else {
            // False tells the caller that this request code is not handled here.
            return false;
        }
        return true;
    }

    public void onContextReady(final Context context) {
    }

    public void release() {
        dismiss();
        // Clears the callback held by WXEntryActivity so it no longer points at this share
        // session.
        WXEntryActivity.setResultCallback(null);
        if (shareTarget != null) {
            EventBus.getDefault().unregister(shareTarget);
        }
        // The singleton itself stays alive, so a later show starts from a clean listener state.
        shareTarget = null;
    }

}
