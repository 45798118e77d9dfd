/*
 * Builds the form fields for a suggestion post: the token, timestamp and secret values from the
 * caller, device and app details from ReportUtil, the channel from ChannelUtil, then the caller's
 * contact and content.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

final class SuggestRequest extends StringRequest {

    final String token;
    final int timestamp;
    final String secret;
    final String contact;
    final String content;

    SuggestRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener error, String token, int timestamp, String secret, String contact, String content) {
        super(method, url, listener, error);
        this.token = token;
        this.timestamp = timestamp;
        this.secret = secret;
        this.contact = contact;
        this.content = content;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        // 参数部分
        map.put("token", token);
        // Concatenating with an empty string turns the int into decimal text, so 1234 becomes
        // "1234".
        map.put("timestamp", "" + timestamp);
        map.put("secret", secret);
        // These values are read when Volley asks for the params, not when the request is
        // constructed.
        map.put("softid", "" + ReportUtil.getSoftId());
        map.put("version", ReportUtil.getVersion());
        map.put("device", ReportUtil.getDeviceModel());
        map.put("equipment", ReportUtil.getEquipmentInfo());
        map.put("osversion", ReportUtil.getOsVersion());
        map.put("channel", ChannelUtil.getChannel());

        // Both values are passed through exactly as the caller supplied them.
        map.put("contact", contact);
        map.put("content", content);
        return map;
    }
}
