/*
 * Broadcast receiver that finishes its activity when told to close every open type except one.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.library.util.ui.activity.TypeOpenFragmentActivity;

public class ExceptCloseFragmentReceiver extends BroadcastReceiver {
    final TypeOpenFragmentActivity activity;

    public ExceptCloseFragmentReceiver(TypeOpenFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int exceptCloseType = intent.getIntExtra("except_close_type", -1);
        // Closes only if the extra is present, differs from this activity's type and names this
        // app's package; for example, type 2 sent to a type-2 activity leaves it open.
        if (exceptCloseType != -1  && activity.getOpenType() != exceptCloseType
                && activity.getPackageName().equals(intent.getStringExtra("extra_package_name"))) {
            // Marks the close as automatic before finishing.
            TypeOpenFragmentActivity.setAutoClose(activity, true);
            activity.finish();
        }
    }
}
