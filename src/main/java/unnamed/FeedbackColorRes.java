/*
 * Color resource ids kept as int constants in three runs, each starting from a literal and
 * counting up by one per name. The names must stay in this order, because each value is derived
 * from the one before it.
 */
package unnamed;

public final class FeedbackColorRes {
    public static final int feedback_black = 2131296346;

    /**
     * Counting from feedback_black at 2131296346, the run ends with feedback_white80 at 2131296346
     * + 27 = 2131296373.
     */
    public static final int feedback_black20 = feedback_black + 1;

    public static final int feedback_black50 = feedback_black20 + 1;

    public static final int feedback_color181718 = feedback_black50 + 1;

    public static final int feedback_color181718_90 = feedback_color181718 + 1;

    public static final int feedback_color1c1b1d_80 = feedback_color181718_90 + 1;

    public static final int feedback_color262426 = feedback_color1c1b1d_80 + 1;

    public static final int feedback_color2b2a2e = feedback_color262426 + 1;

    public static final int feedback_color2c2a2c = feedback_color2b2a2e + 1;

    public static final int feedback_color2c2a2c_95 = feedback_color2c2a2c + 1;

    public static final int feedback_color2d2c2f = feedback_color2c2a2c_95 + 1;

    public static final int feedback_color353437_80 = feedback_color2d2c2f + 1;

    public static final int feedback_color48444c = feedback_color353437_80 + 1;

    public static final int feedback_color545054 = feedback_color48444c + 1;

    public static final int feedback_color706d75 = feedback_color545054 + 1;

    public static final int feedback_color706f70 = feedback_color706d75 + 1;

    public static final int feedback_color7825f5 = feedback_color706f70 + 1;

    public static final int feedback_color818083 = feedback_color7825f5 + 1;

    public static final int feedback_color8a3cff = feedback_color818083 + 1;

    public static final int feedback_color8a3dff = feedback_color8a3cff + 1;

    public static final int feedback_colorc7c7c7 = feedback_color8a3dff + 1;

    public static final int feedback_colorff3578 = feedback_colorc7c7c7 + 1;

    public static final int feedback_transet = feedback_colorff3578 + 1;

    public static final int feedback_transet_alpha = feedback_transet + 1;

    public static final int feedback_white = feedback_transet_alpha + 1;

    public static final int feedback_white30 = feedback_white + 1;

    public static final int feedback_white50 = feedback_white30 + 1;

    public static final int feedback_white80 = feedback_white50 + 1;

    /**
     * The send-background pair takes 2131296344 and 2131296345, directly below feedback_black, so
     * the first two runs form one unbroken range.
     */
    public static final int feeback_send_bg = 2131296344;

    public static final int feeback_send_bg50 = feeback_send_bg + 1;

    /**
     * The selector ids run from 2131296425 to 2131296430 for the six names in this group.
     */
    public static final int feedback_dialog_btn_left_bg_selector = 2131296425;

    public static final int feedback_dialog_btn_right_bg_selector = feedback_dialog_btn_left_bg_selector + 1;

    public static final int feedback_dialog_item_bg_selector = feedback_dialog_btn_right_bg_selector + 1;

    public static final int feedback_dialog_item_text_selector = feedback_dialog_item_bg_selector + 1;

    public static final int feedback_feed_action_bar_back = feedback_dialog_item_text_selector + 1;

    /**
     * Any new name appended to a chain takes the next value after the last one, so it must not
     * collide with the next literal base.
     */
    public static final int feedback_setting_text_selector = feedback_feed_action_bar_back + 1;
}
