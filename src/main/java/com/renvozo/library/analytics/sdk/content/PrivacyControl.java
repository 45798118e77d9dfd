/*
 * Lists categories of sensitive device data, each with a lowercase string key. It also fills a
 * caller-supplied boolean array with a default flag for each category, using the constant's
 * ordinal as the index.
 */
package com.renvozo.library.analytics.sdk.content;

/**
 * 敏感信息控制类
 */

public enum PrivacyControl {

    C_GPS("c_gps"),
    C_ADVERTISING_ID("c_advertising_id"),
    C_HARDWARE_SERIAL_NUMBER("c_hardware_serial_number"),
    C_IMSI("c_imsi"),
    C_BSSID("c_bssid"),
    C_IMEI("c_imei"),
    C_GID("c_gid"),
    C_GID_STATUS("c_gid_status"),
    C_ICCID("c_iccid"),
    C_MAC_ADDR("c_mac_addr"),
    C_ANDROID_ID("c_android_id"),
    C_APP_LIST("c_app_list"),
    C_UUID_CRE("c_uuid_cre");

    private PrivacyControl(String nameParam) {
        name = nameParam;
    }

    private String name;

    public String getName() {
        return name;
    }

    /**
     * The array needs at least 13 slots, or an ArrayIndexOutOfBoundsException is thrown.
     * Reordering the constants moves each default to a different slot.
     */
    public static final void setDefaultPrivacyControls(boolean[] controls) {
        // GPS, app list and UUID creation default to false; the other ten categories default to
        // true.
        controls[C_GPS.ordinal()] = false;
        controls[C_ADVERTISING_ID.ordinal()] = true;
        controls[C_HARDWARE_SERIAL_NUMBER.ordinal()] = true;
        controls[C_IMSI.ordinal()] = true;
        controls[C_BSSID.ordinal()] = true;
        controls[C_IMEI.ordinal()] = true;
        controls[C_GID.ordinal()] = true;
        controls[C_GID_STATUS.ordinal()] = true;
        controls[C_ICCID.ordinal()] = true;
        controls[C_MAC_ADDR.ordinal()] = true;
        controls[C_ANDROID_ID.ordinal()] = true;
        //应用列表
        controls[C_APP_LIST.ordinal()] = false;

        controls[C_UUID_CRE.ordinal()] = false;

    }

}
