package com.renvozo.grace.http;

import java.util.Map;

/**
 * A GET request: the URL and the headers to send (may be null).
 */
public class HttpRequest {
    private final Map<String, String> headers;
    private final String url;

    public HttpRequest(Map<String, String> headers, String url) {
        this.headers = headers;
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }
}
