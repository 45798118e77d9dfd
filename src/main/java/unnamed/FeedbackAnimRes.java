/*
 * Animation resource ids as eight consecutive int constants, each one higher than the previous,
 * starting at feedback_slide_in_from_bottom.
 */
package unnamed;

public final class FeedbackAnimRes {
    public static final int feedback_slide_in_from_bottom = 2131034149;
    public static final int feedback_slide_in_from_top = feedback_slide_in_from_bottom + 1;
    public static final int feedback_slide_left_in = feedback_slide_in_from_top + 1;
    public static final int feedback_slide_left_out = feedback_slide_left_in + 1;
    public static final int feedback_slide_out_to_bottom = feedback_slide_left_out + 1;
    public static final int feedback_slide_out_to_top = feedback_slide_out_to_bottom + 1;
    public static final int feedback_slide_right_in = feedback_slide_out_to_top + 1;
    /**
     * Reordering these lines changes which id each name gets, since each depends on the line above
     * it.
     */
    public static final int feedback_slide_right_out = feedback_slide_right_in + 1;
}
