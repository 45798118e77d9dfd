/*
 * Gives nine animation entries fixed int identifiers, all distinct; callers read the static fields
 * directly, and the class keeps no instance state.
 */
package com.renvozo.cloudphotos;

public final class R$anim {
    /**
     * The values rise by one per field, from 2131034134 here to 2131034142 on the last, in the
     * same order as the names.
     */
    public static final int cloudphotos_fab_press_elevation = 2131034134;
    public static final int cloudphotos_slide_in_from_bottom = 2131034135;
    public static final int cloudphotos_slide_in_from_top = 2131034136;
    public static final int cloudphotos_slide_left_in = 2131034137;
    public static final int cloudphotos_slide_left_out = 2131034138;
    public static final int cloudphotos_slide_out_to_bottom = 2131034139;
    public static final int cloudphotos_slide_out_to_top = 2131034140;
    public static final int cloudphotos_slide_right_in = 2131034141;
    public static final int cloudphotos_slide_right_out = 2131034142;

    public R$anim() {
    }
}
