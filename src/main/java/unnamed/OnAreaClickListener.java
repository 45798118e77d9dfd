package unnamed;

/**
 * Told when an {@link com.renvozo.boxxcam.widget.InterceptTouchFrameLayout} is touched.
 */
public interface OnAreaClickListener {
    void onAreaClick();
}
