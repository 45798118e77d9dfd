package unnamed;

import com.renvozo.ad.model.AdModel;
import com.renvozo.ad.model.AdRecommend;

import java.util.List;

/**
 * 当前的广告数据：首页、设置页、购物页的广告和推荐页
 */
public class AdDataStore {
    public List<AdModel> index;
    public List<AdModel> setting;
    public List<AdModel> gouwu;
    public AdRecommend recommend;

    public void clear() {
        index = null;
        setting = null;
        gouwu = null;
        recommend = null;
    }
}
