package com.renvozo.webview.listener;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandMiniProgramScript;

/**
 * 打开小程序：H5 通过 miniProgram 命令请求。
 */
public interface MiniProgramListener {

    void openMiniProgram(Activity activity, CommonWebView webView, MTCommandMiniProgramScript.Model model);
}
