/*
 * Thin facade over a FragmentHost, where each method forwards to the host or to the host's
 * fragment manager. An activity can therefore drive fragment lifecycle, state saving, menus, and
 * loaders through one object. Apart from the host reference, no state is kept here; fragment and
 * loader state live in the host and its manager.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class FragmentController {
    private final FragmentHost<?> host;

    /**
     * Static factory; because the constructor is private, this is the only way to create an
     * instance.
     */
    public static final FragmentController wrap(FragmentHost<?> callbacks) {
        return new FragmentController(callbacks);
    }

    private FragmentController(FragmentHost<?> callbacks) {
        this.host = callbacks;
    }

    public FragmentManagerBridge getSupportFragmentManager() {
        return this.host.getFragmentManager();
    }

    public LoaderManager getLoaderManager() {
        return this.host.getLoaderManager();
    }

    /**
     * Reads the manager's active list directly; a null list counts as zero.
     */
    public int getActiveFragmentsCount() {
        List<Fragment> actives = this.host.fragmentManager.activeFragments;
        return actives == null ? 0 : actives.size();
    }

    /**
     * Appends the active fragments to the given list, creating one sized to the current count when
     * null is passed. If the manager has no active list yet, it returns null and leaves the
     * argument untouched. A passed list is added to, not cleared, so reusing it accumulates
     * entries.
     */
    public List<Fragment> getActiveFragmentsInto(List<Fragment> actives) {
        if (this.host.fragmentManager.activeFragments == null) {
            return null;
        }
        if (actives == null) {
            actives = new ArrayList<>(getActiveFragmentsCount());
        }
        actives.addAll(this.host.fragmentManager.activeFragments);
        return actives;
    }

    public void attachFragment(Fragment f) {
        // The host fills both of the first two arguments, with the given fragment last.
        this.host.fragmentManager.attachHost(this.host, this.host, f);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return this.host.fragmentManager.onCreateView(parent, name, context, attrs);
    }

    public void dispatchCreate() {
        this.host.fragmentManager.dispatchCreate();
    }

    /**
     * Returns the manager's saved state; restoreAllState takes it back together with the
     * non-config fragment list.
     */
    public Parcelable saveAllState() {
        return this.host.fragmentManager.saveAllState();
    }

    public void restoreAllState(Parcelable state, List<Fragment> nonConfigList) {
        this.host.fragmentManager.restoreAllState(state, nonConfigList);
    }

    public List<Fragment> getFragments() {
        return this.host.fragmentManager.getFragments();
    }

    public void dispatchStart() {
        this.host.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        this.host.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        this.host.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        this.host.fragmentManager.dispatchStop();
    }

    public void dispatchReallyStop() {
        this.host.fragmentManager.dispatchReallyStop();
    }

    public void dispatchDestroyView() {
        this.host.fragmentManager.dispatchDestroyView();
    }

    public void dispatchDestroy() {
        this.host.fragmentManager.dispatchDestroy();
    }

    public void noteStateNotSaved() {
        this.host.fragmentManager.noteStateNotSaved();
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        this.host.fragmentManager.dispatchConfigurationChanged(newConfig);
    }

    public void dispatchLowMemory() {
        this.host.fragmentManager.dispatchLowMemory();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return this.host.fragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return this.host.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return this.host.fragmentManager.dispatchOptionsItemSelected(item);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return this.host.fragmentManager.dispatchContextItemSelected(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        this.host.fragmentManager.dispatchOptionsMenuClosed(menu);
    }

    /**
     * Runs the manager's pending actions immediately and returns the manager's result.
     */
    public boolean execPendingActions() {
        return this.host.fragmentManager.execPendingActions();
    }

    /**
     * The loader methods from here on call the host itself rather than its fragment manager.
     */
    public void doLoaderStart() {
        this.host.doLoaderStart();
    }

    public void setLoaderRetaining(boolean retaining) {
        this.host.setLoaderRetaining(retaining);
    }

    public void doLoaderStop() {
        this.host.doLoaderStop();
    }

    public void doLoaderDestroy() {
        this.host.doLoaderDestroy();
    }

    /**
     * getLoaderStore and restoreLoaderStore hand the host's loader managers out and back in.
     */
    public ArrayMap<String, LoaderManager> getLoaderStore() {
        return this.host.getLoaderStore();
    }

    public void restoreLoaderStore(ArrayMap<String, LoaderManager> loaderMap) {
        this.host.restoreLoaderStore(loaderMap);
    }

    /**
     * Only the host's loader dump is written; the fragment manager's state is not part of it.
     */
    public void dumpState(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        this.host.dumpLoaders(prefix, fd, writer, args);
    }
}
