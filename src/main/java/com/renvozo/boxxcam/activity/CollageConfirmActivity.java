/*
 * Shows a finished collage with a draggable watermark overlay and lets the user cancel, save or
 * share it. The base class calls initView, which wires the views, starts an async load of the
 * collage bitmap and builds the watermark bar. Helper listener and callback objects receive this
 * activity, which is why most fields are public. The busy flag keeps the cancel, save, share and
 * back actions from overlapping: each one sets it before it starts, and this class clears it only
 * on failure or in local mode. onDestroy deletes the file at photoPath, recycles the watermark
 * bitmaps and releases the sharing resources.
 */
package com.renvozo.boxxcam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.renvozo.boxxcam.R;
import android.support.v4.view.ViewPager;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.widget.DragAbleImageButton;
import com.renvozo.boxxcam.widget.SlidingDrawer;
import com.renvozo.boxxcam.widget.TouchImageView;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;

import unnamed.AppConfig;
import unnamed.CloudAlbumUtils;
import unnamed.ActivityCallback;
import unnamed.BackConfirmCallback;
import unnamed.BackDialogDismissListener;
import unnamed.CollageBitmapTask;
import unnamed.CollageConfirmCallback;
import unnamed.CollagePagerAdapter;
import unnamed.CollageSaveCallback;
import unnamed.ConfirmDialogDismissListener;
import unnamed.DialogFactory;
import unnamed.DismissOverlayListener;
import unnamed.ExitDialogListener;
import unnamed.GalleryNextClickListener;
import unnamed.GridTapListener;
import unnamed.HideWatermarkTask;
import unnamed.Logger;
import unnamed.PageIndicatorListener;
import unnamed.PreferenceUtils;
import unnamed.PreviewVisibilityListener;
import unnamed.PuzzleBuilder;
import unnamed.ResetFlagRunnable;
import unnamed.ScrollChangeListener;
import unnamed.ShareDialog;
import unnamed.ShowWatermarkTask;
import unnamed.TipClickListener;
import unnamed.WatermarkBar;
import unnamed.WatermarkLoadListener;
import unnamed.WatermarkSaveCallback;
import unnamed.ZoomStateHider;

/**
 * Uses the base class's loading behaviour and receives drawer callbacks through ActivityCallback.
 */
