package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各平台保存授权信息、用户信息所用的SharedPreferences。
 * 值以明文保存，平台代码也可以直接用context.getSharedPreferences读取同名文件
 */
public class DecodeSharedPreferences {

    public static SharedPreferences getDecodeSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
