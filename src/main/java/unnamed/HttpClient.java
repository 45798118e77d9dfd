package unnamed;

import com.renvozo.libmtsns.framwork.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * libmtsns各平台访问开放接口所用的http客户端
 *
 * @see HttpRequest
 * @see HttpResponseListener
 */
public class HttpClient {
    private static final String TAG_ALL = "ALL";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static HttpClient instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Task> tasks = new ArrayList<Task>();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * 在后台线程中按顺序执行请求
     */
    public void requestAsync(HttpResponseListener listener, HttpRequest... requests) {
        final Task task = new Task(listener, requests);
        addTask(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /**
     * 在当前线程中按顺序执行请求
     */
    public void requestSync(HttpResponseListener listener, HttpRequest... requests) {
        Task task = new Task(listener, requests);
        addTask(task);
        task.run();
    }

    /**
     * 取消地址以url开头的请求，url为"ALL"时取消全部请求
     */
    public void cancel(String url) {
        synchronized (tasks) {
            for (Task task : tasks) {
                if (TAG_ALL.equals(url) || task.hasUrl(url)) {
                    task.cancel();
                }
            }
        }
    }

    private void addTask(Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    private void removeTask(Task task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    private class Task {
        final HttpResponseListener listener;
        final HttpRequest[] requests;
        volatile boolean canceled;
        volatile HttpURLConnection connection;

        Task(HttpResponseListener listener, HttpRequest[] requests) {
            this.listener = listener;
            this.requests = requests;
        }

        boolean hasUrl(String url) {
            for (HttpRequest request : requests) {
                if (request.getUrl() != null && request.getUrl().startsWith(url)) {
                    return true;
                }
            }
            return false;
        }

        void cancel() {
            canceled = true;
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }

        void run() {
            try {
                for (HttpRequest request : requests) {
                    if (canceled) {
                        return;
                    }
                    String response;
                    try {
                        response = execute(request);
                    } catch (HttpException e) {
                        if (!canceled && listener != null) {
                            listener.onFailure(request.getUrl(), request.getId(), e.statusCode, e);
                        }
                        return;
                    }
                    if (canceled) {
                        return;
                    }
                    if (listener != null && !listener.onResponse(request.getUrl(), request.getId(), response)) {
                        return;
                    }
                }
                if (!canceled && listener != null) {
                    listener.onComplete();
                }
            } finally {
                removeTask(this);
            }
        }

        String execute(HttpRequest request) throws HttpException {
            int statusCode = -1;
            HttpURLConnection conn = null;
            try {
                Debug.d("http request:" + request.getUrl());
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection = conn;
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                Map<String, Object> params = request.getParams();
                if (params == null) {
                    conn.setRequestMethod("GET");
                } else if (request.isMultipart()) {
                    writeMultipart(conn, request);
                } else {
                    byte[] body = encodeForm(params).getBytes("UTF-8");
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                statusCode = conn.getResponseCode();
                InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
                String response = in != null ? readString(in) : null;
                Debug.d("http response:" + statusCode + " " + response);
                return response;
            } catch (IOException e) {
                throw new HttpException(statusCode, e);
            } finally {
                connection = null;
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void writeMultipart(HttpURLConnection conn, HttpRequest request) throws IOException {
            String boundary = "----libmtsns" + System.currentTimeMillis();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setChunkedStreamingMode(8192);
            long total = 0;
            for (Object value : request.getParams().values()) {
                if (value instanceof File) {
                    total += ((File) value).length();
                }
            }
            long sent = 0;
            int lastProgress = -1;
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                out.writeBytes("--" + boundary + "\r\n");
                if (value instanceof File) {
                    File file = (File) value;
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n");
                    out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            if (canceled) {
                                throw new IOException("canceled");
                            }
                            out.write(buffer, 0, len);
                            sent += len;
                            int progress = (int) (sent * 100 / Math.max(total, 1));
                            if (progress != lastProgress && listener != null) {
                                lastProgress = progress;
                                listener.onProgress(request.getUrl(), request.getId(), progress);
                            }
                        }
                    } finally {
                        in.close();
                    }
                    out.writeBytes("\r\n");
                } else {
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    out.write(value.toString().getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
            }
            out.writeBytes("--" + boundary + "--\r\n");
            out.close();
        }
    }

    private static String encodeForm(Map<String, Object> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            builder.append('=');
            builder.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static class HttpException extends IOException {
        final int statusCode;

        HttpException(int statusCode, IOException cause) {
            super(cause.getMessage(), cause);
            this.statusCode = statusCode;
        }
    }
}
