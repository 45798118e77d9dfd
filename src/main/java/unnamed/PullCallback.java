/*
 * Receives pull results from the request listeners; the error listener passes null when a request
 * fails.
 */
package unnamed;

import com.renvozo.boxxcam.bean.PullContainerBean;

public interface PullCallback {

    void onPullResult(PullContainerBean data);
}
