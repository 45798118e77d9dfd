/*
 * Holds four style resource ids for the progress dialog, theme, translucent and web view screens;
 * sns_progressdialog is set in the static block.
 */
package unnamed;

public final class ThemeResIds
{
    public static final int sns_progressdialog;
    public static final int sns_theme = 2131427409;
    public static final int sns_translucent = 2131427410;
    public static final int sns_webview = 2131427411;

    static 
    {
        sns_progressdialog = 2131427408;
    }
}