public class CollageConfirmActivity extends LoadingActivity implements View.OnClickListener, ActivityCallback {
   /**
    * Created in onCreate and used to post the delayed busy-reset and watermark show/hide tasks.
    */
   public Handler handler; // UI Thread的Handler
   public TouchImageView imageView;
   public WatermarkBar watermarkController; // 水印栏管理
   public DragAbleImageButton watermarkButton;
   public SlidingDrawer slidingDrawer; // 水印栏显隐控制
   public HorizontalScrollView scrollView; // 水印显示缩略图的
   public View watermarkPanel; // 水印面板
   /**
    * Compared with the button's current location when sharing, to decide whether the saved file
    * still matches what is on screen.
    */
   public float[] touchPoints; // 水印位置
   public View tipView;
   public boolean firstEnter = false;
   /**
    * Stays -1 until initWatermark records the default mark's id. Sharing reuses photoPath only
    * while this still equals the currently selected mark's id.
    */
   public int selectedId = -1;
   private AsyncTask<Void, Void, Bitmap> loadTask;
   public String photoPath; // 成片的完整路径
   public Bitmap photoBitmap; // 成片图像
   public int currentIndex = -1;
   public boolean saving = false; // 保存成片任务正在运行
   /**
    * While true, save does nothing, and share can only reuse an existing photoPath. onDestroy
    * cancels the load task only in this mode.
    */
   public boolean localMode = true;
   /**
    * Set by cancel, save, share and back before they start, so repeated taps are ignored until
    * something clears it.
    */
   public boolean busy = false; // 未完成任务
   public static final boolean debug = AppConfig.debug;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      interceptBack = true; // 系统返回消息
      handler = new Handler();
   }

   @Override
   protected void initView() {
      ShareDialog.getInstance().createDialog(this); // 创建分享窗口
      setContentView(R.layout.activity_confirm);
      imageView = (TouchImageView)findViewById(R.id.image);
      imageView.setScaleAble(false);
      tipView = findViewById(R.id.collage_tip); // 一次性提示
      tipView.setOnClickListener(new TipClickListener(this));
      // Defaults to true on a first run. While true, onBackPressed ignores back and
      // showWatermarkGallery shows the guide.
      firstEnter = PreferenceUtils.getBoolean("COLLAGE_CONFIRM_SET", "COLLAGE_FIRST_ENTER", true);
      loadTask = new CollageBitmapTask(this);
      // Started before the touch listeners are attached, so the image may still be empty when the
      // first gestures arrive.
      loadTask.execute();
      // Grid Control
      imageView.setLongClickable(true);
      imageView.setOnStateChangeListener(new ZoomStateHider(this));
      imageView.setInnerClick(new GridTapListener(this));
      // Bottom Bar
      findViewById(R.id.collage_cancel).setOnClickListener(this);
      findViewById(R.id.collage_save).setOnClickListener(this);
      findViewById(R.id.collage_share).setOnClickListener(this);
      // 水印显示隐藏
      findViewById(R.id.watermark_enter).setOnClickListener(this);
      // 水印栏目
      scrollView = (HorizontalScrollView)findViewById(R.id.button_scroll);
      watermarkButton = (DragAbleImageButton)findViewById(R.id.button_watermark);
      // 水印显隐控制
      watermarkButton.setOnTouchImageViewListener(new PreviewVisibilityListener(this));
      slidingDrawer = (SlidingDrawer)findViewById(R.id.waterbar);
      watermarkPanel = findViewById(R.id.bottombar_watermark);
      // 水印滑动引导
      View scroller = slidingDrawer.findViewById(R.id.slide_container);
      scroller.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));
      // 水印控制器
      initWatermark();
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onPageStart("CollageConfirmActivity");
      CloudAlbumUtils.reportCloudAlbumResult();
   }

   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd("CollageConfirmActivity");
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Relies on initView having assigned watermarkController.
      watermarkController.recycleBitmaps();
      // cancel(false) lets a running background step finish, but AsyncTask then calls onCancelled
      // instead of onPostExecute.
      if(localMode && loadTask != null) // 尝试取消异步读取
         loadTask.cancel(false);
      // 删除磁盘上的成片
      if(!TextUtils.isEmpty(photoPath)) {
         File file = new File(photoPath);
         if(file.exists()) {
            file.delete();
         }
      }
      // 释放分享窗口
      ShareDialog.getInstance().release();
      // 分享之后的资源回收
      ShareManager.getPlatform(this, PlatformFacebookSSOShare.class).logout();
      ShareManager.getPlatform(this, PlatformWeixin.class).logout();
      ShareManager.getPlatform(this, PlatformWeiboSSOShare.class).logout();
   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
         case R.id.collage_cancel: // 取消成片
            if(!busy) {
               busy = true;
               // 确认对话框
               Dialog dialog = DialogFactory.showMessageDialog(this, getString(R.string.album_confirm), true, new ExitDialogListener(this));
               dialog.setOnDismissListener(new ConfirmDialogDismissListener(this));
               // Touching outside cannot dismiss the dialog, so busy is only released through the
               // dialog's own buttons or its dismiss listener.
               dialog.setCanceledOnTouchOutside(false);
               dialog.show();
            }
            break;
         case R.id.collage_save: // 保存
            // Saving needs remote mode, a retake id of -1 and no running action. If the call
            // throws, saving and busy are both rolled back.
            if(!localMode && PuzzleBuilder.getInstance().getRetakeId() == -1 && !busy) {
               busy = true;
               try {
                  saving = true;
                  PuzzleBuilder.getInstance().savePuzzle(new WatermarkSaveCallback(this),
                        watermarkController.getSelectedPath(), watermarkButton.getLocation(),
                        watermarkButton.getWatermarkCut());
               } catch(Exception e) {
                  e.printStackTrace();
                  saving = false;
                  busy = false;
               }
            }
            break;
         case R.id.collage_share: // 分享
            // 一次性提示
            if(tipView != null) {
               tipView.setVisibility(View.INVISIBLE);
            }
            if(!busy) {
               busy = true;
               // The existing file is reused when photoPath is set and either watermarks are
               // disabled or nothing changed. Example: selectedId 3 with the selected mark still
               // 3, and touchPoints {120,80} equal to location {120,80}, shares photoPath
               // directly.
               if(!TextUtils.isEmpty(photoPath) &&
                     (!watermarkController.isEnabled() || // 无水印模式
                           (selectedId == watermarkController.getSelectedMark().getId() &&
                                 isSamePoints(touchPoints, watermarkButton.getLocation())))) { // 没有任何改动，可以直接分享
                  shareImage(photoPath);
                  // busy is not cleared here; the runnable posted 50 ms later receives this
                  // activity.
                  handler.postDelayed(new ResetFlagRunnable(this), 50);
               } else if(localMode) { // 本地模式不分享
                  busy = false;
               } else {
                  try {
                     // 从Bitmap直接存盘
                     PuzzleBuilder.getInstance().savePuzzleFromBitmap(photoBitmap, new CollageSaveCallback(this),
                           watermarkController.getSelectedPath(), watermarkButton.getLocation(),
                           watermarkButton.getWatermarkCut());
                  } catch(Exception e) {
                     e.printStackTrace();
                     busy = false;
                  }
               }
            }
            break;
         case R.id.button_watermark:
            slidingDrawer.setCollapsed(false);
            break;
         case R.id.watermark_enter:
            slidingDrawer.close();
            break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Passes the result to the SSO handler first, then to the share dialog.
      ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
      ShareDialog.getInstance().onActivityResult(requestCode, resultCode, data);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      ShareDialog.getInstance().handleIntent(this, intent);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(AppConfig.debug) {
         Logger.debug("n5117","ccc onSaveInstanceState 保存水印位置信息");
      }
      // 保存水印位置信息
      PuzzleBuilder.getInstance().setIndices(watermarkButton.getWatermarkCenterLocation());
   }

   @Override
   public void onBackPressed() {
      if(!firstEnter) {
         // An open drawer is closed first, and the confirmation dialog appears only on a later
         // back press.
         if(slidingDrawer.isOpen()) {
            slidingDrawer.close();
         } else if(!busy) { // 重复操作不响应
            busy = true;
            // 确认对话框
            Dialog dialog = DialogFactory.showMessageDialog(this, getString(R.string.album_confirm), true,
                  new BackConfirmCallback(this));
            dialog.setOnDismissListener(new BackDialogDismissListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Intent intent = getIntent();
            Serializable edit = intent.getSerializableExtra("");
         }
      }
   }

   @Override
   public boolean shouldOpenDrawer() {
      return false;
   }

   /**
    * 显示/隐藏水印面板
    *
    * @param visible 水印面板的可见性
    * @param delay   显隐的延时时间
    */
   @Override
   public void onDrawerToggled(boolean visible, long delay) {
      // The panel is shown at once the first time, and ShowWatermarkTask is posted after delay.
      // The app version code is then written under COLLAGE_WATERMARK_MORE.
      if(visible && !PreferenceUtils.getBoolean("COLLAGE_CONFIRM_SET", "COLLAGE_WATERMARK_SHOW", false)) { // 水印面板尚未显示过
         // 立即显示水印面板
         watermarkPanel.setVisibility(View.VISIBLE);
         handler.postDelayed(new ShowWatermarkTask(this), delay);
         // 记录当前版本号
         PreferenceUtils.putString("COLLAGE_CONFIRM_SET", "COLLAGE_WATERMARK_MORE", "" + BoxxCam.getInstance().getVersionCode());
      } else {
         // Otherwise HideWatermarkTask is posted after delay and the panel is hidden immediately.
         handler.postDelayed(new HideWatermarkTask(this), delay);
         watermarkPanel.setVisibility(View.GONE);
      }
   }

   /**
    * 布置水印按钮的位置
    *
    * @param displayRect 显示区域
    * @param watermarkW  水印的长
    * @param watermarkH  水印的宽
    * @return 调整后水印的尺寸
    */
   public int[] layoutWatermarkButton(RectF displayRect, int watermarkW, int watermarkH) {
      // Scales against a 2160 px reference side. Example: a 1080x1440 display gives ratio 0.5 and
      // padding 40, so a 400x200 watermark becomes 280x180. Returns null when no display rect is
      // known.
      if(displayRect != null) {
         // 显示图片的区域
         float displayW = displayRect.width();
         float displayH = displayRect.height();
         // 按比例缩放内边距
         float ratio = Math.min(displayW, displayH) / 2160f;
         int padding = (int)(ratio * 80);
         // 布置水印按钮，上下左右都有内边距
         ViewGroup.LayoutParams lp = watermarkButton.getLayoutParams();
         // 这个宽高是水印按钮的长宽
         lp.width = (int)(ratio * watermarkW) + 2 * padding;
         lp.height = (int)(ratio * watermarkH) + 2 * padding;
         // 设置padding,四周都有内边距
         watermarkButton.setPadding(padding, padding, padding, padding);
         // lp is changed in place without setLayoutParams. setRight and setBottom resize the
         // current frame now and keep its left/top corner.
         watermarkButton.setRight(watermarkButton.getLeft() + lp.width);
         watermarkButton.setBottom(watermarkButton.getTop() + lp.height);
         // 水印调整后的尺寸
         return new int[]{lp.width, lp.height};
      }
      return null;
   }

   /**
    * 初始化水印栏
    */
   private void initWatermark() {
      watermarkController = new WatermarkBar(this, scrollView, findViewById(R.id.button_container));
      // When disabled, the button is hidden and disabled, and selectedId stays -1. Sharing then
      // skips the watermark comparison.
      if(!watermarkController.isEnabled()) { // 水印无效隐藏
         watermarkButton.setVisibility(View.GONE);
         watermarkButton.setEnabled(false);
      } else {
         watermarkButton.setOnClickListener(this);
         // 生成按钮UI
         watermarkController.buildButtons();
         // 默认选中状态的水印
         selectedId = watermarkController.getSelectedMark().getId();
         // The default bitmap may still be loading; in that case the listener set below receives
         // it later.
         if(watermarkController.getSelectedBitmap() != null) { // 默认底图就绪就显示
            watermarkButton.setImageBitmap(watermarkController.getSelectedBitmap());
         }
         // 水印加载监听
         watermarkController.setListener(new WatermarkLoadListener(this));
      }
   }

   /**
    * 显示水印引导
    */
   public void showWatermarkGallery() {
      // Adds a two-page guide overlay over main_layout. The first page advances the pager, and the
      // second page's button dismisses it.
      if(firstEnter) {
         // Gallery
         View container = View.inflate(this, R.layout.gallery_main, null);
         ViewGroup parentView = (ViewGroup)findViewById(R.id.main_layout);
         parentView.addView(container);
         ViewPager gallery = (ViewPager)container.findViewById(R.id.overlay_gallery);
         ImageView[] indicators = new ImageView[]{
               (ImageView)container.findViewById(R.id.gallery_indicator_one),
               (ImageView)container.findViewById(R.id.gallery_indicator_two)
         };
         // Gallery Content
         View[] views = new View[2];
         views[0] = View.inflate(this, R.layout.gallery_i, null);
         views[1] = View.inflate(this, R.layout.gallery_ii, null);
         // Gallery Interaction
         views[1].findViewById(R.id.im_know).setOnClickListener(new DismissOverlayListener(this, container, views));
         views[0].setOnClickListener(new GalleryNextClickListener(this, gallery));
         // Indicator Update
         gallery.setOnPageChangeListener(new PageIndicatorListener(this, indicators));
         // Gallery Show
         gallery.setAdapter(new CollagePagerAdapter(this, views));
         // 组图确认界面的引导
         PreferenceUtils.putBoolean("COLLAGE_CONFIRM_SET", "COLLAGE_FIRST_ENTER", false);
      }
   }

   /**
    * 分享图片
    *
    * @param path 路径
    */
   public void shareImage(String path) {
      ShareDialog.getInstance().show(this, new CollageConfirmCallback(this, path), path);
   }

   /**
    * super.onBackPressed()
    */
   private void superOnBackPressed() {
      // Exposes the default back handling, which skips this class's confirmation dialog.
      super.onBackPressed();
   }

   /**
    * True for the same reference or both null; false if exactly one is null or the lengths differ.
    * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
    */
   private boolean isSamePoints(float[] p1, float[] p2) {
      if(p1 == p2) {
         return true;
      }
      if(p1 == null && p2 != null) {
         return false;
      }
      if(p2 == null && p1 != null) {
         return false;
      }
      if(p2.length != p1.length) {
         return false;
      }
      for(int i = 0; i < p1.length; i++) {
         if(Float.compare(p1[i], p2[i]) != 0)
            return false;
      }
      return true;
   }
}
