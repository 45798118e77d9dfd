package com.renvozo.libmtsns.Tumblr;

import com.renvozo.libmtsns.framwork.i.OAuth1PlatformConfig;

/**
 * <b>Tumblr配置文件</b><br/>
 */
public class PlatformTumblrConfig extends OAuth1PlatformConfig {
}
