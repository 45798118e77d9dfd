package com.renvozo.webview.mtscript;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.webview.utils.WebUtils;

/**
 * 接收 H5 传来的命令参数：{@link #handleString(String)} 收到 JSON 原文，默认解析成 T 后交给
 * {@link #handleModel(Object)}。
 */
public abstract class ModelCallback<T> {

    private final Class<T> modelClass;

    public ModelCallback(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    protected abstract void handleModel(T model);

    protected void handleString(String result) {
        if (TextUtils.isEmpty(result)) {
            WebUtils.logError("MTScript", "no params for " + modelClass.getName());
            return;
        }
        T model;
        try {
            model = new Gson().fromJson(result, modelClass);
        } catch (Exception e) {
            WebUtils.logError("MTScript", "can not parse params: " + result + "\n" + e);
            return;
        }
        if (model != null) {
            handleModel(model);
        }
    }
}
