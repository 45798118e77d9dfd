package unnamed;

import com.android.volley.VolleyError;
import com.renvozo.boxxcam.activity.MainActivity;

public class VolleyErrorListener implements lp {
    final MainActivity activity;

    public VolleyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(VolleyError error) {
    }
}
