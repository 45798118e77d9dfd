/*
 * Turns paged list responses, API errors and exceptions into messages on a RefreshHandler, leaving
 * the plain success, error and exception hooks empty for subclasses. The onBefore hooks do the
 * sending. A list response is merged into a copy of the handler's current items, while errors and
 * exceptions post message 6 with their error value. Each path posts message 7 first and sends
 * nothing when no handler was given.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.ErrorBean;

import java.util.ArrayList;

public abstract class ListApiCallback<T> extends ApiCallback<T> {

    /**
     * 判断请求数据的返回是否不足一页,值越大,越有可能好多页再次请求,提前预加载的次数就越多.
     */
    public static int prefetchOffset = 5;

    // 消息发送
    private RefreshHandler messenger = null;
    /**
     * A response with fewer than pageSize - prefetchOffset items (20 - 5 = 15 by default) is
     * treated as the last page.
     */
    private int pageSize = 20; // 默认页size

    public ListApiCallback(RefreshHandler refreshHandler) {
        messenger = refreshHandler;
    }

    public ListApiCallback(RefreshHandler refreshHandler,
                           FragmentManager fragmentManagerBridge) {
        super(fragmentManagerBridge);
        messenger = refreshHandler;
    }

    /**
     * 自带参数
     *
     * @param fragmentManager
     */
    public ListApiCallback(String TAG, FragmentManager fragmentManager) {
        // This constructor sets no handler, so messenger stays null and the send methods post
        // nothing.
        super(TAG, fragmentManager);
    }

    @Override
    public void onBeforeSuccess(int statusCode, T object) {

    }

    @Override
    public void onBeforeSuccessList(int statusCode, ArrayList<T> list) {
        sendListMessage(list);
    }

    @Override
    public void onSuccess(int statusCode, T object) {
    }

    @Override
    public void onSuccessList(int statusCode, ArrayList<T> list) {
    }


    @Override
    public void onBeforeError(ErrorBean error) {
        sendErrorMessage(error);
    }

    @Override
    public void onError(ErrorBean error) {
    }

    @Override
    public void onBeforeException(APIException e) {
        sendExceptionMessage(e);
    }

    @Override
    public void onException(APIException e) {
    }

    // 错误信息发送
    private void sendErrorMessage(ErrorBean error) {
        if (messenger != null) {
            messenger.obtainMessage(7).sendToTarget();
            messenger.obtainMessage(6,
                    error.getError())
                    .sendToTarget();
        }
    }

    private void sendExceptionMessage(APIException e) {
        if (messenger != null) {
            messenger.obtainMessage(7).sendToTarget();
            messenger.obtainMessage(6,
                    e.getErrorType())
                    .sendToTarget();
        }
    }

    // 消息发送
    private void sendListMessage(ArrayList<T> items) {
        // 列表数据处理
        if (messenger != null) {
            messenger.obtainMessage(7).sendToTarget();
            ArrayList<T> list;
            if (messenger.items != null) {
                // Works on a clone so the handler's own list is not changed here; the merged list
                // goes out in message 1.
                list = (ArrayList<T>) messenger.items.clone();
            } else {
                list = new ArrayList<T>();
            }
            // While refreshing, the received page replaces the old items instead of being appended
            // to them.
            if (messenger.refreshing) {
                list.clear();
            }
            list.addAll(items);
            messenger.obtainMessage(1, list).sendToTarget();

            // With the defaults, a page of 12 items is below 15, so message 21 is posted, and
            // message 22 too unless refreshing.
            if (items.size() < pageSize - ListApiCallback.prefetchOffset) {
                messenger.obtainMessage(21).sendToTarget();

                if (!messenger.refreshing) {
                    messenger.obtainMessage(22)
                            .sendToTarget();
                }
            }
        }
    }
}
