/*
 * Gives fixed int values to a long list of names. They are public static final fields of one final
 * class that has no methods and no mutable state. Each initializer is an int literal, so each
 * field is a compile-time constant: javac copies the number into every class that reads it, and a
 * changed value reaches those readers only when they are recompiled. Most fields are declared in
 * alphabetical order of name, but the values follow a different order, so neighbouring
 * declarations seldom hold neighbouring numbers. Every value lies between 2131361792 and
 * 2131362664, so none is zero or negative.
 */
package com.renvozo.boxxcam;

/**
 * Declared final, so no subclass can add or hide constants. No constructor is written, so Java
 * supplies a public no-argument one, and an instance would hold nothing because every member is
 * static.
 */
public final class R$id
{
    /**
     * Holds 2131361833, one below btn_back at 2131361834, and far from the action_bar fields
     * declared right after it. A field's numeric neighbour usually sits elsewhere in the listing,
     * so finding a name from a value means scanning all declarations, not looking near names that
     * resemble it.
     */
    public static final int about_action_bar = 2131361833;

    /**
     * At 2131362001 it sits between album_gallery (2131362000) and btn_home (2131362002). These
     * are part of an unbroken run from album_list at 2131361996 up to btn_rotate_ver at
     * 2131362031, whose members are spread across the alphabetical listing.
     */
    public static final int action_bar = 2131362001;

    /**
     * Declared first among these action_bar_ fields, yet its 2131362100 is the top of the run
     * 2131362091 to 2131362100. That run also takes in temp (2131362093), main_title (2131362095),
     * sub_title (2131362096) and icon_red_point (2131362099) from other parts of the list.
     */
    public static final int action_bar_bottom_divider = 2131362100;

    /**
     * Holds 2131362092, one above action_bar_left_llayout (2131362091), even though it is declared
     * first. The right side shows the same inversion: action_bar_right_llayout is 2131362094 and
     * action_bar_right_label is 2131362098, with action_bar_right_sub_label between them at
     * 2131362097.
     */
    public static final int action_bar_left_label = 2131362092;

    public static final int action_bar_left_llayout = 2131362091;

    public static final int action_bar_right_label = 2131362098;

    public static final int action_bar_right_llayout = 2131362094;

    public static final int action_bar_right_sub_label = 2131362097;

    public static final int action_settings = 2131362664;

    public static final int addAlbumText = 2131362108;

    /**
     * adjust_camera_guide_back is 2131362377 and adjust_camera_guide_front is 2131362376, so front
     * has the lower value although back is declared first. Both lie just below dialog_lyt_entity
     * at 2131362378.
     */
    public static final int adjust_camera_guide_back = 2131362377;

    public static final int adjust_camera_guide_front = 2131362376;

    public static final int album = 2131362275;

    public static final int album_content = 2131361998;

    public static final int album_gallery = 2131362000;

    /**
     * album_grid (2131361986) and album_thumb (2131361987) are consecutive. The next eight values,
     * 2131361988 to 2131361995, belong to img_edit_clip_view_corner_1 through
     * img_edit_clip_view_corner_8 in suffix order.
     */
    public static final int album_grid = 2131361986;

    public static final int album_image = 2131362255;

    /**
     * By value the three album_image fields run album_image_three 2131362253, album_image_two
     * 2131362254, then plain album_image 2131362255. Sorting by value therefore puts album_image
     * last, though it is declared first of the three.
     */
    public static final int album_image_three = 2131362253;

    public static final int album_image_two = 2131362254;

    public static final int album_list = 2131361996;

    public static final int album_name = 2131362325;

    public static final int album_path_list = 2131362168;

    public static final int album_selector = 2131361999;

    public static final int album_thumb = 2131361987;

    public static final int album_title = 2131361835;

    public static final int album_view_pager = 2131361978;

    /**
     * app_logo is 2131362490, one above app_name_title at 2131362489. From there the values climb
     * through app_logo_province, app_name, app_version, app_size and app_need_size to app_progress
     * at 2131362496, then continue with click_upload, upload_status and update. This value order
     * differs from the declaration order of the app_ fields.
     */
    public static final int app_logo = 2131362490;

    public static final int app_logo_province = 2131362491;

    public static final int app_name = 2131362492;

    public static final int app_name_title = 2131362489;

    public static final int app_need_size = 2131362495;

    public static final int app_progress = 2131362496;

    public static final int app_size = 2131362494;

    public static final int app_version = 2131362493;

    /**
     * bar (2131362338) and bar_background (2131362339) are consecutive, but bar_foreground is
     * 2131362341 because ll_scroll_bar takes 2131362340. The run goes on through ll_time_label,
     * label_time, toolBar, llayout_spinner, img_btn_search, spinner_icon and tv_spinner to
     * btn_multi_choose at 2131362349.
     */
    public static final int bar = 2131362338;

    public static final int bar_background = 2131362339;

    public static final int bar_foreground = 2131362341;

    /**
     * bg is 2131361977. It follows the startup_lyt, startup_bg and startup_logo run (2131361974 to
     * 2131361976) and comes just before album_view_pager at 2131361978. bg_mask and startup_bg are
     * separate fields with their own values.
     */
    public static final int bg = 2131361977;

    public static final int bg_mask = 2131362148;

    public static final int blink_lyt = 2131362451;

    public static final int bottom = 2131361823;

    public static final int bottom_bar = 2131361979;

    public static final int bottom_layout = 2131362150;

    public static final int bottom_space = 2131362192;

    public static final int bottom_view = 2131361983;

    /**
     * Starting at 2131361820, twelve fields declared far apart take consecutive values in this
     * order: box_count, button, standard, bottom, inline, top, center, left, right, large, normal,
     * small. The run ends at 2131361831.
     */
    public static final int box_count = 2131361820;

    /**
     * both (2131361805) and disabled (2131361806) begin a run. feedback_pullDownFromTop,
     * feedback_pullUpFromBottom, manualOnly, pullFromEnd and pullFromStart continue it at
     * 2131361807 through 2131361811, ahead of flip and rotate at 2131361812 and 2131361813.
     */
    public static final int both = 2131361805;

    /**
     * btn_anticlock (2131362028), btn_clock (2131362029), btn_rotate_ho (2131362030) and
     * btn_rotate_ver (2131362031) form one consecutive block. btn_edit_rotate (2131362056) and
     * mg_rotate (2131362021) are separate fields with unrelated values.
     */
    public static final int btn_anticlock = 2131362028;

    public static final int btn_appname = 2131362658;

    public static final int btn_arrow = 2131362282;

    public static final int btn_back = 2131361834;

    public static final int btn_camera = 2131362003;

    /**
     * btn_camera_switch (2131362090) is one above btn_camera_switch_lyt (2131362089). btn_flash
     * and btn_flash_lyt (2131362088 and 2131362087) follow the same pattern, as do btn_proportion
     * and btn_proportion_lyt (2131362073 and 2131362072). In each of these three pairs the _lyt
     * field is the lower value.
     */
    public static final int btn_camera_switch = 2131362090;

    public static final int btn_camera_switch_lyt = 2131362089;

    public static final int btn_cancel = 2131362046;

    public static final int btn_cheer_up = 2131362388;

    public static final int btn_clock = 2131362029;

    public static final int btn_confirm = 2131361889;

    public static final int btn_confirm_share = 2131361890;

    public static final int btn_copy = 2131362428;

    public static final int btn_del = 2131361982;

    public static final int btn_delete = 2131362134;

    public static final int btn_do = 2131362026;

    public static final int btn_download = 2131362135;

    public static final int btn_edit = 2131362176;

    /**
     * The four btn_edit_ fields take 2131362053 to 2131362056 in the order filter, enhance, cut,
     * rotate. The mg_ fields take 2131362020 to 2131362023 in the order cut, rotate, enhance,
     * effect. A difference of 35 maps btn_edit_cut to mg_cut and btn_edit_rotate to mg_rotate, but
     * btn_edit_enhance minus mg_enhance is only 32.
     */
    public static final int btn_edit_cut = 2131362055;

