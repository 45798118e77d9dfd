package unnamed;

/**
 * Told when the watermark of the collage screen starts and stops being dragged.
 */
public interface PreviewCallback {

    void onShow();

    void onHide();
}
