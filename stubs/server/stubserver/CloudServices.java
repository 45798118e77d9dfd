// Stand-in for the maker's cloud album server (com.renvozo.cloudphotos.galleryUtil.network.ServerConfig.API_HOST,
// https://api.photos.vendor.example), with the calls of CloudPhotoApi that browse and manage: the user's storage,
// albums (default, list, show, create, rename, pin, delete), an album's media by time and by place, tags, deleting
// media, feedback; uploads: an upload token (/medias/upload_token.json) naming the storage host (UPLOAD_HOST, the
// "m" storage of UploadClient), the Qiniu-style form upload there (multipart token/key/file, the file kept in FILES),
// then /medias/create.json putting the stored file into an album. The user is the account server's (AccountServices), found by the X-Access-Token header. It keeps
// what it is sent; answers are {"meta":{"code":0,"msg":""},"response":{...}} as the app's handlers read them.
package stubserver;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class CloudServices {
    static final String HOST = "api.photos.vendor.example";
    /** Errors: the log-in is gone (LoginRedirectHelper.isRelogCode), bad parameters, no such album/media, forbidden. */
    static final int RELOG = 20013, BAD_PARAMS = 10008, NOT_FOUND = 20404, FORBIDDEN = 20403;
    static final long LIMIT_BYTES = 10L << 30;

    /** An album; type 1 is the user's default album, which can't be renamed or deleted. */
    public static class Album {
        public String id, name;
        public int type;
        /** When it was created or last pinned: the list shows the latest first. */
        public long order;
    }

    /** A photo (type 1) or video (type 2) in an album. */
    public static class Media {
        public String id, albumId, filename, localFilename, place;
        public int type = 1;
        public long takenAt, size;
        /** The stored file's name in FILES. */
        public String file;
        public final Set<Long> tags = new LinkedHashSet<>();
    }

    /** What one user keeps in the cloud. */
    public static class Store {
        public final List<Album> albums = new CopyOnWriteArrayList<>();
        public final List<Media> media = new CopyOnWriteArrayList<>();
        public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    }

    /** Account id -> the user's cloud. */
    public static final Map<Long, Store> stores = new ConcurrentHashMap<>();
    /** Uploaded files: name -> bytes, served at /files/name. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Upload tokens handed out: token -> [account id, file key]. */
    public static final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    /** The storage's host (its form upload answers at /). */
    static final String UPLOAD_HOST = "up.qiniu.com";
    /** When set, upload tokens are handed out only once it opens (a test's way of making the network slow). */
    public static volatile java.util.concurrent.CountDownLatch tokenGate;
    /** When false the storage refuses uploads (a test's way of making one fail). */
    public static volatile boolean storageUp = true;
    private static final AtomicLong ids = new AtomicLong(100);
    private static final AtomicLong clock = new AtomicLong();
    private static final Gson gson = new Gson();

    interface Call {
        LocalServer.Response answer(Map<String, String> params, Store store);
    }

    static void register() {
        route("/users/show.json", (p, s) -> {
            long used = 0;
            for (Media m : s.media) used += m.size;
            return ok(Map.of("storage", Map.of("used_byte", used, "limit_byte", LIMIT_BYTES)));
        });
        route("/albums/default.json", (p, s) -> ok(Map.of("album", album(s, defaultAlbum(s)))));
        route("/albums/show.json", (p, s) -> {
            Album a = find(s, p.get("id"));
            return a == null ? error(NOT_FOUND, "相册不存在") : ok(Map.of("album", album(s, a)));
        });
        route("/albums/list.json", (p, s) -> {
            defaultAlbum(s);
            List<Album> sorted = new ArrayList<>(s.albums);
            sorted.sort(Comparator.comparingLong((Album a) -> a.order).reversed());
            List<Object> data = new ArrayList<>();
            for (Album a : page(sorted, p)) data.add(album(s, a));
            return ok(Map.of("data", data));
        });
        route("/albums/create.json", (p, s) -> {
            String name = p.getOrDefault("name", "").trim();
            if (name.isEmpty()) return error(BAD_PARAMS, "相册名称不能为空");
            for (Album a : s.albums) if (a.name.equals(name)) return error(BAD_PARAMS, "相册名称已存在");
            defaultAlbum(s);
            return ok(Map.of("album", album(s, newAlbum(s, name, 0))));
        });
        route("/albums/update.json", (p, s) -> withAlbum(s, p, a -> {
            String name = p.getOrDefault("name", "").trim();
            if (name.isEmpty()) return error(BAD_PARAMS, "相册名称不能为空");
            if (a.type == 1) return error(FORBIDDEN, "默认相册不能重命名");
            a.name = name;
            return ok(Map.of("album", album(s, a)));
        }));
        route("/albums/destroy.json", (p, s) -> withAlbum(s, p, a -> {
            if (a.type == 1) return error(FORBIDDEN, "默认相册不能删除");
            s.albums.remove(a);
            s.media.removeIf(m -> m.albumId.equals(a.id));
            return ok(Map.of("result", true));
        }));
        route("/albums/top.json", (p, s) -> withAlbum(s, p, a -> {
            a.order = clock.incrementAndGet();
            return ok(Map.of("album", album(s, a)));
        }));
        route("/medias/list.json", (p, s) -> withAlbum(s, p.get("album_id"), a -> mediaPage(p, inAlbum(s, a,
                m -> p.get("type") == null || String.valueOf(m.type).equals(p.get("type"))))));
        route("/locations/list.json", (p, s) -> withAlbum(s, p.get("album_id"), a -> {
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, List<Media>> place : places(s, a).entrySet()) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("id", placeId(place.getKey()));
                l.put("album_id", a.id);
                l.put("name", place.getKey());
                l.put("media_count", place.getValue().size());
                List<Object> previews = new ArrayList<>();
                for (Media m : place.getValue().subList(0, Math.min(4, place.getValue().size()))) previews.add(media(m));
                l.put("preview_pics", previews);
                data.add(l);
            }
            return ok(Map.of("data", page(data, p)));
        }));
        route("/locations/medias.json", (p, s) -> withAlbum(s, p.get("album_id"), a -> mediaPage(p,
                inAlbum(s, a, m -> m.place != null && placeId(m.place).equals(p.get("location_id"))))));
        route("/tags/medias.json", (p, s) -> {
            List<Media> tagged = new ArrayList<>();
            for (Media m : byTime(s.media)) if (m.tags.contains(Long.parseLong(p.getOrDefault("tag_id", "0")))) tagged.add(m);
            return mediaPage(p, tagged);
        });
        route("/medias/destroy.json", (p, s) -> {
            Set<String> gone = new LinkedHashSet<>(List.of(p.getOrDefault("ids", "").split(",")));
            if (!s.media.removeIf(m -> gone.contains(m.id))) return error(NOT_FOUND, "照片不存在");
            return ok(Map.of("result", true));
        });
        route("/medias/upload_token.json", (p, s) -> {
            try {
                if (tokenGate != null) tokenGate.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String key = "u" + ids.incrementAndGet() + "." + p.getOrDefault("suffix", "jpg");
            String token = uploadToken(key);
            tokens.put(token, new String[] {String.valueOf(accountOf(s)), key});
            return ok(Map.of("token", token, "filename", key, "storage_service", "m", "upload_host", "http://" + UPLOAD_HOST));
        });
        LocalServer.Route upload = r -> storage(r);
        LocalServer.route(UPLOAD_HOST + "/", upload);
        LocalServer.route(UPLOAD_HOST, upload);
        route("/medias/create.json", (p, s) -> {
            String key = p.getOrDefault("filename", "");
            String[] token = null;
            for (String[] t : tokens.values()) if (t[1].equals(key)) token = t;
            if (token == null || !token[0].equals(String.valueOf(accountOf(s))) || !files.containsKey(key)
                    || !sign(key, files.get(key).length).equals(p.get("filename_sig"))) return error(BAD_PARAMS, "文件未上传");
            Album a = p.get("album_id") == null || p.get("album_id").isEmpty() ? defaultAlbum(s) : find(s, p.get("album_id"));
            if (a == null) return error(NOT_FOUND, "相册不存在");
            Media m = new Media();
            m.id = String.valueOf(ids.incrementAndGet());
            m.albumId = a.id;
            m.type = key.endsWith(".mp4") ? 2 : 1;
            m.takenAt = clock.incrementAndGet();
            m.filename = key;
            m.localFilename = p.getOrDefault("local_filename", key);
            m.size = files.get(key).length;
            m.file = key;
            s.media.add(m);
            return ok(Map.of("media", media(m)));
        });
        route("/feedback/create.json", (p, s) -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) return error(BAD_PARAMS, "反馈内容不能为空");
            s.feedback.add(Map.of("content", p.get("content"), "contact", p.getOrDefault("contact", "")));
            return ok(Map.of("result", true));
        });
    }

    /** Clears every user's cloud. */
    public static void reset() {
        stores.clear();
        files.clear();
        tokens.clear();
        tokenGate = null;
        storageUp = true;
    }

    /** The cloud of the account with this id, with its default album. */
    public static Store store(long accountId) {
        Store s = stores.computeIfAbsent(accountId, id -> new Store());
        defaultAlbum(s);
        return s;
    }

    /** Puts a photo (or video, type 2) into ALBUM, as an upload leaves it: taken at TAKEN_AT (ms), at PLACE (or null). */
    public static Media add(Store s, Album album, int type, long takenAt, String place, byte[] image, long... tags) {
        Media m = new Media();
        m.id = String.valueOf(ids.incrementAndGet());
        m.albumId = album.id;
        m.type = type;
        m.takenAt = takenAt;
        m.place = place;
        m.filename = m.id + (type == 2 ? ".mp4" : ".jpg");
        m.localFilename = "IMG_" + m.id + ".jpg";
        m.size = image.length;
        for (long t : tags) m.tags.add(t);
        m.file = m.id + ".jpg";
        files.put(m.file, image);
        serve(m.file);
        s.media.add(m);
        return m;
    }

    public static Album find(Store s, String id) {
        for (Album a : s.albums) if (a.id.equals(id)) return a;
        return null;
    }

    public static Album byName(Store s, String name) {
        for (Album a : s.albums) if (a.name.equals(name)) return a;
        return null;
    }

    /** The storage's form upload: the file of a valid token is kept under the token's key; answers as Qiniu does (X-Reqid). */
    private static LocalServer.Response storage(LocalServer.Request r) {
        Map<String, Object> form = multipart(r);
        String[] token = tokens.get(String.valueOf(form.get("token")));
        if (!storageUp) return new LocalServer.Response(503, "application/json", "{\"error\":\"unavailable\"}".getBytes());
        if (token == null || !token[1].equals(form.get("key")) || !(form.get("file") instanceof byte[]))
            return new LocalServer.Response(401, "application/json", "{\"error\":\"bad token\"}".getBytes());
        byte[] file = (byte[]) form.get("file");
        files.put(token[1], file);
        serve(token[1]);
        LocalServer.Response out = LocalServer.Response.json(gson.toJson(Map.of("filename", token[1], "filename_sig", sign(token[1], file.length))));
        out.headers.put("X-Reqid", "r" + ids.incrementAndGet());
        return out;
    }

    // ---------------- helpers ----------------

    private static void serve(String name) {
        LocalServer.route(HOST + "/files/" + name, r -> !files.containsKey(name) ? new LocalServer.Response(404, "text/plain", new byte[0])
                : new LocalServer.Response(200, name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", files.get(name)));
    }

    /** A Qiniu-style upload token: access key, the HMAC-SHA1 signature of the put policy, the policy (scope, deadline). */
    private static String uploadToken(String key) {
        String policy = java.util.Base64.getUrlEncoder().encodeToString(gson.toJson(Map.of("scope", "cloudphotos:" + key,
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec("cloud-secret".getBytes(), "HmacSHA1"));
            return "cloud:" + java.util.Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes())) + ":" + policy;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long accountOf(Store s) {
        for (Map.Entry<Long, Store> e : stores.entrySet()) if (e.getValue() == s) return e.getKey();
        return -1;
    }

    /** The storage's fingerprint of a stored file, which create.json checks. */
    private static String sign(String key, long size) {
        return Integer.toHexString((key + ":" + size).hashCode());
    }

    /** The fields of a multipart/form-data body: text fields as strings, file fields as bytes. */
    private static Map<String, Object> multipart(LocalServer.Request r) {
        Map<String, Object> form = new LinkedHashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) return form;
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        String body = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1), delim = new String(sep, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delim))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            form.put(name.group(1), head.contains("filename=") ? bytes : new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void route(String path, Call call) {
        LocalServer.route(HOST + path, r -> {
            AccountServices.Account account = AccountServices.byToken(r.headers.get("x-access-token"));
            if (account == null) return error(RELOG, "登录已失效, 请重新登录");
            return call.answer(r.params(), stores.computeIfAbsent(account.id, id -> new Store()));
        });
    }

    private static synchronized Album defaultAlbum(Store s) {
        for (Album a : s.albums) if (a.type == 1) return a;
        return newAlbum(s, "默认相册", 1);
    }

    private static Album newAlbum(Store s, String name, int type) {
        Album a = new Album();
        a.id = String.valueOf(ids.incrementAndGet());
        a.name = name;
        a.type = type;
        a.order = clock.incrementAndGet();
        s.albums.add(a);
        return a;
    }

    interface AlbumCall {
        LocalServer.Response answer(Album album);
    }

    private static LocalServer.Response withAlbum(Store s, Map<String, String> p, AlbumCall call) {
        return withAlbum(s, p.get("id"), call);
    }

    private static LocalServer.Response withAlbum(Store s, String id, AlbumCall call) {
        Album a = find(s, id);
        return a == null ? error(NOT_FOUND, "相册不存在") : call.answer(a);
    }

    interface Filter {
        boolean keep(Media m);
    }

    /** The album's media that FILTER keeps, latest taken first. */
    private static List<Media> inAlbum(Store s, Album a, Filter filter) {
        List<Media> out = new ArrayList<>();
        for (Media m : byTime(s.media)) if (m.albumId.equals(a.id) && filter.keep(m)) out.add(m);
        return out;
    }

    private static List<Media> byTime(List<Media> media) {
        List<Media> sorted = new ArrayList<>(media);
        sorted.sort(Comparator.comparingLong((Media m) -> m.takenAt).reversed());
        return sorted;
    }

    /** The album's places, the place of the latest photo first, each with its media latest first. */
    private static Map<String, List<Media>> places(Store s, Album a) {
        Map<String, List<Media>> places = new LinkedHashMap<>();
        for (Media m : inAlbum(s, a, m -> m.place != null)) places.computeIfAbsent(m.place, k -> new ArrayList<>()).add(m);
        return places;
    }

    private static String placeId(String place) {
        return Integer.toHexString(place.hashCode());
    }

    /** Pages of media by cursor: count items after the one with id min_id (from the start when it is 0). */
    private static LocalServer.Response mediaPage(Map<String, String> p, List<Media> media) {
        int count = Integer.parseInt(p.getOrDefault("count", "20")), from = 0;
        String after = p.getOrDefault("min_id", "0");
        if (!after.equals("0")) {
            for (int i = 0; i < media.size(); i++) if (media.get(i).id.equals(after)) from = i + 1;
        }
        List<Object> data = new ArrayList<>();
        for (Media m : media.subList(Math.min(from, media.size()), Math.min(from + count, media.size()))) data.add(media(m));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("max_id", data.isEmpty() ? "0" : media.get(from).id);
        out.put("min_id", data.isEmpty() ? after : media.get(from + data.size() - 1).id);
        out.put("data", data);
        return ok(out);
    }

    /** Page PAGE (from 1) of COUNT items. */
    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int count = Integer.parseInt(p.getOrDefault("count", "20"));
        int from = Math.min((page - 1) * count, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + count, items.size())));
    }

    /** The album as Album (galleryBean) reads it, with the covers of its latest three items. */
    private static Map<String, Object> album(Store s, Album a) {
        List<Media> media = inAlbum(s, a, m -> true);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", a.id);
        out.put("name", a.name);
        out.put("type", a.type);
        out.put("media_count", media.size());
        out.put("video_count", media.stream().filter(m -> m.type == 2).count());
        List<Object> covers = new ArrayList<>();
        for (Media m : media.subList(0, Math.min(3, media.size()))) covers.add(media(m));
        out.put("covers", covers);
        return out;
    }

    /** The media as Media / Preview_pics (galleryBean) read it. */
    private static Map<String, Object> media(Media m) {
        String url = "https://" + HOST + "/files/" + m.file;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", m.id);
        out.put("album_id", m.albumId);
        if (m.place != null) out.put("location_id", placeId(m.place));
        out.put("type", m.type);
        out.put("filename", "https://" + HOST + "/files/" + m.filename);
        out.put("local_filename", m.localFilename);
        out.put("file_size", String.valueOf(m.size));
        out.put("cover_pic", url);
        out.put("thumb", Map.of("s", url, "n", url, "l", url));
        out.put("created_at", m.takenAt / 1000);
        return out;
    }

    private static LocalServer.Response ok(Object response) {
        return LocalServer.Response.json(gson.toJson(Map.of("meta", Map.of("code", 0, "msg", ""), "response", response)));
    }

    private static LocalServer.Response error(int code, String message) {
        return LocalServer.Response.json(gson.toJson(Map.of("meta", Map.of("code", code, "msg", message))));
    }
}