    public static final int btn_edit_enhance = 2131362054;

    public static final int btn_edit_filter = 2131362053;

    public static final int btn_edit_rotate = 2131362056;

    public static final int btn_enter_home = 2131362662;

    public static final int btn_flash = 2131362088;

    public static final int btn_flash_lyt = 2131362087;

    public static final int btn_forget_password = 2131362300;

    public static final int btn_fs = 2131362386;

    public static final int btn_gallery = 2131362066;

    public static final int btn_home = 2131362002;

    /**
     * btn_home_setting (2131361924), btn_setting_new (2131361925) and feed_back_new (2131361926)
     * are consecutive and sit just below the settings run that starts at 2131361928. btn_setting
     * is a separate field at 2131362086.
     */
    public static final int btn_home_setting = 2131361924;

    public static final int btn_iknow = 2131362538;

    public static final int btn_login_by_mail = 2131362298;

    public static final int btn_login_by_mobile = 2131362299;

    public static final int btn_logout = 2131362188;

    public static final int btn_multi_choose = 2131362349;

    /**
     * By value the dialog buttons alternate with their dividers: btn_negative 2131362231,
     * button_divide_1 2131362232, btn_neutral 2131362233, button_divide_2 2131362234, btn_positive
     * 2131362235. All five come right after mid_divider at 2131362230.
     */
    public static final int btn_negative = 2131362231;

    public static final int btn_neutral = 2131362233;

    public static final int btn_new_version = 2131361840;

    public static final int btn_nodo = 2131362025;

    public static final int btn_ok = 2131361980;

    public static final int btn_positive = 2131362235;

    public static final int btn_preview = 2131362162;

    public static final int btn_proportion = 2131362073;

    public static final int btn_proportion_lyt = 2131362072;

    public static final int btn_quit = 2131361856;

    public static final int btn_random_effect = 2131362075;

    /**
     * btn_redo is 2131362051 and btn_undo is 2131362050. Both are just above ll_reundo at
     * 2131362049 and just below llayout_editor at 2131362052, so undo has the lower value although
     * redo is declared first.
     */
    public static final int btn_redo = 2131362051;

    public static final int btn_register = 2131362153;

    public static final int btn_reload = 2131362596;

    public static final int btn_rename = 2131362268;

    public static final int btn_retake_cancel = 2131361888;

    public static final int btn_rotate_ho = 2131362030;

    public static final int btn_rotate_ver = 2131362031;

    public static final int btn_see = 2131362387;

    public static final int btn_select = 2131362143;

    public static final int btn_select_album = 2131362270;

    public static final int btn_send_message = 2131362415;

    public static final int btn_send_pic = 2131362432;

    public static final int btn_setting = 2131362086;

    public static final int btn_setting_new = 2131361925;

    public static final int btn_share = 2131361981;

    /**
     * The ten btn_share_ fields use every value from 2131362036 to 2131362045, one each, but not
     * in this alphabetical order. btn_share_more is highest at 2131362045, btn_share_cloud_album
     * is just below it, and label_amount at 2131362035 comes right before the run.
     */
    public static final int btn_share_alipay = 2131362043;

    public static final int btn_share_cloud_album = 2131362044;

    public static final int btn_share_facebook = 2131362036;

    public static final int btn_share_friend = 2131362039;

    public static final int btn_share_instagram = 2131362038;

    public static final int btn_share_line = 2131362037;

    public static final int btn_share_more = 2131362045;

    public static final int btn_share_qq = 2131362041;

    public static final int btn_share_weibo = 2131362040;

    public static final int btn_share_weixin = 2131362042;

    public static final int btn_shrink = 2131362621;

    public static final int btn_source = 2131362165;

    public static final int btn_start_upload = 2131362324;

    public static final int btn_submit = 2131362109;

    public static final int btn_take_photo = 2131362071;

    public static final int btn_toggle = 2131362584;

    /**
     * Each toggle button is one above its tip label: label_wifi_tip is 2131362182 and
     * btn_toggle_wifi 2131362183, and label_video_compress_tip is 2131362184 and
     * btn_toggle_compress_video 2131362185.
     */
    public static final int btn_toggle_compress_video = 2131362185;

    public static final int btn_toggle_wifi = 2131362183;

    public static final int btn_top = 2131362263;

    public static final int btn_undo = 2131362050;

    public static final int btn_up_and_down = 2131362258;

    public static final int btn_upload = 2131362164;

    public static final int btn_upload_f = 2131362245;

    public static final int btn_user_protocol = 2131362207;

    public static final int button = 2131361821;

    public static final int button_divide_1 = 2131362232;

    public static final int button_divide_2 = 2131362234;

    /**
     * camera_1_to_1_bottom_cut_region (2131361860) sits apart from the other cut fields.
     * camera_orientation_cut_top is 2131361865, camera_left_cut_region 2131361872,
     * camera_right_cut_region 2131361874 and camera_orientation_cut_bottom 2131361875, with
     * camera_bottom at 2131361873 between left and right.
     */
    public static final int camera_1_to_1_bottom_cut_region = 2131361860;

    public static final int camera_bottom = 2131361873;

    public static final int camera_bottom_gallery = 2131362065;

    public static final int camera_left_cut_region = 2131361872;

    public static final int camera_orientation_cut_bottom = 2131361875;

    public static final int camera_orientation_cut_top = 2131361865;

    public static final int camera_right_cut_region = 2131361874;

    public static final int cancel = 2131362220;

    public static final int captcha_ll = 2131362209;

    public static final int category_list = 2131362133;

    /**
     * Each cb_ field for auto beauty, grid line, soft focus and dark corner is one above the
     * matching rl_set_ field: 2131362077/2131362076, 2131362081/2131362080, 2131362083/2131362082
     * and 2131362085/2131362084. cb_touch_take (2131362078) and cb_delay_take (2131362079) have no
     * rl_set_ partner and fill the gap between them.
     */
    public static final int cb_auto_beauty = 2131362077;

    public static final int cb_dark_corner = 2131362085;

    public static final int cb_delay_take = 2131362079;

    public static final int cb_grid_line = 2131362081;

    public static final int cb_soft_focus = 2131362083;

    public static final int cb_touch_take = 2131362078;

    public static final int cbtn_orig_pic = 2131362431;

    public static final int center = 2131361826;

    public static final int center_space = 2131362260;

    /**
     * cet_confirm_password (2131362138) follows cet_password (2131362136) and cet_input_password
     * (2131362137). tv_password_strength takes the next value, 2131362139, and tv_register the one
     * after that.
     */
    public static final int cet_confirm_password = 2131362138;

    public static final int cet_email = 2131362242;

    public static final int cet_input_email = 2131362243;

    public static final int cet_input_password = 2131362137;

    /**
     * For phone number, SMS code and email, the cet_input_ field is one above the plain cet_
     * field: 2131362202 over 2131362201, 2131362204 over 2131362203, and 2131362243 over
     * 2131362242.
     */
    public static final int cet_input_phone_number = 2131362202;

    public static final int cet_input_sms_code = 2131362204;

    public static final int cet_password = 2131362136;

    public static final int cet_phone_number = 2131362201;

    public static final int cet_sms_code = 2131362203;

    public static final int check_layout = 2131362163;

    public static final int ci_head_icon = 2131361844;

    public static final int cimgview = 2131362141;

    public static final int clear = 2131362222;

    public static final int click_down = 2131362508;

    public static final int click_down_img = 2131362509;

    public static final int click_upload = 2131362497;

    public static final int close = 2131362536;

    public static final int cloud = 2131361798;

