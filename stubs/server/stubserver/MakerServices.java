// Stand-in for the maker's push-token service on api.data.vendor.example (token/add, token/update, token/receipt).
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the push tokens and delivery receipts the app sends, and answers as PushTokenUtil's listeners read it. */
public class MakerServices {
    /** Registered push tokens: token -> the parameters it was sent with (tag_id, version, lang, ...). */
    public static final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    /** Delivery receipts, each with the parameters it was sent with (id, mid, tag_id, msg_id, token). */
    public static final List<Map<String, String>> receipts = new CopyOnWriteArrayList<>();

    static void register() {
        LocalServer.route("api.data.vendor.example/token/add", r -> {
            Map<String, String> p = r.params();
            if (p.get("token") == null || p.get("token").isEmpty()) return LocalServer.Response.json("{\"result\":0}");
            tokens.put(p.get("token"), p);
            return LocalServer.Response.json("{\"result\":1}");
        });
        LocalServer.route("api.data.vendor.example/token/update", r -> {
            Map<String, String> p = r.params();
            if (p.get("token") == null || p.get("token").isEmpty()) return LocalServer.Response.json("{\"result\":0}");
            if (p.get("old_token") != null) tokens.remove(p.get("old_token"));
            tokens.put(p.get("token"), p);
            return LocalServer.Response.json("{\"result\":1}");
        });
        LocalServer.route("api.data.vendor.example/token/receipt", r -> {
            receipts.add(r.params());
            return LocalServer.Response.json("{\"result\":1}");
        });
    }
}
