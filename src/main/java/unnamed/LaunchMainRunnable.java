package unnamed;

import com.renvozo.boxxcam.activity.BoxxCamStartupActivity;

/**
 * 启动页停留结束后打开首页
 */
public class LaunchMainRunnable implements Runnable {
    final BoxxCamStartupActivity activity;

    public LaunchMainRunnable(BoxxCamStartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BoxxCamStartupActivity.launchMain(activity);
    }
}