    /**
     * cloudphotos_gridview, cloudphotos_scrollview and cloudphotos_webview are 2131361792 to
     * 2131361794, the lowest values here. The unprefixed gridview, scrollview and webview are each
     * exactly three higher, at 2131361795 to 2131361797.
     */
    public static final int cloudphotos_gridview = 2131361792;

    public static final int cloudphotos_scrollview = 2131361793;

    public static final int cloudphotos_webview = 2131361794;

    public static final int cloud_config_item = 2131361943;

    public static final int cloud_config_lable = 2131361942;

    public static final int cloud_volume = 2131362178;

    /**
     * This field and the 24 after it share one prefix. Together they take every value from
     * 2131362350 to 2131362375 except 2131362365, which belongs to picker_subtitle; that field
     * lacks the prefix and is declared far from them in the listing.
     */
    public static final int com_facebook_body_frame = 2131362368;

    public static final int com_facebook_button_xout = 2131362370;

    public static final int com_facebook_login_activity_progress_bar = 2131362352;

    public static final int com_facebook_picker_activity_circle = 2131362351;

    public static final int com_facebook_picker_checkbox = 2131362354;

    public static final int com_facebook_picker_checkbox_stub = 2131362358;

    public static final int com_facebook_picker_divider = 2131362362;

    public static final int com_facebook_picker_done_button = 2131362361;

    public static final int com_facebook_picker_image = 2131362355;

    public static final int com_facebook_picker_list_section_header = 2131362359;

    public static final int com_facebook_picker_list_view = 2131362350;

    public static final int com_facebook_picker_profile_pic_stub = 2131362356;

    public static final int com_facebook_picker_row_activity_circle = 2131362353;

    public static final int com_facebook_picker_search_text = 2131362367;

    public static final int com_facebook_picker_title = 2131362357;

    public static final int com_facebook_picker_title_bar = 2131362364;

    public static final int com_facebook_picker_title_bar_stub = 2131362363;

    public static final int com_facebook_picker_top_bar = 2131362360;

    public static final int com_facebook_search_bar_view = 2131362366;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362372;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362371;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362369;

    public static final int com_facebook_usersettingsfragment_login_button = 2131362375;

    public static final int com_facebook_usersettingsfragment_logo_image = 2131362373;

    public static final int com_facebook_usersettingsfragment_profile_name = 2131362374;

    public static final int container = 2131362195;

    public static final int content = 2131362229;

    public static final int content_view = 2131362225;

    /**
     * The crop_ fields follow crop_radio_group (2131362006) in this value order: crop_origin
     * 2131362007, crop_free 2131362008, crop_1_1, crop_3_4, crop_2_3, crop_3_2, crop_4_3, and
     * crop_16_9 at 2131362014. The next values, 2131362015 to 2131362017, belong to sb_brightness,
     * sb_contrast and sb_color_saturation.
     */
    public static final int crop_16_9 = 2131362014;

    public static final int crop_1_1 = 2131362009;

    public static final int crop_2_3 = 2131362011;

    public static final int crop_3_2 = 2131362012;

    public static final int crop_3_4 = 2131362010;

    public static final int crop_4_3 = 2131362013;

    public static final int crop_free = 2131362008;

    public static final int crop_origin = 2131362007;

    public static final int crop_radio_group = 2131362006;

    public static final int delete = 2131362221;

    /**
     * The alert dialog fields climb from dialog_lyt_entity (2131362378) through
     * dialog_alert_title, dialog_alert_content, dialog_alert_divider_horizontal,
     * dialog_alert_button_lyt, dialog_alert_divider_vertical and
     * dialog_lyt_top_right_corner_cancel_btn to dialog_lyt_anchor at 2131362385, so the entity is
     * lowest and the anchor highest.
     */
    public static final int dialog_alert_button_lyt = 2131362382;

    public static final int dialog_alert_content = 2131362380;

    public static final int dialog_alert_divider_horizontal = 2131362381;

    public static final int dialog_alert_divider_vertical = 2131362383;

    public static final int dialog_alert_title = 2131362379;

    public static final int dialog_lyt_anchor = 2131362385;

    public static final int dialog_lyt_entity = 2131362378;

    public static final int dialog_lyt_top_right_corner_cancel_btn = 2131362384;

    /**
     * Each ori_adjust group also has its entity lowest and its anchor highest. The camera group
     * uses entity 2131362394, confirm 2131362395, cancel 2131362396 and anchor 2131362397. The
     * picture group uses 2131362398 to 2131362404, with left_img, right_img and rotate_btn between
     * its entity and its confirm, cancel and anchor.
     */
    public static final int dialog_ori_adjust_camera_anchor = 2131362397;

    public static final int dialog_ori_adjust_camera_cancel_btn = 2131362396;

    public static final int dialog_ori_adjust_camera_confirm_btn = 2131362395;

    public static final int dialog_ori_adjust_camera_entity = 2131362394;

    public static final int dialog_ori_adjust_picture_anchor = 2131362404;

    public static final int dialog_ori_adjust_picture_cancel_btn = 2131362403;

    public static final int dialog_ori_adjust_picture_confirm_btn = 2131362402;

    public static final int dialog_ori_adjust_picture_entity = 2131362398;

    public static final int dialog_ori_adjust_picture_left_img = 2131362399;

    public static final int dialog_ori_adjust_picture_right_img = 2131362400;

    public static final int dialog_ori_adjust_picture_rotate_btn = 2131362401;

    /**
     * dialog_share_entity is 2131362389, but dialog_share_cancel_btn and dialog_share_anchor are
     * 2131362392 and 2131362393. The two values in the gap, 2131362390 and 2131362391, belong to
     * fields declared near message, not to the dialog_share_ fields.
     */
    public static final int dialog_share_anchor = 2131362393;

    public static final int dialog_share_cancel_btn = 2131362392;

    public static final int dialog_share_entity = 2131362389;

    public static final int dialog_unlock_effect_share_facebook_tv = 2131362407;

    public static final int dialog_unlock_effect_share_retro_lyt = 2131362405;

    public static final int dialog_unlock_effect_share_wechat_tv = 2131362406;

    public static final int disabled = 2131361806;

    public static final int divide_view = 2131362276;

    public static final int down_click_linearLayout = 2131362503;

    public static final int downlaod_progress_horizontal = 2131362651;

    public static final int download = 2131362194;

    public static final int download_app_name = 2131362649;

    public static final int download_app_version = 2131362650;

    public static final int download_layout = 2131362646;

    public static final int drawer = 2131361894;

    public static final int edit_captcha = 2131362210;

    public static final int edit_contact = 2131362411;

    public static final int edit_input = 2131362199;

    public static final int edit_layout = 2131362107;

    public static final int edit_panel = 2131362106;

    public static final int edit_send_message = 2131362414;

    public static final int edit_user_nickname = 2131362319;

    public static final int edt_search_mobile_code = 2131362308;

    /**
     * effect_camera_guide_cover is 2131361880, far from its longer-named companions:
     * effect_camera_guide_cover_inner_lyt, _left_arrow, _right_arrow and _finger take 2131362549
     * to 2131362552 in that order.
     */
    public static final int effect_camera_guide_cover = 2131361880;

    public static final int effect_camera_guide_cover_finger = 2131362552;

    public static final int effect_camera_guide_cover_inner_lyt = 2131362549;

    public static final int effect_camera_guide_cover_left_arrow = 2131362550;

    public static final int effect_camera_guide_cover_right_arrow = 2131362551;

    public static final int effect_category_progress_bar_lyt = 2131362560;

    public static final int effect_category_progress_bar_solid = 2131362561;

    public static final int effect_detail_no_network_lyt = 2131361908;

    public static final int effect_detail_no_network_tv = 2131361909;

    public static final int effect_label_for_collage_camera = 2131361877;

