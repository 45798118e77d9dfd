package unnamed;

import com.android.volley.VolleyError;

final class WaterMarkListErrorListener implements lp {
    @Override
    public void a(VolleyError error) {
        error.printStackTrace();
    }
}
