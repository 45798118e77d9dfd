/*
 * Holds named int identifiers for the styles and themes the feedback screens use, such as activity
 * animation, dialog, progress, menu and scroll-bar styles, so code can refer to each one by name.
 */
package unnamed;

public final class StyleIds {
    public static final int LeftRightAnimationActivity = 0x7f0b0000;
    public static final int NoDimDialog = 0x7f0b0001;
    public static final int feedback_progress_style = 0x7f0b0037;
    public static final int menu_top_left_style = 0x7f0b003f;
    public static final int menu_top_right_style = 0x7f0b0040;
    public static final int progress_dialog = 0x7f0b0043;
    public static final int scroll_bar = 0x7f0b0045;
    public static final int theme_no_full_screen = 0x7f0b005c;
    public static final int translucent_no_full_screen = 0x7f0b005f;
    public static final int updateDialog = 0x7f0b0060;
}
