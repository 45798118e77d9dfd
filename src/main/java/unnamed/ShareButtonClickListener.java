/*
 * Handles taps on the share dialog's buttons and sends the photo at ShareDialog.sharePhotoPath to
 * the platform that matches the tapped view. Every button except the generic share closes the
 * dialog singleton first. Each platform branch sets previewShow to that platform's code (0 Weibo,
 * 1 QQ, 2 WeChat moments, 3 WeChat chat, 4 Facebook, 6 Instagram, 7 Line, 8 Alipay) and sets
 * installed, and the tail reports both through owner.shareTarget.onShareStatusFlag. Branches that
 * find a missing app report false themselves and return early, and the cloud album branch (code 9)
 * always returns before the tail. Result callbacks created here hold this instance so they can
 * reach owner.shareTarget later.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.apshare.ShareEntryActivity;
import com.renvozo.boxxcam.wxapi.WXEntryActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Instagram.PlatformInstagram;
import com.renvozo.libmtsns.Line.PlatformLine;
import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;

class ShareButtonClickListener implements View.OnClickListener {
  /**
   * The callback objects created below read this through their own owner field to report results
   * to the dialog's shareTarget.
   */
  final ShareDialog owner;
  private Activity activity;

  public ShareButtonClickListener(ShareDialog owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // -1 means no platform was chosen, so nothing is reported at the end; the generic share branch
    // leaves it at -1.
    int previewShow = -1;
    boolean installed = true;
    int id = v.getId();
    if (id == R.id.tv_share_other_photo) {
      installed = true;
    } else {
      // The generic share keeps the dialog open; every other button closes the shared dialog
      // instance before sharing.
      ShareDialog.getInstance().dismiss();
    }
    if (id == R.id.tv_share_facebook) {
      // Facebook, QQ, Weibo and Alipay check for their app before sharing. If it is missing they
      // show a toast, report their code with false, and return so the tail does not report a
      // second time.
      installed = AppInstallChecker.isAppInstalled("com.facebook.katana");
      if (!installed) {
        SingleToastUtil.init(BoxxCam.getInstance());
        SingleToastUtil.show(BoxxCam.getInstance().getString(2131100603));
        if (owner.shareTarget != null) {
          owner.shareTarget.onShareStatusFlag(4, false);
        }
        return;
      }

      PlatformFacebook platformFacebook = (PlatformFacebook) ShareManager.getPlatform(activity,
          PlatformFacebook.class);
      // An existing Facebook session is logged out before owner.shareToFacebook runs.
      if (platformFacebook.isAuthorized()) {
        platformFacebook.logout();
      }
      owner.shareToFacebook(activity);
      previewShow = 4;
    } else if (id == R.id.tv_share_wechat) {
      // Registered before the share starts so the WeChat entry activity can pass the chat result
      // to WeixinSessionCallback.
      WXEntryActivity.setResultCallback(new WeixinSessionCallback(this));
      Platform platform = ShareManager.getPlatform(activity, PlatformWeixin.class);
      ImageShare weixinShareParams = new ImageShare();
      weixinShareParams.imagePath = ShareDialog.sharePhotoPath;
      weixinShareParams.toTimeline = false;
      weixinShareParams.uninstalledTip = activity.getString(2131100609);
      platform.doAction(weixinShareParams);
      // Unlike the branches above, the WeChat install check runs after doAction and only feeds the
      // flag reported at the end.
      installed = AppInstallChecker.isAppInstalled("com.tencent.mm");
      previewShow = 3;
    } else if (id == R.id.tv_share_instagram) {
      Platform platform = ShareManager.getPlatform(activity, PlatformInstagram.class);
      TextShareParams instagramShareParams = new TextShareParams();
      instagramShareParams.imagePath = ShareDialog.sharePhotoPath;
      instagramShareParams.autoLogin = true;
      instagramShareParams.text = "";
      instagramShareParams.autoShare = true;
      instagramShareParams.content = activity.getString(2131100604);
      platform.doAction(instagramShareParams);
      // SnsUtil.installed returns an int; here any non-zero value counts as installed, while the
      // Line branch requires exactly 1.
      installed = SnsUtil.installed(BoxxCam.getInstance(), "com.instagram.android") != 0;
      previewShow = 6;
    } else if (id == R.id.tv_share_line) {
      Platform platform = ShareManager.getPlatform(activity, PlatformLine.class);
      AuthShareParams lineShareParams = new AuthShareParams();
      lineShareParams.imagePath = ShareDialog.sharePhotoPath;
      lineShareParams.autoLogin = true;
      lineShareParams.text = "";
      lineShareParams.autoShare = true;
      lineShareParams.content = activity.getString(2131100605);
      platform.doAction(lineShareParams);
      installed = SnsUtil.installed(BoxxCam.getInstance(), "jp.naver.line.android") == 1;
      previewShow = 7;
    } else if (id == R.id.tv_share_other_photo) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/jpeg");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ShareDialog.sharePhotoPath)));
      // The system chooser starts only when some app can accept an image/jpeg ACTION_SEND;
      // otherwise the tap does nothing, and previewShow stays -1 so nothing is reported.
      Intent chooser = Intent.createChooser(intent, "Share Image");
      if (chooser.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(chooser);
      }
    } else if (R.id.tv_share_qq == id) {
      installed = AppInstallChecker.isAppInstalled("com.tencent.mobileqq");
      if (!installed) {
        SingleToastUtil.init(BoxxCam.getInstance());
        SingleToastUtil.show(activity.getString(2131100607));
        if (owner.shareTarget != null) {
          owner.shareTarget.onShareStatusFlag(1, false);
        }
        return;
      }
      ShareManager.getPlatform(activity, PlatformTencent.class);
      ShareImageParams qqShareParams = new ShareImageParams();
      qqShareParams.imagePath = ShareDialog.sharePhotoPath;
      qqShareParams.text = activity.getString(2131100607);
      Bundle bundle = new Bundle();
      // This bundle drives the QQ share: local image path, app name and request type 5, all passed
      // to shareToQQ.
      bundle.putString("imageLocalUrl", ShareDialog.sharePhotoPath);
      bundle.putString("appName", activity.getString(R.string.app_name));
      bundle.putInt("req_type", 5);
      // The Tencent instance is stored on the dialog as shareHelper, and QqShareStatusCallback
      // receives the share outcome.
      owner.shareHelper = Tencent.createInstance(activity.getString(2131100679), activity);
      owner.shareHelper.shareToQQ(activity, bundle, new QqShareStatusCallback(this));
      previewShow = 1;
    } else if (R.id.tv_share_sinaweibo == id) {
      PlatformWeiboSSOShare platform = (PlatformWeiboSSOShare) ShareManager.getPlatform(activity,
          PlatformWeiboSSOShare.class);
      installed = AppInstallChecker.isAppInstalled("com.sina.weibo");
      if (!installed) {
        SingleToastUtil.init(BoxxCam.getInstance());
        SingleToastUtil.show(activity.getString(2131100608));
        if (owner.shareTarget != null) {
          owner.shareTarget.onShareStatusFlag(0, false);
        }
        return;
      }
      WeiboTextImageParams weiboShareParams = new WeiboTextImageParams();
      Bitmap bitmap = null;
      try {
        // Loads the photo through BitmapUtil with 1060 by 1060 bounds; on an IOException or a null
        // result the branch returns with no status reported.
        bitmap = BitmapUtil.loadScaledBitmap(ShareDialog.sharePhotoPath, 1060, 1060);
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (bitmap == null) {
        return;
      }
      weiboShareParams.imageBitmap = bitmap;
      platform.doAction(weiboShareParams);
      platform.setPlatformActionListener(new WeiboShareStatusListener(this));
      previewShow = 0;
    } else if (R.id.tv_share_wechat_moments == id) {
      // Same pattern as the chat branch, but WeixinTimelineCallback reports code 2, and only the
      // image path is set on these params.
      WXEntryActivity.setResultCallback(new WeixinTimelineCallback(this));
      installed = AppInstallChecker.isAppInstalled("com.tencent.mm");
      Platform platform = ShareManager.getPlatform(activity, PlatformWeixin.class);
      ImageShare shareParams = new ImageShare();
      shareParams.imagePath = ShareDialog.sharePhotoPath;
      platform.doAction(shareParams);
      previewShow = 2;
    } else if (R.id.tv_share_zhifubao == id) {
      IAPApi api = APAPIFactory.createZFBApi(activity,
          activity.getString(2131100646), true);
      // Alipay needs both an installed app and API support; if either check fails, the toast is
      // shown and code 8 is reported with false.
      if (!api.isZFBAppInstalled() || !api.isZFBSupportAPI()) {
        ToastUtil.makeToast(activity, 2131100606, Toast.LENGTH_SHORT).show();
        if (owner.shareTarget != null) {
          owner.shareTarget.onShareStatusFlag(8, false);
        }
        return;
      }
      ShareEntryActivity.setEventHandler(new AlipayResponseHandler(this));
      // If the photo file is missing, the branch returns here with no status reported.
      if (!new File(ShareDialog.sharePhotoPath).exists()) {
        return;
      }
      APImageObject imageObject = new APImageObject();
      imageObject.imagePath = ShareDialog.sharePhotoPath;
      APMediaMessage mediaMessage = new APMediaMessage();
      mediaMessage.mediaObject = imageObject;
      SendMessageToZFB.Req request = new SendMessageToZFB.Req();
      request.message = mediaMessage;
      // The transaction id comes from owner.appendTimestamp("image").
      request.transaction = owner.appendTimestamp("image");
      api.sendReq(request);
      previewShow = 8;
    } else if (R.id.tv_share_cloud_album == id) {
      // Cloud album reports flag 9 as true up front, before the login state is known.
      CloudphotosConfig.setQuitAlbumSDK(true);
      owner.shareTarget.onShareStatusFlag(9, true);
      // When logged in, the photo is uploaded directly, the entry is marked and onShareStatus(9)
      // is reported; otherwise the entry is marked and the cloud photos screen is started instead.
      boolean hasLT = CloudphotosConfig.checkIfLogin(activity);
      if (hasLT) {
        CloudphotosConfig.uploadFileToDefaultAlbum(activity, ShareDialog.sharePhotoPath);
        if (activity != null) {
          CloudAlbumEntryTracker.markEntry(activity, true, "\u5206\u4eab\u9875\u8fdb\u5165\u540e\u8fd4\u56de");
        }
        owner.shareTarget.onShareStatus(9);
      } else {
        CloudAlbumEntryTracker.markEntry(activity, true, "\u5206\u4eab\u9875\u8fdb\u5165\u540e\u8fd4\u56de");
        CloudphotosConfig.startCloudPhotos(activity, true);
      }
      // Always returns here, so the tail below never reports code 9 again.
      return;
    }
    // Only branches that did not return early reach this point; when no shareTarget is set, the
    // result is dropped.
    if (-1 != previewShow) {
      if (owner.shareTarget != null) {
        owner.shareTarget.onShareStatusFlag(previewShow, installed);
        return;
      }
      return;
    }
  }
}
