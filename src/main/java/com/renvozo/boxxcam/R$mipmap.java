/*
 * Holds one constant integer identifier, ic_launcher, for a mipmap resource.
 */
package com.renvozo.boxxcam;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f030000;
}
