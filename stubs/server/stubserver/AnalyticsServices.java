// Stand-in for the maker's statistics servers: the analytics SDK's upload server (upload.analytics.example/plain,
// its app config is the file data/config.analytics.example/app/<appKey>.json), BoxxCam's click and effect counters
// (stats.example/action.php, api.stats.example/boxxcam/sucaiCount) and the cloud album's report service
// (api.photos.vendor.example/statistics/report.json). It decodes what it is sent and keeps it in order.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class AnalyticsServices {

    /** The device and app fields of one upload (LogEntity). */
    public static class Log {
        public String appKey, channel, packageName, appVersion, uid;
        public boolean firstStartup;
        public int sessions, launches, events;
    }

    public static class Session {
        public String sessionId;
        public long startTime, endTime;
    }

    public static class Launch {
        public String sessionId;
        public long startTime;
        public double duration;
    }

    public static class Event {
        public String sessionId, eventId;
        public long startTime;
        public double duration;
        public final Map<String, String> params = new LinkedHashMap<>();
    }

    public static final List<Log> logs = new CopyOnWriteArrayList<>();
    public static final List<Session> sessions = new CopyOnWriteArrayList<>();
    public static final List<Launch> launches = new CopyOnWriteArrayList<>();
    public static final List<Event> events = new CopyOnWriteArrayList<>();
    /** Click counts reported to stats.example: click id -> total. */
    public static final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    /** Effect, effect-pack and watermark counts (the JSON each report carried). */
    public static final List<String> effectReports = new CopyOnWriteArrayList<>();
    /** The cloud album's page and action reports (the JSON of each). */
    public static final List<String> cloudReports = new CopyOnWriteArrayList<>();

    static void register() {
        // The SDK counts the upload as done only on the answer "T"; otherwise it keeps the data for the next one.
        LocalServer.route("upload.analytics.example/plain", r -> {
            try {
                decode(new Reader(r.body));
                return text(200, "T");
            } catch (RuntimeException e) {
                return text(200, "F");
            }
        });
        LocalServer.route("stats.example/action.php", r -> {
            Map<String, String> p = r.params();
            if (p.get("software") == null || p.get("content") == null) return text(400, "no content");
            for (String item : p.get("content").split("\\|")) {
                String[] kv = item.split("!");
                if (kv.length == 2) clicks.merge(kv[0], Integer.parseInt(kv[1]), Integer::sum);
            }
            return text(200, "1");
        });
        LocalServer.route("api.stats.example/boxxcam/sucaiCount", r -> {
            String json = r.params().get("download");
            try {
                new JSONObject(json);
            } catch (Exception e) {
                return LocalServer.Response.json("{\"result\":0,\"msg\":\"bad download data\"}");
            }
            effectReports.add(json);
            return LocalServer.Response.json("{\"result\":1}");
        });
        // the client url-encodes the data once more before the form encoding
        LocalServer.route("api.photos.vendor.example/statistics/report.json", r -> {
            String data = r.params().get("data");
            if (data == null) return text(400, "no data");
            cloudReports.add(URLDecoder.decode(data, StandardCharsets.UTF_8));
            return LocalServer.Response.json("{}");
        });
    }

    static LocalServer.Response text(int status, String body) {
        return new LocalServer.Response(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the fields in the order LogEntity.serialize writes them; the records are kept only if all of it reads. */
    static void decode(Reader in) {
        Log log = new Log();
        in.optString(); // city
        in.string(); // sdk type
        in.optString(); // time zone
        in.string(); // screen size
        in.optString(); // operator
        in.integer(); // root status
        log.channel = in.string();
        log.appKey = in.string();
        in.optDouble(); // latitude
        in.optDouble(); // longitude
        in.optString(); // network type
        in.string(); // os version
        in.string(); // device model
        log.appVersion = in.string();
        in.string(); // language
        in.optString(); // country
        in.string(); // os type
        in.optString(); // android id
        in.optString(); // imei
        in.string(); // carrier
        in.optString(); // sdk version
        in.optString(); // advertising id
        log.uid = in.optString();
        List<Launch> newLaunches = new ArrayList<>();
        List<Session> newSessions = new ArrayList<>();
        List<Event> newEvents = new ArrayList<>();
        if (in.integer() == 1) {
            for (long n = in.varLong(); n != 0; n = in.varLong()) {
                for (long i = 0; i < n; i++) {
                    Launch l = new Launch();
                    l.startTime = in.varLong();
                    l.duration = in.optDouble();
                    l.sessionId = in.string();
                    newLaunches.add(l);
                }
            }
        }
        if (in.integer() == 1) {
            for (long n = in.varLong(); n != 0; n = in.varLong()) {
                for (long i = 0; i < n; i++) {
                    Session s = new Session();
                    s.startTime = in.varLong();
                    s.endTime = in.varLong();
                    s.sessionId = in.string();
                    newSessions.add(s);
                }
            }
        }
        if (in.integer() == 1) {
            for (long n = in.varLong(); n != 0; n = in.varLong()) {
                for (long i = 0; i < n; i++) {
                    Event e = new Event();
                    e.sessionId = in.string();
                    e.startTime = in.varLong();
                    e.eventId = in.string();
                    in.none(); // duration: first branch of its union
                    e.duration = in.real();
                    in.none();
                    e.params.putAll(in.map());
                    newEvents.add(e);
                }
            }
        }
        in.none();
        for (int i = 0; i < 5; i++) { // battery, cpu, ram, rom, sd card
            if (in.integer() == 1) in.map();
        }
        in.optString(); // signature md5
        for (int i = 0; i < 5; i++) in.none();
        log.firstStartup = in.integer() == 1;
        log.packageName = in.optString();
        if (!in.atEnd()) throw new IllegalArgumentException("trailing bytes");
        // the SDK sends the rows as its database query returns them: keep them in time order
        newLaunches.sort(Comparator.comparingLong(l -> l.startTime));
        newSessions.sort(Comparator.comparingLong(x -> x.startTime));
        newEvents.sort(Comparator.comparingLong(e -> e.startTime));
        log.launches = newLaunches.size();
        log.sessions = newSessions.size();
        log.events = newEvents.size();
        logs.add(log);
        launches.addAll(newLaunches);
        sessions.addAll(newSessions);
        events.addAll(newEvents);
    }

    /** The SDK's binary format (codec/encoder/ProtocolWriter): zig-zag varints, little-endian doubles, length-prefixed UTF-8. */
    static class Reader {
        private final byte[] b;
        private int pos;

        Reader(byte[] b) {
            this.b = b;
        }

        long varLong() {
            long raw = 0;
            int shift = 0;
            int x;
            do {
                x = b[pos++] & 0xFF;
                raw |= (long) (x & 0x7F) << shift;
                shift += 7;
            } while ((x & 0x80) != 0);
            return (raw >>> 1) ^ -(raw & 1);
        }

        int integer() {
            return (int) varLong();
        }

        void none() {
            if (integer() != 0) throw new IllegalArgumentException("unexpected union branch at " + pos);
        }

        double real() {
            long bits = 0;
            for (int i = 0; i < 8; i++) bits |= (long) (b[pos++] & 0xFF) << (8 * i);
            return Double.longBitsToDouble(bits);
        }

        double optDouble() {
            return integer() == 1 ? real() : 0;
        }

        String string() {
            int n = integer();
            String s = new String(b, pos, n, StandardCharsets.UTF_8);
            pos += n;
            return s;
        }

        String optString() {
            return integer() == 1 ? string() : null;
        }

        Map<String, String> map() {
            Map<String, String> m = new LinkedHashMap<>();
            for (long n = varLong(); n != 0; n = varLong()) {
                for (long i = 0; i < n; i++) m.put(string(), string());
            }
            return m;
        }

        boolean atEnd() {
            return pos == b.length;
        }
    }
}
