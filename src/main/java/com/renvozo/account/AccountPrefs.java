/*
 * Stores and reads account values through PreferenceUtils in two named groups: "CLOUD_ACCOUNT"
 * holds a time value and a flag, while "TEMP_ACCOUNT" holds a phone number, country code and mail
 * address for a temporary account. Every method is static, and each key is written and read under
 * the same group name, so a setter and its getter must keep the group and key strings in step.
 */
package com.renvozo.account;

import android.content.Context;

import unnamed.PreferenceUtils;

public class AccountPrefs {
    public static void setUpdateCcTime(long time) {
        PreferenceUtils.putLong("CLOUD_ACCOUNT", "UPDATE_CC_TIME", time);
    }

    /**
     * Wipes the whole TEMP_ACCOUNT group, after which the three temp getters fall back to their
     * empty-string defaults.
     */
    public static void clearTempAccount(Context context) {
        PreferenceUtils.clearPreferences(context, "TEMP_ACCOUNT");
    }

    public static void setTempAccountPhoneNum(String tempAccountPhoneNum) {
        PreferenceUtils.putString("TEMP_ACCOUNT", "temp_account_phone_num", tempAccountPhoneNum);
    }

    public static void setGetCcFromServer(boolean getCcFromServer) {
        PreferenceUtils.putBoolean("CLOUD_ACCOUNT", "GET_CC_FROM_SERVER", getCcFromServer);
    }

    public static boolean isGetCcFromServer() {
        return PreferenceUtils.getBooleanValue("CLOUD_ACCOUNT", "GET_CC_FROM_SERVER", false);
    }

    public static String getTempAccountPhoneNum() {
        return PreferenceUtils.getString("TEMP_ACCOUNT", "temp_account_phone_num", "");
    }

    public static void setTempAccountCountryCode(String tempAccountCountryCode) {
        PreferenceUtils.putString("TEMP_ACCOUNT", "temp_account_country_code", tempAccountCountryCode);
    }

    public static String getTempAccountCountryCode() {
        return PreferenceUtils.getString("TEMP_ACCOUNT", "temp_account_country_code", "");
    }

    public static void setTempAccountMail(String tempAccountMail) {
        PreferenceUtils.putString("TEMP_ACCOUNT", "temp_account_mail", tempAccountMail);
    }

    public static String getTempAccountMail() {
        return PreferenceUtils.getString("TEMP_ACCOUNT", "temp_account_mail", "");
    }
}
