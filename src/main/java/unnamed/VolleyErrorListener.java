/*
 * Volley error listener for MainActivity whose handler returns without acting on the error, so a
 * failed request leaves the screen unchanged.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvozo.boxxcam.activity.MainActivity;

public class VolleyErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    public VolleyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
