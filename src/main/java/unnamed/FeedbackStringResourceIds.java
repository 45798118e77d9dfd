package unnamed;

/**
 * String资源ID表
 */
public final class FeedbackStringResourceIds {

    public static final int app_name = 2131099730;
    public static final int feedback__sending = 2131100642;
    public static final int feedback_account_exception = 2131100116;
    public static final int feedback_account_had_registed = 2131100117;
    public static final int feedback_account_registered = 2131100118;
    public static final int feedback_adjustment = 2131100119;
    public static final int feedback_album_dir_item_num = 2131100120;

    public static final int feedback_album_dir_name = 2131100121;
    public static final int feedback_album_dir_path = 2131100122;
    public static final int feedback_album_name = 2131100123;
    public static final int feedback_alert_auto_reply;
    public static final int feedback_alert_contact_invalid_character = 2131100125;
    public static final int feedback_alert_contact_limit;
    public static final int feedback_alert_empty_contact;
    public static final int feedback_alert_empty_msg;
    public static final int feedback_alert_know;
    public static final int feedback_alert_nickname_exist = 2131100130;

    public static final int feedback_alert_send_msg_error;
    public static final int feedback_alert_welcome;
    public static final int feedback_alert_will_send_verify_code = 2131100133;
    public static final int feedback_alert_words_limit;
    public static final int feedback_alert_wrong_account_or_password = 2131100643;
    public static final int feedback_alert_wrong_veiryfy_code = 2131100135;
    public static final int feedback_app_name = 2131100136;
    public static final int feedback_app_update_msg = 2131100137;
    public static final int feedback_app_update_now = 2131100138;
    public static final int feedback_area = 2131100139;
    public static final int feedback_auto_save_original_photo = 2131100140;
    public static final int feedback_back = 2131100141;
    public static final int feedback_banquan1 = 2131100142;
    public static final int feedback_banquan2 = 2131100143;
    public static final int feedback_beauty_anim_text = 2131100144;
    public static final int feedback_beauty_brisk = 2131100145;

    public static final int feedback_beauty_cancel = 2131100146;
    public static final int feedback_beauty_clear = 2131100147;
    public static final int feedback_beauty_clear_beauty = 2131100148;
    public static final int feedback_beauty_clear_tips = 2131100149;
    public static final int feedback_beauty_dilute_black_eye = 2131100150;
    public static final int feedback_beauty_enlarge_eyes = 2131100151;
    public static final int feedback_beauty_qubanqudou = 2131100152;
    public static final int feedback_beauty_remakeup = 2131100153;
    public static final int feedback_beauty_restore = 2131100154;
    public static final int feedback_beauty_setting = 2131100155;
    public static final int feedback_beauty_sound = 2131100156;
    public static final int feedback_beauty_whitening_teeth = 2131100157;
    public static final int feedback_bind = 2131100158;
    public static final int feedback_bind_success = 2131100159;
    public static final int feedback_birthday = 2131100160;
    public static final int feedback_camera_correction = 2131100161;
    public static final int feedback_camera_light_off = 2131100162;
    public static final int feedback_camera_light_screen = 2131100163;
    public static final int feedback_camera_setting = 2131100164;
    public static final int feedback_can_not_create_folder = 2131100165;
    public static final int feedback_can_not_save_to_file = 2131100166;
    public static final int feedback_cancel;
    public static final int feedback_captcha = 2131100168;
    public static final int feedback_ceshiban = 2131100169;

    public static final int feedback_change_phone = 2131100170;
    public static final int feedback_check_and_update_in_bg = 2131100171;

    public static final int feedback_check_phone = 2131100172;
    public static final int feedback_check_phone_complete = 2131100173;
    public static final int feedback_check_update = 2131100174;

    public static final int feedback_check_version_update = 2131100175;
    public static final int feedback_china_phone = 2131100176;
    public static final int feedback_choose_mobile_code = 2131100177;

    public static final int feedback_choose_mobile_code_empty_tip = 2131100178;
    public static final int feedback_click_to_edit = 2131100179;
    public static final int feedback_client_name = 2131100180;
    public static final int feedback_compare = 2131100181;
    public static final int feedback_complete = 2131100182;

