/*
 * Receives replies to statistics report requests from the async HTTP client, writing failures to
 * the debug log and ignoring successful replies.
 */
package com.renvozo.cloudphotos.galleryUtil.statistic;

import com.renvozo.library.util.Debug.Debug;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

final class StatisticsResponseHandler extends TextHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only the body text is logged; the status code and throwable are dropped.
        Debug.debug("stat onfailure " + responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // 统计上报不需要处理返回包
    }
}
