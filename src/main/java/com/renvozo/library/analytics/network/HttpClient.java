/*
 * Performs blocking GET and POST requests with HttpURLConnection on the calling thread and reports
 * through an HttpCallback. Each method calls onStart and reads the whole response body. It passes
 * that body to onSuccess for status 200 and to onFailure otherwise. URL and I/O exceptions become
 * onFailure with a fixed message, and onFinish always runs from a finally block.
 */
package com.renvozo.library.analytics.network;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @description http 客户端
 *
 */
public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * In milliseconds; the public constructor sets both timeouts to 10000, which is ten seconds.
     */
    private int connectTimeout = 10000;

    private int readTimeout = 10000;

    public HttpClient() {
        this(10000, 10000);
    }

    private HttpClient(int connectTimeout, int readTimeout) {

        this.connectTimeout = connectTimeout;
        this.readTimeout = connectTimeout;
    }

    /** http get 方法 */
    public final void httpGet(String urlString, HttpCallback callback) {

        try {
            callback.onStart();

            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.connectTimeout);
            conn.connect();

            StringBuilder response = null;

            // For a status of 400 and above, getInputStream throws an IOException, so such
            // responses end with the generic failure message rather than the error body.
            InputStream input = conn.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(input);
            BufferedReader reader = new BufferedReader(streamReader);
            response = new StringBuilder();
            String readLine;

            // readLine strips line endings, so a body of "a\nb" reaches the callback as "ab".
            while ((readLine = reader.readLine()) != null) {
                response.append(readLine);
            }

            // Only a status of exactly 200 counts as success; another status below 400, such as
            // 201, sends the body to onFailure.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                callback.onSuccess(response.toString());
            } else if (responseCode != 200) {
                callback.onFailure(response.toString());
            }
        } catch (MalformedURLException e1) {
            callback.onFailure("URL格式错误。");
        } catch (IOException e2) {
            callback.onFailure("请求失败。");
        } finally {
            callback.onFinish();
        }

    }

    /** http post 方法 */
    public final void httpPost(String urlString, byte[] byteData, HttpCallback callback) {

        try {
            callback.onStart();

            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            // Output must be enabled before connect for getOutputStream to accept a request body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.readTimeout);
            conn.connect();

            // The stream is flushed and closed before getInputStream, so the whole byte array is
            // sent before the response is awaited.
            OutputStream output = conn.getOutputStream();
            DataOutputStream dataOut = new DataOutputStream(output);
            dataOut.write(byteData);
            dataOut.flush();
            dataOut.close();

            StringBuilder response = null;

            InputStream in = conn.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(streamReader);
            response = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            // Same status rule as httpGet: only exactly 200 is a success.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                callback.onSuccess(response.toString());
            } else if (responseCode != 200) {
                callback.onFailure(response.toString());
            }
        } catch (MalformedURLException e1) {
            callback.onFailure("URL格式错误。");
        } catch (IOException e2) {
            callback.onFailure("请求失败。");
        } finally {
            callback.onFinish();
        }
    }
}
