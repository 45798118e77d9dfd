package unnamed;

/**
 * The camera screen as its zoom and rotation helpers see it.
 */
public interface ControlCallback {

    void setZoom(float zoom);

    /**
     * The device turned from one orientation type to another (see {@link RotationHelper}).
     */
    void onRotationChanged(int orientationType, int previousType);
}
