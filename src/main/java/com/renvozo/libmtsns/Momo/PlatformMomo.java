/*
 * Shares text, images and web pages through the Momo SDK and routes the outcome back to the
 * caller. doActionOnAuthorized picks the share type from the ShareParams subclass and stores its
 * action code in the action field. It then calls shareImage, shareText or shareWebpage, each of
 * which validates its input, checks that the app is installed and sends a MomoSendRequest. The
 * result returns as a broadcast from MomoBaseActivity, which MessageReceiver filters by package
 * and RESULT_TOKEN and maps to status or cancel callbacks for the stored action. The receiver is
 * registered only in updateContext and unregistered in logout.
 */
package com.renvozo.libmtsns.Momo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvetra.momo.sdk.openapi.MomoImageObject;
import com.talvetra.momo.sdk.openapi.MomoTextObject;
import com.talvetra.momo.sdk.openapi.MomoWebpageObject;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;
import java.util.UUID;

import com.talvetra.momo.sdk.openapi.MomoApi;
import com.talvetra.momo.sdk.openapi.MomoApiFactory;
import com.talvetra.momo.sdk.openapi.MomoMessage;
import com.talvetra.momo.sdk.openapi.MomoSendRequest;
import unnamed.BitmapSaver;
import unnamed.R;

public class PlatformMomo extends Platform {

    /**
     * Handles result broadcasts on MESSAGE_FILTER and reports them against the action field, so a
     * result is attributed to the most recently started share.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns without any callback when isContextEffect() is false.
            if (!isContextEffect()) {
                return;
            }
            String pack = intent.getStringExtra("package");
            String curPack = SnsUtil.getApkPackageName(context);
            Debug.d("Momo receiver:" + pack + " curPack:" + curPack);
            // Only broadcasts whose package extra equals this app's package name are handled; a
            // missing or empty extra drops the broadcast.
            if (TextUtils.isEmpty(pack) || !pack.equals(curPack)) {
                return;
            }
            // RESULT_TOKEN is generated once when the class loads, so only broadcasts carrying
            // that same value from this process pass.
            if (!RESULT_TOKEN.equals(intent.getStringExtra("token"))) {
                return;
            }

            // A missing errCode extra defaults to -1, which the switch below treats as a failure.
            int errCode = intent.getIntExtra("errCode", -1);
            Debug.i("Momo Receiver running errCode:" + errCode + " errorMsg:" + intent.getStringExtra("errMsg"));

            // Code 0 gives the framework's success message for code 0, while -1, -3, -4 and -5 all
            // become ResultMsg -1011 with the share_fail text. Code -2 becomes a cancel, and any
            // other code produces no callback at all.
            switch (errCode) {
                case 0:// 成功
                    callbackStatusOnUI(action, ResultMsg.getMsg(context, 0));
                    break;
                case -1:// 失败
                case -3:// 发送失败
                case -4: // 失败
                case -5: // 失败
                    callbackStatusOnUI(action, new ResultMsg(-1011, context.getString(R.string.share_fail)));
                    break;
                case -2://用户取消
                    callbackCancelOnUI(action);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Action string shared by the broadcast sent from MomoBaseActivity and the IntentFilter
     * registered in updateContext.
     */
    public final static String MESSAGE_FILTER = "com.renvozo.libmtsns.Momo.MessageFilter";
    /**
     * Its value carries no meaning beyond having to match between sender and receiver in the same
     * process.
     */
    static final String RESULT_TOKEN = UUID.randomUUID().toString();
    /**
     * Action code of the share in progress (10001 text, 10002 image, 10003 webpage), set before
     * each send and read by MessageReceiver.
     */
    private int action;
    /**
     * One receiver instance reused across updateContext calls; null before the first updateContext
     * and again after a successful logout.
     */
    private MessageReceiver receiver;

    public PlatformMomo(Activity activityContext) {
        super(activityContext);
    }

