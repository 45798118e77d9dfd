/*
 * A camera screen that applies a selectable live effect, switched by swiping, on top of
 * BaseCameraActivity in camera mode 1. The extra_from intent value picks how it behaves. Value 1
 * is a first-launch flow: the options dialog appears and captures go to a rotate dialog, with
 * proportion, orientation and default effect taken from the intent or the superclass. Value 2,
 * delivered through onNewIntent, selects a pending effect pack on the next resume. Otherwise
 * EffectController's saved selection drives the effect choice. While resumed, the activity is
 * registered on EventBus to relay effect-pack download events to the controller.
 */
package com.renvozo.boxxcam.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import com.renvozo.boxxcam.R;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppConfig;
import unnamed.CapturePhotoResult;
import unnamed.CameraPreviewFragment;
import unnamed.ConfirmTagListener;
import unnamed.DialogFactory;
import unnamed.DownloadErrorEvent;
import unnamed.DownloadProgressEvent;
import unnamed.DownloadSuccessEvent;
import unnamed.EffectCameraResetRunnable;
import unnamed.EffectController;
import unnamed.EffectItem;
import unnamed.FlingCancelListener;
import unnamed.GestureTouchListener;
import unnamed.GuideAnimationListener;
import unnamed.IntBoolHolder;
import unnamed.Logger;
import unnamed.OrientationConfirmListener;
import unnamed.PreferenceUtils;
import unnamed.ReportUtil;
import unnamed.ScrollAnimationListener;
import de.greenrobot.event.EventBus;

public class EffectCameraActivity extends BaseCameraActivity {
   /**
    * Read from the intent on the first resume, set to 2 by onNewIntent, and reset to 0 once that
    * selection is applied.
    */
   private int fromSource = 0; // 0表示拍照，1表示相机首次开启，2表示Actionbar开启
   private boolean firstResume = true;
   private Dialog guideDialog;
   private Animator tipAlphaAnimator = null; // 淡入淡出提示
   public ViewPropertyAnimator arrowAnimator = null;
   public ObjectAnimator scrollHintAnimator = null; // 引导模式下的移动提示
   private EffectController effectController;
   private static boolean debug2 = AppConfig.debug;
   /**
    * Passed to switchEffect with every swipe.
    */
   private Runnable pendingSwitch = new EffectCameraResetRunnable(this);
   /**
    * slideLocked drops further swipes until setSlideLocked(false) or the next onResume.
    * flashEnabled mirrors onSoftFocusUpdated, and beautyEnabled mirrors onDarkCornerUpdated.
    */
   private boolean slideLocked, flashEnabled, beautyEnabled;
   public GestureDetector gestureDetector = null;
   private int pendingEffectPackId;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      cameraMode = 1;
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onPageStart("EffectCameraActivity");
      slideLocked = false;
      if(firstResume) { // 首次进入该界面
         firstResume = false;
         // Read once on the first resume; later intents reach fromSource only through onNewIntent.
         fromSource = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("extra_from", 0);
      } else {
         // 刷新特效缓存
         effectController.refreshEffects(false);
      }
      if(!EventBus.getDefault().isRegistered(this)) {
         // registerSticky also delivers the last sticky event of each subscribed type right away.
         EventBus.getDefault().registerSticky(this);
      }
      if(fromSource == 1) {
         // Avoids stacking a second guide dialog when resuming while one is already open.
         if(guideDialog == null || !guideDialog.isShowing()) {
            showOptionsDialog();
         }
      } else if(fromSource == 2) {
         // Reset first so the pack is selected only once.
         fromSource = 0;
         effectController.selectEffect(pendingEffectPackId);
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_effect_camera;
   }

   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd("EffectCameraActivity");
      if(EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
      // Leaving during the guide cancels both animations and hides the overlay, so it does not
      // stay half-animated.
      if(arrowAnimator != null || scrollHintAnimator != null) { // 引导动画未完成就离开
         if(scrollHintAnimator != null) {
            scrollHintAnimator.cancel();
         }
         if(arrowAnimator != null) {
            arrowAnimator.cancel();
         }
         findViewById(R.id.post_tip_show).setVisibility(View.GONE);
      }
   }

   @Override
   public boolean shouldOpenDrawer() {
      return getFromSource() != 1;
   }

   /**
    * 从首次开启进入时返回0
    */
   @Override
   protected int getProportion() {
      // getFromSource reads the current intent on each call, unlike the fromSource field.
      return getFromSource() == 1 ? 0 : super.getProportion();
   }

