/*
 * Draws video into a SurfaceView and hands its SurfaceHolder to the player. The holder is handed
 * over either in setPlayer or in surfaceCreated, whichever runs once both the player and the
 * holder exist, and it is withdrawn in surfaceDestroyed and releaseSurface. Changes to video size,
 * SAR, layout size or layout mode all go through updateSurfaceSize, which asks LayoutCalculator
 * for the view size and sets the surface buffer to the video size. Padding and rotation are not
 * supported and only log an error.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.mtplayer.Player;
import com.renvozo.mtplayer.util.LayoutCalculator;

/**
 * Its render type is 0, which is the default branch MTVideoView uses to create this view.
 */
public class MediaSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
  RenderView {

  private static final String TAG = "MediaSurfaceView";

  /**
   * Non-null only between surfaceCreated and surfaceDestroyed.
   */
  private SurfaceHolder surfaceHolder;
  private Player player;

  private int videoWidth = 0;
  private int videoHeight = 0;
  private int videoSarNum = 0;
  private int videoSarDen = 0;

  private int layoutMode = 1;
  private int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
  private int layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

  public MediaSurfaceView(Context context) {
    super(context);
    initHolder();
  }

  public MediaSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHolder();
  }

  private void initHolder() {
    /* SurfaceHolder */
    getHolder().addCallback(this);
    getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    setBackgroundColor(Color.TRANSPARENT);
  }

  private void updateSurfaceSize() {
    // Does nothing until both video dimensions are positive, so layout and SAR changes made before
    // the video size is known are applied later.
    if (videoWidth <= 0 || videoHeight <= 0) {
      return;
    }
    int[] layoutSizes = LayoutCalculator.calculate(
      getContext(),
      layoutMode,
      layoutWidth, layoutHeight,
      videoWidth, videoHeight,
      videoSarNum, videoSarDen,
      0
    );
    ViewGroup.LayoutParams lp = getLayoutParams();
    if (lp != null) {
      // LayoutParams are reassigned only when the computed size differs, which avoids an extra
      // layout pass on every call.
      boolean needUpdate = layoutSizes[0] != lp.width || layoutSizes[1] != lp.height;
      if (needUpdate) {
        lp.width = layoutSizes[0];
        lp.height = layoutSizes[1];
        setLayoutParams(lp);
      }
    }
    if (null != surfaceHolder) {
      // The buffer is fixed to the video's own pixel size, and the view's layout size handles the
      // scaling.
      surfaceHolder.setFixedSize(videoWidth, videoHeight);
    }
  }

  @Override
  public void releaseSurface() {
    if (null != player) {
      player.setDisplay(null);
    }
    player = null;
  }

  @Override
  public void setVideoSize(int videoWidth, int videoHeight) {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
    updateSurfaceSize();
  }

  @Override
  public void setVideoSar(int videoSarNum, int videoSarDen) {
    this.videoSarNum = videoSarNum;
    this.videoSarDen = videoSarDen;
    updateSurfaceSize();
  }

  @Override
  public boolean isSurfaceReady() {
    // True only while a surface exists, i.e. between surfaceCreated and surfaceDestroyed.
    return this.surfaceHolder != null;
  }

  @Override
  public void setVideoPadding(int paddingWidth, int paddingHeight) {
    Log.e("", "SurfaceView doesn't support video padding!\n");
  }

  @Override
  public void setLayoutSize(int layoutWidth, int layoutHeight) {
    this.layoutWidth = layoutWidth;
    this.layoutHeight = layoutHeight;
    updateSurfaceSize();
  }

  @Override
  public final int getRenderViewType() {
    return 0;
  }

  @Override
  public void setLayoutMode(int layoutMode) {
    this.layoutMode = layoutMode;
    updateSurfaceSize();
  }

  @Override
  public void setPlayer(Player player) {
    this.player = player;
    if (player != null) {
      // With no surface yet, the display is attached later in surfaceCreated.
      if (surfaceHolder != null) {
        player.setDisplay(surfaceHolder);
      }
      // Keep-screen-on is always set to true here, whatever the containing view's setting is.
      player.setScreenOnWhilePlaying(true);
    }
    invalidate();
    requestLayout();
  }

  @Override
  public void setVideoRotation(int degree) {
    Log.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
    Log.d(TAG, "---------surfaceChanged w=" + w + " h" + h);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    Log.d(TAG, "---------surfaceCreated :  holder : " + holder +
      "  --[obj]" + hashCode());
    surfaceHolder = holder;
    // Covers the case where the player was set before the surface existed.
    if (null != player && null != holder) {
      player.setDisplay(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Log.d(TAG, "----------surfaceDestroyed");
    surfaceHolder = null;
    if (null != player) {
      // Detaching the display stops the player from drawing into the destroyed surface.
      player.setDisplay(null);
    }
  }

}
