package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.renvozo.ad.AdView;
import com.renvozo.ad.model.AdModel;
import com.renvozo.ad.model.AdRecommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的广告横幅：在给定的布局中轮播广告，点击时交给广告模块处理
 */
public class BannerHelper {
    private static final long SLIDE_INTERVAL = 5000;

    private final ViewGroup container;
    private AdView adView;
    private List<AdModel> ads = new ArrayList<AdModel>();
    private AdRecommend recommend;

    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            if (adView != null && ads.size() > 1) {
                adView.setCurrentItem((adView.getCurrentItem() + 1) % ads.size(), true);
                container.postDelayed(this, SLIDE_INTERVAL);
            }
        }
    };

    public BannerHelper(ViewGroup container) {
        this.container = container;
    }

    public void setup(List<AdModel> adList, AdRecommend adRecommend) {
        if (container == null) {
            return;
        }
        container.removeCallbacks(slideTask);
        container.removeAllViews();
        adView = null;
        ads = adList == null ? new ArrayList<AdModel>() : new ArrayList<AdModel>(adList);
        recommend = adRecommend;
        if (ads.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        adView = new AdView(container.getContext());
        adView.setCanSlide(ads.size() > 1);
        adView.setAdapter(new BannerAdapter());
        adView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyShow(position);
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        notifyShow(0);
        resume();
    }

    /**
     * 重新开始轮播
     */
    public void resume() {
        if (container == null) {
            return;
        }
        container.removeCallbacks(slideTask);
        if (adView != null && ads.size() > 1) {
            container.postDelayed(slideTask, SLIDE_INTERVAL);
        }
    }

    private void notifyShow(int position) {
        AdShowListener showCallback = AdManager.getShowCallback();
        if (showCallback != null && position < ads.size()) {
            showCallback.onAdShow(ads.get(position));
        }
    }

    private void onAdClick(Context context, AdModel ad) {
        AdActionHandler actionHandler = AdManager.getShareActionHandler();
        if (actionHandler != null && actionHandler.handleAdUrl((Activity) context, ad, ad.linkurl)) {
            return;
        }
        AdEventHandler handler = AdManager.getEnterHandler();
        if (handler == null) {
            handler = new AdEventHandler();
        }
        handler.onAdEnter(context, ad);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            final AdModel ad = ads.get(position);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(ad.title);
            if (!TextUtils.isEmpty(ad.image)) {
                BitmapPool.getInstance().getImageLoader().get(ad.image,
                        ImageLoader.getImageListener(imageView, 0, 0));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick(v.getContext(), ad);
                }
            });
            parent.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            parent.removeView((View) object);
        }
    }
}
