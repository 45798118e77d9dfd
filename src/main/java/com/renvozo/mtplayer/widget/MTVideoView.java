/*
 * Embeds video playback in a FrameLayout that stacks a render view at child index 0, a cover
 * ImageView above it and an optional controller view on top. Every player setting is kept in a
 * field, so it can be set before a VideoPlayer exists; createPlayer replays the fields onto the
 * new player. start() first tries to adopt a player registered for the same path, and only creates
 * one if none was adopted. Player callbacks arrive here, update the controller and cover, and are
 * then forwarded to the listener the caller set. release() resets the controller before it
 * releases the player and removes the render view.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.mtplayer.DecoderConfig;
import com.renvozo.mtplayer.Downloader;
import com.renvozo.mtplayer.Player;
import com.renvozo.mtplayer.Player.OnBufferingProgressListener;
import com.renvozo.mtplayer.Player.OnCompletionListener;
import com.renvozo.mtplayer.Player.OnErrorListener;
import com.renvozo.mtplayer.Player.OnInfoListener;
import com.renvozo.mtplayer.Player.OnNativeInvokeListener;
import com.renvozo.mtplayer.Player.OnPlayStateChangeListener;
import com.renvozo.mtplayer.Player.OnPreparedListener;
import com.renvozo.mtplayer.Player.OnSeekCompleteListener;
import com.renvozo.mtplayer.Player.OnVideoSizeChangedListener;
import com.renvozo.mtplayer.R;
import com.renvozo.mtplayer.util.PlayerRegistry;

public class MTVideoView extends FrameLayout implements OnBufferingProgressListener, OnCompletionListener,
  OnErrorListener, OnInfoListener, OnNativeInvokeListener,
  OnPlayStateChangeListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
  MediaController.Listener {

  private int renderViewType;
  private boolean renderVisible = true;
  private RenderView renderView; // 视频渲染层

  private ImageView coverView; // 覆盖层，用来显示视频的封面图或缩略图
  private VideoPlayer player; // 播放层
  private MediaController mediaController; // 控制层
  private View controllerView; // 控制层的view

  // 通过监听触屏位置来实现显示/隐藏控制层
  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int height = getHeight();
      // mediaController is read at touch time, so a controller replaced later is still honoured.
      if (mediaController != null && event.getY() < height * touchShowControllerArea) {
        mediaController.toggleController();
        return true;
      }
      return false;
    }
  };
  // 触屏区域的高度（相对于视图本身）
  // 0为不监听、1为全高度监听, >1时把视图超出区域也监听
  private float touchShowControllerArea = 0.f;


  private String videoPath; // 播放源的路径

  private Downloader downloader;

  private boolean keepScreenOnWhilePlaying; // 禁止屏幕变暗
  private int nativeLogLevel = 8;
  private int streamType = 0; // 视频流的类型

  private int videoWidth = 0;
  private int videoHeight = 0;
  private int videoSarNum = 0; // 样本的横纵比（分子）
  private int videoSarDen = 0; // 样本的横纵比（分母）

  private long maxLoadingTime = 0; // 允许的最大视频缓冲时长

  private float playbackRate = 1.0f; // 播放倍速
  private boolean ignoreVideoSAR; // 忽略视频SAR（样本的横纵比）

  private int infoRotation = 0; // 从info回调中获得的视频旋转角度
  private int videoRotation = 0; // 手动设置的视频旋转角度（用来替换和修正infoRotation）

  private boolean autoRotate = true; // 是否自动旋转（以infoRotation的值为准）
  private int infoWidth = 0; // 从info回调获得的video宽度
  private int infoHeight = 0; // 从info回调获得的video高度

  private int surfaceWidth = 0;
  private int surfaceHeight = 0;
  private boolean autoPadding = true; // 是否自动补齐渲染view的高度和宽度（以infoWidth、infoHeight为准）

  private float audioVolume = 1.f; // 音量
  private boolean looping = false; // 循环播放

  private boolean autoPlay = true; // 是否在就绪后自动播放

  private boolean seeking = false;

  private OnPreparedListener preparedListener;
  private OnCompletionListener completionListener;
  private OnBufferingProgressListener bufferingProgressListener;
  private OnSeekCompleteListener seekCompleteListener;
  private OnInfoListener infoListener;
  private OnErrorListener errorListener;
  private OnNativeInvokeListener nativeInvokeListener;
  private OnPlayStateChangeListener playStateListener;
  private OnClickListener playListener;

  private int layoutMode = 1;
  private int layoutWidth = LayoutParams.MATCH_PARENT;
  private int layoutHeight = LayoutParams.MATCH_PARENT;

  private DecoderConfig decoderConfig;

  public MTVideoView(Context context) {
    super(context);
    decoderConfig = new DecoderConfig();
    initFromAttributes(context, null);
  }

  public MTVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    decoderConfig = new DecoderConfig();
    initFromAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    // The attributes are read in child order: the render view goes to index 0, then the cover is
    // appended, then the controller, so the controller draws on top and the cover hides the render
    // view while it is visible.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MTVideoView);

    keepScreenOnWhilePlaying = a.getBoolean(
      R.styleable.MTVideoView_keep_screen_on_while_playing,
      false);

    // 创建渲染view
    int renderType = a.getInt(R.styleable.MTVideoView_render_view, -1);
    if (renderType > -1) {
      setRenderViewType(context, renderType);
    }

    // 封面view
    coverView = new ImageView(context);
    addView(coverView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    coverView.setVisibility(GONE);

    // 创建控制器view
    int controllerId = a.getResourceId(R.styleable.MTVideoView_media_controller_layout, 0);
    if (controllerId != 0) {
      inflateControllerView(context, controllerId);
    }

    touchShowControllerArea = a.getFloat(R.styleable.MTVideoView_touch_show_controller_area, 0.f);
    // The TypedArray must be recycled after the last read, which is why touch_show_controller_area
    // is read before this call.
    a.recycle();
  }

  /**
   * Registers this view for all nine callbacks. It is used both for newly created players and for
   * players adopted from PlayerRegistry, so both kinds report to this view in the same way.
   */
  private void attachListeners(VideoPlayer player) {
    player.setOnPreparedListener(this);
    player.setOnBufferingUpdateListener(this);
    player.setOnSeekCompleteListener(this);
    player.setOnCompletionListener(this);
    player.setOnInfoListener(this);
    player.setOnErrorListener(this);
    player.setOnVideoSizeChangedListener(this);
    player.setOnNativeInvokeListener(this);
    player.setOnPlayStateChangeListener(this);
  }

  private void inflateControllerView(Context context, int resId) {
    // Inflated with no parent, so the root's layout attributes are not turned into LayoutParams,
    // and addView gives it the FrameLayout defaults.
    this.controllerView = ((LayoutInflater) context.getSystemService
      (Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
    addView(controllerView);
  }

  private void initFromAttributes(Context context, AttributeSet attrs) {
    readAttributes(context, attrs);

    // The controller is wrapped only after all attributes are read, so the touch listener it
    // receives sees the final touchShowControllerArea.
    if (controllerView != null) {
      setMediaControllerView(controllerView);
    }
  }

  /**
   * 创建播放层
   */
  private void createPlayer() {
    // ignoreVideoSAR is applied only here, so changing it after this point has no effect on the
    // current player.
    player = new VideoPlayer(decoderConfig);
    player.setIgnoreVideoSAR(ignoreVideoSAR);
    attachListeners(player);
    if (renderView != null)
      player.setRenderView(renderView);
    player.setScreenOnWhilePlaying(keepScreenOnWhilePlaying);
    // Each setter below writes its field back unchanged and, now that player is non-null, forwards
    // the value, which replays the cached settings onto the new player.
    setNativeLogLevel(nativeLogLevel);
    setStreamType(streamType);

    setMaxLoadingTime(maxLoadingTime);

    setPlaybackRate(playbackRate);

    setAudioVolume(audioVolume);

    setLooping(looping);

    setAutoPlay(autoPlay);

    setDownloader(downloader);
  }

  /**
   * 停止当前的播放
   */
  private void stopPlayback() {
    if (player != null) {
      player.stop();
    }
    // Runs even when there is no player, so the controller is reset and the cover is shown in
    // every case.
    resetController();
  }

  private void resetController() {
    if (mediaController != null) {
      mediaController.setPlayPauseVisible(false);
      mediaController.reset();
    }
    setCoverVisible(true);
  }

  /**
   * 销毁player和render
   */
  private void destroyPlayer() {
    // 清理player
    if (player != null) {
      player.release();
    }
    player = null;
    // 清理render
    if (renderView != null) {
      // The render view is removed together with the player. The next start() sees renderView as
      // null and builds a new one from renderViewType.
      removeView((View) renderView);
      renderView = null;
    }
  }

  @Override
  public void start() {
    // Adopting a registry player for videoPath comes first, so createPlayer only runs when no
    // player could be adopted.
    preparePlayer();
    if (player == null) {
      createPlayer();
    }
    // A missing path returns here after a player has already been created, so the settings are
    // applied but nothing is played.
    if (videoPath == null) {
      return;
    }
    // Rebuilds the render view when it was destroyed or when its type no longer matches the
    // requested type.
    if (null == renderView || renderView.getRenderViewType() != renderViewType) {
      setRenderViewType(getContext(), renderViewType);
    }

    // A player that is playing but not yet prepared is left alone, so a second start() does not
    // restart loading.
    if (player.isPlaying() && !player.isPrepared()) {
      return;
    }
    // The cover is hidden here only for a prepared player; otherwise it stays until onInfo reports
    // what == 2.
    if (player.isPrepared()) {
      setCoverVisible(false);
    }
    player.setVideoPath(videoPath);
    player.start();
    if (playListener != null) {
      playListener.onClick(this);
    }
    if (mediaController != null) {
      mediaController.setPlaying(true);
      // After playback has completed, restarting sets the controller's progress back to 0.
      if (player.isCompleted()) {
        mediaController.setProgress(0);
      }
    }
  }

  @Override
  public void onPlayStateNotify(int newState) {
    if (playStateListener != null) {
      playStateListener.onPlayStateNotify(newState);
    }
  }

  /**
   * The size is stored even with no render view, so setRenderViewType can apply it to a view
   * created later.
   */
  public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
    this.surfaceWidth = surfaceWidth;
    this.surfaceHeight = surfaceHeight;
    if (null != renderView) {
      renderView.setVideoPadding(surfaceWidth, surfaceHeight);
      updateRenderLayout();
    }
  }

  @Override
  public void seekTo(long msec) {
    seekTo(msec, false);
  }

  public void seekTo(long position, boolean accurate) {
    if (player != null) {
      // seeking stays true until onSeekComplete or onError clears it. While it is set,
      // onBufferingUpdate leaves the loading indicator visible.
      seeking = true;
      player.seekTo(position, accurate);
    }
  }

  public void setRenderViewType(Context context, int renderViewType) {
    // The display is detached from the player before the old view is removed, so the player does
    // not keep a surface from a view that is gone.
    if (renderView != null) {
      if (player != null) {
        player.setDisplay(null);
      }
      View renderUIView = (View) renderView;
      renderView = null;
      removeView(renderUIView);
    }

    this.renderViewType = renderViewType;

    RenderView render;
    // 2 selects MediaGLSurfaceView, 1 selects MediaTextureView, and any other value selects
    // MediaSurfaceView.
    if (renderViewType == 2) {
      render = new MediaGLSurfaceView(context);
    } else if (renderViewType == 1) {
      render = new MediaTextureView(context);
    } else {
      render = new MediaSurfaceView(context);
    }
    FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
      .MATCH_PARENT);
    params.gravity = Gravity.CENTER;
    // Inserted at index 0 so that the cover and controller stay above the video.
    addView((View) render, 0, params);
    renderView = render;

    if (player != null) {
      player.setRenderView(render);
    }

    // Reapplies the cached rotation, padding, layout mode and visibility to the new view.
    setVideoRotation(videoRotation);
    setSurfaceSize(surfaceWidth, surfaceHeight);
    setLayoutMode(layoutMode);
    setRenderVisible(renderVisible);
    // The MATCH_PARENT defaults are negative, so an explicit size is pushed only after
    // setLayoutSize was called with positive values.
    if (layoutWidth > 0 && layoutHeight > 0) {
      setLayoutSize(layoutWidth, layoutHeight);
    }
  }

  @Override
  public void onPrepared(Player mp) {
    // The controller is marked ready and shown before the caller's listener runs.
    if (mediaController != null) {
      mediaController.setReady(true);
      mediaController.show();
    }
    if (preparedListener != null) {
      preparedListener.onPrepared(mp);
    }
  }

  @Override
  public void onBufferingUpdate(Player mp, int percent) {
    if (mediaController != null) {
      // Below 100 the percent is passed to the controller as progress, e.g. 40 calls
      // setProgress(40). At 100 the loading indicator is hidden, unless a seek is still in
      // progress.
      if (percent < 100) {
        mediaController.setProgress(percent);
      } else if (!seeking) {
        mediaController.hideLoading();
      }
    }
    if (bufferingProgressListener != null) {
      bufferingProgressListener.onBufferingUpdate(mp, percent);
    }
  }

  public int getVideoSarNum() {
    return videoSarNum;
  }

  public int getVideoSarDen() {
    return videoSarDen;
  }

  @Override
  public void onVideoSizeChanged(Player mp, int width, int height, int sar_num, int sar_den) {
    // The values are only recorded for the getters and are not passed on to the render view here.
    videoWidth = width;
    videoHeight = height;
    videoSarNum = sar_num;
    videoSarDen = sar_den;
  }

  @Override
  public void onSeekComplete(Player mp, boolean success) {
    // The caller's listener runs first. The flag is cleared afterwards whether or not the seek
    // succeeded.
    if (seekCompleteListener != null) {
      seekCompleteListener.onSeekComplete(mp, success);
    }

    seeking = false;

    VideoPlayer player = this.player;
    // Loading stays visible for a completed player. The player is read into a local so the null
    // check and the calls use the same object.
    if (mediaController != null && player != null && !player.isCompleted()) {
      mediaController.hideLoading();
    }
  }

  @Override
  public boolean onNativeInvoke(int what, Bundle args) {
    if (nativeInvokeListener != null) {
      return nativeInvokeListener.onNativeInvoke(what, args);
    }
    // Without a listener the native request is reported as not handled.
    return false;
  }

  @Override
  public boolean onError(Player mp, int what, int extra) {
    // An error ends any pending seek, so later buffering updates can hide the loading indicator
    // again.
    seeking = false;

    if (errorListener != null) {
      // A listener that returns true takes over the error, and the controller is not reset.
      if (errorListener.onError(mp, what, extra)) {
        return true;
      }
    }

    // Errors 802 and 807 leave the controller and cover untouched. Every other unconsumed error
    // resets the controller and shows the cover. All of these paths return false.
    if (what == 802 || what == 807) {
      return false;
    }

    resetController();
    return false;
  }

  /**
   * 设置layout大小
   */
  public void setLayoutSize(int width, int height) {
    layoutWidth = width;
    layoutHeight = height;

    // Writes into the existing LayoutParams, so the view must already have params from its parent.
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.width = width;
    lp.height = height;
    setLayoutParams(lp);

    // The render view is resized only for positive sizes, so passing MATCH_PARENT resizes only
    // this container.
    if (width > 0 && height > 0 && renderView != null) {
      renderView.setLayoutSize(width, height);
    }
  }

  /**
   * Pause media player
   */
  @Override
  public boolean pause() {
    // Only a playing player is paused. The method returns false in every case.
    if (player != null && player.isPlaying()) {
      player.pause();
      if (mediaController != null) {
        mediaController.setPlaying(false);
      }
    }
    return false;
  }

  @Override
  public boolean onCompletion(Player mp) {
    // A listener that returns true skips the cover and controller changes below.
    if (completionListener != null) {
      if (completionListener.onCompletion(mp)) {
        return true;
      }
    }
    setCoverVisible(true);
    if (mediaController != null) {
      mediaController.setPlayPauseVisible(false);
    }
    return true;
  }

  @Override
  public boolean onInfo(Player mp, int what, int extra) {
    switch (what) {
      case 4:
        // 视频旋转角度
        infoRotation = extra;
        // infoRotation is always recorded, but it is applied only when autoRotate is on and the
        // angle is non-zero.
        if (autoRotate && infoRotation != 0) {
          setVideoRotation(extra);
        }
        break;
      case 10:
        // 视频宽度
        infoWidth = extra;
        // Width and height arrive as separate events, and each one pushes the current pair. For
        // example, width 1280 arriving first gives setSurfaceSize(1280, 0), and height 720 then
        // gives (1280, 720).
        if (autoPadding && infoWidth != 0) {
          setSurfaceSize(infoWidth, infoHeight);
        }
        break;
      case 11:
        // 视频高度
        infoHeight = extra;
        if (autoPadding && infoHeight != 0) {
          setSurfaceSize(infoWidth, infoHeight);
        }
        break;
    }

    if (infoListener != null) {
      // A listener that consumes the event also stops the cover from being hidden for what == 2.
      if (infoListener.onInfo(mp, what, extra)) {
        return true;
      }
    }

    if (what == 2) {
      setCoverVisible(false);
    }
    return false;
  }

  @Override
  public boolean isPlaying() {
    if (null != player) {
      return player.isPlaying();
    }
    return false;
  }

  /**
   * Release the media player in any state.
   */
  public void release() {
    // The controller is reset while the player still exists, and then the player and render view
    // are destroyed.
    stopPlayback();
    destroyPlayer();
  }

  public void updateRenderLayout() {
    if (player != null) {
      player.refreshRender();
    }
  }

  public void preparePlayer() {
    // Looks up a live player registered under the current path, so a view can take over playback
    // that is already running.
    VideoPlayer player = PlayerRegistry.find(videoPath);
    if (player != null) {
      if (player.isReleased()) {
        return;
      }
      this.player = player;

      // The adopted player gets this view's listeners and render view. The cover is hidden because
      // that player may already have frames.
      attachListeners(this.player);
      if (renderView != null) {
        this.player.setRenderView(renderView);
      }

      setCoverVisible(false);

      if (mediaController != null) {
        mediaController.setReady(true);
        // The play/pause control is hidden when the player is paused, is prepared, or is not ready
        // to play. It is shown only for a player that is ready and in none of those states.
        if (this.player.isPaused() || this.player.isPrepared() || !this.player.isReadyToPlay()) {
          mediaController.setPlayPauseVisible(false);
        } else {
          mediaController.setPlayPauseVisible(true);
        }
      }
    }
  }

  @Override
  public long getCurrentPosition() {
    if (this.player != null) {
      return this.player.getCurrentPosition();
    }
    return 0;
  }

  public DecoderConfig getDecoderConfigCopy() {
    VideoPlayer player = this.player;
    if (null == player) {
      // Without a player, a fresh copy of the local config is returned, so callers cannot change
      // the stored one.
      return new DecoderConfig().copyFrom(decoderConfig);
    } else {
      return player.copyDecoderConfig();
    }
  }

  @Override
  public long getDuration() {
    if (this.player != null) {
      return this.player.getDuration();
    }
    return 0;
  }

  public boolean getIgnoreVideoSAR() {
    return ignoreVideoSAR;
  }

  @Override
  public int getLayoutMode() {
    return this.layoutMode;
  }

  public int getRenderViewType() {
    return renderViewType;
  }

  public int getVideoDecoder() {
    if (player == null) {
      return 0;
    }
    return player.getVideoDecoder();
  }

  public int getVideoHeight() {
    return videoHeight;
  }

  public String getVideoPath() {
    return videoPath;
  }

  public int getVideoRotation() {
    return videoRotation;
  }

  public int getVideoWith() {
    return videoWidth;
  }

  /**
   * Sets the audio volume
   *
   * @param audioVolume Volume to be sent to the player
   */
  public void setAudioVolume(float audioVolume) {
    this.audioVolume = audioVolume;
    if (player != null) {
      player.setAudioVolume(audioVolume);
    }
  }

  /**
   * Sets whether the view should automatically change its width/height<p>
   * depending on the video.
   */
  public void setAutoPadding(boolean autoPadding) {
    this.autoPadding = autoPadding;
  }

  /**
   * Sets whether the playback will be started automatically.
   */
  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
    if (null != player) {
      player.setAutoPlay(autoPlay);
    }
  }

  /**
   * Sets whether view should automatically rotate
   */
  public void setAutoRotate(boolean autoRotate) {
    this.autoRotate = autoRotate;
  }

  public void setCoverVisible(boolean visible) {
    if (this.coverView != null) {
      this.coverView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setDecoderConfigCopyFrom(DecoderConfig config) {
    // The local config is updated too, so a player created later starts with these values.
    decoderConfig.copyFrom(config);
    VideoPlayer player = this.player;
    if (null != player) {
      player.applyDecoderConfig(config);
    }
  }

  /**
   * 用户传入自定义downloader处理器的方法
   */
  public void setDownloader(Downloader downloader) {
    this.downloader = downloader;
    if (null != player) {
      player.setDownloader(downloader);
    }
  }

  /**
   * 忽略视频sar，需要在播放器创建前调用。
   */
  public void setIgnoreVideoSAR(boolean enabled) {
    ignoreVideoSAR = enabled;
  }

  /**
   * Set the layout mode
   */
  @Override
  public void setLayoutMode(int mode) {
    layoutMode = mode;
    if (null != renderView)
      renderView.setLayoutMode(layoutMode);
  }

  public void setLooping(boolean looing) {
    this.looping = looing;
    if (null != player) {
      player.setLooping(looping);
    }
  }

  public void setLutImage(Bitmap bitmap) {
    // A LUT only takes effect with the GL render view. For other render types the call does
    // nothing.
    if (renderView instanceof MediaGLSurfaceView) {
      MediaGLSurfaceView view = (MediaGLSurfaceView) renderView;
      view.setLutImage(bitmap);
    }
  }

  public void setMaxLoadingTime(long maxLoadingTime) {
    this.maxLoadingTime = maxLoadingTime;
    if (null != player) {
      player.setMaxLoadingTime(maxLoadingTime);
    }
  }

  public void setMediaController(MediaController controller) {
    // Passing null removes the inflated controller view. If no view was inflated, it only clears
    // the field.
    if (null == controller && controllerView != null) {
      mediaController = null;
      removeView(controllerView);
      return;
    }
    mediaController = controller;
    if (mediaController != null) {
      mediaController.setListener(this);
      // The controller's ready state reflects the current player, or false when there is none.
      mediaController.setReady(player != null && player.isReadyToPlay());
      mediaController.setTouchListener(touchListener);
    }
  }

  public void setMediaControllerView(View controllerView) {
    this.setMediaController(new ViewMediaController(controllerView));
  }

  /**
   * Set the log level
   */
  public void setNativeLogLevel(int level) {
    this.nativeLogLevel = level;
    if (null != player) {
      player.setNativeLogLevel(level);
    }
  }

  public void setOnBufferingProgressListener(OnBufferingProgressListener listener) {
    bufferingProgressListener = listener;
  }

  public void setOnCompletionListener(OnCompletionListener listener) {
    completionListener = listener;
  }

  public void setOnErrorListener(OnErrorListener listener) {
    errorListener = listener;
  }

  public void setOnInfoListener(OnInfoListener listener) {
    infoListener = listener;
  }

  public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    nativeInvokeListener = listener;
  }

  public void setOnPlayListener(OnClickListener listener) {
    playListener = listener;
  }

  public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
    playStateListener = listener;
  }

  public void setOnPreparedListener(OnPreparedListener listener) {
    preparedListener = listener;
  }

  public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    seekCompleteListener = listener;
  }

  public void setPlaybackRate(float playbackRate) {
    this.playbackRate = playbackRate;
    if (null != player) {
      player.setPlaybackRate(playbackRate);
    }
  }

  /**
   * 设置渲染视图的可见性
   */
  public void setRenderVisible(boolean visible) {
    renderVisible = visible;
    if (renderView != null) {
      ((View) renderView).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setScreenOnWhilePlaying(boolean screenOn) {
    this.keepScreenOnWhilePlaying = screenOn;
    VideoPlayer player = this.player;
    if (null != player) {
      player.setScreenOnWhilePlaying(screenOn);
    }
  }

  public void setStreamType(int streamType) {
    this.streamType = streamType;
    if (null != player) {
      player.setStreamType(this.streamType);
    }
  }

  public void setTouchShowControllerArea(float touchShowControllerArea) {
    // Read at each touch, so the change takes effect immediately.
    this.touchShowControllerArea = touchShowControllerArea;
  }

  public void setVideoPath(final String videoPath) {
    // Only stored. The path is used at the next start() and by the registry lookup in
    // preparePlayer.
    this.videoPath = videoPath;
  }

  /**
   * The video will be rotated by the specified angle.
   *
   * @param degree The angle to be rotated
   */
  public void setVideoRotation(int degree) {
    // Stored even without a render view, so setRenderViewType applies it again to a new view.
    this.videoRotation = degree;
    if (null != renderView) {
      renderView.setVideoRotation(degree);
      this.updateRenderLayout();
    }
  }

}