   /**
    * 从首次开启进入时使用传入的相机方向
    */
   @Override
   protected int getOrientation() {
      // Extras are known to be present here, because getFromSource returns 0 without them.
      return getFromSource() == 1 ? getIntent().getExtras().getInt("extra_camera_ori") : super.getOrientation();
   }

   @Override
   protected void initViews() {
      effectController = new EffectController(drawer, this, this);
   }

   @Override
   public void savePhoto(CapturePhotoResult result) {
      if(getFromSource() == 1) {
         showPhotoDialog(result);
      } else {
         super.savePhoto(result);
         // Capture mode 3 skips effect reporting and analytics.
         if(captureMode != 3) {
            effectController.reportEffect();
            recordEffectStates(); // 记录状态
            ReportUtil.logAnalyticsEventWithParams("filcamtakephotoparam", buildAnalyticsParams());
         }
      }
   }

   @Override
   protected CameraPreviewFragment createCameraFragment() {
      return new CameraPreviewFragment();
   }

   private void showPhotoDialog(CapturePhotoResult result) {
      Bitmap bitmap = null;
      // Decodes the JPEG bytes only when the capture carries no ready bitmap.
      if(result.bitmap == null) {
         bitmap = BitmapFactory.decodeByteArray(result.bytes, 0, result.bytes.length);
      } else {
         bitmap = result.bitmap;
      }
      guideDialog = DialogFactory.showRotateImageDialog(this, bitmap, new OrientationConfirmListener(this));
   }

   private void showOptionsDialog() {
      guideDialog = DialogFactory.showOptionsDialog(this, new ConfirmTagListener(this));
   }

   private int getFromSource() {
      return getIntent().getExtras() != null ? getIntent().getExtras().getInt("extra_from", 0) : 0;
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      if(intent.getExtras() != null) {
         int from = intent.getExtras().getInt("extra_from");
         if(from == 2) { // Actionbar
            fromSource = 2;
            pendingEffectPackId = intent.getExtras().getInt("extra_effect_pack_id", 0);
         }
      }
   }

   @Override
   public void onBackPressed() {
      // When the controller reports ready, back returns to the category list instead of leaving.
      if(effectController.isReady()) {
         effectController.backToCategories();
      } else {
         super.onBackPressed();
      }
   }