    /**
     * effect_lib_detail_back_tv (2131361899) through effect_lib_detail_action_tv (2131361907) fill
     * a run whose value order differs from this listing. effect_detail_no_network_lyt and
     * effect_detail_no_network_tv follow at 2131361908 and 2131361909.
     * effect_lib_detail_item_pic_img stands apart at 2131362564.
     */
    public static final int effect_lib_detail_action_icon_img = 2131361906;

    public static final int effect_lib_detail_action_lyt = 2131361904;

    public static final int effect_lib_detail_action_progress = 2131361905;

    public static final int effect_lib_detail_action_tv = 2131361907;

    public static final int effect_lib_detail_back_tv = 2131361899;

    public static final int effect_lib_detail_effect_lyt = 2131361903;

    public static final int effect_lib_detail_item_pic_img = 2131362564;

    public static final int effect_lib_detail_sliding_tab_lyt = 2131361902;

    public static final int effect_lib_detail_title_tv = 2131361900;

    public static final int effect_lib_detail_view_pager_fore = 2131361901;

    /**
     * effect_library_cancel_btn (2131361895), effect_library_list_view,
     * effect_library_no_network_lyt and effect_library_no_network_tv (2131361898) come just before
     * the detail run at 2131361899. The effect_library_item_ fields instead sit at 2131362565 to
     * 2131362570, lyt first and desc_tv last.
     */
    public static final int effect_library_cancel_btn = 2131361895;

    public static final int effect_library_item_desc_tv = 2131362570;

    public static final int effect_library_item_downloaded = 2131362567;

    public static final int effect_library_item_img = 2131362566;

    public static final int effect_library_item_lyt = 2131362565;

    public static final int effect_library_item_mark = 2131362568;

    public static final int effect_library_item_title_tv = 2131362569;

    public static final int effect_library_list_view = 2131361896;

    public static final int effect_library_no_network_lyt = 2131361897;

    public static final int effect_library_no_network_tv = 2131361898;

    public static final int email_icon_iv = 2131362215;

    public static final int empty_image = 2131362159;

    public static final int empty_text = 2131362160;

    public static final int empty_view = 2131362158;

    public static final int face_view = 2131362449;

    public static final int fTextView = 2131362244;

    public static final int feed_back_new = 2131361926;

    public static final int feed_back_title = 2131362419;

    public static final int feedback_back = 2131362409;

    public static final int feedback_contact = 2131362145;

    public static final int feedback_content = 2131362144;

    public static final int feedback_iv_head_icon = 2131362421;

    /**
     * feedback_pullDownFromTop (2131361807) and feedback_pullUpFromBottom (2131361808) are each
     * exactly eleven below the unprefixed pullDownFromTop (2131361818) and pullUpFromBottom
     * (2131361819). They are still distinct fields, so one pair cannot stand in for the other.
     */
    public static final int feedback_pullDownFromTop = 2131361807;

    public static final int feedback_pullUpFromBottom = 2131361808;

    public static final int film = 2131361799;

    public static final int first_divider = 2131362265;

    public static final int first_photo = 2131362277;

    public static final int fl_ad = 2131361927;

    /**
     * fl_auto_restore holds 2131361947, between settings_item_auto_cloud (2131361946) and
     * settings_item_auto_cloubd (2131361948). Those two have different names, and their values are
     * two apart.
     */
    public static final int fl_auto_restore = 2131361947;

    public static final int fl_camera = 2131361858;

    public static final int fl_container = 2131362019;

    public static final int fl_inner = 2131362326;

    public static final int fl_preview = 2131361859;

    public static final int fl_random_effect = 2131362074;

    public static final int fl_touch_focus = 2131362450;

    /**
     * The flash_ fields are declared auto, off, on, torch, but by value the order is flash_on
     * 2131362443, flash_auto 2131362444, flash_off 2131362445, flash_torch 2131362446. All four
     * come right after rg_flash at 2131362442.
     */
    public static final int flash_auto = 2131362444;

    public static final int flash_off = 2131362445;

    public static final int flash_on = 2131362443;

    public static final int flash_torch = 2131362446;

    public static final int flayout_big_pic_show = 2131362418;

    public static final int flip = 2131361812;

    public static final int focus_layout = 2131362448;

    /**
     * focus_lyt_outer_clear (2131362062), focus_lyt_outer_blur (2131362063) and focus_lyt_inner
     * (2131362064) rise in the reverse of their alphabetical order. camera_bottom_gallery follows
     * at 2131362065.
     */
    public static final int focus_lyt_inner = 2131362064;

    public static final int focus_lyt_outer_blur = 2131362063;

    public static final int focus_lyt_outer_clear = 2131362062;

    public static final int folder_name = 2131362278;

    public static final int framelayout = 2131362271;

    public static final int framelayout_image = 2131362292;

    public static final int function_content = 2131362605;

    public static final int function_drawer = 2131361867;

    public static final int function_effect_black_corner = 2131362624;

    public static final int function_effect_blur = 2131362625;

    public static final int function_effect_category_lyt = 2131362632;

    public static final int function_effect_category_scroll_view = 2131362631;

    public static final int function_effect_content = 2131362626;

    public static final int function_effect_lyt = 2131362629;

    public static final int function_effect_place_holder = 2131362628;

    public static final int function_effect_scroll_view = 2131362627;

    public static final int gal_collage_confir_indicator = 2131362542;

    /**
     * The 36 declarations from here to the field just before grid_line are in neither alphabetical
     * nor value order. Between them they take every value from 2131362452 to 2131362487 exactly
     * once, and m_background continues the run at 2131362488.
     */
    public static final int getui_icon_headsup = 2131362471;

    public static final int getui_big_notification_icon2 = 2131362481;

    public static final int getui_big_notification_icon = 2131362479;

    public static final int getui_big_notification_title_center = 2131362484;

    public static final int getui_big_notification_title = 2131362483;

    public static final int getui_big_bigview_defaultView = 2131362486;

    public static final int getui_big_imageView_headsup = 2131362475;

    public static final int getui_big_defaultView = 2131362478;

    public static final int getui_big_default_Content = 2131362477;

    public static final int getui_big_text_headsup = 2131362476;

    public static final int getui_bigview_banner = 2131362467;

    public static final int getui_bigview_expanded = 2131362466;

    public static final int getui_big_notification = 2131362482;

    public static final int getui_big_notification_content = 2131362485;

    public static final int getui_big_notification_date = 2131362480;

    public static final int getui_big_bigtext_defaultView = 2131362487;

    public static final int getui_headsup_banner = 2131362469;

    public static final int getui_notification_bg = 2131362452;

    public static final int getui_big_imageView_headsup2 = 2131362470;

    public static final int getui_notification_download_content = 2131362464;

    public static final int getui_notification_icon = 2131362453;

    public static final int getui_notification_icon2 = 2131362455;

    public static final int getui_notification_style1 = 2131362456;

    public static final int getui_notification_style1_content = 2131362458;

    public static final int getui_notification__style2_title = 2131362460;

    public static final int getui_notification_headsup = 2131362468;

    public static final int getui_notification_style1_title = 2131362457;

    public static final int getui_notification_style2 = 2131362459;

    public static final int getui_notification_style3 = 2131362461;

    public static final int getui_notification_style3_content = 2131362462;

    public static final int getui_notification_style4 = 2131362463;

    public static final int getui_notification_date = 2131362454;

    public static final int getui_message_headsup = 2131362474;

    public static final int getui_notification_download_progressbar = 2131362465;

    public static final int getui_time_headsup = 2131362473;

    public static final int getui_title_headsup = 2131362472;

    /**
     * grid_line is 2131361861, between camera_1_to_1_bottom_cut_region and label_timing_alpha. It
     * is unrelated by value to rl_set_grid (2131362080) and cb_grid_line (2131362081).
     */
    public static final int grid_line = 2131361861;

    public static final int gridview = 2131361795;

    public static final int hl_cut = 2131362005;

    public static final int home_panel = 2131362146;

