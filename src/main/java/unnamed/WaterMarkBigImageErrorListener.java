package unnamed;

import com.android.volley.VolleyError;

final class WaterMarkBigImageErrorListener implements lp {
    @Override
    public void a(VolleyError error) {
        error.printStackTrace();
    }
}
