package com.renvozo.cloudphotos.galleryUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.cloudphotos.R;
import com.renvozo.library.application.BaseApplication;

/**
 * 云相册的提示工具, 任意线程都可调用, 在主线程显示一个复用的Toast
 */
public class ToastUtil {
    private static Toast toast = null;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = BaseApplication.getAppInstance();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void show(int resId) {
        Context context = BaseApplication.getAppInstance();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastText(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    /** 网络不可用 */
    public static void showNoNetwork() {
        show(R.string.cloudphotos_error_network);
    }

    public static void showNoNetworkToast() {
        showNoNetwork();
    }

    public static void showNetworkError() {
        showNoNetwork();
    }

    public static void showNetworkUnavailable() {
        showNoNetwork();
    }

    /** 请求失败 */
    public static void showRequestFailed() {
        show(R.string.cloudphotos_request_error);
    }

    public static void showRequestFailedToast() {
        showRequestFailed();
    }

    public static void onRequestFailed() {
        showRequestFailed();
    }

    /** 服务器异常 */
    public static void showServerError() {
        show(R.string.cloudphotos_server_exception);
    }

    /** 加载失败 */
    public static void showLoadFailed() {
        show(R.string.cloudphotos_load_fail);
    }

    public static void showLoadingToast() {
        showLoadFailed();
    }
}
