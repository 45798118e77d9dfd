package unnamed;

import android.content.Context;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求：在后台线程发出请求，把状态码和响应文本交给 ResponseListener
 */
public class HttpManager {
    private static final String TAG = "httpclient";
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int UPLOAD_TIMEOUT = 120 * 1000;

    private static HttpManager instance;

    private final ExecutorService requestExecutor = Executors.newFixedThreadPool(3);
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * 排队发送请求：params 为空时用 GET，否则以表单 POST
     */
    public void enqueueRequest(String url, HashMap<String, Object> params, HashMap<String, String> headers,
                               ResponseListener listener) {
        requestExecutor.execute(new GetRequestTask(this, url, params, headers, listener));
    }

    /**
     * 排队上传文件（multipart/form-data）
     */
    public void enqueueLongRequest(String url, HashMap<String, Object> params, HashMap<String, File> files,
                                   ResponseListener listener) {
        uploadExecutor.execute(new PostRequestTask(this, url, params, files, listener));
    }

    void sendRequest(String url, HashMap params, HashMap headers, ResponseListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (params != null) {
                byte[] body = encodeForm(params).getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            deliver(connection, listener);
        } catch (IOException e) {
            fail(url, e, listener);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void sendLongRequest(String url, HashMap params, HashMap files, ResponseListener listener) {
        HttpURLConnection connection = null;
        String boundary = "----BoxxCam" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            if (params != null) {
                for (Object entry : params.entrySet()) {
                    Map.Entry param = (Map.Entry) entry;
                    head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            long total = head.size();
            Map<byte[], File> parts = new LinkedHashMap<byte[], File>();
            if (files != null) {
                for (Object entry : files.entrySet()) {
                    Map.Entry part = (Map.Entry) entry;
                    File file = (File) part.getValue();
                    byte[] partHead = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                            + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
                    parts.put(partHead, file);
                    total += partHead.length + file.length() + 2;
                }
            }
            byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
            total += tail.length;

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(UPLOAD_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(total);

            UploadProgressListener progress = new UploadProgressListener(this, listener);
            OutputStream out = connection.getOutputStream();
            long written = head.size();
            out.write(head.toByteArray());
            byte[] buffer = new byte[8192];
            for (Map.Entry<byte[], File> part : parts.entrySet()) {
                out.write(part.getKey());
                written += part.getKey().length;
                InputStream in = new FileInputStream(part.getValue());
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        written += count;
                        progress.onProgress(written, total);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
                written += 2;
            }
            out.write(tail);
            out.close();
            progress.onProgress(total, total);
            deliver(connection, listener);
        } catch (IOException e) {
            fail(url, e, listener);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(HttpURLConnection connection, ResponseListener listener) throws IOException {
        int statusCode = connection.getResponseCode();
        InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String response = in == null ? "" : readText(in);
        Debug.debugWithTag(TAG, "response " + statusCode + " " + connection.getURL());
        if (listener != null) {
            listener.onResult(statusCode, response);
        }
    }

    private void fail(String url, IOException e, ResponseListener listener) {
        Debug.warningWithTag(TAG, "request failed " + url + " : " + e);
        if (listener != null) {
            listener.onRequestFailed(-1, e.toString(), APIException.ERROR_NET);
        }
    }

    private static String encodeForm(HashMap params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Object entry : params.entrySet()) {
            Map.Entry param = (Map.Entry) entry;
            if (param.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
