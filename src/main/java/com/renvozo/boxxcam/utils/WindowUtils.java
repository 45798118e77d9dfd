package com.renvozo.boxxcam.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void setupWindow(Window window) {
        hideStatusBar(window);
        hideNavigationBar(window);
    }

    public static void hideNavigationBar(Window window) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideStatusBar(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