    /**
     * Momo shares need no login here, so authorization does nothing; MomoShareParams also clears
     * isNeedLogin.
     */
    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
        //donothing
    }

    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {
        // When isContextEffect() is false nothing is sent and no callback fires; a plain
        // MomoShareParams matches none of the branches and is likewise ignored.
        if (isContextEffect()) {
            if (shareParams instanceof ImageShareParams) {
                this.action = ((ImageShareParams) shareParams).getAction();
                shareImage((ImageShareParams) shareParams);
            } else if (shareParams instanceof TextShareParams) {
                this.action = ((TextShareParams) shareParams).getAction();
                shareText((TextShareParams) shareParams);
            } else if (shareParams instanceof WebpageShareParams) {
                this.action = ((WebpageShareParams) shareParams).getAction();
                shareWebpage((WebpageShareParams) shareParams);
            }
        }
    }

    /**
     * Returns null for every code; the share methods build their error ResultMsg values inline.
     */
    @Override
    protected ResultMsg getErrorInfoByCode(int errorCode) {
        return null;
    }

    @Override
    public boolean isAuthorized() {
        return false;
    }

    @Override
    public void logout() {
        Context context = getContext();
        // If unregistering throws, the exception is printed and receiver keeps its reference,
        // because the null assignment is skipped.
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //donothing
    }

    @Override
    public void cancel(int actionCode) {
        //donothing
    }

    @Override
    public void updateContext(Activity activityContext) {
        // The old registration is removed using getContext() read before super.updateContext is
        // called; a failure there is printed and does not stop registration on the new activity.
        try {
            Context context = getContext();
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.updateContext(activityContext);
        IntentFilter filter = new IntentFilter(PlatformMomo.MESSAGE_FILTER);
        // The receiver is created once and then moved from context to context.
        if (receiver == null) {
            receiver = new MessageReceiver();
        }
        activityContext.registerReceiver(receiver, filter);
    }

    private void shareImage(final ImageShareParams shareParams) {
        // Rejects quality outside 0 to 100, an empty path, or a path with no file, reporting code
        // -1004 to the caller's listener.
        if (shareParams.quality < 0 || shareParams.quality > 100
                || TextUtils.isEmpty(shareParams.imagePath) || !(new File(shareParams.imagePath).exists())) {// 压缩质量不对或者文件不存在或者为空
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), shareParams.lPlatformActionListener);
            return;
        }

        // A fresh MomoApi is built for each share from the configured app key.
        MomoApi momoApi = MomoApiFactory.createMomoApi(getContext(), getPlatformConfig().getAppKey());
        if (!momoApi.isMomoInstalled()) {
            if (TextUtils.isEmpty(shareParams.errorMessage)) {
                shareParams.errorMessage = getContext().getString(R.string.share_uninstalled_momo);
            }

            // With showToast true (the default) the user sees a toast and the listener gets no
            // callback; with it false the listener receives -1006 with the message and no toast is
            // shown.
            if (!shareParams.showToast) {// showToast 默认弹出
                callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.errorMessage), shareParams.lPlatformActionListener);

            } else {
                Toast.makeText(getContext(), shareParams.errorMessage, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // The file is decoded with sampling bounded by 1200 by 1200, so large images are reduced
        // before being sent.
        Bitmap bitmap = BitmapSaver.decodeSampledFile(shareParams.imagePath, 1200, 1200);
        Debug.d("shareImageProcess bitmap: " + bitmap + " size:" + (bitmap == null ? 0 : (bitmap.getWidth() + " x " + bitmap.getHeight())));

        Bitmap tThumb;
        // A 280 by 280 thumbnail is scaled from the decoded bitmap, compressed to bytes with the
        // caller's format and quality, then released.
        tThumb = BitmapSaver.scaleBitmap(bitmap, 280.0F, 280.0F, false, false);
        byte[] b = SnsUtil.bmpToByteArray(tThumb, true, shareParams.compressFormat, shareParams.quality);
        SnsUtil.SafeRelease(tThumb);

        ResultMsg msg = new ResultMsg(-1001, "");
        // Reports status -1001 through the listener before the request goes out, passing false as
        // the extra argument.
        callbackStatusOnUI(shareParams.getAction(), msg, shareParams.lPlatformActionListener, false);

        MomoImageObject imgObj = new MomoImageObject(bitmap);
        imgObj.setThumbData(b);
        MomoMessage msgObj = new MomoMessage();
        msgObj.setMediaObject(imgObj);

        // send message
		/*
		 * 这里使用当前时间戳作为transaction的ID
		 */
        MomoSendRequest req = new MomoSendRequest();
        req.setTransaction(String.valueOf(System.currentTimeMillis()));
		/*
		 * 1：分享到动态，0：分享到会话窗口
		 */
        if (shareParams.shareToTimeline) {
            req.setScene(1);
        } else {
            req.setScene(0);
        }
        req.setMessage(msgObj);
        momoApi.sendRequest(getContext(), req);

        // The full bitmap is released only after sendRequest returns, since imgObj refers to it up
        // to that call.
        SnsUtil.SafeRelease(bitmap);
    }

    private void shareText(TextShareParams shareParams) {
        // Null or empty text is reported as -1004 before any SDK object is made.
        if (TextUtils.isEmpty(shareParams.text)) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), shareParams.lPlatformActionListener);
            return;
        }

        MomoApi momoApi = MomoApiFactory.createMomoApi(getContext(), getPlatformConfig().getAppKey());
        if (!momoApi.isMomoInstalled()) {
            if (TextUtils.isEmpty(shareParams.errorMessage)) {
                shareParams.errorMessage = getContext().getString(R.string.share_uninstalled_momo);
            }

            if (!shareParams.showToast) {// showToast 默认弹出
                callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.errorMessage), shareParams.lPlatformActionListener);

            } else {
                Toast.makeText(getContext(), shareParams.errorMessage, Toast.LENGTH_SHORT).show();

            }

            return;
        }

        MomoTextObject momoTextObject = new MomoTextObject();
        momoTextObject.setText(shareParams.text);

        MomoMessage msgObj = new MomoMessage();
        msgObj.setMediaObject(momoTextObject);

        // send message
		/*
		 * 这里使用当前时间戳作为transaction的ID
		 */
        MomoSendRequest req = new MomoSendRequest();
        req.setTransaction(String.valueOf(System.currentTimeMillis()));
		/*
		 * 文本只分享到会话窗口
		 */
        req.setScene(0);
        req.setMessage(msgObj);
        momoApi.sendRequest(getContext(), req);
    }

    private void shareWebpage(WebpageShareParams shareParams) {
        // Title, description, URL and imagePath must all be non-empty and quality within 0 to 100.
        // Here imagePath is checked only for emptiness, not for an existing file as in shareImage.
        if (shareParams.quality < 0 || shareParams.quality > 100
                || TextUtils.isEmpty(shareParams.title)
                || TextUtils.isEmpty(shareParams.description)
                || TextUtils.isEmpty(shareParams.webpageUrl)
                || TextUtils.isEmpty(shareParams.imagePath)) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), shareParams.lPlatformActionListener);
            return;
        }

        MomoApi momoApi = MomoApiFactory.createMomoApi(getContext(), getPlatformConfig().getAppKey());
        if (!momoApi.isMomoInstalled()) {
            if (TextUtils.isEmpty(shareParams.errorMessage)) {
                shareParams.errorMessage = getContext().getString(R.string.share_uninstalled_momo);
            }

            if (!shareParams.showToast) {// showToast 默认弹出
                callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.errorMessage), shareParams.lPlatformActionListener);
            } else {
                Toast.makeText(getContext(), shareParams.errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The thumbnail is extracted straight from the file at 280 by 280, with no full-size
        // decode; its compressed bytes are the only image the web page message carries.
        Bitmap tThumb = SnsUtil.extractThumbNail(shareParams.imagePath, 280, 280, false, false);
        byte[] b = SnsUtil.bmpToByteArray(tThumb, true, shareParams.compressFormat, shareParams.quality);
        MomoWebpageObject momoWebpageObject = new MomoWebpageObject();
        momoWebpageObject.setActionUrl(shareParams.webpageUrl);
        momoWebpageObject.setTitle(shareParams.title);
        momoWebpageObject.setDescription(shareParams.description);
        momoWebpageObject.setThumbData(b);

        MomoMessage msgObj = new MomoMessage();
        msgObj.setMediaObject(momoWebpageObject);

        // send message
		/*
		 * 这里使用当前时间戳作为transaction的ID
		 */
        MomoSendRequest req = new MomoSendRequest();
        req.setTransaction(String.valueOf(System.currentTimeMillis()));
		/*
		 * 1：分享到动态，0：分享到会话窗口
		 */
        req.setScene(shareParams.shareToTimeline ? 1 : 0);
        req.setMessage(msgObj);
        momoApi.sendRequest(getContext(), req);
    }


    /**
     * Base for the Momo share types. Its getAction returns 0, and doActionOnAuthorized dispatches
     * only the three subclasses. When errorMessage is set, it replaces the default not-installed
     * text.
     */
    public static class MomoShareParams extends ShareParams {
        public String errorMessage;
        public boolean showToast = true;// showToast 默认弹出

        @Override
        public int getAction() {
            return 0;
        }

        public MomoShareParams() {
            // Every Momo share type is marked as not needing login.
            isNeedLogin = false;
        }
    }

    public static class ImageShareParams extends MomoShareParams {
        public boolean shareToTimeline = false;// 默认 分享到 会话窗口
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        /**
         * Must stay within 0 to 100 or shareImage rejects the request with -1004.
         */
        public int quality = 30;

        @Override
        public int getAction() {
            return 10002;
        }

    }

    public static class TextShareParams extends MomoShareParams {

        @Override
        public int getAction() {
            return 10001;
        }

    }

    /**
     * 需要带上图片 不然分享不了
     */
    public static class WebpageShareParams extends MomoShareParams {
        /**
         * These three fields plus imagePath must be non-empty or shareWebpage rejects the request
         * with -1004.
         */
        public String webpageUrl;
        public String title;
        public String description;
        public boolean shareToTimeline = false;// 默认 分享到 会话窗口
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        public int quality = 30;

        @Override
        public int getAction() {
            return 10003;
        }

    }
}
