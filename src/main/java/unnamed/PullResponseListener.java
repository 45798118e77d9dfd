package unnamed;

import android.text.TextUtils;

import com.renvozo.boxxcam.bean.PullContainerBean;

final class PullResponseListener implements lq<String> {

    final PullCallback callback;

    PullResponseListener(PullCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        if (!TextUtils.isEmpty(response)) {
            response = response.replace("<br \\/>", "");
        }
        if (callback != null) {
            PullContainerBean data = PullContainerBean.parsePullData(response);
            callback.onPullResult(data);
        }
    }
}