   /**
    * The first two calls record the current controller states. The next two compare the stored
    * flags with those states and record any change.
    */
   private void recordEffectStates() {
      ReportUtil.recordClick(effectController.isFlashOn() ? 8880103 : 8880104);
      ReportUtil.recordClick(effectController.isDarkCorner() ? 8880107 : 8880108);
      // 记录状态变更
      if(flashEnabled && !effectController.isDarkCorner()) {
         ReportUtil.recordClick(8880110);
      } else if(!flashEnabled && effectController.isDarkCorner()) {
         ReportUtil.recordClick(8880109);
      }
      // 记录状态变更
      if(beautyEnabled && !effectController.isFlashOn()) {
         ReportUtil.recordClick(8880106);
      } else if(!beautyEnabled && effectController.isFlashOn()) {
         ReportUtil.recordClick(8880105);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
   }

   @Override
   public boolean usesCloudEffect() {
      if(getFromSource() == 1) {
         return super.usesCloudEffect();
      }
      // Index 2 of the saved selection flags a cloud effect with 1, and index 0 holds the item id.
      return effectController.getSavedSelection()[2] == 1;
   }

   @Override
   public int getDefaultEffectId() {
      if(getFromSource() != 1) {
         int subId = 0;
         if(effectController.getSavedSelection()[2] != 1) {
            // A saved cloud selection yields 0 here, and getCloudEffect supplies that item
            // instead.
            subId = effectController.getSavedSelection()[0]; // 非云端特效时返回上一次选中的
         }
         return subId;
      }
      return super.getDefaultEffectId();
   }

   @Override
   public EffectItem getCloudEffect() {
      if(getFromSource() != 1) {
         if(effectController.getSavedSelection()[2] == 1) {
            return effectController.findSubItem(effectController.getSavedSelection()[0]);
         }
         return null;
      }
      return super.getCloudEffect();
   }

   @Override
   public void onCloudEffectMissing() {
      if(getFromSource() != 1) {
         // Falls back to the controller's stored choice when a saved cloud effect is no longer
         // available.
         effectController.restoreSavedSelection();
      }
   }

   @Override
   protected void animatePreviewHeight(boolean full, int height) { // 预览界面动画
      super.animatePreviewHeight(full, height);
      effectController.animateDrawerHeight(full, height);
   }

   @Override
   protected boolean supportsBoxOption() {
      return false;
   }

   @Override
   protected void onSoftFocusUpdated(boolean turnOn) {
      flashEnabled = turnOn;
      effectController.setFlash(turnOn);
   }

   @Override
   protected void onDarkCornerUpdated(boolean turnOn) {
      beautyEnabled = turnOn;
      effectController.setDarkCorner(turnOn);
   }

   @Override
   protected void afterOpenCameraAnim() {
      if(debug2) {
         Logger.debug("EffectCameraActivity", "afterOpenCameraAnim()");
      }
      // Example: bar x = 100 and arrow x = 400 give distance 300, so scrollX runs 0, -300, 0 over
      // 1500 ms.
      if(findViewById(R.id.post_tip_show).getVisibility() == View.VISIBLE) { // 引导显示时播放滑动提示动画
         View scrollBar = findViewById(R.id.ex_resource_small);
         View arrowView = findViewById(R.id.right_arrow);
         int[] location = new int[2];
         int[] location2 = new int[2];
         scrollBar.getLocationInWindow(location);
         arrowView.getLocationInWindow(location2);
         int distance = location2[0] - location[0];
         if(debug2) {
            Logger.debug("EffectCameraActivity:afterOpenCameraAnim", "rightArrowLocation[0]=" + location2[0] + ", fingerLocation[0]=" + location[0] + ", distance=" + distance);
         }
         scrollHintAnimator = ObjectAnimator.ofInt(scrollBar, "scrollX", 0, -distance, 0);
         scrollHintAnimator.setInterpolator(new LinearInterpolator());
         scrollHintAnimator.addUpdateListener(new ScrollAnimationListener(this, scrollBar));
         scrollHintAnimator.addListener(new GuideAnimationListener(this));
         scrollHintAnimator.setDuration(1500); // 手指滑动一次的动画时间
         scrollHintAnimator.start();
      }
   }

   @Override
   protected void onPreviewReady() {
      // 第一次进入教程提示
      if(!PreferenceUtils.getBooleanValue("CAMERA_CONFIG", "is_effect_guide_shown", false)) {
         findViewById(R.id.post_tip_show).setVisibility(View.VISIBLE);
         gestureDetector = new GestureDetector(this, new FlingCancelListener(this));
         findViewById(R.id.post_tip_show).setOnTouchListener(new GestureTouchListener(this));
      }
   }

   public void setSlideLocked(boolean locked) {
      slideLocked = locked;
   }

   @Override
   public void onPreviewStarted(boolean leftward) { // 滑动切换特效
      if(debug2) {
         Logger.debug("EffectCameraActivity:touch", "onFling()");
      }
      // Swipes arriving while a switch is still in progress are ignored.
      if(slideLocked) {
         if(debug2) {
            Logger.debug("EffectCameraActivity:touch", "滑动被锁定");
         }
         return;
      }
      slideLocked = true;
      if(debug2) {
         Logger.debug("EffectCameraActivity:touch", leftward ? "往左滑动" : "往右滑动");
      }
      // A left swipe steps +1 and a right swipe steps -1. A non-empty return value is shown as a
      // tip.
      String tip = effectController.switchEffect(leftward ? 1 : -1, 2, pendingSwitch);
      if(!TextUtils.isEmpty(tip)) {
         showTip(tip);
      }
   }

   public void onEventMainThread(DownloadSuccessEvent event) {
      if(debug2) {
         Logger.debug("onEvent", "云端特效包下载成功（id=" + event.value + "）");
      }
      effectController.downloadCategory(event.value);
   }

   public void onEventMainThread(DownloadProgressEvent event) {
      if(debug2) {
         Logger.debug("onEvent", "云端特效包下载进度更新，id=" + event.id + "（" + event.progress + "%)");
      }
      effectController.onDownloadProgress(event);
   }

   public void onEventMainThread(DownloadErrorEvent event) {
      if(debug2) {
         Logger.debug("onEvent", "云端特效包云端特效包下载失败（errorCode=" + event.errorCode + ", errorMessage=" + event.errorMessage);
      }
      effectController.confirmDownload(event.id, event.errorCode);
   }

   public void onEventMainThread(IntBoolHolder event) {
      // Only holders with value 0 are forwarded; other values are ignored.
      if(event.value == 0) {
         effectController.onEffectsUpdated(event);
      }
   }

   private void showTip(String tip) {
      hintText.setText(tip);
      // One animator is reused. Cancelling before start restarts the fade, alpha 0→1→1→0, over
      // 1000 ms.
      if(tipAlphaAnimator == null) {
         tipAlphaAnimator = ObjectAnimator.ofFloat(hintText, "alpha", new float[]{0, 1, 1, 0});
         tipAlphaAnimator.setDuration(1000);
      } else {
         tipAlphaAnimator.cancel();
      }
      tipAlphaAnimator.start();
   }
}
