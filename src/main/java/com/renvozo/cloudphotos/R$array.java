/*
 * Holds one int identifier for an array entry, read statically.
 */
package com.renvozo.cloudphotos;

/**
 * Array resources
 */
public final class R$array {
    public static final int cloudphotos_main_gallery_spinner = 2131230720;

    public R$array() {
    }
}
