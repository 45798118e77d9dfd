/*
 * Declares an abstract fragment transaction: every operation except the two commits returns the
 * transaction itself so calls can be chained, and a chain ends with commit or
 * commitAllowingStateLoss, each returning an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransaction2 {

    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    public abstract FragmentTransaction2 add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction2 show(Fragment fragment);

    public abstract FragmentTransaction2 addToContainerWithTag(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction2 replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction2 remove(Fragment fragment);

    public abstract FragmentTransaction2 addToBackStack(String backStack);

    /**
     * Unlike the other add variants, this one takes no container id.
     */
    public abstract FragmentTransaction2 addWithTag(Fragment fragment, String tag);

    public abstract FragmentTransaction2 hide(Fragment frag);
}