    public static final int feedback_confirm;
    public static final int feedback_confirm_phone_number = 2131100184;
    public static final int feedback_contact_way = 2131100185;
    public static final int feedback_continue_photo = 2131100186;
    public static final int feedback_country = 2131100187;
    public static final int feedback_create_folder = 2131100188;

    public static final int feedback_current_save_path = 2131100189;

    public static final int feedback_data_lost = 2131100190;
    public static final int feedback_delay_setting = 2131100191;

    public static final int feedback_delete_success = 2131100192;
    public static final int feedback_download_now = 2131100193;
    public static final int feedback_downloaded = 2131100194;

    public static final int feedback_downloading_progress = 2131100195;

    public static final int feedback_edit_nickname = 2131100196;
    public static final int feedback_email = 2131100197;
    public static final int feedback_email_login = 2131100198;
    public static final int feedback_end_downtime = 2131100199;

    public static final int feedback_endtime_unlimited = 2131100200;
    public static final int feedback_error_crop_avatar = 2131100201;
    public static final int feedback_error_data_illegal = 2131100202;
    public static final int feedback_error_network;

    public static final int feedback_error_network_please_check = 2131100204;
    public static final int feedback_error_server_exception = 2131100205;
    public static final int feedback_exist_account = 2131100206;
    public static final int feedback_face_select = 2131100207;
    public static final int feedback_face_select_attention = 2131100208;
    public static final int feedback_face_select_cancel = 2131100209;
    public static final int feedback_face_select_complete = 2131100210;
    public static final int feedback_face_select_number = 2131100211;
    public static final int feedback_face_select_toast = 2131100212;
    public static final int feedback_facebook = 2131100213;
    public static final int feedback_facing = 2131100214;
    public static final int feedback_favorite = 2131100215;

    public static final int feedback_feedback = 2131100216;
    public static final int feedback_female = 2131100217;

    public static final int feedback_file_path_read_fail = 2131100218;
    public static final int feedback_follow_weibo = 2131100219;

    public static final int feedback_follow_weibo_success = 2131100220;
    public static final int feedback_forget_password = 2131100221;
    public static final int feedback_free_download = 2131100222;
    public static final int feedback_front_camera_auto_mirror = 2131100223;
    public static final int feedback_front_dark_fill_light = 2131100224;

    public static final int feedback_give_up_info_tips = 2131100225;
    public static final int feedback_gongceban = 2131100226;
    public static final int feedback_hand_locate = 2131100227;
    public static final int feedback_has_bind_other_account = 2131100228;

    public static final int feedback_has_not_account = 2131100229;
    public static final int feedback_has_save_to_album = 2131100230;

    public static final int feedback_have_sended_msg = 2131100231;
    public static final int feedback_hint_contact = 2131100232;
    public static final int feedback_hint_input_captcha = 2131100233;
    public static final int feedback_hint_input_eamil = 2131100234;
    public static final int feedback_hint_input_forgot_phone_number = 2131100235;
    public static final int feedback_hint_input_new_phone_number = 2131100236;
    public static final int feedback_hint_input_nickname = 2131100237;
    public static final int feedback_hint_input_password = 2131100238;
    public static final int feedback_hint_input_phone_number = 2131100239;
    public static final int feedback_hint_login_captcha = 2131100240;

    public static final int feedback_home_makeup_camera = 2131100241;
    public static final int feedback_home_makeup_miji = 2131100242;
    public static final int feedback_instagram_adjust_title = 2131100243;
    public static final int feedback_instagram_cut_error = 2131100244;
    public static final int feedback_is_save_info = 2131100245;
    public static final int feedback_lagout_now = 2131100246;
    public static final int feedback_left_eye = 2131100247;
    public static final int feedback_light_close = 2131100248;
    public static final int feedback_light_open = 2131100249;
    public static final int feedback_loading = 2131100250;

    public static final int feedback_loadingpic;
    public static final int feedback_local_adjust = 2131100252;

    public static final int feedback_local_push_0 = 2131100253;

    public static final int feedback_local_push_1 = 2131100254;

    public static final int feedback_local_push_2 = 2131100255;

    public static final int feedback_local_push_3 = 2131100256;
    public static final int feedback_local_push_title = 2131100257;

