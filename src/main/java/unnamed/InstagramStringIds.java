/*
 * Holds int constants for string resources, one per message the login and sharing flows may show,
 * such as login results, share errors and progress text. Each value is a literal except
 * share_uninstalled_instagram, which is a blank final assigned in the static initializer. That
 * field is not a constant expression, so it cannot be a switch case label, and callers read it
 * when this class loads instead of having it inlined.
 */
package unnamed;

public final class InstagramStringIds
{
    public static final int app_name = 2131099730;
    public static final int login_again = 2131099675;
    public static final int login_cancel = 2131099676;
    public static final int login_fail = 2131099677;
    public static final int login_first = 2131099678;
    public static final int login_success = 2131099679;
    public static final int logout_success = 2131099680;
    public static final int share_cancel = 2131099681;
    public static final int share_error_appid_nofound = 2131100680;
    public static final int share_error_connect = 2131099682;
    public static final int share_error_connect_server_timeout = 2131099683;
    public static final int share_error_loadPic = 2131099684;
    public static final int share_error_params = 2131099685;
    public static final int share_error_properties = 2131100681;
    public static final int share_error_unknow = 2131099686;
    public static final int share_fail = 2131099687;
    public static final int share_processing = 2131099688;
    public static final int share_sending = 2131099689;
    public static final int share_success = 2131099690;
    public static final int share_uninstalled_instagram;
    public static final int sns_authorize_need = 2131100644;
    public static final int sns_loadWebPage = 2131099694;
    public static final int sns_loginFailed_checkNetwork = 2131099695;
    public static final int sns_loginFailed_tryAgain = 2131099696;
    public static final int sns_repeat_same_msg_tips = 2131100645;
    public static final int sns_waitamoment = 2131099697;

    static 
    {
        share_uninstalled_instagram = 2131099691;
    }
}
