/*
 * Pages through the gallery fragment's images. Each page is a new TouchImageView tagged with its
 * position, whose image is loaded from fragment.items. The first page, the first time, uses
 * dedicated display options and the fragment as the load listener, then sets fragment.pending so
 * that path runs only once.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renvozo.boxxcam.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

class PreviewPagerAdapter extends PagerAdapter {
  final GalleryFragment fragment;
  /**
   * getCount reads this list, but pages load from fragment.items at the same position, so setItems
   * must receive a list that matches fragment.items.
   */
  private List<ImageInfo> items = new ArrayList<ImageInfo>();

  PreviewPagerAdapter(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Each page's view is also its key object, because instantiateItem returns the view itself.
    return view == object;
  }

  public void setItems(List<ImageInfo> infos) {
    this.items = infos;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    // Only View keys are removed; other objects and null are ignored.
    if (object != null && object instanceof View) {
      ((ViewPager) container).removeView((View) object);
    }
  }

  @Override
  public Object instantiateItem(View container, int position) {
    TouchImageView view = new TouchImageView(fragment.getActivity());
    view.setClickable(true);
    view.setLongClickable(true);
    view.setTag(Integer.valueOf(position));
    view.setBackgroundColor(fragment.getResources().getColor(R.color.default_bg));

    synchronized (view) {
      // A fragment without an activity yields a null page, and nothing is added to the container.
      if (fragment.getActivity() == null) {
        return null;
      }
      if (!fragment.loader.isInited()) {
        BitmapHelper.init(fragment.getActivity(), true, new BucketThumbnailLoader());
      }

      // Until pending is set, page 0 loads at fragment.imageSize with its own placeholders and
      // reports load events to the fragment; every later page uses fragment.displayOptions.
      if (position == 0 && !fragment.pending) {
        DisplayImageOptions options = BitmapHelper.createDisplayOptions(R.drawable.placeholder_yt,
            R.drawable.picdetail_01,
            R.drawable.picdetail_01, fragment.imageSize, fragment.imageSize);
        fragment.loader.displayImage(fragment.items.get(position).getImagePath(), view, options,
            fragment);
        fragment.pending = true;
      } else {
        fragment.loader.displayImage(fragment.items.get(position).getImagePath(),
            view,
            fragment.displayOptions);
      }
    }

    ((ViewGroup) container).addView(view);
    // Taps inside the image are routed to the fragment.
    view.setInnerClick(fragment);
    return view;
  }
}
