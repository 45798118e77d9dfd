/*
 * Prints the stack trace of a failed watermark list request; error must be non-null.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class WaterMarkListErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
