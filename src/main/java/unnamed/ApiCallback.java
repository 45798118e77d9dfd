/*
 * Turns a raw HTTP response into typed callbacks. parseResponse sorts the body into an error
 * object, a single T, a list of T or a failure. It calls the matching onBefore hook on the
 * caller's thread, then posts a message so that the matching on hook runs on the main thread
 * through ApiMessageHandler. T is read from the subclass's generic superclass at construction, and
 * each parse ends by posting a FinishRunnable that dismisses the loading state.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.renvozo.account.widget.dialog.CommonProgressDialogFragment;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.ErrorBean;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ApiCallback<T> extends ResponseListener {

    String logTag = ApiBase.apiTag;

    // 解析
    GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     * Element type for Gson, resolved in the constructor; it is used both for the single-object
     * parse and for each array element.
     */
    private Class<T> entityClass;

    // handler 操作
    private final int msgError = 0;

    private final int msgObject = 1;

    private final int msgList = 2;

    private final int msgException = 3;

    /**
     * Bound to the main looper, so the on hooks and the finish task run on the UI thread whichever
     * thread calls parseResponse.
     */
    Handler handler = null;

    // 自身变量
    private boolean finished;

    // 控件
    private CommonProgressDialogFragment progressDialog;

    /**
     * Null when built with the no-argument constructor; then dismissLoading does nothing and
     * finished stays false.
     */
    private FragmentManager loadingController;

    // 请求的标识
    private String requestTag = "";

    private String baseUrl = "";

    // 是否取消某一项
    private boolean cancelled = false;

    @Override
    public void onResult(int statusCode, Object data) {
        // The cast assumes the transport delivers the body as a String; any other type throws
        // ClassCastException here.
        parseResponse(statusCode, (String) data);
    }

    @SuppressWarnings("unchecked")
    public ApiCallback() {
        // Reads T from the direct superclass's type arguments, so the subclass must name a
        // concrete type, e.g. new ApiCallback<ErrorBean>() {}; if the superclass is not
        // parameterized, the cast to ParameterizedType throws.
        entityClass = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        handler = new ApiMessageHandler(this, Looper.getMainLooper());
    }

    public ApiCallback(FragmentManager fragmentManager) {
        // Delegates first so that entityClass and the handler exist before onPrepare runs.
        this();
        loadingController = fragmentManager;
        // onPrepare runs inside the constructor, before the subclass's own field initializers, so
        // overrides must not rely on those fields.
        startRequest();
    }

    /**
     * 自身处理loading标识符
     *
     * @param fragmentManager
     */
    public ApiCallback(String TAG, FragmentManager fragmentManager) {
        this();
        baseUrl = TAG;
        loadingController = fragmentManager;
        startRequest();
    }

    /**************************************************************************************************************************
     *
     * 对外接口
     *
     **************************************************************************************************************************/

    public void onPrepare() {
    }

    public void onBeforeSuccess(int statusCode, T data) {
    }

    public void onSuccess(int statusCode, T data) {
    }

    public void onBeforeSuccessList(int statusCode, ArrayList<T> list) {
    }

    public void onSuccessList(int statusCode, ArrayList<T> list) {
    }

    public void onBeforeException(APIException e) {
    }

    public void onException(APIException e) {
    }

    public void onBeforeError(ErrorBean error) {
    }

    public void onError(ErrorBean error) {
    }

    /**************************************************************************************************************************
     *
     * 请求
     *
     **************************************************************************************************************************/

    private void startRequest() {
        onPrepare();
    }

    public void parseResponse(int statusCode, String response) {
        // 请求状态为400-1000时，判定为网络错误
        if (statusCode > 400 && statusCode < 1000) {
            onRequestFailed(statusCode, response, APIException.ERROR_NET);
            return;
        }
        Gson gson = gsonBuilder.create();
        try {
            // Both quoted keys must appear separately; a body holding only "error_code" does not
            // match, because the quote right after error is required.
            if (!TextUtils.isEmpty(response) && response.contains("\"error\"")
                    && response.contains("\"error_code\"")) {
                // 有错误信息，判定为错误
                ErrorBean error = gson.fromJson(response, ErrorBean.class);
                // If the ErrorBean parse just above throws, nothing in this method catches it; the
                // exception leaves after the finally posts the finish task.
                error.setStatusCode(statusCode);
                Debug.debugWithTag(logTag, "[" + requestTag + "] onAPIError - error:\r\n"
                        + error);

                // Error codes 10109 and 10113 clear the session before any error hook runs.
                if (isAuthError(error)) {
                    SessionManager.clearCacheAndSignOut();
                }
                // onBeforeError runs synchronously on this thread; onError follows later on the
                // main thread.
                onBeforeError(error);
                handler.obtainMessage(msgError, error).sendToTarget();
            } else {
                // 解析
                T object = null;
                try {
                    // A JSON array body makes Gson throw JsonSyntaxException, which routes to the
                    // list fallback below; an empty body yields null and is reported as a
                    // data-analysis failure.
                    object = gson.fromJson(response, entityClass);
                    if (object != null && object.getClass() != null) {
                        Debug.debugWithTag(logTag, "[" + requestTag + "] onCompelete[" + statusCode
                                + "] - " + object.getClass().getName() + ":\r\n"
                                + object.toString() + " statusCode=" + statusCode);
                        onBeforeSuccess(statusCode, object);
                        Message msg = handler.obtainMessage(msgObject, object);
                        // arg1 carries the status code because obj already holds the entity.
                        msg.arg1 = statusCode;
                        msg.sendToTarget();
                    } else {
                        onRequestFailed(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                    }
                } catch (JsonSyntaxException e) {
                    // This catch must come before the JsonParseException one, since
                    // JsonSyntaxException is its subclass; each array element is then reparsed
                    // from its string form into entityClass.
                    try {
                        JSONArray array = new JSONArray(response);
                        ArrayList<T> list = new ArrayList<T>();
                        // An empty array still reaches onSuccessList, with an empty list.
                        if (array.length() == 0) {
                            Debug.debugWithTag(logTag, "[" + requestTag + "] onCompelete["
                                    + statusCode + "] ArrayList - " + "empty");
                        } else {
                            for (int index = 0; index < array.length(); index++) {
                                object = gson.fromJson(array.getString(index), entityClass);
                                // Elements that parse to null are dropped, so the list can be
                                // shorter than the array.
                                if (object != null && object.getClass() != null) {
                                    Debug.debugWithTag(logTag, "[" + requestTag + "] onCompelete["
                                            + statusCode + "] - " + object.getClass().getName()
                                            + ":\r\n" + object.toString() + " statusCode="
                                            + statusCode);
                                    list.add(object);
                                }
                            }
                            Debug.debugWithTag(logTag, "[" + requestTag + "] onCompelete["
                                    + statusCode + "] ArrayList - " + list.getClass()
                                    + ": list.size()=" + list.size());
                        }

                        onBeforeSuccessList(statusCode, list);
                        Message msg = handler.obtainMessage(msgList, list);
                        msg.arg1 = statusCode;
                        msg.sendToTarget();
                    } catch (JSONException e1) {
                        Debug.error(e1);
                        onRequestFailed(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                    } catch (JsonParseException e1) {
                        Debug.error(e1);
                        onRequestFailed(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                    } catch (Exception e1) {
                        Debug.error(e1);
                        onRequestFailed(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                    }
                } catch (JsonParseException e) {
                    // 解析错误
                    Debug.error(e);
                    // Other Gson failures on the single-object path are reported as server
                    // exceptions, unlike the data-analysis type used for array failures.
                    onRequestFailed(statusCode, response, APIException.ERROR_SERVER_EXCEPTION);
                } catch (Exception e) {
                    // 解析错误
                    Debug.error(e);
                    onRequestFailed(statusCode, response, APIException.ERROR_SERVER_EXCEPTION);
                }

            }
        } finally {
            // Runs on every path through the try, including after an uncaught exception from the
            // error parse.
            scheduleFinish();
        }
    }

    private boolean isAuthError(ErrorBean error) {
        if (error != null) {
            int code = error.getError_code();
            if (code == 10109 || code == 10113) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求异常处理函数
     */
    @Override
    public void onRequestFailed(int statusCode, String response, String type) {
        Debug.errorWithTag(logTag, "[" + requestTag + "] onException - errorType=" + type
                + " statusCode=" + statusCode + " text=" + response);
        // Built from the raw body and the failure type; onBeforeException sees it here and
        // onException later on the main thread.
        APIException exception = new APIException(statusCode, response, type);
        onBeforeException(exception);
        handler.obtainMessage(msgException, exception).sendToTarget();

        // When reached from parseResponse's catch blocks, this posts a finish task alongside the
        // one that method's finally posts.
        scheduleFinish();
    }

    /**************************************************************************************************************************
     *
     * loading操作
     *
     **************************************************************************************************************************/

    private void scheduleFinish() {
        // Posting rather than calling directly queues dismissal behind the result messages already
        // sent, so the on hooks run before loading is dismissed.
        handler.post(new FinishRunnable(this));
    }

    final void dismissLoading() {
        if (loadingController != null) {
            // Flushes pending fragment transactions first so that isAdded reflects a dialog whose
            // show was only just committed; a failure is logged and does not stop dismissal.
            try {
                // 异常捕获
                loadingController.executePendingTransactions();
            } catch (Exception e) {
                Debug.warning(logTag, e);
            }

            if (progressDialog != null && progressDialog.isAdded()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set only when a FragmentManager was supplied.
            finished = true;
        }
    }

    /**
     * Also logs the start of the request under the new tag.
     */
    public void setRequestTag(String TAG) {
        requestTag = TAG;
        Debug.infoWithTag(logTag, "[" + requestTag + "] onStartRequest - ");
    }
}
