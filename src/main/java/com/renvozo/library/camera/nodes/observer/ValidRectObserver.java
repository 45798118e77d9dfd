package com.renvozo.library.camera.nodes.observer;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.camera.nodes.NodesServer;

/**
 * A camera node told when the valid rect of the preview (display area, preview size) changes.
 */
public interface ValidRectObserver {
    void setNodesServer(NodesServer nodesServer);

    void onValidRectChange(RectF validRect, boolean isDisplayRectChange, Rect displayRect,
                           boolean isPreviewSizeRectChange, Rect previewSizeRect);
}
