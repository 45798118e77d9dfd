/*
 * Maps server error codes to a login redirect: handleErrorCode sends the user to LoginActivity for
 * a fixed set of codes. isRelogCode separately recognises two other codes that handleErrorCode
 * does not act on.
 */
package com.renvozo.cloudphotos.galleryUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvozo.account.activity.LoginActivity;

public class LoginRedirectHelper {

    /**
     * Starts LoginActivity from the given context, then finishes the caller when it is an Activity
     * so back navigation does not return to it.
     */
    private static void redirectToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Codes outside the listed cases fall through the switch and do nothing, including the two
     * codes isRelogCode accepts.
     */
    public static void handleErrorCode(Context context, int code) {
        switch (code) {
            case 10011:
            case 10012:
            case 10013:
            case 40010:
            case 40011:
            case 40012:
            case 40013:
            case 40014:
                redirectToLogin(context);
                break;
        }
    }

    public static boolean isRelogCode(int code) {
        return 20013 == code || 20014 == code;
    }
}
