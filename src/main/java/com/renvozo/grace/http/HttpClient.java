package com.renvozo.grace.http;

import android.os.Handler;
import android.os.Looper;

import com.renvozo.grace.http.callback.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a background thread and answers on the main thread.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;
    private static final HttpClient instance = new HttpClient();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return instance;
    }

    public void enqueue(final HttpRequest request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse response = execute(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }
            }
        });
    }

    private HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + request.getUrl());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new HttpResponse(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
