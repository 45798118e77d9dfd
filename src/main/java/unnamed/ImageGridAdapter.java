/*
 * Adapts the fragment's image list to a grid. Each cell is an ImageView that fills the column
 * width and is as tall as a quarter of the screen width, cropped to center. The fragment's image
 * loader fills it from the item's path. Cells are recycled through an ImageViewHolder stored as
 * the view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageGridAdapter extends BaseAdapter {
  final BucketImageFragment fragment;
  private int columnWidth = 0;
  private RelativeLayout.LayoutParams itemLayoutParams;

  public ImageGridAdapter(BucketImageFragment fragment) {
    this.fragment = fragment;
    // For example, a 1080px-wide screen gives 270px rows; all cells share one LayoutParams
    // instance.
    columnWidth = ScreenUtils.getScreenWidth() / 4;
    itemLayoutParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, columnWidth);
  }

  public int getCount() {
    // A null list counts as empty, so the grid shows nothing before items load.
    return fragment.items != null ? fragment.items.size() : 0;
  }

  public Object getItem(int position) {
    return fragment.items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Two view types are declared, but every position returns type 0, so all cells share one
    // recycling pool.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    ImageViewHolder holder;

    if (convertView == null) {
      view =
          LayoutInflater.from(fragment.getActivity()).inflate(
              R.layout.pic_grid_item, null);
      holder = new ImageViewHolder(fragment);
      holder.imageView = (ImageView) view.findViewById(R.id.display);
      holder.imageView.setLayoutParams(itemLayoutParams);
      holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      view.setTag(holder);
    } else {
      // 复用缓存的view
      view = convertView;
      holder = (ImageViewHolder) view.getTag();
    }

    // A recycled cell gets the shared params back if its height no longer matches the column
    // width.
    if (holder.imageView.getLayoutParams().height != columnWidth) {
      holder.imageView.setLayoutParams(itemLayoutParams);
    }

    synchronized (holder) {
      // Once the fragment has lost its activity, no view is returned. Otherwise the loader is
      // initialized on first use, before any image is displayed.
      if (fragment.getActivity() == null) {
        return null;
      }
      if (!fragment.imageLoader.isInited()) {
        BitmapHelper.init(fragment.getActivity(), true, new BucketThumbnailLoader());
      }
      fragment.imageLoader.displayImage(fragment.items.get(position)
              .getImagePath(), holder.imageView,
          fragment.placeholderOptions);
    }

    return view;
  }
}
