package com.renvozo.libmtsns.Twitter;

import com.renvozo.libmtsns.framwork.i.OAuth1PlatformConfig;

/**
 * <b>Twitter配置文件</b><br/>
 */
public class PlatformTwitterConfig extends OAuth1PlatformConfig {
}