    public static final int feedback_locate_opt_hand_tips1 = 2131100258;
    public static final int feedback_locate_opt_hand_tips2 = 2131100259;
    public static final int feedback_locate_opt_tips = 2131100260;

    public static final int feedback_locate_tips = 2131100261;

    public static final int feedback_location = 2131100262;

    public static final int feedback_login = 2131100263;
    public static final int feedback_login_by_meitu = 2131100264;
    public static final int feedback_login_by_weixin = 2131100265;
    public static final int feedback_login_immediately = 2131100266;
    public static final int feedback_login_makeup = 2131100267;
    public static final int feedback_login_meitu_account = 2131100268;
    public static final int feedback_login_now_download_more = 2131100269;
    public static final int feedback_login_quick = 2131100270;

    public static final int feedback_login_success = 2131100271;
    public static final int feedback_login_with_phone = 2131100272;
    public static final int feedback_login_with_plat = 2131100273;
    public static final int feedback_login_with_webchat = 2131100274;

    public static final int feedback_logout = 2131100275;
    public static final int feedback_logout_no_password = 2131100276;
    public static final int feedback_logout_tips = 2131100277;

    public static final int feedback_makeup_prepareing = 2131100278;
    public static final int feedback_makeup_unsave_tip = 2131100279;

    public static final int feedback_makingup = 2131100280;
    public static final int feedback_male = 2131100281;
    public static final int feedback_material_bottom = 2131100282;
    public static final int feedback_material_center = 2131100283;
    public static final int feedback_material_color = 2131100284;

    public static final int feedback_material_delete = 2131100285;

    public static final int feedback_material_delete_tip = 2131100286;

    public static final int feedback_material_download = 2131100287;

    public static final int feedback_material_download_disconnect = 2131100288;

    public static final int feedback_material_download_failed = 2131100289;

    public static final int feedback_material_download_login_tip = 2131100290;

    public static final int feedback_material_downloading = 2131100291;

    public static final int feedback_material_edit = 2131100292;

    public static final int feedback_material_fail_tip = 2131100293;

    public static final int feedback_material_loading = 2131100294;

    public static final int feedback_material_manage = 2131100295;

    public static final int feedback_material_more = 2131100296;

    public static final int feedback_material_seekbar_hint = 2131100297;
    public static final int feedback_material_seekbar_hint_adjust = 2131100298;
    public static final int feedback_material_size = 2131100299;
    public static final int feedback_material_tip_empty = 2131100300;
    public static final int feedback_material_tip_net_error = 2131100301;
    public static final int feedback_material_url = 2131100302;
    public static final int feedback_meitu_account = 2131100303;
    public static final int feedback_miji_first_page_url = 2131100304;
    public static final int feedback_miji_pull_text = 2131100305;
    public static final int feedback_miji_refreshing = 2131100306;
    public static final int feedback_miji_release_text = 2131100307;
    public static final int feedback_miji_share_end_fb = 2131100308;
    public static final int feedback_miji_share_end_qq = 2131100309;
    public static final int feedback_miji_share_end_sina = 2131100310;

    public static final int feedback_modify = 2131100311;

    public static final int feedback_modify_header = 2131100312;

    public static final int feedback_mouth = 2131100313;
    public static final int feedback_must_select_one_face = 2131100314;

    public static final int feedback_my_account = 2131100315;
    public static final int feedback_my_meitu_account = 2131100316;
    public static final int feedback_net_connect_fail_and_retry = 2131100317;
    public static final int feedback_net_error_content = 2131100318;
    public static final int feedback_net_error_prompt = 2131100319;
    public static final int feedback_new_phone_number = 2131100320;
    public static final int feedback_next_step = 2131100321;
    public static final int feedback_nickname = 2131100322;

    public static final int feedback_nickname_form_error = 2131100323;
    public static final int feedback_nickname_null_tip = 2131100324;

    public static final int feedback_no_support_connect = 2131100325;
    public static final int feedback_no_this_account = 2131100326;
    public static final int feedback_no_update = 2131100327;
    public static final int feedback_not_install_market = 2131100328;
    public static final int feedback_oauth_fail = 2131100329;
    public static final int feedback_ok = 2131100330;
    public static final int feedback_open_error_has_not_a_browser = 2131100331;
    public static final int feedback_open_seekbar_tips = 2131100332;

