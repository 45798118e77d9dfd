package com.renvozo.libmtsns.Tencent;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

/**
 * <b>QQ配置文件</b><br/>
 */
public class PlatformTencentConfig extends PlatformConfig {
    private static final long DEFAULT_USER_INTERVAL = 10;
    private static final long DEFAULT_ALBUM_INTERVAL = 10;
    private long UserInterval;
    private long AlbumInterval;

    public long getUserInterval() {
        return UserInterval;
    }

    public void setUserInterval(long userInterval) {
        UserInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }

    public long getAlbumInterval() {
        return AlbumInterval;
    }

    public void setAlbumInterval(long albumInterval) {
        AlbumInterval = Math.max(albumInterval, DEFAULT_ALBUM_INTERVAL);
    }
}
