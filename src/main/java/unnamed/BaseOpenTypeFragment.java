/*
 * Base fragment that passes its view tree to ViewHelper.applyToViewTree with false on its first
 * start. It also tags each intent it launches with the host activity's open type under the
 * default_open_type extra. The value comes from a TypeOpenFragmentActivity or TypeOpenActivity
 * host and is -1 for any other host. No extra is added while the fragment is detached.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.renvozo.library.util.ui.activity.TypeOpenActivity;
import com.renvozo.library.util.ui.activity.TypeOpenFragmentActivity;

public class BaseOpenTypeFragment extends Fragment {
    private static final String DEFAULT_OPEN_TYPE = "default_open_type";
    /**
     * Guards the one-time view-tree pass; it stays true for this instance, so later onStart calls
     * skip the pass.
     */
    protected boolean firstStart = false;

    @Override
    public void onStart() {
        super.onStart();

        if (!firstStart) {
            firstStart = true;
            ViewGroup root = (ViewGroup)getView();
            ViewHelper.applyToViewTree(root, false);
        }
    } 

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity parent = getActivity();
        if (parent != null) {
            if (parent instanceof TypeOpenFragmentActivity) {
                intent.putExtra(DEFAULT_OPEN_TYPE, ((TypeOpenFragmentActivity)parent).getOpenType());
            } else if ((Object) parent instanceof TypeOpenActivity) {
                intent.putExtra(DEFAULT_OPEN_TYPE, ((TypeOpenActivity) (Object) parent).getOpenType());
            } else {
                intent.putExtra(DEFAULT_OPEN_TYPE, -1);
            }
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same tagging as startActivity, so both launch paths carry the extra.
        FragmentActivity parent = getActivity();
        if (parent != null) {
            if (parent instanceof TypeOpenFragmentActivity) {
                intent.putExtra(DEFAULT_OPEN_TYPE, ((TypeOpenFragmentActivity)parent).getOpenType());
            } else if ((Object) parent instanceof TypeOpenActivity) {
                intent.putExtra(DEFAULT_OPEN_TYPE, ((TypeOpenActivity) (Object) parent).getOpenType());
            } else {
                intent.putExtra(DEFAULT_OPEN_TYPE, -1);
            }
        }
        super.startActivityForResult(intent, requestCode);
    }
}