    public static final int feedback_option = 2131100333;

    public static final int feedback_original_image;
    public static final int feedback_parise_cancle = 2131100335;

    public static final int feedback_parise_msg = 2131100336;
    public static final int feedback_parise_ok = 2131100337;

    public static final int feedback_password = 2131100338;

    public static final int feedback_password_form_error = 2131100339;

    public static final int feedback_password_too_long = 2131100340;

    public static final int feedback_password_too_simple = 2131100341;
    public static final int feedback_perfect_infomation = 2131100342;

    public static final int feedback_permission_system_htc = 2131100343;

    public static final int feedback_permission_system_huawei = 2131100344;

    public static final int feedback_permission_system_meizu = 2131100345;

    public static final int feedback_permission_system_samsung = 2131100346;

    public static final int feedback_permission_system_xiaomi = 2131100347;
    public static final int feedback_personal_info_updated = 2131100348;
    public static final int feedback_phone_form_error = 2131100349;
    public static final int feedback_phone_number = 2131100350;
    public static final int feedback_phone_unsurpport_url = 2131100351;
    public static final int feedback_photo_quality_general = 2131100352;
    public static final int feedback_photo_quality_hd = 2131100353;
    public static final int feedback_photo_quality_ordinary = 2131100354;
    public static final int feedback_photo_quality_setting = 2131100355;
    public static final int feedback_photo_setting = 2131100356;
    public static final int feedback_pic_damage_and_repick = 2131100357;
    public static final int feedback_pic_not_exist_and_repick = 2131100358;
    public static final int feedback_pic_ratio_dont_fit_and_sure_2_edit = 2131100359;
    public static final int feedback_pic_save_at = 2131100360;
    public static final int feedback_pic_save_pop = 2131100361;

    public static final int feedback_picture_read_fail;
    public static final int feedback_please_set_legal_date = 2131100363;
    public static final int feedback_processing = 2131100364;
    public static final int feedback_prompt = 2131100365;
    public static final int feedback_pull_down_to_refresh_pull_label;
    public static final int feedback_pull_to_refresh_from_bottom_pull_label;
    public static final int feedback_pull_to_refresh_from_bottom_refreshing_label;
    public static final int feedback_pull_to_refresh_from_bottom_release_label;
    public static final int feedback_pull_to_refresh_lasttime;
    public static final int feedback_pull_to_refresh_pull_label;
    public static final int feedback_pull_to_refresh_refreshing_label;
    public static final int feedback_pull_to_refresh_release_label;
    public static final int feedback_pull_up_to_refresh_pull_label;
    public static final int feedback_push_data_error = 2131100375;
    public static final int feedback_push_feedback_content = 2131100376;
    public static final int feedback_push_feedback_title = 2131100377;
    public static final int feedback_qq_account = 2131100378;

    public static final int feedback_register = 2131100379;
    public static final int feedback_register_meitu_account = 2131100380;
    public static final int feedback_register_now = 2131100381;
    public static final int feedback_register_page_one = 2131100382;
    public static final int feedback_register_page_three = 2131100383;
    public static final int feedback_register_page_two = 2131100384;
    public static final int feedback_register_to_agree = 2131100385;
    public static final int feedback_request_error = 2131100386;
    public static final int feedback_request_error_unknown = 2131100387;
    public static final int feedback_reselect = 2131100388;
    public static final int feedback_reselect_pic = 2131100389;
    public static final int feedback_resend;

    public static final int feedback_reset_password = 2131100391;
    public static final int feedback_retakepic = 2131100392;
    public static final int feedback_right_eye = 2131100393;
    public static final int feedback_save = 2131100394;

    public static final int feedback_save_path = 2131100395;

    public static final int feedback_save_photo_to_ablum = 2131100396;
    public static final int feedback_save_share = 2131100397;
    public static final int feedback_save_to = 2131100398;
    public static final int feedback_savepath_inable = 2131100399;
    public static final int feedback_saving = 2131100400;
    public static final int feedback_sd_full = 2131100401;
    public static final int feedback_sdcard_unable = 2131100402;
    public static final int feedback_second = 2131100403;

    public static final int feedback_select_from_album;
    public static final int feedback_selected = 2131100405;

    public static final int feedback_send = 2131100406;
    public static final int feedback_send_phone_toast = 2131100407;

