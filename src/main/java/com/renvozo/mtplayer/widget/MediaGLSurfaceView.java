/*
 * Displays decoded video through OpenGL ES 2. The view wraps a VideoRenderer in the inner
 * FrameRenderer. On the GL thread, FrameRenderer creates a texture, wraps it in a SurfaceTexture
 * and Surface, and hands that Surface to the attached Player. Each frame the player writes fires
 * onFrameAvailable, which requests a render; onDrawFrame then latches the frame, passes the view's
 * current size, rotation, flip and padding to the VideoRenderer, and draws. Separately, the size,
 * aspect, rotation and layout setters store their values and call updateLayoutSize, which resizes
 * the view to what LayoutCalculator returns.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.renvozo.mtplayer.Player;
import com.renvozo.mtplayer.render.VideoRenderer;
import com.renvozo.mtplayer.util.LayoutCalculator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MediaGLSurfaceView extends GLSurfaceView implements RenderView {

  private static final String TAG = "MediaGLSurfaceView";

  private Player player;
  private Surface surface;
  private FrameRenderer renderer;
  private int videoWidth = 0;
  private int videoHeight = 0;
  private int videoSarNum = 0;
  private int videoSarDen = 0;

  private int layoutMode = 1;
  private int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
  private int layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

  private int videoRotation = 0;
  private boolean flipHorizontal = false;
  private boolean flipVertical = false;
  private int paddingWidth = 0;
  private int paddingHeight = 0;

  public MediaGLSurfaceView(Context context) {
    super(context);
    initRenderer((VideoRenderer) null);
  }

  public MediaGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initRenderer((VideoRenderer) null);
  }

  /**
   * Runs on the GL thread from onSurfaceCreated. The Surface is kept so that a player attached
   * later through setPlayer still receives it.
   */
  private void onSurfaceReady(Surface surface) {
    Log.d(TAG, "----------glSurfaceReady");
    this.surface = surface;
    if (player != null) {
      player.setSurface(surface);
    }
  }

  /**
   * Both constructors pass null, so they always get the default VideoRenderer.
   * setEGLContextClientVersion has to come before setRenderer. With RENDERMODE_WHEN_DIRTY a frame
   * is drawn only when onFrameAvailable requests one.
   */
  private void initRenderer(VideoRenderer renderer) {
    setEGLContextClientVersion(2);
    if (null == renderer) {
      renderer = new VideoRenderer();
    }
    this.renderer = new FrameRenderer(renderer);
    setRenderer(this.renderer);
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    setBackgroundColor(Color.TRANSPARENT);
  }

  private void updateLayoutSize() {
    // Leaves the layout alone until setVideoSize reports two positive dimensions. It also returns
    // early if the view has no layout params yet.
    if (videoWidth <= 0 || videoHeight <= 0) {
      return;
    }
    int[] layoutSizes = LayoutCalculator.calculate(
      getContext(),
      layoutMode,
      layoutWidth, layoutHeight,
      videoWidth, videoHeight,
      videoSarNum, videoSarDen,
      videoRotation
    );
    ViewGroup.LayoutParams lp = getLayoutParams();
    if (lp == null) {
      return;
    }
    // setLayoutParams is called only on an actual change, so repeated setter calls with the same
    // values start no extra layout pass.
    boolean needUpdate = layoutSizes[0] != lp.width || layoutSizes[1] != lp.height;
    if (needUpdate) {
      lp.width = layoutSizes[0];
      lp.height = layoutSizes[1];
      setLayoutParams(lp);
    }
  }

  /**
   * Detaches only the player. The surface field stays set, so isSurfaceReady still returns true
   * and a later setPlayer reattaches the same Surface.
   */
  @Override
  public void releaseSurface() {
    if (null != player) {
      player.setSurface(null);
    }
    player = null;
  }

  @Override
  public void setVideoSize(int videoWidth, int videoHeight) {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
    updateLayoutSize();
  }

  @Override
  public void setVideoSar(int videoSarNum, int videoSarDen) {
    this.videoSarNum = videoSarNum;
    this.videoSarDen = videoSarDen;
    updateLayoutSize();
  }

  @Override
  public boolean isSurfaceReady() {
    return this.surface != null;
  }

  @Override
  public void setVideoPadding(int paddingWidth, int paddingHeight) {
    this.paddingWidth = paddingWidth;
    this.paddingHeight = paddingHeight;
  }

  @Override
  public void setLayoutSize(int layoutWidth, int layoutHeight) {
    this.layoutWidth = layoutWidth;
    this.layoutHeight = layoutHeight;
    updateLayoutSize();
  }

  @Override
  public final int getRenderViewType() {
    return 2;
  }

  @Override
  public void setLayoutMode(int layoutMode) {
    this.layoutMode = layoutMode;
    updateLayoutSize();
  }

  public void setLutImage(Bitmap lutImage) {
    renderer.renderer.setLutImage(lutImage);
  }

  @Override
  public void setPlayer(Player player) {
    this.player = player;
    if (player != null) {
      // If the GL surface does not exist yet, onSurfaceReady gives it to the player once it is
      // created.
      if (surface != null) {
        player.setSurface(surface);
      }
      player.setScreenOnWhilePlaying(true, getHolder());
    }
    invalidate();
    requestLayout();
  }

  @Override
  public void setVideoRotation(int degree) {
    this.videoRotation = degree;
    updateLayoutSize();
  }

  /**
   * Serves as both the GL renderer and the frame listener. Its SurfaceTexture is made in
   * onSurfaceCreated, so onDrawFrame returns early until then.
   */
  class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener,
    GLSurfaceView.Renderer {
    private SurfaceTexture surfaceTexture;
    private VideoRenderer renderer;
    private float[] transformMatrix = new float[16];
    private int textureId;

    public FrameRenderer(VideoRenderer renderer) {
      this.renderer = renderer;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
      if (surfaceTexture == null) {
        return;
      }
      synchronized (this) {
        // updateTexImage latches the newest frame into the texture. The transform matrix is read
        // right after because it belongs to that latched frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        renderer.setTransformMatrix(transformMatrix);
      }

      // These values are read from the outer view's fields on every frame, so a setter change
      // shows up on the next draw.
      renderer.setVideoSize(videoWidth, videoHeight);
      renderer.setRotation(videoRotation);
      renderer.setFlip(flipHorizontal, flipVertical);
      renderer.setPadding(paddingWidth, paddingHeight);
      renderer.draw();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
      // requestRender schedules onDrawFrame on the GL thread, and in WHEN_DIRTY mode this callback
      // is what drives drawing.
      requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
      renderer.setViewport(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      textureId = renderer.createTexture(-1, getContext());
      // A negative id counts as failure: no SurfaceTexture is made, onDrawFrame keeps returning
      // early, and the player never gets a Surface.
      if (textureId < 0) {
        return;
      }
      surfaceTexture = new SurfaceTexture(textureId);
      surfaceTexture.setOnFrameAvailableListener(this);
      onSurfaceReady(new Surface(surfaceTexture));
    }
  }

}
