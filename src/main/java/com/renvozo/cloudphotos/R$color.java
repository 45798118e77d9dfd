/*
 * Maps color names to fixed int identifiers held in public static final fields with literal
 * values. Because each is a compile-time constant, the compiler copies the number into any class
 * that uses the field, so a value changed here takes effect in those classes only after they are
 * recompiled as well. Callers use the fields without creating an instance.
 */
package com.renvozo.cloudphotos;

/**
 * Color resources
 */
public final class R$color {
    public static final int app_gray = 2131296266;
    public static final int bar_back_ground = 2131296267;
    /* 黑 */
    public static final int black = 2131296268;
    public static final int black10 = 2131296269;
    /**
     * black20 and black_20 are separate fields with separate values, 2131296270 and 2131296275, so
     * swapping one name for the other changes which entry is looked up.
     */
    public static final int black20 = 2131296270;
    public static final int black50 = 2131296271;
    public static final int black70 = 2131296272;
    public static final int black80 = 2131296273;
    /**
     * The values are not contiguous: black80 holds 2131296273 and this field 2131296275, and
     * similar gaps recur, so no value can be worked out by adding one to its neighbour's.
     */
    public static final int black_20 = 2131296275;
    public static final int black_30 = 2131296277;
    public static final int black_35 = 2131296279;
    public static final int black_40 = 2131296280;
    public static final int black_50 = 2131296282;
    public static final int black_80 = 2131296286;
    public static final int black_90 = 2131296288;
    public static final int block_gray = 2131296289;
    public static final int btn_disable = 2131296290;
    /**
     * The three selector fields hold 2131296422 to 2131296424, above every other value here,
     * including window_back_ground at 2131296418, so declaration order follows the names, not the
     * values.
     */
    public static final int cloudphotos_btn_dark_text_selector = 2131296422;
    public static final int cloudphotos_btn_text_selector = 2131296423;
    public static final int cloudphotos_dialog_item_bg_selector = 2131296424;
    /**
     * These ten fields run consecutively from 2131296301 to 2131296310.
     */
    public static final int color333333 = 2131296301;
    public static final int color4c4c4c = 2131296302;
    public static final int colorD92B2B = 2131296303;
    public static final int colora0a9e8_95 = 2131296304;
    public static final int colorececec = 2131296305;
    public static final int colorf14687_70 = 2131296306;
    public static final int colorf2f3f7 = 2131296307;
    public static final int colorf34545 = 2131296308;
    public static final int colorf9f9f9 = 2131296309;
    public static final int colorff0000 = 2131296310;
    /**
     * The com_facebook_ fields run consecutively from 2131296311 to 2131296321 and share the same
     * value range as the other colors in this class.
     */
    public static final int com_facebook_blue = 2131296311;
    public static final int com_facebook_likeboxcountview_border_color = 2131296312;
    public static final int com_facebook_likeboxcountview_text_color = 2131296313;
    public static final int com_facebook_likebutton_text_color = 2131296314;
    public static final int com_facebook_likeview_text_color = 2131296315;
    public static final int com_facebook_loginview_text_color = 2131296316;
    public static final int com_facebook_picker_search_bar_background = 2131296317;
    public static final int com_facebook_picker_search_bar_text = 2131296318;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131296319;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131296320;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131296321;
    public static final int dark_purple = 2131296323;
    public static final int dark_purple40 = 2131296324;
    public static final int default_gary_bg = 2131296325;
    public static final int divider_gary = 2131296330;
    /* 黑 */
    public static final int main_black = 2131296377;
    /* 深灰 */
    public static final int main_gray = 2131296381;
    public static final int main_gray50 = 2131296382;
    public static final int main_purple = 2131296384;
    public static final int main_purple40 = 2131296385;
    /* 按下背景灰色 */
    public static final int press_gray = 2131296386;
    public static final int transparent = 2131296397;
    public static final int warn_color = 2131296398;
    public static final int wh95 = 2131296400;
    /* 白 */
    public static final int white = 2131296401;
    /**
     * white30 through white95 are distinct from the underscore forms below, for example white50 at
     * 2131296403 against white_50 at 2131296411.
     */
    public static final int white30 = 2131296402;
    public static final int white50 = 2131296403;
    public static final int white60 = 2131296404;
    public static final int white80 = 2131296405;
    public static final int white95 = 2131296406;
    public static final int white_10 = 2131296407;
    public static final int white_50 = 2131296411;
    public static final int white_60 = 2131296413;
    public static final int white_70 = 2131296415;
    public static final int window_back_ground = 2131296418;

    /**
     * Every member is static, so an instance carries no fields of its own.
     */
    public R$color() {
    }
}
