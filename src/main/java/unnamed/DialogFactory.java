/*
 * Builds and configures the app's dialogs: plain confirm and message prompts, choice prompts,
 * options, image rotation, camera permission, web page, share, update, rating and error dialogs.
 * Most text prompts go through buildDialogWithKeyListener, which inflates one layout and hides
 * buttons and dividers to match the flags it is given. Behaviour is handed to small listener
 * classes that receive the dialog and callback. Some builders call show() themselves and others
 * only return the dialog, so callers must check which kind they use. The static rotation field is
 * shared with the rotate-image path and is reset each time that dialog opens.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.boxxcam.permission.CameraPermission;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;

import java.util.ArrayList;
import java.util.Locale;

public class DialogFactory {
    /**
     * Read once when the class loads; it only controls the debug log in showErrorDialog.
     */
    private static final boolean DEBUG = AppConfig.debug;
    /**
     * One shared instance is installed on both the options dialog and the rotate-image dialog.
     */
    private static DialogInterface.OnKeyListener backKeyListener = new BackKeyListener();
    /**
     * Starts at -1 and is set to 0 whenever showRotateImageDialog runs, so each new rotate dialog
     * starts unrotated.
     */
    static int rotation = -1;

    /**
     * Passes the message as the title with showMsg false, so it fills the title slot with the
     * compact margins. The cancel button stays visible with its layout-default text. The dialog is
     * returned without being shown.
     */
    public static Dialog showMessageDialog(final Activity activity, String message,
            boolean isDismissVisiable,DialogActionListener dialogCallback){
        return buildDialog(activity, message, false, null, true, null, 0,
                true, null, 0, isDismissVisiable, dialogCallback);
    }
    
    /**
     * Like showMessageDialog but with caller-supplied button labels; a null or empty label keeps
     * the layout's default text.
     */
    public static Dialog showConfirmDialog(final Activity activity, String message, String cancel, String confirm, boolean isDismissVisiable,
            DialogActionListener dialogCallback) {
        return buildDialog(activity, message, false, null, true, cancel, 0,
                true, confirm, 0, isDismissVisiable, dialogCallback);
    }

    /**
     * Delegates with showDelete false and no key listener; the returned dialog is not shown yet.
     */
    public static Dialog buildDialog(Activity activity, String title, boolean showMsg,
            String message, boolean showCancelBtn, String cancel, int cancelColor,
            boolean showConfirmBtn, String confirm, int confirmColor, boolean isDismissVisiable,
            DialogActionListener dialogCallback) {
        return buildDialogWithKeyListener(activity, title, showMsg, message, showCancelBtn, cancel,
                cancelColor, showConfirmBtn, confirm, confirmColor, false, isDismissVisiable, dialogCallback, null);
    }

    private static Dialog buildDialogWithFlags(Activity activity, String title, boolean showMsg,
            String message, boolean showCancelBtn, String cancel, int cancelColor,
            boolean showConfirmBtn, String confirm, int confirmColor, boolean showDelete,
                                               boolean isDismissVisiable, DialogActionListener dialogCallback) {
        return buildDialogWithKeyListener
                (activity, title, showMsg, message,
                        showCancelBtn, cancel, cancelColor,
                        showConfirmBtn, confirm, confirmColor,
                        showDelete, isDismissVisiable, dialogCallback, null);
    }

    /**
     * Central builder used by the other text prompts; it returns the dialog without calling
     * show(). A color of 0 means keep the layout's color, and an empty label means keep the
     * layout's text.
     */
    public static Dialog buildDialogWithKeyListener(Activity activity, String title, boolean showMsg,
                                                    String message, boolean showCancelBtn, String cancel, int cancelColor,
                                                    boolean showConfirmBtn, String confirm, int confirmColor,
                                                    boolean showDelete, boolean isDismissVisiable,
                                                    final DialogActionListener dialogCallback, DialogInterface.OnKeyListener onKeyListener){
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        // The isDismissVisiable flag decides whether back or an outside touch can cancel the
        // dialog.
        dialog.setCancelable(isDismissVisiable);
        View view = View.inflate(activity, R.layout.demo_dialog_touxiang, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        View vUp = view.findViewById(R.id.vUp);
        View vDowmMiddle = view.findViewById(R.id.vDowmMiddle);
        View vDowm = view.findViewById(R.id.vDowm);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnOK = (Button) view.findViewById(R.id.btnOK);
        View vDowmTop = view.findViewById(R.id.vDowmTop);

        tvTitle.setText(title);
        if (showMsg) {
            tvContent.setText(message);
        } else {
            tvContent.setVisibility(View.GONE);
            // Converts 6dp to pixels with the system display density; at density 2.0 this gives
            // 12px, used for both title margins.
            int margin = (int) (6.0F * Resources.getSystem().getDisplayMetrics().density);
            ((ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams()).bottomMargin = margin;
            ((ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams()).topMargin = margin;
            // With no message the title stands alone, so it is left-aligned and given smaller
            // margins.
            tvTitle.setGravity(Gravity.LEFT);
            tvTitle.requestLayout();
        }

        // Four layouts follow. With both buttons, each one is customised. With one button, the
        // other button and the middle divider are hidden and the remaining button gets the
        // single-button background.
        if (showCancelBtn && showConfirmBtn) {
            if (!TextUtils.isEmpty(cancel)) {
                btnCancel.setText(cancel);
            }
            if (cancelColor != 0) {
                btnCancel.setTextColor(cancelColor);
            }
            if (!TextUtils.isEmpty(confirm)) {
                btnOK.setText(confirm);
            }
            if (confirmColor != 0) {
                btnOK.setTextColor(confirmColor);
            }
        } else if (!showCancelBtn && showConfirmBtn) {
            btnCancel.setVisibility(View.GONE);
            vDowmMiddle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(confirm)) {
                btnOK.setText(confirm);
            }
            if (confirmColor != 0) {
                btnOK.setTextColor(confirmColor);
            }
            // The full-width selector background replaces the half-width style now that btnOK is
            // the only button.
            btnOK.setBackgroundResource(R.drawable.dialog_bg_selector);
        } else if (showCancelBtn && !showConfirmBtn) {
            btnOK.setVisibility(View.GONE);
            vDowmMiddle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cancel)) {
                btnCancel.setText(cancel);
            }
            if (cancelColor != 0) {
                btnCancel.setTextColor(cancelColor);
            }
            btnCancel.setBackgroundResource(R.drawable.dialog_bg_selector);
        } else {
            btnCancel.setVisibility(View.GONE);
            btnOK.setVisibility(View.GONE);
            vDowmMiddle.setVisibility(View.GONE);
            vUp.setVisibility(View.GONE);
            vDowm.setVisibility(View.GONE);
            if (!showMsg) {
                // Posted so it runs after layout; it is only needed when the title is the sole
                // visible content.
                view.post(new WidthResetRunnable(view));
            }
        }

        // One listener serves both buttons; it is handed the dialog and callback and works out
        // which button was clicked.
        ButtonClickListener buttonClickListener = new ButtonClickListener(dialog, dialogCallback);
        btnCancel.setOnClickListener(buttonClickListener);
        btnOK.setOnClickListener(buttonClickListener);

        // A null key listener leaves the Dialog's default back-key handling in place.
        if (null != onKeyListener) {
            dialog.setOnKeyListener(onKeyListener);
        }

        if (showDelete) {
            vDowmTop.setVisibility(View.VISIBLE);
            // The extra top view is shown only on request and reports through a cancel-only
            // listener.
            vDowmTop.setOnClickListener(new CancelOnlyClickListener(dialog, dialogCallback));
        }
        dialog.setContentView(view);

        return dialog;
    }

    public static Dialog showChoiceDialog(final Activity activity,
                                          final String[] choice, String title, String content, DialogActionListener dialogCallback) {
        // Defaults diabledKeyBack to true, which makes the dialog cancelable.
        return showChoiceDialogWithOptions(activity, choice, title, content, dialogCallback, true);
    }

    /**
     * The number of choices picks the layout. With two or more, choice[0] is the cancel label and
     * choice[1] the confirm label; later entries feed only the key and action listeners. With
     * exactly one choice, only a confirm button labelled choice[0] is shown. An empty array fails
     * with ArrayIndexOutOfBoundsException when choice[0] is read.
     */
    public static Dialog showChoiceDialogWithOptions(final Activity activity,
            final String[] choice, String title, String content, DialogActionListener dialogCallback, boolean diabledKeyBack) {
        // Both listeners receive the choices and content so key presses and button clicks can be
        // reported with that data.
        DialogInterface.OnKeyListener keyListener = new PushDialogKeyListener(choice, content);

        PushDialogActionListener actionListener = new PushDialogActionListener(choice, content, dialogCallback);
        // diabledKeyBack is passed in the isDismissVisiable position, so true makes the dialog
        // cancelable.
        return buildDialogWithKeyListener(activity, title, true, content,
                choice.length >= 2, choice.length >= 2 ? choice[0] : null, 0,
                true, choice.length >= 2 ? choice[1] : choice[0], activity.getResources().getColor(R.color.C2),
                false, diabledKeyBack, actionListener, keyListener);
    }

   /**
    * Shown immediately. Touches outside are ignored and back keys go to the shared
    * backKeyListener.
    */
   public static Dialog showOptionsDialog(final Activity activity, DialogActionListener dialogCallback){
       Dialog optionsDialog = new Dialog(activity, R.style.Theme_Transparent);
       optionsDialog.setCanceledOnTouchOutside(false);
       optionsDialog.setOnKeyListener(backKeyListener);
       optionsDialog.setContentView(R.layout.demo_dialog_options);
       optionsDialog.findViewById(R.id.btn_options_cancel).setOnClickListener(
               new OptionsCancelClickListener(dialogCallback, optionsDialog));
       optionsDialog.findViewById(R.id.btn_options_confirm).setOnClickListener(
               new OptionsConfirmClickListener(dialogCallback, optionsDialog));
       optionsDialog.show();
       return optionsDialog;
   }
    
    /**
     * Scales the bitmap so its shorter side equals the jpeg_photo_max_size dimension while keeping
     * the aspect ratio, then shows the dialog. The bitmap passed in is recycled whenever scaling
     * returns a new object, so the caller must not use it afterwards.
     */
    public static Dialog showRotateImageDialog(final Activity activity, Bitmap bitmap, DialogActionListener dialogCallback){
        Dialog rotateImageDialog = new Dialog(activity, R.style.Theme_Transparent);
        rotateImageDialog.setCanceledOnTouchOutside(false);
        rotateImageDialog.setOnKeyListener(backKeyListener);
        rotateImageDialog.setContentView(R.layout.demo_dialog_rotate_image);
        
        int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.jpeg_photo_max_size);
        int height = maxWidth;
        int width = maxWidth;
        // For a 1000x2000 bitmap with maxWidth 500: the height is larger, so height =
        // 2000*500/1000 = 1000 and width stays 500. A square bitmap takes the else branch and gets
        // maxWidth on both sides.
        if(bitmap.getHeight() > bitmap.getWidth()){
            height = (int) (bitmap.getHeight() * 1.0f * maxWidth / bitmap.getWidth());
        }else{
            width = (int) (bitmap.getWidth() * 1.0f * maxWidth / bitmap.getHeight());
        }
        Bitmap displayBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the same object when the size is unchanged; recycling it
        // in that case would break the displayed image.
        if (displayBitmap != bitmap) {
            bitmap.recycle();
        }
        ImageView imageView = (ImageView) rotateImageDialog.findViewById(R.id.rotate_image);
        imageView.setImageBitmap(displayBitmap);
        rotation = 0;
        rotateImageDialog.findViewById(R.id.iv_rotate).setOnClickListener(
                new ImageRotateClickListener(imageView, new int[] { 0, 90, 180, 270}, activity, displayBitmap));
        rotateImageDialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(dialogCallback, rotateImageDialog));
        rotateImageDialog.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(dialogCallback, rotateImageDialog));
        rotateImageDialog.show();
        return rotateImageDialog;
    }

    /**
     * Adds one button per provided permission, labelled with its permissionString and tagged with
     * the permission so the shared listener can tell them apart. A null or empty list gives a
     * single untagged OK button instead. The dialog is returned without being shown.
     */
    public static Dialog showCameraPermissionDialog(final Activity context) {
        ArrayList<CameraPermission> permissions = CameraPermissionProvider.getPermissions(context);
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        PermissionClickListener clickListener = new PermissionClickListener(dialog, context);
        View view = View.inflate(context, R.layout.demo_dialog_permission_camera, null);
        ViewGroup layout = (ViewGroup)view.findViewById(R.id.camera_permission_ll);
        if(permissions != null && permissions.size() > 0){
            for(CameraPermission permission : permissions){
                ViewGroup subLayout =(ViewGroup) View.inflate(context, R.layout.demo_dialog_permission_camera_list_item, null);
                Button btn = (Button) subLayout.findViewById(R.id.button);
                btn.setOnClickListener(clickListener);
                btn.setText(permission.permissionString);
                btn.setTag(permission);
                layout.addView(subLayout);
            }
        }else{
            ViewGroup subLayout =(ViewGroup) View.inflate(context, R.layout.demo_dialog_permission_camera_list_item, null);
            Button btn = (Button) subLayout.findViewById(R.id.button);
            btn.setOnClickListener(clickListener);
            btn.setText(context.getString(R.string.ok));
            layout.addView(subLayout);
        }
        dialog.setContentView(view);
        return dialog;
    }
    
    /**
     * This method never calls show() itself; the dialog and URL are handed to DialogWebViewClient,
     * and the back icon only dismisses.
     */
    public static void showWebDialog(Activity activity, String url){
        Dialog webDialog = new Dialog(activity, R.style.Theme_Transparent);
        webDialog.setCanceledOnTouchOutside(false);
        webDialog.setContentView(R.layout.demo_dialog_web);
        WebView webView = (WebView) webDialog.findViewById(R.id.web_view);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setDisplayZoomControls needs API 11, so older devices keep their default zoom controls.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new DialogWebViewClient(activity, webDialog, url));
        webDialog.findViewById(R.id.iv_back).setOnClickListener(new DismissClickListener(webDialog));
        webView.loadUrl(url);
    }
    
    /**
     * Shown immediately and not cancelable by an outside touch. The optional icon is hidden when
     * isShowIcon is false.
     */
    public static void showShareDialog(Activity activity, boolean isShowIcon, ResultCallback sd, PlatformActionListener listener){
        final Dialog shareDialog = new Dialog(activity, R.style.Theme_Transparent);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setContentView(R.layout.demo_dialog_share);
        // Outside the China locale, the share_wxfriends view is removed and re-added, which moves
        // it to the end of its parent's children.
        if(!Locale.getDefault().equals(Locale.CHINA)){
            View weixin = shareDialog.findViewById(R.id.share_wxfriends);
            ViewGroup parentView = (ViewGroup) weixin.getParent();
            parentView.removeView(weixin);
            parentView.addView(weixin);
        }
        if(!isShowIcon)
            shareDialog.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        shareDialog.findViewById(R.id.share_wxfriends).setOnClickListener(
                new WeixinShareClickListener(sd, shareDialog, activity)
                );
        shareDialog.findViewById(R.id.share_facebook).setOnClickListener(
                  new FacebookShareClickListener(shareDialog, activity, listener)
                );
        shareDialog.findViewById(R.id.iv_back).setOnClickListener(
                new UnlockCancelClickListener(shareDialog));
        shareDialog.show();
    }
    
    /**
     * Uses a single confirm button with the update label and shows the extra top view; the
     * callback is null.
     */
    public static void showUpdateDialog(final Activity activity){
        Dialog dialog = buildDialogWithFlags(activity, activity.getString(R.string.ota_update_force), false, null,
                false, null, 0, true, activity.getString(R.string.update),
                activity.getResources().getColor(R.color.C2), true, true, null);
        // The dialog is cancelable, but only the back key can cancel it; outside touches are
        // ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    /**
     * One listener handles all three views and tells them apart by the clicked view. The dialog
     * cannot be cancelled and is returned without being shown.
     */
    public static Dialog showCommentDialog(final Context context){
        Dialog commentDialog = new Dialog(context, R.style.Theme_Transparent);
        commentDialog.setCancelable(false);
        commentDialog.setContentView(R.layout.demo_dialog_score);
        RateClickListener rateClickListener = new RateClickListener(commentDialog, context);
        commentDialog.findViewById(R.id.tv_to_market).setOnClickListener(rateClickListener);
        commentDialog.findViewById(R.id.tv_cancel).setOnClickListener(rateClickListener);
        commentDialog.findViewById(R.id.star_parent).setOnClickListener(rateClickListener);
        return commentDialog;
    }

    /**
     * Builds a market details URI from the app's own package name. It starts the activity only
     * when something resolves the intent. The result is true unless resolving or starting throws,
     * in which case a toast is shown and false is returned.
     */
    public static boolean openMarket(Context mContext){
        boolean flag = false;
        String u = "market://details?id=" + mContext.getPackageName();
        Uri uri = Uri.parse(u);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivity(mContext.getPackageManager()) != null){
                mContext.startActivity(intent);
            }
            flag = true;
        } catch (Exception e) {
            ToastUtil.makeToast(mContext, R.string.meitu_camera__no_browser, Toast.LENGTH_SHORT).show();
            ToastUtil.makeToast(mContext, R.string.meitu_camera__no_browser, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Four known codes each show a message dialog with their own string; every other code falls
     * through to the network settings dialog.
     */
    public static void showErrorDialog(final Activity activity, final int errorCode, final DialogActionListener dialogCallback){
        if (DEBUG) {
            Logger.debug("DialogUtil", "showErrorDialog(): activity="+activity+", errorCode="+errorCode+", listener="+dialogCallback);
        }

        switch (errorCode) {
            case 1001:
                showErrorMessageDialog(activity, R.string.error_code_network_request_param_token_invalid, dialogCallback);
                break;
            case 1006:
                showErrorMessageDialog(activity, R.string.error_code_network_server_error, dialogCallback);
                break;
            case 1007:
                showErrorMessageDialog(activity, R.string.error_code_network_request_param_appkey_invalid, dialogCallback);
                break;
            case 1009:
                showErrorMessageDialog(activity, R.string.error_code_network_request_file_not_found, dialogCallback);
                break;
            default:
                NetworkUtils.showNetworkSettingsDialog(activity, dialogCallback);
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog with the hint title, the given message and a single OK confirm
     * button.
     */
    public static void showErrorMessageDialog(Activity activity, int resId, DialogActionListener dialogCallback){
        buildDialog(activity,
                activity.getString(R.string.hint),
                true,
                activity.getString(resId),
                false,
                null,
                0,
                true,
                activity.getString(R.string.ok),
                0,
                false, dialogCallback).show();
    }
}