    public static final int feedback_sending;
    public static final int feedback_server_exception = 2131100409;
    public static final int feedback_server_name = 2131100410;
    public static final int feedback_server_unresponse = 2131100411;
    public static final int feedback_set = 2131100412;
    public static final int feedback_set_account = 2131100413;
    public static final int feedback_set_folderEmpty = 2131100414;
    public static final int feedback_set_folderExist = 2131100415;
    public static final int feedback_set_inputFolderName = 2131100416;
    public static final int feedback_set_intoFolder = 2131100417;
    public static final int feedback_set_now = 2131100418;

    public static final int feedback_set_password = 2131100419;
    public static final int feedback_set_password_success = 2131100420;
    public static final int feedback_set_permission = 2131100421;
    public static final int feedback_set_permission_tip1 = 2131100422;
    public static final int feedback_set_permission_tip2 = 2131100423;
    public static final int feedback_set_permission_title = 2131100424;
    public static final int feedback_set_save_path = 2131100425;
    public static final int feedback_set_setSavePaht = 2131100426;
    public static final int feedback_set_unallowSymbolic = 2131100427;
    public static final int feedback_setting_checking_update = 2131100428;
    public static final int feedback_setting_language_english = 2131100429;
    public static final int feedback_setting_language_follow_system = 2131100430;
    public static final int feedback_setting_language_simplified_chinese = 2131100431;
    public static final int feedback_setting_language_traditional_chinese = 2131100432;
    public static final int feedback_sex = 2131100433;
    public static final int feedback_share_account = 2131100434;
    public static final int feedback_share_compare_default_fb_or_instagram = 2131100435;
    public static final int feedback_share_compare_default_qq = 2131100436;
    public static final int feedback_share_compare_default_sina = 2131100437;
    public static final int feedback_share_compare_pic = 2131100438;
    public static final int feedback_share_content_default = 2131100439;
    public static final int feedback_share_content_default_fb_or_instagram = 2131100440;
    public static final int feedback_share_facebook = 2131100441;
    public static final int feedback_share_fail_and_retry = 2131100442;
    public static final int feedback_share_first_show_login = 2131100443;
    public static final int feedback_share_instagram = 2131100444;
    public static final int feedback_share_instagram_bigger = 2131100445;
    public static final int feedback_share_instagram_smaller = 2131100446;
    public static final int feedback_share_line = 2131100447;
    public static final int feedback_share_qq = 2131100448;
    public static final int feedback_share_qzone = 2131100449;
    public static final int feedback_share_sina = 2131100450;
    public static final int feedback_share_to = 2131100451;
    public static final int feedback_share_to_facebook = 2131100452;
    public static final int feedback_share_to_webchat = 2131100453;
    public static final int feedback_share_weixin = 2131100454;
    public static final int feedback_share_weixin_friend = 2131100455;
    public static final int feedback_show_no_more_data = 2131100456;
    public static final int feedback_sina_weibo = 2131100457;

    public static final int feedback_skip_introduction = 2131100458;

    public static final int feedback_smart_beauty = 2131100459;
    public static final int feedback_start_download_with_name = 2131100460;
    public static final int feedback_start_now = 2131100461;
    public static final int feedback_storage_unable = 2131100462;
    public static final int feedback_storagecard_inavailabel_loadpic_failed = 2131100463;
    public static final int feedback_sure = 2131100464;
    public static final int feedback_switch_blush = 2131100465;
    public static final int feedback_switch_eyeybrows = 2131100466;
    public static final int feedback_switch_eyeymakeup = 2131100467;
    public static final int feedback_switch_lipgloss = 2131100468;

    public static final int feedback_system_camera_album;

    public static final int feedback_take_photo;
    public static final int feedback_test_material_url = 2131100471;
    public static final int feedback_test_miji_first_page_url = 2131100472;
    public static final int feedback_tip_local_adjust_1 = 2131100473;
    public static final int feedback_tip_select_face_1 = 2131100474;
    public static final int feedback_tip_select_face_2 = 2131100475;
    public static final int feedback_title_search_hint = 2131100476;
    public static final int feedback_token_invalid_tip = 2131100477;
    public static final int feedback_touch_screen_take_photo = 2131100478;
    public static final int feedback_unable_enter_path = 2131100479;

