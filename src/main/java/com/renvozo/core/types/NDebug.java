package com.renvozo.core.types;

import android.util.Log;

public class NDebug {

    public static void e(String msg) {
        Log.e("NDebug", msg);
    }
}
