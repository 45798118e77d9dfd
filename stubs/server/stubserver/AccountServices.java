// Stand-in for the maker's account server (com.renvozo.account.AppConfig: id.api.vendor.example/v2, the beta
// build's preid.api.vendor.example/v2), with the calls of com.renvozo.account.api.AccountRequests: SMS verify codes,
// register, log in (phone, e-mail, SNS platform; a captcha after three wrong passwords), reset password, bind phone,
// current user, nickname and avatar.
// It keeps its users for real; answers are JSON, an error being {"error":..., "error_code":...} as the handlers read it.
package stubserver;

import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountServices {
    /** Error codes the account screens act on (LoginActivity, SendVerifyHandler, ForgetPasswordResponseHandler). */
    static final int ACCOUNT_NOT_FOUND = 21008, PHONE_REGISTERED = 20171, NOT_REGISTERED = 50002, CAPTCHA_REQUIRED = 21019;
    /** Other errors, shown as the server words them. */
    static final int WRONG_PASSWORD = 21010, WRONG_CODE = 21015, BAD_PASSWORD = 21017, BAD_TOKEN = 20013, BAD_PARAMS = 10008;

    /** An account the server keeps. */
    public static class Account {
        public long id;
        public String phone, phoneCc, email, password, name, avatar = "";
        public boolean autoName;
        /** Wrong passwords in a row; from the third on, a log-in needs the captcha. */
        public int failures;
        /** SNS platform ("weibo", "qq", "weixin") -> the platform token it was bound with. */
        public final Map<String, String> platforms = new LinkedHashMap<>();
    }

    public static final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /** The SMS codes sent, as the phone receives them: "type cc phone" -> code. */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The captcha each device was last shown: device_id -> text. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Uploaded avatars: path -> image bytes. */
    public static final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** initial_login_token -> the registration it stands for: cc, phone, password. */
    private static final Map<String, String[]> registrations = new ConcurrentHashMap<>();
    /** initial_bind_token -> the platform login waiting for a phone: platform, platform token. */
    private static final Map<String, String[]> bindings = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    private static final Random random = new Random();
    private static final Gson gson = new Gson();

    static void register() {
        for (String host : new String[] {"id.api.vendor.example", "preid.api.vendor.example"}) {
            String base = host + "/v2";
            LocalServer.route(base + "/captcha/show.png", AccountServices::captcha);
            LocalServer.route(base + "/oauth/access_token.json", AccountServices::accessToken);
            LocalServer.route(base + "/verify_code/send.json", AccountServices::sendCode);
            LocalServer.route(base + "/verify_code/check.json", AccountServices::checkCode);
            LocalServer.route(base + "/users/register.json", AccountServices::registerPhone);
            LocalServer.route(base + "/users/create.json", AccountServices::create);
            LocalServer.route(base + "/users/reset_password.json", AccountServices::resetPassword);
            LocalServer.route(base + "/users/bind_phone.json", AccountServices::bindPhone);
            LocalServer.route(base + "/users/show_current.json", r -> withUser(r, (p, a) -> json(user(a))));
            LocalServer.route(base + "/users/update.json", AccountServices::update);
            LocalServer.route(base + "/users/update_avatar.json", AccountServices::updateAvatar);
        }
    }

    /** Clears every account, code and token. */
    public static void reset() {
        accounts.clear();
        sentCodes.clear();
        captchas.clear();
        avatars.clear();
        tokens.clear();
        registrations.clear();
        bindings.clear();
    }

    // ---------------- log in ----------------

    private static LocalServer.Response accessToken(LocalServer.Request r) {
        Map<String, String> p = r.params();
        String grant = p.getOrDefault("grant_type", "");
        if (grant.equals("platform")) {
            String platform = p.get("platform"), token = p.get("platform_token");
            if (empty(platform) || empty(token)) return error(BAD_PARAMS, "参数错误");
            for (Account a : accounts.values()) {
                if (token.equals(a.platforms.get(platform))) return loggedIn(a);
            }
            String bindToken = UUID.randomUUID().toString();
            bindings.put(bindToken, new String[] {platform, token});
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("initial_bind_token", bindToken);
            out.put("suggested_data", suggestion(null, null));
            return json(out);
        }
        Account a = grant.equals("email") ? byEmail(p.get("email")) : byPhone(p.get("phone_cc"), p.get("phone"));
        if (a == null) return error(ACCOUNT_NOT_FOUND, "账号不存在, 请先注册");
        if (a.failures >= 3) {
            String shown = captchas.remove(p.getOrDefault("device_id", ""));
            if (shown == null || !shown.equals(p.get("captcha"))) return error(CAPTCHA_REQUIRED, "请输入图片中的验证码");
        }
        if (!a.password.equals(p.get("password"))) {
            a.failures++;
            return a.failures >= 3 ? error(CAPTCHA_REQUIRED, "密码错误, 请输入图片中的验证码") : error(WRONG_PASSWORD, "密码错误");
        }
        a.failures = 0;
        return loggedIn(a);
    }

    /** A new captcha for the device: four digits drawn as segments on a PNG. */
    private static LocalServer.Response captcha(LocalServer.Request r) throws java.io.IOException {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(r.params().getOrDefault("device_id", ""), text);
        // segments a b c d e f g of each digit
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 10, 2}, {12, 2, 2, 12}, {12, 16, 2, 12}, {2, 28, 10, 2}, {0, 16, 2, 12}, {0, 2, 2, 12}, {2, 14, 10, 2}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            int on = segments[text.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on >> s & 1) == 1) g.fillRect(12 + i * 22 + rects[s][0], 5 + rects[s][1], rects[s][2], rects[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return new LocalServer.Response(200, "image/png", png.toByteArray());
    }

    // ---------------- SMS verify codes ----------------

    private static LocalServer.Response sendCode(LocalServer.Request r) {
        Map<String, String> p = r.params();
        String type = p.getOrDefault("type", ""), phone = p.get("phone"), cc = p.getOrDefault("phone_cc", "86");
        if (empty(phone) || !phone.matches("\\d{5,16}")) return error(BAD_PARAMS, "手机号格式不正确");
        Account a = byPhone(cc, phone);
        if (type.equals("register") && a != null) return error(PHONE_REGISTERED, "该手机号已注册, 请直接登录");
        if (type.equals("reset_password") && a == null) return error(NOT_REGISTERED, "该手机号未注册");
        sentCodes.put(type + " " + cc + " " + phone, String.format("%06d", random.nextInt(1000000)));
        return json(Map.of("result", true));
    }

    private static boolean codeMatches(Map<String, String> p, String type) {
        String code = sentCodes.get(type + " " + p.getOrDefault("phone_cc", "86") + " " + p.get("phone"));
        return code != null && code.equals(p.get("verify_code"));
    }

    private static LocalServer.Response checkCode(LocalServer.Request r) {
        Map<String, String> p = r.params();
        return codeMatches(p, p.getOrDefault("type", "")) ? json(Map.of("result", true)) : error(WRONG_CODE, "验证码错误");
    }

    // ---------------- register, reset password ----------------

    private static LocalServer.Response registerPhone(LocalServer.Request r) {
        Map<String, String> p = r.params();
        if (!codeMatches(p, "register")) return error(WRONG_CODE, "验证码错误");
        String cc = p.getOrDefault("phone_cc", "86"), phone = p.get("phone");
        if (byPhone(cc, phone) != null) return error(PHONE_REGISTERED, "该手机号已注册, 请直接登录");
        if (!validPassword(p.get("password"))) return error(BAD_PASSWORD, "密码须为6-16位字符");
        String loginToken = UUID.randomUUID().toString();
        registrations.put(loginToken, new String[] {cc, phone, p.get("password")});
        sentCodes.remove("register " + cc + " " + phone);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("initial_login_token", loginToken);
        out.put("suggested_data", suggestion(cc, phone));
        return json(out);
    }

    /** Creates the account of a registration (initial_login_token) with the profile sent. */
    private static LocalServer.Response create(LocalServer.Request r) {
        Map<String, String> p = r.params();
        String[] reg = registrations.remove(p.getOrDefault("initial_login_token", ""));
        if (reg == null) return error(BAD_TOKEN, "注册已失效, 请重新注册");
        Account a = newAccount(reg[0], reg[1], reg[2], p.get("name"));
        if (!empty(p.get("avatar"))) a.avatar = p.get("avatar");
        return loggedIn(a);
    }

    private static LocalServer.Response resetPassword(LocalServer.Request r) {
        Map<String, String> p = r.params();
        if (!codeMatches(p, "reset_password")) return error(WRONG_CODE, "验证码错误");
        Account a = byPhone(p.getOrDefault("phone_cc", "86"), p.get("phone"));
        if (a == null) return error(NOT_REGISTERED, "该手机号未注册");
        if (!validPassword(p.get("password"))) return error(BAD_PASSWORD, "密码须为6-16位字符");
        a.password = p.get("password");
        sentCodes.remove("reset_password " + a.phoneCc + " " + a.phone);
        return json(Map.of("result", true));
    }

    // ---------------- bind a phone after an SNS login ----------------

    private static LocalServer.Response bindPhone(LocalServer.Request r) {
        Map<String, String> p = r.params();
        String type = p.getOrDefault("type", "");
        String[] binding = bindings.get(p.getOrDefault("initial_bind_token", ""));
        if (binding == null) return error(BAD_TOKEN, "绑定已失效, 请重新登录");
        if (!codeMatches(p, type)) return error(WRONG_CODE, "验证码错误");
        String cc = p.getOrDefault("phone_cc", "86"), phone = p.get("phone"), password = p.get("password");
        if (password != null && !validPassword(password)) return error(BAD_PASSWORD, "密码须为6-16位字符");
        Account a = byPhone(cc, phone);
        if (a == null) {
            if (password == null) return error(BAD_PASSWORD, "请设置密码");
            a = newAccount(cc, phone, password, null);
        } else if (password != null) {
            a.password = password;
        }
        a.platforms.put(binding[0], binding[1]);
        bindings.remove(p.get("initial_bind_token"));
        sentCodes.remove(type + " " + cc + " " + phone);
        return loggedIn(a);
    }

    // ---------------- profile ----------------

    interface UserCall {
        LocalServer.Response answer(Map<String, String> params, Account account);
    }

    private static LocalServer.Response withUser(LocalServer.Request r, UserCall call) {
        Map<String, String> p = r.headers.getOrDefault("content-type", "").startsWith("multipart/") ? multipart(r, null) : r.params();
        Long id = tokens.get(p.getOrDefault("access_token", ""));
        if (id == null || !accounts.containsKey(id)) return error(BAD_TOKEN, "登录已失效, 请重新登录");
        return call.answer(p, accounts.get(id));
    }

    private static LocalServer.Response update(LocalServer.Request r) {
        return withUser(r, (p, a) -> {
            String name = p.get("name");
            if (name != null) {
                if (name.trim().isEmpty()) return error(BAD_PARAMS, "昵称不能为空");
                a.name = name.trim();
                a.autoName = false;
            }
            if (!empty(p.get("avatar"))) a.avatar = p.get("avatar");
            return json(user(a));
        });
    }

    private static LocalServer.Response updateAvatar(LocalServer.Request r) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> p = multipart(r, files);
        Long id = tokens.get(p.getOrDefault("access_token", ""));
        if (id == null || !accounts.containsKey(id)) return error(BAD_TOKEN, "登录已失效, 请重新登录");
        byte[] image = files.get("avatar_file");
        if (image == null || image.length == 0) return error(BAD_PARAMS, "请选择头像");
        Account a = accounts.get(id);
        String path = "/v2/avatars/" + a.id + "_" + (avatars.size() + 1) + ".jpg";
        avatars.put(path, image);
        LocalServer.route(r.host + path, q -> new LocalServer.Response(200, "image/jpeg", avatars.get(path)));
        a.avatar = "http://" + r.host + path;
        return json(user(a));
    }

    // ---------------- helpers ----------------

    private static Account newAccount(String cc, String phone, String password, String name) {
        Account a = new Account();
        a.id = ids.incrementAndGet();
        a.phoneCc = cc;
        a.phone = phone;
        a.password = password;
        a.autoName = empty(name);
        a.name = a.autoName ? "mt" + a.id : name;
        accounts.put(a.id, a);
        return a;
    }

    private static LocalServer.Response loggedIn(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", token);
        out.put("expires_at", 0);
        out.put("user", user(a));
        return json(out);
    }

    /** The user as User (com.renvozo.account.bean) reads it. */
    private static Map<String, Object> user(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("name", a.name);
        u.put("avatar", a.avatar);
        u.put("phone", a.phone);
        u.put("phone_cc", a.phoneCc);
        if (a.email != null) u.put("email", a.email);
        u.put("is_auto_name", a.autoName ? 1 : 0);
        Map<String, Object> platforms = new LinkedHashMap<>();
        for (String platform : a.platforms.keySet()) platforms.put(platform, Map.of("screen_name", a.name));
        u.put("external_platforms", platforms);
        return u;
    }

    private static Map<String, Object> suggestion(String cc, String phone) {
        Map<String, Object> s = new LinkedHashMap<>();
        if (phone != null) {
            s.put("phone", phone);
            s.put("phone_cc", cc);
        }
        s.put("suggested_gender", 0);
        return s;
    }

    /** The account that logged in with TOKEN (the cloud server's users), or null. */
    static Account byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    private static Account byPhone(String cc, String phone) {
        for (Account a : accounts.values()) {
            if (a.phone != null && a.phone.equals(phone) && a.phoneCc.equals(cc == null ? "86" : cc)) return a;
        }
        return null;
    }

    private static Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16 && !password.contains(" ");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static LocalServer.Response json(Object o) {
        return LocalServer.Response.json(gson.toJson(o));
    }

    private static LocalServer.Response error(int code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error", message);
        out.put("error_code", code);
        return json(out);
    }

    /** The fields of a multipart/form-data body; file parts go into FILES (when given). */
    private static Map<String, String> multipart(LocalServer.Request r, Map<String, byte[]> files) {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) return r.params();
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;                 // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headEnd + 4, next - 2 - (headEnd + 4)); // the part ends with CRLF before the delimiter
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) {
                    if (files != null) files.put(name.group(1), part.toByteArray());
                } else {
                    fields.put(name.group(1), part.toString(StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        if (r.query != null) {
            for (Map.Entry<String, String> e : r.params().entrySet()) fields.putIfAbsent(e.getKey(), e.getValue());
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] find, int from) {
        outer:
        for (int i = from; i <= data.length - find.length; i++) {
            for (int j = 0; j < find.length; j++) {
                if (data[i + j] != find[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
