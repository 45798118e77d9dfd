package unnamed;

/**
 * Effect panel listener.
 */
public interface EffectPanelListener {
    /**
     * Called when effect panel state is changed.
     * @param oldState old state
     * @param newState new state
     */
    public void onStateChanged(boolean oldState, boolean newState);

    /**
     * Called when effect panel enabled state is changed.
     * @param enabled new enabled state
     */
    public void onEnabledChanged(boolean enabled);

    /**
     * Called when effect panel visibility is changed.
     * @param oldVisibility old visibility
     * @param newVisibility new visibility
     */
    public void onVisibilityChanged(boolean oldVisibility,
            boolean newVisibility);

    /**
     * Called when effect is selected.
     * @param item selected item
     */
    public void onEffectSelected(EffectItem item);

    /**
     * Called when category is selected.
     * @param id category ID
     */
    public void onCategorySelected(int id);

    /**
     * Called when effect panel is reset.
     */
    public void onReset();
}
