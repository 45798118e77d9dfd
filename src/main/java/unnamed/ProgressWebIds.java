/*
 * Holds three view ids for a progress display and a web view; txt_progress is set in the static
 * block.
 */
package unnamed;

public final class ProgressWebIds
{
    public static final int progeress = 2131362240;
    public static final int sns_webview = 2131362660;
    public static final int txt_progress;

    static 
    {
        txt_progress = 2131362587;
    }
}
