package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;

/**
 * Told on the main thread how an enqueued request ended.
 */
public interface HttpCallback {
    void onFailure(HttpRequest request, Exception e);

    void onResponse(HttpResponse response);
}
