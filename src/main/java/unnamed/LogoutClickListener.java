/*
 * Click listener for the account screen. It calls CloudphotosConfig.logout, shows a short
 * logout-success toast, then finishes the activity, and it does not check the result of the logout
 * call.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.renvozo.boxxcam.activity.MeituAccountActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;

public class LogoutClickListener implements View.OnClickListener {
    final MeituAccountActivity activity;

    public LogoutClickListener(MeituAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CloudphotosConfig.logout(activity);
        Toast.makeText(activity, R.string.logout_success,
                Toast.LENGTH_SHORT)
                .show();
        activity.finish();
    }
}
