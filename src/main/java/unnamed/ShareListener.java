/*
 * Share callback for the gallery's current image. It supplies the image's file path as the share
 * text and the fragment's activity, and logs analytics. A success status or a confirmed platform
 * flag is mapped to a platform name; codes without a name log nothing. The message and failure
 * callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class ShareListener extends CloudAlbumShareCallback {
  final GalleryFragment fragment;

  ShareListener(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onShareStatus(int status) {
    // Codes 0 to 4, 8 and 9 map to names. Any other code, including 5, 6 and 7, leaves platform
    // null, so no success event is logged.
    String platform = null;
    switch (status) {
      case 0:
        platform = "新浪微博";
        break;
      case 1:
        platform = "QQ";
        break;
      case 2:
        platform = "微信好友";
        break;
      case 3:
        platform = "微信朋友圈";
        break;
      case 4:
        platform = "Facebook";
        break;
      case 8:
        platform = "支付宝";
        break;
      case 9:
        platform = "美图相册";
        break;
      default:
        break;
    }
    if (!TextUtils.isEmpty(platform)) {
      Map<String, String> data = new HashMap<String, String>();
      data.put("分享成功", platform);
      if (Locale.getDefault().equals(Locale.CHINA)) {
      }
      ReportUtil.logAnalyticsEventWithParams("albumsharesucc", data);
    }
  }

  @Override
  public void onShareStatusMessage(int status, String message) {

  }

  @Override
  public void onShareFailed(int failedStatus) {
  }

  @Override
  public void onShareStatusFlag(int statusFlag, boolean state) {
    // Logs only when the flag's state is true. This mapping also names codes 6 and 7, which
    // success reporting does not.
    if (state) {
      String simpleData = null;

      switch (statusFlag) {
        case 0:
          simpleData = "新浪微博";
          break;
        case 1:
          simpleData = "QQ";
          break;
        case 2:
          simpleData = "微信好友";
          break;
        case 3:
          simpleData = "微信朋友圈";
          break;
        case 4:
          simpleData = "Facebook";
          break;
        case 6:
          simpleData = "Instagram";
          break;
        case 7:
          simpleData = "Line";
          break;
        case 8:
          simpleData = "支付宝";
          break;
        case 9:
          simpleData = "美图相册";
          break;
      }
      if (!TextUtils.isEmpty(simpleData)) {
        Map<String, String> simpleMap = new HashMap<String, String>();
        simpleMap.put("相册分享进入各平台", simpleData);
        ReportUtil.logAnalyticsEventWithParams("albumshare", simpleMap);
      }
    }
  }

  @Override
  public String getText() {
    // The share text is the file path of the image at the fragment's current position.
    return fragment.items.get(fragment.position).getImagePath();
  }

  @Override
  public Activity getActivity() {
    return fragment.getActivity();
  }
}
