package com.renvozo.library.camera.nodes;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.camera.nodes.observer.ValidRectObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the camera nodes that observe the valid preview rect and passes rect changes on to them.
 */
public class NodesServer {
    private final List<ValidRectObserver> observers = new ArrayList<>();

    public void addObserver(ValidRectObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
            observer.setNodesServer(this);
        }
    }

    public void notifyValidRectChange(RectF validRect, boolean isDisplayRectChange, Rect displayRect,
                                      boolean isPreviewSizeRectChange, Rect previewSizeRect) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onValidRectChange(validRect, isDisplayRectChange, displayRect,
                    isPreviewSizeRectChange, previewSizeRect);
        }
    }
}
