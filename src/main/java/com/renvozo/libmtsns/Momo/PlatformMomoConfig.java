/*
 * Momo settings type whose app key builds each MomoApi instance.
 */
package com.renvozo.libmtsns.Momo;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

public class PlatformMomoConfig extends PlatformConfig {
}
