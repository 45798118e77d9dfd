package unnamed;

import com.renvozo.ad.model.AdModel;

/**
 * 广告展示时的回调
 */
public interface AdShowListener {
    void onAdShow(AdModel model);
}
