package unnamed;

import com.android.volley.VolleyError;

final class WaterMarkThumbnailErrorListener implements lp {
    @Override
    public void a(VolleyError error) {
        error.printStackTrace();
    }
}
