/*
 * A Volley string request that carries the effect statistics JSON given at construction as its
 * form parameters.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EffectStatsRequest extends StringRequest {

    final JSONObject statsJson;

    EffectStatsRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener error, JSONObject json) {
        super(method, url, listener, error);
        statsJson = json;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // The JSON is serialized each time Volley asks for the params, not at construction, and
        // sent as the single form field "download".
        map.put("download", statsJson.toString());
        return map;
    }
}
