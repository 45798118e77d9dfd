/*
 * Shows one picture full-size in a fragment and treats a tap anywhere on its root layout as a
 * close request. The host calls setData with the URL, scale flag and close callback before the
 * view is created. onCreateView then inflates the layout, routes root clicks through
 * ShowFragmentClickListener, and loads the URL into the ImageView through the shared ImageLoader,
 * using options from buildDisplayOptions. An empty or unset URL skips loading.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BigPicFragment extends Fragment {
    public static final String TAG = BigPicFragment.class.getSimpleName();
    private String imageUrl;
    private boolean isScaled;
    private ImageView imageView;
    private LinearLayout rootLayout;

    OnBigPicCloseListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.feedback_picture_show_fragment, container, false);
        imageView = (ImageView) view.findViewById(ViewIds.img_show);
        rootLayout = (LinearLayout) view.findViewById(ViewIds.llayout_root);
        rootLayout.setOnClickListener(new ShowFragmentClickListener(this));
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions pictureOptions;
            // Scaled pictures are capped at 640 on each side; unscaled ones pass 0, which
            // buildDisplayOptions takes as no size limit.
            if (isScaled) {
                pictureOptions = buildDisplayOptions(DrawableRes.feedback_material_download_show_img, DrawableRes.feedback_material_download_show_img, DrawableRes.feedback_material_download_show_img, 640);
                imageLoader.displayImage(imageUrl, imageView, pictureOptions);
            } else {
                pictureOptions = buildDisplayOptions(DrawableRes.feedback_material_download_show_img, DrawableRes.feedback_material_download_show_img, DrawableRes.feedback_material_download_show_img, 0);
                imageLoader.displayImage(imageUrl, imageView, pictureOptions);
            }
        }
        return view;
    }

    /**
     * Only stores the values, which are read in onCreateView, so calling this after the view
     * exists does not reload the picture.
     */
    public void setData(String url, boolean isScaled, OnBigPicCloseListener callback) {
        this.imageUrl = url;
        this.isScaled = isScaled;
        this.callback = callback;
    }

    public static DisplayImageOptions buildDisplayOptions(int imageLoadingDefaultId, int errorDefaultId, int failDefaultId, int imageSize) {
        DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
        // errorDefaultId becomes the image shown on failure and failDefaultId the one shown for an
        // empty URI.
        builder.showImageOnLoading(imageLoadingDefaultId).showImageOnFail(errorDefaultId).showImageForEmptyUri(failDefaultId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        if (imageSize > 0) {
            builder.setPreferredSize(imageSize, imageSize);
            builder.setMaxSize(imageSize, imageSize);
        }
        return builder.build();
    }
}
