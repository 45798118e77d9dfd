/*
 * Shows the images of one media bucket in a grid and passes a tapped image to an
 * OnImageItemClickListener. reloadItems clears the list, shows the loading state and starts
 * BucketImageLoadTask in the background; BucketLoadResultTask later swaps in the loaded list and
 * hides loading. refreshData reloads only when the bucket folder's modification time changes.
 * Before an image is handed on, a tap checks that the file exists, that it decodes, and that its
 * aspect ratio is acceptable.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BucketImageFragment extends LoadingFragment
    implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
  ImageGridAdapter adapter;
  OnImageItemClickListener listener;

  List<ImageInfo> items = new ArrayList<ImageInfo>();
  ImageLoader imageLoader;
  DisplayImageOptions placeholderOptions;
  /**
   * Starts at -1, which File.lastModified never returns (it gives 0 for a missing file), so the
   * first refreshData call always reloads.
   */
  long lastModified = -1;
  String bucketId;
  String bucketPath;

  public BucketImageFragment() {
  }

  public BucketImageFragment(String bucketId, String bucketPath) {
    this.bucketId = bucketId;
    this.bucketPath = bucketPath;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity becomes the default listener; setItemClickListener can replace it later.
      listener = (OnImageItemClickListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          "onAttach Activity must implement OnImageItemClickListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      // These keys must match the ones written in onSaveInstanceState, or the bucket is lost on
      // recreation.
      bucketId = savedInstanceState.getString("mBucketId");
      bucketPath = savedInstanceState.getString("mBucketPath");
    }
    adapter = new ImageGridAdapter(this);
    reloadItems();
  }

  public void reloadItems() {
    showLoading();
    // The list stays empty if the load returns nothing, because BucketLoadResultTask only replaces
    // it when the result is non-empty.
    items.clear();
    adapter.notifyDataSetChanged();
    // 取出相应的ImageInfo列表传给adapter
    BackgroundRunner.runInBackground(new BucketImageLoadTask(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    imageLoader = ImageLoader.getInstance();
    int resId = R.drawable.picdetail_01;
    placeholderOptions =
        BitmapHelper.buildResourceDisplayOptions(getActivity().getResources(), resId, resId, resId);
    View view = inflater.inflate(R.layout.fragment_image_grid, container,
        false);
    GridView grid = (GridView) view.findViewById(R.id.grid_view);
    grid.setAdapter(adapter);
    grid.setOnItemClickListener(this);
    grid.setOnScrollListener(this);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ImageFragment");
    // Redraws the cells when the fragment comes back into view.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ImageFragment");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the loading state so it does not outlive the grid view.
    hideLoading();
  }

  @Override
  protected void refreshData() {
    long last = 0;
    if (bucketPath != null) {
      // A null path counts as time 0, so a fragment with no bucket reloads once and then stays
      // put.
      last = new File(bucketPath).lastModified();
    }
    if (lastModified != last) {
      lastModified = last;
      reloadItems();
    }
  }

  public void setBucket(String bucketId, String bucketPath) {
    this.bucketId = bucketId;
    this.bucketPath = bucketPath;
    reloadItems();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {

    if (SelectedImageHolder.getInstance().canSelectMore()) {
      Uri uri = items.get(position).getImageUri();
      String path = MediaStoreHelper.queryImagePath(getActivity(), uri);

      if (!StoragePaths.fileExists(path)) {
        showToast(getString(R.string.preview_photo));
        return;
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Reads only the image dimensions, without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      // A width or height of 0 or -1 means the file could not be decoded as an image.
      if (options.mCancel || options.outWidth == 0
          || options.outHeight == 0
          || options.outWidth == -1 || options.outHeight == -1) {
        showToast(getString(R.string.image_decode_error));
      } else {
        double widthRatio =
            (double) options.outWidth / options.outHeight;
        // A 4000x1000 image gives 4.0, above 3.5, so it needs confirmation; 3000x1000 gives 3.0
        // and is selected at once.
        if (widthRatio > 3.5 || widthRatio < 1d / 3.5d) {
          showDeleteConfirm(
              getString(R.string.out_of_photo_size_alert),
              position);
        } else {
          listener.onImageSelected(items.get(position), position,
              bucketPath);
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  private void showToast(String message) {
    if (getActivity() != null) {
      // Despite its name, this shows a dialog with a single confirm button, and only while the
      // fragment is attached.
      DialogFactory
          .buildDialog(getActivity(), message, false, null, false, "", 0,
              true, getResources().getString(R.string.confirm), 0,
              true, null)
          .show();
    }
  }

  /**
   * 图片比例超限时确认是否仍然选择
   */
  private void showDeleteConfirm(String message, int position) {
    if (getActivity() == null) {
      return;
    }
    DialogFactory
        .showMessageDialog(getActivity(), message, true,
            new ImageSelectConfirmListener(this, position))
        .show();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("mBucketId", bucketId);
    outState.putString("mBucketPath", bucketPath);
    super.onSaveInstanceState(outState);
  }

  public void setItemClickListener(OnImageItemClickListener l) {
    listener = l;
  }
}
