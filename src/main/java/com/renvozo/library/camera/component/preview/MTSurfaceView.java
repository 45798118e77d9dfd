/*
 * A SurfaceView that tells one optional listener when it is attached to or detached from a window.
 * Each callback runs before the superclass handles the event, and only while a listener is set.
 */
package com.renvozo.library.camera.component.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MTSurfaceView extends SurfaceView {
    private SurfaceLifecycleListener lifecycleListener;

    public MTSurfaceView(Context context) {
        this(context,null);
    }

    public MTSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener runs before super.onAttachedToWindow, so it sees the view before the surface is
     * set up.
     */
    @Override
    protected void onAttachedToWindow() {
        if(lifecycleListener != null){
            lifecycleListener.onAttached();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if(lifecycleListener != null){
            lifecycleListener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    public interface SurfaceLifecycleListener{
        void onAttached();
        void onDetached();
    }

    /**
     * Setting a new listener replaces the previous one; passing null stops the callbacks.
     */
    public void setOnSurfaceViewLifecycleListener(SurfaceLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }
}