    public static final int feedback_unbind = 2131100480;

    public static final int feedback_unbind_platform_tip = 2131100481;

    public static final int feedback_unedit_nickname = 2131100482;
    public static final int feedback_unface_from_album = 2131100483;
    public static final int feedback_unface_from_camera = 2131100484;
    public static final int feedback_unfound_file = 2131100485;

    public static final int feedback_uninstall_facebook_detail = 2131100486;

    public static final int feedback_uninstall_instagram_detail = 2131100487;

    public static final int feedback_uninstall_line_detail = 2131100488;

    public static final int feedback_uninstall_qq_detail = 2131100489;

    public static final int feedback_uninstall_wechat_detail = 2131100490;

    public static final int feedback_uninstall_weibo_detail = 2131100491;
    public static final int feedback_update_now = 2131100492;

    public static final int feedback_upload_error_path = 2131100493;

    public static final int feedback_use_now = 2131100494;
    public static final int feedback_use_photo = 2131100495;
    public static final int feedback_user_agreement = 2131100496;
    public static final int feedback_user_center = 2131100497;
    public static final int feedback_user_center_login_tip = 2131100498;
    public static final int feedback_user_infomation = 2131100499;
    public static final int feedback_user_notice = 2131100500;
    public static final int feedback_waiting = 2131100501;
    public static final int feedback_warm_prompt = 2131100502;
    public static final int feedback_warm_prompt_content = 2131100503;
    public static final int feedback_warn_go = 2131100504;

    public static final int feedback_warn_msg = 2131100505;
    public static final int feedback_wechat = 2131100506;
    public static final int feedback_weitiao = 2131100507;

    public static final int feedback_weitiao_opt_hand_tips1 = 2131100508;
    public static final int feedback_weitiao_opt_tips = 2131100509;

    public static final int feedback_weitiao_tips = 2131100510;
    public static final int feedback_weitiao_tips2 = 2131100511;
    public static final int feedback_zhengshiban = 2131100512;
    public static final int feedback_feedback_cancel = 2131100667;
    public static final int feedback_feedback_confirm = 2131100668;
    public static final int feedback_feedback_error_network = 2131100669;
    public static final int pull_down_to_refresh_pull_label = 2131100670;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131100671;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131100672;
    public static final int pull_to_refresh_from_bottom_release_label = 2131100673;
    public static final int pull_to_refresh_lasttime = 2131100674;
    public static final int pull_to_refresh_pull_label = 2131100675;
    public static final int pull_to_refresh_refreshing_label = 2131100676;
    public static final int pull_to_refresh_release_label = 2131100677;
    public static final int pull_up_to_refresh_pull_label = 2131100678;

    static {
        feedback_alert_auto_reply = 2131100124;
        feedback_alert_contact_limit = 2131100126;
        feedback_alert_empty_contact = 2131100127;
        feedback_alert_empty_msg = 2131100128;
        feedback_alert_know = 2131100129;
        feedback_alert_send_msg_error = 2131100131;
        feedback_alert_welcome = 2131100132;
        feedback_alert_words_limit = 2131100134;
        feedback_cancel = 2131100167;
        feedback_confirm = 2131100183;
        feedback_error_network = 2131100203;
        feedback_loadingpic = 2131100251;
        feedback_original_image = 2131100334;
        feedback_picture_read_fail = 2131100362;
        feedback_pull_down_to_refresh_pull_label = 2131100366;
        feedback_pull_to_refresh_from_bottom_pull_label = 2131100367;
        feedback_pull_to_refresh_from_bottom_refreshing_label = 2131100368;
        feedback_pull_to_refresh_from_bottom_release_label = 2131100369;
        feedback_pull_to_refresh_lasttime = 2131100370;
        feedback_pull_to_refresh_pull_label = 2131100371;
        feedback_pull_to_refresh_refreshing_label = 2131100372;
        feedback_pull_to_refresh_release_label = 2131100373;
        feedback_pull_up_to_refresh_pull_label = 2131100374;
        feedback_resend = 2131100390;
        feedback_select_from_album = 2131100404;
        feedback_sending = 2131100408;
        feedback_system_camera_album = 2131100469;
        feedback_take_photo = 2131100470;
    }


}
