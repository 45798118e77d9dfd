/*
 * Holds int constants for string resources used by the login and sharing code: texts for an SDK's
 * login, picker, like-button and settings views, plus shared login, share and progress messages.
 * Most values are literals, so they are compile-time constants that get inlined into the classes
 * using them. The twelve fields left blank here and assigned in the static block are not constant
 * expressions. They are read from this class when it loads and cannot serve as switch case labels
 * or annotation values. Many names also appear in InstagramStringIds with the same numbers.
 */
package unnamed;

public final class StringResIds
{
    public static final int app_name = 2131099730;
    public static final int com_facebook_choose_friends = 2131099649;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131099650;
    public static final int com_facebook_image_download_unknown_error = 2131099651;
    public static final int com_facebook_internet_permission_error_message = 2131099652;
    public static final int com_facebook_internet_permission_error_title = 2131099653;
    public static final int com_facebook_like_button_liked = 2131100657;
    public static final int com_facebook_like_button_not_liked = 2131100658;
    public static final int com_facebook_loading = 2131099654;
    public static final int com_facebook_loginview_cancel_action = 2131099655;
    public static final int com_facebook_loginview_log_in_button = 2131099656;
    public static final int com_facebook_loginview_log_out_action = 2131099657;
    public static final int com_facebook_loginview_log_out_button = 2131099658;
    public static final int com_facebook_loginview_logged_in_as = 2131099659;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131099660;
    public static final int com_facebook_logo_content_description = 2131099661;
    public static final int com_facebook_nearby = 2131099662;
    /**
     * Blank final: its value comes from the static block, so code that uses it reads it at
     * runtime.
     */
    public static final int com_facebook_network_error;
    public static final int com_facebook_picker_done_button_text = 2131099663;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099664;
    public static final int com_facebook_placepicker_subtitle_format = 2131099665;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099666;
    public static final int com_facebook_request_canceled;
    public static final int com_facebook_request_sended;
    public static final int com_facebook_requesterror_password_changed = 2131099667;
    public static final int com_facebook_requesterror_permissions = 2131099668;
    public static final int com_facebook_requesterror_reconnect = 2131099669;
    public static final int com_facebook_requesterror_relogin = 2131099670;
    public static final int com_facebook_requesterror_web_login = 2131099671;
    public static final int com_facebook_tooltip_default = 2131100659;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131099672;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131099673;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099674;
    public static final int login_again = 2131099675;
    public static final int login_cancel;
    public static final int login_fail;
    public static final int login_first = 2131099678;
    public static final int login_success;
    public static final int logout_success;
    public static final int share_cancel = 2131099681;
    public static final int share_error_appid_nofound = 2131100680;
    public static final int share_error_connect;
    public static final int share_error_connect_server_timeout;
    public static final int share_error_loadPic = 2131099684;
    public static final int share_error_params = 2131099685;
    public static final int share_error_properties = 2131100681;
    public static final int share_error_unknow = 2131099686;
    public static final int share_fail;
    public static final int share_processing = 2131099688;
    public static final int share_sending = 2131099689;
    public static final int share_success;
    public static final int sns_authorize_need;
    public static final int sns_loadWebPage = 2131099694;
    public static final int sns_loginFailed_checkNetwork = 2131099695;
    public static final int sns_loginFailed_tryAgain = 2131099696;
    public static final int sns_repeat_same_msg_tips = 2131100645;
    public static final int sns_waitamoment = 2131099697;

    /**
     * Java requires each blank final above to be assigned exactly once here before class
     * initialization ends. Dropping or repeating an assignment is a compile error. Turning one of
     * these into a literal initializer makes it a compile-time constant, so classes using it would
     * need recompiling to see later changes.
     */
    static 
    {
        com_facebook_network_error = 2131100639;
        com_facebook_request_canceled = 2131100640;
        com_facebook_request_sended = 2131100641;
        sns_authorize_need = 2131100644;
        login_success = 2131099679;
        logout_success = 2131099680;
        login_fail = 2131099677;
        login_cancel = 2131099676;
        share_error_connect = 2131099682;
        share_error_connect_server_timeout = 2131099683;
        share_fail = 2131099687;
        share_success = 2131099690;
    }
}
