/*
 * Dimension resource ids kept as int constants. Each group starts from a literal and chains +1, so
 * members are consecutive values.
 */
package unnamed;

public final class DimenRes {
    public static final int album_img_thumbnail_size = 2131165196;

    public static final int feedback_common_top_btn_size = 2131165292;

    /**
     * Traced from 2131165292, feedback_top_height_widget ends at 2131165297, below the next
     * literal group at 2131165299, so the two runs do not overlap.
     */
    public static final int feedback_login_dialog_text_size = feedback_common_top_btn_size + 1;

    public static final int feedback_progress_mini_width = feedback_login_dialog_text_size + 1;

    public static final int feedback_top_bar_icon_margin_edge = feedback_progress_mini_width + 1;

    public static final int feedback_top_button_margin = feedback_top_bar_icon_margin_edge + 1;

    public static final int feedback_top_height_widget = feedback_top_button_margin + 1;

    public static final int header_footer_height = 2131165299;

    public static final int header_footer_left_padding = header_footer_height + 1;

    public static final int header_footer_left_right_padding = header_footer_left_padding + 1;

    public static final int header_footer_right_padding = header_footer_left_right_padding + 1;

    /**
     * Inserting or removing a name inside a chain shifts every later value in that chain by one.
     */
    public static final int header_footer_top_bottom_padding = header_footer_right_padding + 1;

    public static final int indicator_corner_radius = 2131165307;

    public static final int indicator_internal_padding = indicator_corner_radius + 1;

    public static final int indicator_right_padding = indicator_internal_padding + 1;

    public static final int pull_to_refresh_header_view_default_height = 2131165316;
}
