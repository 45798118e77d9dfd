/*
 * Receives the stages of one HttpClient request: start, one outcome, then finish.
 */
package com.renvozo.library.analytics.network;

public interface HttpCallback {

    void onStart();

    void onSuccess(String response);

    void onFinish();

    void onFailure(String response);
}