    public static final int hs_watermark = 2131362616;

    /**
     * The watermark-named fields are widely spread: ibtn_watermark 2131361886, ll_water_mark
     * 2131361930, iv_watermark 2131362539, tv_watermark 2131362543 and hs_watermark 2131362616.
     * Their names give no guide to how close their values are.
     */
    public static final int ibtn_watermark = 2131361886;

    public static final int icon = 2131362149;

    public static final int icon_red_point = 2131362099;

    public static final int icon_rl = 2131362214;

    public static final int icon_rllayout = 2131362252;

    /**
     * icon_video is 2131362217, away from the suffixed fields. Each of icon_video_f, icon_video_s
     * and icon_video_t is one above the imgView_photo_ field with the same suffix: 2131362285 over
     * 2131362284, 2131362287 over 2131362286, and 2131362289 over 2131362288.
     */
    public static final int icon_video = 2131362217;

    public static final int icon_video_f = 2131362285;

    public static final int icon_video_s = 2131362287;

    public static final int icon_video_t = 2131362289;

    public static final int il_operate_menu = 2131362058;

    public static final int image = 2131362216;

    public static final int imgBtn_clear_input = 2131362198;

    public static final int imgToShow = 2131362248;

    public static final int imgView_foreground = 2131362142;

    /**
     * imgView_photo (2131362279) begins a run with label_location, label_photoCount, btn_arrow and
     * llayout_item. The suffixed photo and icon pairs then continue it up to space at 2131362290.
     */
    public static final int imgView_photo = 2131362279;

    public static final int imgView_photo_f = 2131362284;

    public static final int imgView_photo_s = 2131362286;

    public static final int imgView_photo_t = 2131362288;

    public static final int img_all_logo = 2131361911;

    public static final int img_anew = 2131361923;

    public static final int img_btn_search = 2131362346;

    public static final int img_chat_pic = 2131362425;

    /**
     * The rl_, label_ and img_ fields of this group come in threes with a stride of 3. rl_ec,
     * label_ec and img_enew are 2131361912 to 2131361914. rl_sc, label_sc and img_snew are
     * 2131361915 to 2131361917. rl_pc, label_cc and img_cnew are 2131361918 to 2131361920.
     * rl_album, label_al and img_anew are 2131361921 to 2131361923.
     */
    public static final int img_cnew = 2131361920;

    public static final int img_edit_clip_view_corner_1 = 2131361988;

    public static final int img_edit_clip_view_corner_2 = 2131361989;

    public static final int img_edit_clip_view_corner_3 = 2131361990;

    public static final int img_edit_clip_view_corner_4 = 2131361991;

    public static final int img_edit_clip_view_corner_5 = 2131361992;

    public static final int img_edit_clip_view_corner_6 = 2131361993;

    public static final int img_edit_clip_view_corner_7 = 2131361994;

    public static final int img_edit_clip_view_corner_8 = 2131361995;

    public static final int img_enew = 2131361914;

    public static final int img_head_photo = 2131362172;

    public static final int img_home = 2131361836;

    public static final int img_logo = 2131361837;

    public static final int img_pic_selected = 2131362433;

    public static final int img_puzzle = 2131361885;

    public static final int img_select_pic = 2131362413;

    public static final int img_show = 2131362047;

    public static final int img_snew = 2131361917;

    public static final int imgbtn_chat_send_error = 2131362423;

    public static final int imgview_head_photo = 2131362315;

    public static final int in_flash_setting = 2131361879;

    public static final int in_setting = 2131361878;

    public static final int inline = 2131361824;

    public static final int itfl = 2131361985;

    public static final int iv_captcha = 2131362211;

    public static final int iv_i1 = 2131362540;

    public static final int iv_i2 = 2131362541;

    public static final int iv_indicator = 2131362620;

    public static final int iv_iretack = 2131362537;

    public static final int iv_main = 2131362661;

    /**
     * iv_max (2131361869) and iv_min (2131361871) are two apart. zoom_bar, declared at the very
     * end of the class, holds 2131361870 between them.
     */
    public static final int iv_max = 2131361869;

    public static final int iv_min = 2131361871;

    public static final int iv_no_data = 2131362131;

    /**
     * iv_preview_loading_left, _top and _right are 2131362068, 2131362069 and 2131362070 in that
     * order, directly after rl_preview_loading at 2131362067 and before btn_take_photo at
     * 2131362071.
     */
    public static final int iv_preview_loading_left = 2131362068;

    public static final int iv_preview_loading_right = 2131362070;

    public static final int iv_preview_loading_top = 2131362069;

    public static final int iv_progress = 2131361876;

    public static final int iv_qq = 2131361853;

    public static final int iv_show = 2131362034;

    public static final int iv_slide_left = 2131362618;

    public static final int iv_slide_right = 2131362619;

    public static final int iv_watermark = 2131362539;

    public static final int iv_weibo = 2131361847;

    public static final int iv_weixin = 2131361850;

    public static final int label_al = 2131361922;

    public static final int label_album_name = 2131362259;

    public static final int label_amount = 2131362035;

    public static final int label_cc = 2131361919;

    public static final int label_chat_content = 2131362422;

    public static final int label_ec = 2131361913;

    public static final int label_location = 2131362280;

    public static final int label_operate = 2131362027;

    public static final int label_photoCount = 2131362281;

    public static final int label_photo_count = 2131362261;

    public static final int label_sc = 2131361916;

    public static final int label_slide_effect = 2131361864;

    public static final int label_sned_time = 2131362420;

    public static final int label_time = 2131362343;

    public static final int label_timing_alpha = 2131361862;

    public static final int label_timing_scale = 2131361863;

    public static final int label_total_size = 2131362180;

    public static final int label_used_size = 2131362179;

    public static final int label_user_id = 2131362177;

    public static final int label_username = 2131362175;

    /**
     * label_version_code is 2131361839 and label_version_name is 2131361838, so name has the lower
     * value although code is declared first. btn_new_version follows at 2131361840.
     */
    public static final int label_version_code = 2131361839;

    public static final int label_version_name = 2131361838;

    public static final int label_video_compress_tip = 2131362184;

    public static final int label_wifi_tip = 2131362182;

    public static final int lable_svalue = 2131362061;

    public static final int large = 2131361829;

    public static final int layout_recommend = 2131362590;

    public static final int left = 2131361827;

    public static final int linearLayout = 2131362173;

    public static final int linearLayout_chat_bottom = 2131362412;

    public static final int listview = 2131362219;

    public static final int listview_feedback = 2131362416;

    public static final int listview_item = 2131362239;

    public static final int ll_bind_new_phone = 2131362332;

    public static final int ll_container = 2131362617;

    public static final int ll_dialog_alert = 2131362223;

    public static final int ll_empty_photo = 2131361997;

    public static final int ll_function = 2131362622;

    public static final int ll_menu = 2131362018;

    public static final int ll_retack = 2131361892;

    public static final int ll_reundo = 2131362049;

    public static final int ll_root = 2131361884;

    public static final int ll_scroll_bar = 2131362340;

    public static final int ll_time_label = 2131362342;

    public static final int ll_water_mark = 2131361930;

    public static final int llayout_bottom = 2131362430;

    public static final int llayout_edit = 2131362174;

    public static final int llayout_editor = 2131362052;

    public static final int llayout_item = 2131362283;

    public static final int llayout_list = 2131362167;

    public static final int llayout_login_immediately = 2131362335;

    public static final int llayout_login_top = 2131362297;

    public static final int llayout_mid = 2131362257;

    public static final int llayout_modify_head = 2131362313;

    public static final int llayout_no_data = 2131362130;

    public static final int llayout_register = 2131362151;

    public static final int llayout_root = 2131362434;

    public static final int llayout_setting = 2131362170;

    public static final int llayout_spinner = 2131362345;

    public static final int llayout_top_bar = 2131362408;

