/*
 * Pairs attribute id arrays for CircleImageView and PullToRefresh with index constants, where each
 * index gives the position of one attribute inside its array. The indices and the array order must
 * agree, so inserting or reordering an array entry means shifting every index that follows it.
 */
package unnamed;

public final class StyleableIds {
    /**
     * Example: border_color is 1, so it reads the second entry, 0x7f010001, while border_width at
     * 0 reads 0x7f010000.
     */
    public static final int CircleImageView_feedback_border_color = 1;
    public static final int CircleImageView_feedback_border_width = 0;

    public static final int[] CircleImageView = {
        0x7f010000, 0x7f010001
    };

    public static final int PullToRefresh_feedback_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_feedback_ptrHeaderBackground = 1;
    public static final int PullToRefresh_feedback_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_feedback_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_feedback_ptrMode = 4;
    public static final int PullToRefresh_feedback_ptrShowIndicator = 5;
    public static final int PullToRefresh_feedback_ptrDrawable = 6;
    public static final int PullToRefresh_feedback_ptrDrawableStart = 7;
    public static final int PullToRefresh_feedback_ptrDrawableEnd = 8;
    public static final int PullToRefresh_feedback_ptrOverScroll = 9;
    public static final int PullToRefresh_feedback_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_feedback_ptrSubHeaderTextAppearance = 11;
    public static final int PullToRefresh_feedback_ptrAnimationStyle = 12;
    public static final int PullToRefresh_feedback_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_feedback_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_feedback_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_feedback_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_feedback_ptrDrawableTop = 17;
    public static final int PullToRefresh_feedback_ptrDrawableBottom = 18;

    /**
     * The nineteen entries line up with indices 0 through 18 above; for instance, ptrMode at 4
     * selects 0x7f01000d.
     */
    public static final int[] PullToRefresh = {
        0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
    };
}
