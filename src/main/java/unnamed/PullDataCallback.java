/*
 * Receives the pull result for MainActivity, then logs it, stores it as the activity's container,
 * processes it and marks the activity's data as ready.
 */
package unnamed;

import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.bean.PullContainerBean;
import com.renvozo.boxxcam.bean.ValveKeeper;

public class PullDataCallback implements PullCallback {
    final MainActivity activity;

    public PullDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullResult(PullContainerBean response) {
        // A null response skips only the ValveKeeper update and the album-entry refresh. It is
        // still logged, stored and processed, and dataReady still becomes true.
        if (response != null) {
            ValveKeeper.valveKeeper = response.getOnoff();
            MainActivity.updateAlbumEntryFor(activity);
        }
        LogUtils.writeLog("getPull 获取网络数据：" + response, "机内PUSH.txt");
        MainActivity.setPullContainer(activity, response);
        MainActivity.processPullFor(activity);
        activity.dataReady = true;
    }
}
