/*
 * Captures one request's URL, parameters, headers and listener so that the call can be handed to
 * an executor, where run passes them to HttpManager.sendRequest.
 */
package unnamed;

import java.util.HashMap;

class GetRequestTask implements Runnable {

    final HttpManager client;

    final String url;

    final HashMap params;

    final HashMap headers;

    final ResponseListener callback;

    GetRequestTask(HttpManager httpManager, String requestUrl, HashMap requestParams, HashMap requestHeaders,
                   ResponseListener responseListener) {
        client = httpManager;
        url = requestUrl;
        params = requestParams;
        headers = requestHeaders;
        callback = responseListener;
    }

    @Override
    public void run() {
        client.sendRequest(url, params, headers, callback);
    }
}