    public static final int llp_reack = 2131361891;

    /**
     * The loading_icon_ fields run green 2131362571, red 2131362572, blue 2131362573. The
     * open_camera_icon_ fields keep the same colour order at 2131362579 to 2131362581, so each
     * open_camera_icon_ value is exactly 8 above the loading_icon_ value of the same colour, for
     * example 2131362580 minus 2131362572.
     */
    public static final int loading_icon_blue = 2131362573;

    public static final int loading_icon_green = 2131362571;

    public static final int loading_icon_red = 2131362572;

    public static final int loading_tv = 2131362574;

    public static final int locale_gridview = 2131362154;

    public static final int location_listView = 2131362247;

    /**
     * The three login_by_ fields take 2131362249 to 2131362251, but in an order different from
     * their declarations. icon_rllayout continues the run at 2131362252, and album_image_three
     * follows at 2131362253.
     */
    public static final int login_by_qq = 2131362251;

    public static final int login_by_weibo = 2131362249;

    public static final int login_by_weixin = 2131362250;

    public static final int lomo = 2131361800;

    public static final int lv_process = 2131361842;

    public static final int m_background = 2131362488;

    public static final int mainViewPager = 2131362191;

    public static final int main_bottom = 2131361910;

    public static final int main_layout = 2131362157;

    public static final int main_panel = 2131362129;

    public static final int main_title = 2131362095;

    public static final int manage_app = 2131362505;

    public static final int manualOnly = 2131361809;

    public static final int maybe = 2131362510;

    public static final int maybe_list = 2131362511;

    /**
     * This declaration and those through the one just before message are in neither alphabetical
     * nor value order. All but two have values from 2131362588 to 2131362604; the second and the
     * next-to-last hold 2131362391 and 2131362390, beside the dialog values. btn_reload, at
     * 2131362596, fills one gap inside the higher range.
     */
    public static final int meitu_ad_content = 2131362589;

    public static final int meitu_ad_function_layout = 2131362391;

    public static final int meitu_ad_function_join = 2131362592;

    public static final int meitu_ad_function_button1 = 2131362593;

    public static final int meitu_ad_function_button2 = 2131362594;

    public static final int meitu_ad_net_error_layout = 2131362595;

    public static final int meitu_ad_net_error_tips = 2131362597;

    public static final int meitu_ad_net_error_reload = 2131362598;

    public static final int meitu_ad_topbar = 2131362599;

    public static final int meitu_ad_topbar_title = 2131362600;

    public static final int meitu_ad_topbar_radiogroup = 2131362601;

    public static final int meitu_ad_topbar_tab1 = 2131362602;

    public static final int meitu_ad_topbar_tab2 = 2131362603;

    public static final int meitu_ad_topbar_close = 2131362604;

    public static final int meitu_ad_webview = 2131362591;

    public static final int meitu_operate_webview = 2131362390;

    public static final int meitu_webview_topbar = 2131362588;

    public static final int message = 2131362228;

    public static final int mg_cut = 2131362020;

    public static final int mg_effect = 2131362023;

    public static final int mg_enhance = 2131362022;

    public static final int mg_rotate = 2131362021;

    public static final int mid_divider = 2131362230;

    public static final int mobile_code_expandlistview = 2131362310;

    public static final int more = 2131361801;

    public static final int ms_effect_alpha = 2131362060;

    public static final int name = 2131362274;

    public static final int next_time = 2131362507;

    public static final int no_meitu_account_tip = 2131362302;

    public static final int normal = 2131361830;

    /**
     * notification_background (2131362633) starts a run through notification_update_text
     * (2131362645). In that run notification_name and notification_version (2131362639 and
     * 2131362640) sit between notification_right_top_left and notification_right_under_left.
     */
    public static final int notification_background = 2131362633;

    public static final int notification_diffsize = 2131362643;

    public static final int notification_fullsize = 2131362642;

    public static final int notification_icon = 2131362635;

    public static final int notification_layout = 2131362634;

    public static final int notification_name = 2131362639;

    public static final int notification_right = 2131362636;

    public static final int notification_right_left = 2131362637;

    public static final int notification_right_top_left = 2131362638;

    public static final int notification_right_under_left = 2131362641;

    public static final int notification_update_icon = 2131362644;

    public static final int notification_update_text = 2131362645;

    public static final int notification_version = 2131362640;

    public static final int number = 2131361814;

    /**
     * open_camera_bg_top, _left and _right are 2131362575 to 2131362577, and open_camera_icon_lyt
     * follows at 2131362578. open_camera_lyt, despite the shared stem, is far lower at 2131361881.
     */
    public static final int open_camera_bg_left = 2131362576;

    public static final int open_camera_bg_right = 2131362577;

    public static final int open_camera_bg_top = 2131362575;

    public static final int open_camera_icon_blue = 2131362581;

    public static final int open_camera_icon_green = 2131362579;

    public static final int open_camera_icon_lyt = 2131362578;

    public static final int open_camera_icon_red = 2131362580;

    public static final int open_camera_lyt = 2131361881;

    public static final int other_operation = 2131362504;

    public static final int outer_layout = 2131362296;

    public static final int pager = 2131362155;

    public static final int pcv_crop_photo = 2131362321;

    public static final int phone = 2131361815;

    public static final int picker_subtitle = 2131362365;

    public static final int polaroid = 2131361802;

    public static final int portrait = 2131361803;

    public static final int previewFrameLayout = 2131362447;

    public static final int progeress = 2131362240;

    public static final int progressBar = 2131362218;

    public static final int progress_bar = 2131362196;

    public static final int progress_mid = 2131362427;

    public static final int pullDownFromTop = 2131361818;

    public static final int pullFromEnd = 2131361810;

    public static final int pullFromStart = 2131361811;

    public static final int pullUpFromBottom = 2131361819;

    /**
     * pull_to_refresh_bg, _image and _progress take 2131362327 to 2131362329. pull_to_refresh_text
     * is 2131362330, one below pull_to_refresh_sub_text (2131362331), which is declared before it.
     */
    public static final int pull_to_refresh_bg = 2131362327;

    public static final int pull_to_refresh_image = 2131362328;

    public static final int pull_to_refresh_progress = 2131362329;

    public static final int pull_to_refresh_sub_text = 2131362331;

    public static final int pull_to_refresh_text = 2131362330;

    public static final int r = 2131361832;

    public static final int rLayout_bg = 2131362437;

    /**
     * rb_collage_1 is 2131362607 and comes right after rg_collage at 2131362606. rb_collage_2_1
     * (2131362608) is one below rb_collage_1_2 (2131362609), so the value order of these fields
     * differs from the order in which they are declared.
     */
    public static final int rb_collage_1_2 = 2131362609;

    public static final int rb_collage_1 = 2131362607;

    public static final int rb_collage_2_1 = 2131362608;

    public static final int rb_collage_2_2 = 2131362610;

    public static final int rb_collage_3_3 = 2131362611;

    public static final int rb_collage_4_1 = 2131362612;

    public static final int rb_collage_len_1_2 = 2131362613;

    public static final int rb_collage_len_2_1 = 2131362614;

    public static final int rb_collage_len_3_1 = 2131362615;

    public static final int rec_install1 = 2131362514;

    public static final int rec_install2 = 2131362520;

    public static final int rec_install3 = 2131362526;

    public static final int rec_install4 = 2131362532;

    public static final int recommend1 = 2131362517;

    public static final int recommend2 = 2131362523;

    public static final int recommend3 = 2131362529;

    public static final int recommend4 = 2131362535;

    /**
     * The recommend blocks repeat with a stride of 6 in the order lin, logo, rec_install, pro,
     * status, recommend. For example, recommend_logoN is 2131362513 plus 6 times (N minus 1):
     * recommend_logo3 is 2131362525. The four blocks together fill 2131362512 to 2131362535.
     */
    public static final int recommend_lin1 = 2131362512;

