/*
 * Callback pair for being notified when something starts and stops.
 */
package unnamed;

interface LifecycleListener {
    public void onStart();

    public void onStop();
}
