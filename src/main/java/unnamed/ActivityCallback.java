package unnamed;

/**
 * What a screen with a {@link com.renvozo.boxxcam.widget.SlidingDrawer} tells its drawer.
 */
public interface ActivityCallback {

    /**
     * Whether the drawer starts open.
     */
    boolean shouldOpenDrawer();

    /**
     * Called when the drawer opens or closes.
     */
    void onDrawerToggled(boolean open, long duration);
}
