/*
 * Holds named int identifiers for the feedback layouts: the activity and main views, the left,
 * right and empty chat list rows, dialogs and their items, list headers and footers,
 * pull-to-refresh headers, a toast view and a top bar. Code can refer to each one by name instead
 * of by raw value.
 */
package unnamed;

public final class LayoutIds {
    public static final int feedback_chat_pop_window = 0x7f04007c;
    public static final int feed_back_activity = 0x7f040077;
    public static final int feed_back_dialog_alert = 0x7f040078;
    public static final int feedback_chat_list_item_empty = 0x7f040079;
    public static final int feedback_chat_list_item_left = 0x7f04007a;
    public static final int feedback_chat_list_item_right = 0x7f04007b;
    public static final int feedback_dialog_item = 0x7f04007d;
    public static final int feedback_dialog_items = 0x7f04007e;
    public static final int feedback_dialog_progress_view = 0x7f04007f;
    public static final int feedback_list_nomore_data_footer = 0x7f040080;
    public static final int feedback_list_nomore_data_header = 0x7f040081;
    public static final int feedback_main = 0x7f040082;
    public static final int feedback_picture_send_activity = 0x7f040083;
    public static final int feedback_picture_show_fragment = 0x7f040084;
    public static final int feedback_pull_to_refresh_header_horizontal = 0x7f040085;
    public static final int feedback_pull_to_refresh_header_vertical = 0x7f040086;
    public static final int feedback_widget_toast_view = 0x7f040087;
    public static final int feedback_widget_top_bar = 0x7f040088;
}
