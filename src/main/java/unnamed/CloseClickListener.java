/*
 * Click listener that closes the held account activity by calling finish, and does nothing else.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MeituAccountActivity;

public class CloseClickListener implements View.OnClickListener {
    final MeituAccountActivity activity;

    public CloseClickListener(MeituAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
