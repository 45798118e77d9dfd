// Stand-in for the maker's feedback server api.feedback.example: suggest/submit (a message of the user) and
// suggest/data (the conversation, pages of older messages), with the replies of the maker's staff.
package stubserver;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps each user's conversation (by the token the app sends) and answers with the messages as the app reads a Chat. */
public class FeedbackServices {
    /** Conversations: token -> messages, oldest first (id, content, role 0 user / 1 staff, time, hasimg, and what was sent). */
    public static final Map<String, List<Map<String, Object>>> chats = new ConcurrentHashMap<>();
    private static int lastId;

    static void register() {
        LocalServer.route("api.feedback.example/suggest/submit", r -> {
            Map<String, String> p = r.params();
            String token = p.get("token"), content = p.getOrDefault("content", "");
            if (token == null || token.isEmpty() || content.trim().isEmpty()) {
                return LocalServer.Response.json("{\"error\":\"empty feedback\",\"error_code\":20001}");
            }
            Map<String, Object> chat = add(token, 0, content);
            chat.put("contact", p.get("contact"));
            chat.put("version", p.get("version"));
            return LocalServer.Response.json(new Gson().toJson(chat));
        });
        LocalServer.route("api.feedback.example/suggest/data", r -> {
            Map<String, String> p = r.params();
            double before = Double.parseDouble(p.getOrDefault("lastid", "0"));
            int pernum = Integer.parseInt(p.getOrDefault("pernum", "20"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> chat : chats.getOrDefault(p.getOrDefault("token", ""), List.of())) {
                if (before <= 0 || ((Number) chat.get("id")).doubleValue() < before) page.add(chat);
            }
            return LocalServer.Response.json(new Gson().toJson(page.subList(Math.max(0, page.size() - pernum), page.size())));
        });
    }

    /** A reply of the maker's staff to the user with this token, as their console adds it. */
    public static void reply(String token, String text) {
        add(token, 1, text);
    }

    private static synchronized Map<String, Object> add(String token, int role, String content) {
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("id", ++lastId);
        chat.put("content", content);
        chat.put("role", role);
        chat.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        chat.put("hasimg", 0);
        chats.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>()).add(chat);
        return chat;
    }
}
