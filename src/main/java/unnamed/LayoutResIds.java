/*
 * Holds two layout resource ids, one assigned in the static block.
 */
package unnamed;

public final class LayoutResIds
{
    public static final int lib_sns_progress_dialog;
    public static final int webview_content = 2130968746;

    static 
    {
        lib_sns_progress_dialog = 2130968733;
    }
}
