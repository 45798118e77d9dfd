/*
 * Maps dimension names to fixed int identifiers held in static final fields. Most have literal
 * initializers, which makes them compile-time constants that the compiler copies into every class
 * using them. Three are left blank in their declarations and filled by the static initializer at
 * the end, so reads of those go through the field at run time instead. Apart from those three, a
 * value changed here reaches other classes only once they are recompiled.
 */
package com.renvozo.cloudphotos;

/**
 * Dimension resources
 */
public final class R$dimen {
    /**
     * This field (2131165187) and cloudphotos_activity_horizontal_margin (2131165188) are
     * distinct, as are activity_vertical_margin (2131165193) and
     * cloudphotos_activity_vertical_margin (2131165209), so the prefix decides which entry is
     * used.
     */
    public static final int activity_horizontal_margin = 2131165187;
    public static final int activity_vertical_margin = 2131165193;
    /* 大 */
    public static final int cloudphotos_Large = 2131165204;
    /* 中 */
    public static final int cloudphotos_Medium = 2131165205;
    /* 小 */
    public static final int cloudphotos_Micro = 2131165206;
    /* 普通 */
    public static final int cloudphotos_Normal = 2131165207;
    public static final int cloudphotos_Small = 2131165208;
    public static final int cloudphotos_activity_horizontal_margin = 2131165188;
    public static final int cloudphotos_activity_vertical_margin = 2131165209;
    public static final int cloudphotos_album_count_text = 2131165210;
    public static final int cloudphotos_album_name_text = 2131165211;
    public static final int cloudphotos_common_top_btn_size = 2131165212;
    public static final int cloudphotos_corner_red_button = 2131165213;
    public static final int cloudphotos_guide_dot_spacing = 2131165214;
    public static final int cloudphotos_header_footer_height = 2131165215;
    public static final int cloudphotos_header_footer_left_padding = 2131165216;
    public static final int cloudphotos_header_footer_left_right_padding = 2131165217;
    public static final int cloudphotos_header_footer_right_padding = 2131165218;
    public static final int cloudphotos_header_footer_top_bottom_padding = 2131165219;
    public static final int cloudphotos_indicator_corner_radius = 2131165220;
    /**
     * Declared without a value and assigned once in the static block below. Since the declaration
     * has no initializer, this is not a constant variable: each read goes to the field after class
     * initialization, and the field cannot serve as a switch case label.
     */
    public static final int cloudphotos_indicator_internal_padding;
    public static final int cloudphotos_indicator_right_padding;
    public static final int cloudphotos_login_dialog_text_size = 2131165223;
    public static final int cloudphotos_padding_cloud_album = 2131165224;
    /**
     * Value order does not follow position: this field holds 2131165189, while the fields around
     * it are all above 2131165220.
     */
    public static final int cloudphotos_progress_mini_width = 2131165189;
    /**
     * Also assigned in the static block, with 2131165225, which lies between the literal values
     * 2131165224 and 2131165226 on the fields beside it.
     */
    public static final int cloudphotos_pull_to_refresh_header_view_default_height;
    public static final int cloudphotos_register_edit_text_size = 2131165226;
    public static final int cloudphotos_register_item_text_width = 2131165227;
    public static final int cloudphotos_start_guide_point = 2131165228;
    public static final int cloudphotos_text_and_input_margin = 2131165190;
    public static final int cloudphotos_tips_local_left_padding = 2131165191;
    public static final int cloudphotos_top_bar_icon_margin_edge = 2131165229;
    public static final int cloudphotos_top_button_margin = 2131165230;
    public static final int cloudphotos_top_height = 2131165231;
    public static final int cloudphotos_top_height_widget = 2131165232;
    /**
     * The com_facebook_ fields run consecutively from 2131165235 to 2131165262, except
     * com_facebook_picker_divider_width further down.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131165235;
    public static final int com_facebook_likeboxcountview_border_width = 2131165236;
    public static final int com_facebook_likeboxcountview_caret_height = 2131165237;
    public static final int com_facebook_likeboxcountview_caret_width = 2131165238;
    public static final int com_facebook_likeboxcountview_text_padding = 2131165239;
    public static final int com_facebook_likeboxcountview_text_size = 2131165240;
    public static final int com_facebook_likebutton_compound_drawable_padding = 2131165241;
    public static final int com_facebook_likebutton_padding_bottom = 2131165242;
    public static final int com_facebook_likebutton_padding_left = 2131165243;
    public static final int com_facebook_likebutton_padding_right = 2131165244;
    public static final int com_facebook_likebutton_padding_top = 2131165245;
    public static final int com_facebook_likebutton_text_size = 2131165246;
    public static final int com_facebook_likeview_edge_padding = 2131165247;
    public static final int com_facebook_likeview_internal_padding = 2131165248;
    public static final int com_facebook_likeview_text_size = 2131165249;
    public static final int com_facebook_loginview_compound_drawable_padding = 2131165250;
    public static final int com_facebook_loginview_padding_bottom = 2131165251;
    public static final int com_facebook_loginview_padding_left = 2131165252;
    public static final int com_facebook_loginview_padding_right = 2131165253;
    public static final int com_facebook_loginview_padding_top = 2131165254;
    public static final int com_facebook_loginview_text_size = 2131165255;
    /**
     * At 2131165185 this is the lowest value in the class, far below the other com_facebook_
     * fields.
     */
    public static final int com_facebook_picker_divider_width = 2131165185;
    public static final int com_facebook_picker_place_image_size = 2131165256;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131165257;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131165258;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131165259;
    public static final int com_facebook_tooltip_horizontal_padding = 2131165260;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131165261;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131165262;

    /**
     * Every member is static, so an instance carries no fields of its own.
     */
    public R$dimen() {
    }

    static {
        cloudphotos_indicator_internal_padding = 2131165221;
        cloudphotos_indicator_right_padding = 2131165222;
        cloudphotos_pull_to_refresh_header_view_default_height = 2131165225;
    }
}
