/*
 * Holds constant integer identifiers for the app's menu resources, one per menu, numbered
 * consecutively from 0x7f0c0000.
 */
package com.renvozo.boxxcam;

public final class R$menu {
    public static final int cloudphotos_menu_locale_preview = 0x7f0c0000;
    public static final int cloudphotos_menu_photo_select = 0x7f0c0001;
    public static final int cloudphotos_menu_setting = 0x7f0c0002;
    public static final int cloudphotos_menu_upload_preview = 0x7f0c0003;
}