    public static final int recommend_lin2 = 2131362518;

    public static final int recommend_lin3 = 2131362524;

    public static final int recommend_lin4 = 2131362530;

    public static final int recommend_logo1 = 2131362513;

    public static final int recommend_logo2 = 2131362519;

    public static final int recommend_logo3 = 2131362525;

    public static final int recommend_logo4 = 2131362531;

    public static final int recommend_pro1 = 2131362515;

    public static final int recommend_pro2 = 2131362521;

    public static final int recommend_pro3 = 2131362527;

    public static final int recommend_pro4 = 2131362533;

    public static final int red_icon = 2131362190;

    public static final int refresh_captcha = 2131362213;

    public static final int retro = 2131361804;

    public static final int rg_collage = 2131362606;

    public static final int rg_flash = 2131362442;

    public static final int right = 2131361828;

    public static final int rl_about = 2131362186;

    public static final int rl_album = 2131361921;

    public static final int rl_bottom = 2131361887;

    public static final int rl_camera_root = 2131361857;

    public static final int rl_camera_top = 2131361868;

    public static final int rl_captcha = 2131362208;

    public static final int rl_ec = 2131361912;

    public static final int rl_empty_search_result_view = 2131362312;

    public static final int rl_feedback = 2131362187;

    public static final int rl_layout = 2131362224;

    public static final int rl_operate_menu = 2131362024;

    public static final int rl_pc = 2131361918;

    public static final int rl_preview_loading = 2131362067;

    public static final int rl_root = 2131361883;

    public static final int rl_rotate_view = 2131362057;

    public static final int rl_sc = 2131361915;

    public static final int rl_search = 2131362307;

    public static final int rl_set_auto_beauty = 2131362076;

    public static final int rl_set_dark_corner = 2131362084;

    public static final int rl_set_grid = 2131362080;

    public static final int rl_set_soft_focus = 2131362082;

    public static final int rl_user_agreement = 2131362205;

    public static final int rl_zoom = 2131361866;

    public static final int rlayout_chat_pic = 2131362424;

    public static final int rlayout_chat_pic_mask = 2131362426;

    public static final int rlayout_contact_bar = 2131362410;

    public static final int rlayout_nickname = 2131362317;

    public static final int rootView = 2131362105;

    public static final int rotate = 2131361813;

    public static final int sb_brightness = 2131362015;

    public static final int sb_color_saturation = 2131362017;

    public static final int sb_contrast = 2131362016;

    /**
     * scrollView (2131362295) and scrollview (2131361796) are distinct fields, because Java names
     * are case-sensitive. The same holds for webView and webview further down.
     */
    public static final int scrollView = 2131362295;

    public static final int scroll_bar = 2131362246;

    public static final int scrollview = 2131361796;

    /**
     * search_icon_N and search_label_N are not paired by a fixed step. The label is the icon plus
     * one for 1, 2, 3, 6 and 9, but search_icon_4 is 2131362117 while search_label_4 is
     * 2131362119, and search_icon_7 is 2131362123 while search_label_7 is 2131362125.
     */
    public static final int search_icon_1 = 2131362111;

    public static final int search_icon_2 = 2131362113;

    public static final int search_icon_3 = 2131362115;

    public static final int search_icon_4 = 2131362117;

    public static final int search_icon_5 = 2131362118;

    public static final int search_icon_6 = 2131362121;

    public static final int search_icon_7 = 2131362123;

    public static final int search_icon_8 = 2131362124;

    public static final int search_icon_9 = 2131362127;

    public static final int search_label_1 = 2131362112;

    public static final int search_label_2 = 2131362114;

    public static final int search_label_3 = 2131362116;

    public static final int search_label_4 = 2131362119;

    public static final int search_label_5 = 2131362120;

    public static final int search_label_6 = 2131362122;

    public static final int search_label_7 = 2131362125;

    public static final int search_label_8 = 2131362126;

    public static final int search_label_9 = 2131362128;

    public static final int search_mobile_code_expandlistview = 2131362311;

    public static final int second_divider = 2131362267;

    public static final int selectList = 2131362161;

    public static final int select_album_layout = 2131362323;

    public static final int select_count = 2131362166;

    public static final int select_img_gridView_img = 2131362032;

    public static final int select_img_gridView_path = 2131362033;

    public static final int selfie_function_level_tv = 2131362582;

    public static final int setting_labels = 2131362181;

    public static final int setting_panel = 2131362169;

    public static final int setting_tip = 2131362189;

    /**
     * The settings_feedback_ fields take 2131361954 to 2131361959 in the order action_bar_lyt,
     * back, send, content, contact_lyt, contact. settings_img_quality_back follows at 2131361960.
     */
    public static final int settings_feedback_action_bar_lyt = 2131361954;

    public static final int settings_feedback_back = 2131361955;

    public static final int settings_feedback_contact = 2131361959;

    public static final int settings_feedback_contact_lyt = 2131361958;

    public static final int settings_feedback_content = 2131361957;

    public static final int settings_feedback_send = 2131361956;

    public static final int settings_home_img = 2131361931;

    public static final int settings_img_quality_back = 2131361960;

    public static final int settings_item_about = 2131361951;

    public static final int settings_item_adjust_camera = 2131361939;

    public static final int settings_item_auto_cloubd = 2131361948;

    public static final int settings_item_auto_cloud = 2131361946;

    /**
     * Each settings_item_ _switch field is one above its row field: auto_save_to_gallery is
     * 2131361932 and its switch 2131361933, and front_camera_mirror is 2131361934 and its switch
     * 2131361935.
     */
    public static final int settings_item_auto_save_to_gallery = 2131361932;

    public static final int settings_item_auto_save_to_gallery_switch = 2131361933;

    public static final int settings_item_cheer_up = 2131361952;

    public static final int settings_item_cloud_album = 2131361949;

    public static final int settings_item_desc_img_quality_setting = 2131361937;

    public static final int settings_item_desc_img_waternark_setting = 2131361941;

    public static final int settings_item_feedback = 2131361953;

    public static final int settings_item_front_camera_mirror = 2131361934;

    public static final int settings_item_front_camera_mirror_switch = 2131361935;

    public static final int settings_item_img_quality_setting = 2131361936;

    public static final int settings_item_login_status = 2131361945;

    public static final int settings_item_login_status_label = 2131361944;

    /**
     * By value the quality fields run low 2131361961, middle 2131361962, high 2131361963, while
     * alphabetically high is declared first. settings_multi_lang_back follows at 2131361964.
     */
    public static final int settings_item_quality_high = 2131361963;

    public static final int settings_item_quality_low = 2131361961;

    public static final int settings_item_quality_middle = 2131361962;

    public static final int settings_item_selfie_setting = 2131361938;

    public static final int settings_item_watermark_setting = 2131361940;

    public static final int settings_multi_lang_back = 2131361964;

    public static final int settings_multi_lang_item_title = 2131362583;

    public static final int settings_multi_lang_list_view = 2131361965;

    /**
     * The selfie switches follow the same one-above pattern: auto_beauty 2131361966 and
     * 2131361967, dilute_black_eye 2131361968 and 2131361969, remove_freckle 2131361970 and
     * 2131361971, auto_denoise 2131361972 and 2131361973. settings_selfie_back is far lower at
     * 2131361843.
     */
    public static final int settings_selfie_auto_beauty = 2131361966;

    public static final int settings_selfie_auto_beauty_switch = 2131361967;

    public static final int settings_selfie_auto_denoise = 2131361972;

    public static final int settings_selfie_auto_denoise_switch = 2131361973;

    public static final int settings_selfie_back = 2131361843;

    public static final int settings_selfie_dilute_black_eye = 2131361968;

    public static final int settings_selfie_dilute_black_eye_switch = 2131361969;

    public static final int settings_selfie_remove_freckle = 2131361970;

