package com.renvozo.grace.http;

/**
 * The answer to an {@link HttpRequest}.
 */
public class HttpResponse {
    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBodyString() {
        return body;
    }
}
