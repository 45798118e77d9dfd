// Stand-in for the maker's servers (account, cloud album, feedback, catalogues, update and ad JSON, push tokens,
// statistics): one local HTTP/HTTPS server on ports 80 and 443. The hosts file in stubs/ points their names here.
// It keeps every request it is sent, serves the files under stubs/server/data/<host>/<path>, and answers the
// routes that the services register with the data they were sent.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalServer {

    /** One request as the server received it. */
    public static class Request {
        public final String method, host, path, query;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String method, String host, String path, String query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query and form-encoded body parameters. */
        public Map<String, String> params() {
            Map<String, String> p = new LinkedHashMap<>();
            String type = headers.getOrDefault("content-type", "");
            for (String part : new String[] {query, type.startsWith("application/x-www-form-urlencoded") ? text() : null}) {
                if (part == null || part.isEmpty()) continue;
                for (String kv : part.split("&")) {
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                    p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            return p;
        }
    }

    /** What a route answers. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Further response headers. */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response answer(Request request) throws IOException;
    }

    public static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The address the hosts file gives the maker's names (127.0.0.1 unless another hosts file is set). */
    static final String ADDRESS = address();
    private static HttpServer http;
    /** Port 80: hands each connection on to the HttpServer, see {@link #forward}. */
    private static ServerSocket front;
    /** The connections port 80 has taken: a stopped server drops them, as the clients' pooled connections expect. */
    private static final List<Socket> accepted = Collections.synchronizedList(new ArrayList<>());
    private static HttpsServer https;

    /** Registers a route for "host/path" (path without query). */
    public static void route(String hostAndPath, Route route) {
        routes.put(hostAndPath, route);
    }

    public static synchronized void start() throws Exception {
        if (http != null) return;
        // each Robolectric sandbox loads its own copy of this class: the one started last takes the ports over
        Object other = System.getProperties().get("stubserver.stop");
        if (other instanceof Runnable) ((Runnable) other).run();
        MakerServices.register();
        FeedbackServices.register();
        EffectServices.register();
        AccountServices.register();
        AnalyticsServices.register();
        CloudServices.register();
        http = HttpServer.create(new InetSocketAddress(ADDRESS, 0), 0);
        http.createContext("/", LocalServer::handle);
        http.start();
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(ADDRESS, 80));
        ServerSocket accepting = front;
        int port = http.getAddress().getPort();
        daemon(() -> accept(accepting, port));
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store != null && new File(store).isFile()) {
            char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", LocalServer::handle);
            https.start();
        }
        System.getProperties().put("stubserver.stop", (Runnable) LocalServer::stop);
    }

    private static void daemon(Runnable task) {
        Thread t = new Thread(task, "LocalServer-80");
        t.setDaemon(true);
        t.start();
    }

    private static void accept(ServerSocket accepting, int port) {
        while (!accepting.isClosed()) {
            try {
                Socket client = accepting.accept();
                accepted.add(client);
                Socket server = new Socket(ADDRESS, port);
                daemon(() -> forward(client, server));
                daemon(() -> back(server, client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /**
     * Web servers take request lines that java.net.URI refuses, such as the '|' in the query of stats.example's click
     * report; the HttpServer answers those with 400. So port 80 copies each request on with those characters of its
     * request line percent-encoded (a chunked body is copied as it comes, and the rest of that connection with it).
     */
    private static void forward(Socket client, Socket server) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = server.getOutputStream();
            for (String line = readLine(in); line != null; line = readLine(in)) {
                int a = line.indexOf(' '), z = line.lastIndexOf(' ');
                StringBuilder head = new StringBuilder(a < z ? line.substring(0, a + 1) : line);
                for (char c : a < z ? line.substring(a + 1, z).toCharArray() : new char[0]) {
                    head.append(c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", (int) c));
                }
                head.append(a < z ? line.substring(z) : "").append("\r\n");
                long length = 0;
                boolean chunked = false;
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    head.append(h).append("\r\n");
                    String lower = h.toLowerCase();
                    if (lower.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
                    if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) chunked = true;
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                if (chunked) {
                    in.transferTo(out);
                    break;
                }
                out.write(in.readNBytes((int) length));
                out.flush();
            }
            server.shutdownOutput();
        } catch (IOException e) {
            // connection closed
        }
    }

    /**
     * Copies the answers back with their header names in the case web servers send them ("X-Reqid"), where the
     * HttpServer lower-cases all but the first letter; clients that match header names exactly (the Qiniu SDK) need it.
     */
    private static void back(Socket server, Socket client) {
        try (client; server) {
            InputStream in = server.getInputStream();
            OutputStream out = client.getOutputStream();
            for (String line = readLine(in); line != null; line = readLine(in)) {
                StringBuilder head = new StringBuilder(line).append("\r\n");
                long length = 0;
                boolean chunked = false;
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    StringBuilder name = new StringBuilder();
                    for (String word : (colon < 0 ? h : h.substring(0, colon)).split("-", -1)) {
                        if (name.length() > 0) name.append('-');
                        name.append(word.isEmpty() ? "" : Character.toUpperCase(word.charAt(0)) + word.substring(1));
                    }
                    head.append(name).append(colon < 0 ? "" : h.substring(colon)).append("\r\n");
                    String lower = h.toLowerCase();
                    if (lower.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
                    if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) chunked = true;
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                if (chunked) {
                    in.transferTo(out);
                    break;
                }
                out.write(in.readNBytes((int) length));
                out.flush();
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.length() == 0 ? null : line.toString();
            if (b != '\r') line.append((char) b);
        }
        return line.toString();
    }

    private static String address() {
        try {
            for (String line : Files.readAllLines(new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).toPath())) {
                if (!line.isBlank() && !line.startsWith("#")) return line.trim().split("\\s+")[0];
            }
        } catch (IOException e) {
            // no hosts file: the loopback address
        }
        return "127.0.0.1";
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        try {
            if (front != null) front.close();
        } catch (IOException e) {
            // already closed
        }
        front = null;
        synchronized (accepted) {
            for (Socket client : accepted) {
                try {
                    client.close();
                } catch (IOException e) {
                    // already closed
                }
            }
            accepted.clear();
        }
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
            Request r = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestBody().readAllBytes());
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            requests.add(r);
            Response answer = answer(r);
            ex.getResponseHeaders().set("Content-Type", answer.contentType);
            answer.headers.forEach(ex.getResponseHeaders()::set);
            ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            if (answer.body.length > 0) ex.getResponseBody().write(answer.body);
        } finally {
            ex.close();
        }
    }

    private static Response answer(Request r) throws IOException {
        Route route = routes.get(r.host + r.path);
        if (route != null) return route.answer(r);
        File f = new File(DATA, r.host + r.path);
        if (f.isFile() && f.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
            String type = f.getName().endsWith(".json") ? "application/json; charset=utf-8"
                    : f.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            return new Response(200, type, Files.readAllBytes(f.toPath()));
        }
        return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
