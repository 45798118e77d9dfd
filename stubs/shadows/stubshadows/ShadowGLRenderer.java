// Stand-in for the GL thread of android.opengl.GLSurfaceView (Robolectric has no GPU, and its GLSurfaceView thread
// waits for a surface that never comes): the view's renderer runs on the main thread, each requested frame
// posted there (surface created, size changed when the view's size did, then the frame); its GLES20 calls are
// Robolectric's no-ops, so a frame draws nothing.
package stubshadows;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLRenderer extends ShadowGLSurfaceView {
    @RealObject private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean created;
    private int width = -1, height = -1;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Implementation
    protected void requestRender() {
        new Handler(Looper.getMainLooper()).post(this::drawFrame);
    }

    private void drawFrame() {
        if (renderer == null) return;
        if (!created) {
            created = true;
            renderer.onSurfaceCreated(null, null);
        }
        if (view.getWidth() != width || view.getHeight() != height) {
            width = view.getWidth();
            height = view.getHeight();
            renderer.onSurfaceChanged(null, width, height);
        }
        renderer.onDrawFrame(null);
    }
}