    public static final int settings_selfie_remove_freckle_switch = 2131361971;

    public static final int settings_watermark_action_bar_lyt = 2131361928;

    public static final int settings_watermark_back = 2131361929;

    /**
     * By value the setup_ fields run layout 2131362652, app_name, app_version, message, icon, then
     * text at 2131362657, which differs from this alphabetical order. btn_appname follows at
     * 2131362658.
     */
    public static final int setup_app_name = 2131362653;

    public static final int setup_app_version = 2131362654;

    public static final int setup_icon = 2131362656;

    public static final int setup_layout = 2131362652;

    public static final int setup_message = 2131362655;

    public static final int setup_text = 2131362657;

    public static final int size = 2131362273;

    public static final int small = 2131361831;

    public static final int sns_webview = 2131362660;

    public static final int sort_date_view = 2131362110;

    public static final int space = 2131362290;

    public static final int special_category_tv = 2131362623;

    /**
     * In both special_effect groups the name text field is one below the icon field:
     * special_effect_icon_name_tv 2131362545 and special_effect_icon_iv 2131362546, and
     * special_effect_category_icon_name_tv 2131362556 and special_effect_category_icon_iv
     * 2131362557.
     */
    public static final int special_effect_alpha_icon_iv = 2131362547;

    public static final int special_effect_alpha_iv = 2131362548;

    public static final int special_effect_back = 2131362630;

    public static final int special_effect_category_content_lyt = 2131362555;

    public static final int special_effect_category_download_tag = 2131362563;

    public static final int special_effect_category_icon_baseline_v = 2131362558;

    public static final int special_effect_category_icon_iv = 2131362557;

    public static final int special_effect_category_icon_mark_iv = 2131362559;

    public static final int special_effect_category_icon_name_tv = 2131362556;

    public static final int special_effect_category_lyt = 2131362553;

    public static final int special_effect_category_more_lyt = 2131362554;

    public static final int special_effect_category_new_tag = 2131362562;

    public static final int special_effect_icon_iv = 2131362546;

    public static final int special_effect_icon_name_tv = 2131362545;

    public static final int special_effect_lyt = 2131362544;

    public static final int spinner_icon = 2131362347;

    public static final int square_image_view = 2131362272;

    public static final int standard = 2131361822;

    /**
     * startup_lyt (2131361974) has the lowest value of the three startup fields, then startup_bg
     * (2131361975) and startup_logo (2131361976), although it is declared last.
     */
    public static final int startup_bg = 2131361975;

    public static final int startup_logo = 2131361976;

    public static final int startup_lyt = 2131361974;

    public static final int status = 2131362293;

    /**
     * status1 to status4 step by 6 (2131362516, 2131362522, 2131362528, 2131362534) because each
     * belongs to one recommend block. The plain status field is unrelated, at 2131362293.
     */
    public static final int status1 = 2131362516;

    public static final int status2 = 2131362522;

    public static final int status3 = 2131362528;

    public static final int status4 = 2131362534;

    public static final int status_img = 2131362647;

    public static final int status_txt = 2131362648;

    public static final int sub_title = 2131362096;

    public static final int subtitle = 2131362227;

    public static final int swipe_layout = 2131362291;

    public static final int task_tip = 2131362147;

    public static final int temp = 2131362093;

    public static final int text = 2131362206;

    public static final int textEmailAddress = 2131361816;

    public static final int textPassword = 2131361817;

    public static final int textView2 = 2131362152;

    public static final int tf_cept = 2131361882;

    public static final int title = 2131362226;

    public static final int toast_text = 2131362436;

    public static final int toast_title = 2131362435;

    public static final int toggle_btn_arrow = 2131362585;

    public static final int toggle_btn_tv = 2131362586;

    public static final int toolBar = 2131362344;

    public static final int tool_layout = 2131362262;

    public static final int top = 2131361825;

    public static final int top_bar = 2131362101;

    /**
     * top_bar_left_label and top_bar_right_label are 2131362438 and 2131362439. top_bar_title
     * (2131362440) is one below top_bar_subtitle (2131362441), although subtitle is declared
     * first.
     */
    public static final int top_bar_left_label = 2131362438;

    public static final int top_bar_right_label = 2131362439;

    public static final int top_bar_subtitle = 2131362441;

    public static final int top_bar_title = 2131362440;

    public static final int top_space = 2131362156;

    public static final int top_view = 2131362004;

    public static final int topbar = 2131362048;

    public static final int tv_about = 2131362104;

    public static final int tv_account = 2131361846;

    public static final int tv_already_send = 2131362334;

    public static final int tv_appname = 2131362102;

    public static final int tv_back = 2131362429;

    public static final int tv_belong = 2131361841;

    public static final int tv_bind_new_phone = 2131362333;

    public static final int tv_complete = 2131362320;

    public static final int tv_country = 2131362200;

    public static final int tv_delete = 2131362266;

    public static final int tv_dialog_alert_listview_row = 2131362236;

    public static final int tv_dialog_content = 2131362241;

    public static final int tv_enter_label = 2131361950;

    public static final int tv_indicate_edit = 2131361984;

    public static final int tv_label_retack = 2131361893;

    public static final int tv_login = 2131362337;

    public static final int tv_login_tip = 2131362336;

    public static final int tv_mobile_code = 2131362304;

    public static final int tv_mobile_code_group_name = 2131362306;

    public static final int tv_mobile_name = 2131362303;

    public static final int tv_name = 2131361845;

    public static final int tv_nickname = 2131362318;

    public static final int tv_no_data = 2131362132;

    public static final int tv_password_strength = 2131362139;

    public static final int tv_phone_login = 2131362301;

    public static final int tv_qq = 2131361854;

    public static final int tv_qq_account = 2131361855;

    public static final int tv_register = 2131362140;

    public static final int tv_register_success_tip = 2131362314;

    public static final int tv_renmae = 2131362269;

    public static final int tv_search_hint = 2131362309;

    public static final int tv_sina_account = 2131361849;

    public static final int tv_spinner = 2131362348;

    public static final int tv_top = 2131362264;

    public static final int tv_user_id = 2131362316;

    public static final int tv_version = 2131362103;

    public static final int tv_watermark = 2131362543;

    public static final int tv_weibo = 2131361848;

    public static final int tv_weixin = 2131361851;

    public static final int tv_weixin_account = 2131361852;

    public static final int tvw_oneday_date_day = 2131362294;

    public static final int txt_progress = 2131362587;

    /**
     * update, update_msg, update_msg1 and update_msg2 are consecutive from 2131362499 to
     * 2131362502, and down_click_linearLayout follows at 2131362503.
     */
    public static final int update = 2131362499;

    public static final int update_msg = 2131362500;

    public static final int update_msg1 = 2131362501;

    public static final int update_msg2 = 2131362502;

    public static final int upload = 2131362193;

    public static final int upload_status = 2131362498;

    public static final int upload_tip = 2131362322;

    public static final int userinfo_panel = 2131362171;

    public static final int video_icon = 2131362256;

    public static final int view_captcha_line = 2131362212;

    public static final int view_divide = 2131362305;

    public static final int view_editcut = 2131362059;

    public static final int view_line = 2131362237;

    public static final int view_line_s = 2131362238;

    public static final int view_transet = 2131362417;

    /**
     * webView is 2131362197, right after progress_bar, and has no numeric relation to the
     * lowercase webview at 2131361797.
     */
    public static final int webView = 2131362197;

    public static final int webview = 2131361797;

    public static final int webview_title = 2131362659;

    public static final int wel_galery = 2131362663;

    public static final int wifi_download = 2131362506;

    /**
     * Though declared last, zoom_bar holds 2131361870, one of the lower values, between iv_max and
     * iv_min. This shows again that position in the listing says nothing about the value.
     */
    public static final int zoom_bar = 2131361870;
}
