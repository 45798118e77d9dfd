/*
 * Same shape as GetRequestTask, but run hands the captured URL, parameters, headers and listener
 * to HttpManager.sendLongRequest, so that the call can be queued on an executor.
 */
package unnamed;

import java.util.HashMap;

class PostRequestTask implements Runnable {

    final HttpManager client;

    final String url;

    final HashMap params;

    final HashMap headers;

    final ResponseListener callback;

    PostRequestTask(HttpManager httpManager, String requestUrl, HashMap requestParams, HashMap requestHeaders,
                    ResponseListener responseListener) {
        client = httpManager;
        url = requestUrl;
        params = requestParams;
        headers = requestHeaders;
        callback = responseListener;
    }

    @Override
    public void run() {
        client.sendLongRequest(url, params, headers, callback);
    }
}
