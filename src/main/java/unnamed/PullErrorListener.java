package unnamed;

import com.android.volley.VolleyError;

final class PullErrorListener implements lp {

    final PullCallback callback;

    PullErrorListener(PullCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(VolleyError error) {
        error.printStackTrace();
        if (callback != null) {
            callback.onPullResult(null);
        }
    }

}
