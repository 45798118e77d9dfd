package unnamed;

import com.renvozo.boxxcam.widget.TouchImageView;

/**
 * Told when a {@link TouchImageView} starts or ends zooming, dragging or flinging.
 */
public interface ZoomStateListener {
    void onStateChanged(TouchImageView.State state);
}
