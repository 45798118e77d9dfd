/*
 * Runs a photo album screen that swaps between three fragments: a bucket list, the images of one
 * bucket, and a gallery view. The int field state records which one is showing: 0 for buckets, 1
 * for bucket images and 2 for gallery. onBucketSelected and onImageSelected move forward through
 * these steps, and handleBack returns to the bucket list from either later step or finishes at the
 * list. Fragments are found again by their tags after recreation, and onSaveInstanceState keeps
 * the state, bucket id and name, and the first-in-gallery flag for onCreate to read back.
 */
package com.renvozo.boxxcam.album.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.LoadingActivity;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import unnamed.BucketThumbnailLoader;
import unnamed.AlbumActivityCallback;
import unnamed.SelectedImageHolder;
import unnamed.BucketFragment;
import unnamed.BucketSelectListener;
import unnamed.GalleryFragment;
import unnamed.BucketImageFragment;
import unnamed.OnImageItemClickListener;
import unnamed.ImageInfo;
import unnamed.PictureProcessor;
import unnamed.CloudAlbumUtils;
import unnamed.ReportUtil;
import unnamed.BitmapHelper;

/**
 * 相册主页面
 */
public class AlbumActivity extends LoadingActivity implements
        BucketSelectListener, View.OnClickListener, OnImageItemClickListener{

    /**
     * Key for an intent extra read into homeActivity; the home button finishes with RESULT_OK only
     * when that value is non-empty.
     */
    public static final String EXTRA_ACTIVITY = "HOME_ACTIVITY";

    /**
     * Shared by the navigation methods; each one begins a new transaction here and commits it
     * before returning.
     */
    private FragmentTransaction transaction;
    private  static final String SAVED_STATE = "STATE";
    /**
     * initFromIntent sets this to 0 or 2, and a saved bundle overrides it; onBucketSelected sets
     * 1.
     */
    private int state = 0;
    private BucketFragment bucketFragment = null;
    private BucketImageFragment imageFragment = null;
    private GalleryFragment gridFragment = null;

    /**
     * Set when a bucket is picked and later passed to the gallery fragment in onImageSelected.
     */
    private String mBucketId;
    /**
     * Shown as the title when the activity is restored in state 1; onBucketSelected overwrites it
     * with the picked bucket's name.
     */
    private String mBucketName = "bucketName";

    /**
     * Chooses the first fragment on a fresh start; it is cleared once the gallery is added, so a
     * saved bundle stores false.
     */
    private boolean firstInGallery;
    private boolean firstInGalleryState;
    private boolean needReturnResult;

    private View backButton;
    private ImageView cameraButton;

    private TextView titleView;
    private RelativeLayout titleBar;
    private View homeButton;

    private ImageView secondaryIcon;
    private String homeActivity;

    private String storageDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapHelper.init(this, true, new BucketThumbnailLoader());
        setContentView(R.layout.activity_album);
        interceptBack = true;
        storageDir = PictureProcessor.getPictureSaveDir();
        titleView = (TextView) findViewById(R.id.title_text);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        cameraButton = (ImageView) findViewById(R.id.camera_icon);
        cameraButton.setOnClickListener(this);
        titleBar = (RelativeLayout) findViewById(R.id.content_title);
        secondaryIcon = (ImageView) findViewById(R.id.top_view);
        homeButton = findViewById(R.id.home_icon);
        homeButton.setOnClickListener(this);
        // Must run after backButton and homeButton are found, because it sets their visibility.
        initFromIntent();

        homeActivity = getIntent().getStringExtra(EXTRA_ACTIVITY);

        // Bundle values replace the state and flag that initFromIntent just set from the intent.
        if (savedInstanceState != null) {
            mBucketId = savedInstanceState.getString("mBucketId");
            firstInGallery = savedInstanceState.getBoolean("isFirstInGallery");
            state = savedInstanceState.getInt(SAVED_STATE);
            mBucketName = savedInstanceState.getString("mBucketName");
        }

        // No tagged fragment exists yet, so this is a fresh start: add the gallery into
        // photo_content or the bucket list into bucket_content.
        if (getFragmentManager().findFragmentByTag("AlbumActivityG") == null
                && getFragmentManager().findFragmentByTag("AlbumActivityB") == null
                && getFragmentManager().findFragmentByTag("AlbumActivityI") == null) {
            if (firstInGallery) {
                gridFragment = new GalleryFragment();
                gridFragment.setBucketWithoutId(storageDir,
                        new AlbumActivityCallback(AlbumActivity.this, null), 0);
                transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.photo_content, gridFragment, "AlbumActivityG");
                transaction.commitAllowingStateLoss();
                firstInGallery = false;
            } else {
                bucketFragment = new BucketFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.bucket_content, bucketFragment, "AlbumActivityB");
                transaction.commitAllowingStateLoss();
            }
        } else if (savedInstanceState != null) {
            Fragment fragG = null;
            Fragment fragI = null;
            Fragment fragB = null;
            if (getFragmentManager().findFragmentByTag("AlbumActivityG") instanceof GalleryFragment) {
                fragG = gridFragment = (GalleryFragment) getFragmentManager().findFragmentByTag("AlbumActivityG");
                gridFragment.setCallback(new AlbumActivityCallback(
                        AlbumActivity.this, null));
            }

            if (getFragmentManager().findFragmentByTag("AlbumActivityI") instanceof BucketImageFragment) {
                fragI = imageFragment = (BucketImageFragment) getFragmentManager().findFragmentByTag("AlbumActivityI");
                imageFragment.setItemClickListener(this);
            }

            if (getFragmentManager().findFragmentByTag("AlbumActivityB") instanceof BucketFragment) {
                fragB = bucketFragment = (BucketFragment) getFragmentManager()
                        .findFragmentByTag("AlbumActivityB");
            }

            // Local variable that shadows the transaction field.
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            // show the fragment of the saved state and hide the other two
            Fragment firstHidden = null;
            Fragment secondHidden;
            // Example: state 1 shows the image fragment and hides the bucket and gallery
            // fragments. A missing hidden fragment stays null and is skipped by the checks below.
            switch (state) {
                case 0:
                    transaction.show(fragB);
                    firstHidden = fragI;
                    secondHidden = fragG;
                    break;
                case 1:
                    transaction.show(fragI);
                    firstHidden = fragB;
                    secondHidden = fragG;
                    break;
                case 2:
                    transaction.show(fragG);
                    firstHidden = fragI;
                    secondHidden = fragB;
                    break;
                // Unknown state: nothing is shown or hidden.
                default:
                    secondHidden = null;
                    break;
            }

            if (firstHidden != null) {
                transaction.hide(firstHidden);
            }

            if (secondHidden != null) {
                transaction.hide(secondHidden);
            }

            transaction.commitAllowingStateLoss();
            // State 2 leaves the title as the layout sets it.
            if (state == 0) {
                titleView.setText(R.string.photo_album);
                backButton.setVisibility(View.GONE);
                homeButton.setVisibility(View.VISIBLE);
            } else if (state == 1) {
                titleView.setText(mBucketName);
            }
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Both extras default to true, so an intent without them opens straight into the gallery
     * (state 2).
     */
    private void initFromIntent() {
        firstInGallery = getIntent().getBooleanExtra("FirstInGallery", true);
        firstInGalleryState = firstInGallery;
        needReturnResult = getIntent().getBooleanExtra("NeedReturnResult", true);
        if (firstInGallery) {
            state = 2;
        } else {
            state = 0;
            backButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves from the bucket list to that bucket's images (state 1). Both fragments share
     * bucket_content, so the list is hidden. An existing image fragment is pointed at the new
     * bucket instead of being re-added. The cycle argument becomes the title and the saved bucket
     * name.
     */
    @Override
    public void onBucketSelected(String bucketId, String cycle, String path) {
        mBucketId = bucketId;
        state = 1;
        backButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        transaction = getFragmentManager().beginTransaction();
        if (imageFragment == null) {
            imageFragment = new BucketImageFragment(bucketId, path);
            transaction.add(R.id.bucket_content, imageFragment, "AlbumActivityI");
        } else {
            imageFragment.setBucket(bucketId, path);
            transaction.show(imageFragment);
        }
        transaction.hide(bucketFragment);
        transaction.commitAllowingStateLoss();
        mBucketName = cycle;
        titleView.setText(cycle);
    }

    /**
     * Moves to the gallery (state 2) for the bucket chosen earlier, starting at the tapped
     * position. The gallery sits in photo_content and both bucket_content fragments are hidden.
     */
    @Override
    public void onImageSelected(ImageInfo info, int position, String fileName) {
        state = 2;
        transaction = getFragmentManager().beginTransaction();
        if (gridFragment == null) {
            gridFragment = new GalleryFragment();
            gridFragment.setBucket(mBucketId, fileName, position,
                    new AlbumActivityCallback(AlbumActivity.this, null));
            transaction.add(R.id.photo_content, gridFragment, "AlbumActivityG");
        } else {
            gridFragment.updateBucket(mBucketId, fileName, position,
                    new AlbumActivityCallback(AlbumActivity.this, null));
            transaction.show(gridFragment);
        }
        transaction.hide(bucketFragment);
        transaction.hide(imageFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back goes to handleBack. Home finishes only when homeActivity is set. Camera records a click
     * and finishes, and any other view just finishes. The analytics event is sent only when a
     * branch put a label, so back and an unset home send nothing.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        Map<String,String> label = new HashMap<>();
        if (view.getId() == R.id.back) {
            handleBack();
        } else  if (id == R.id.home_icon) {
            if (!TextUtils.isEmpty(homeActivity)) {
                try {
                    setResult(RESULT_OK);
                    label.put("相册页面点击行为","返回首页");
                    finish();
                } catch (Exception e) {
                }
            }
        }  else if (view.getId() == R.id.camera_icon) {
            ReportUtil.recordClick(8880501);
            label.put("相册页面点击行为","点击拍照");
            finishActivity();
        } else {
            finishActivity();
        }
        if (label.size()>0){
            ReportUtil.logAnalyticsEventWithParams("albumclicact",label);
        }
    }

    /**
     * Returns false for every key and never calls super.onKeyDown; back is routed through
     * handleBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    /**
     * First brings back the title bar if it was set to GONE, fading its alpha to 1. From state 2
     * or 1 it returns to the bucket list (state 0), creating it if needed or reloading it. From
     * state 2 this skips the image list, which stays hidden. In state 0 the activity finishes.
     */
    public void handleBack() {
        if (titleBar.getVisibility() == View.GONE) {
            titleBar.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animator = titleBar.animate();
            animator.alpha(1);
            animator.start();
        }
        if (state == 2) {
            backButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);
            state = 0;
            transaction = getFragmentManager().beginTransaction();
            if (bucketFragment == null) {
                bucketFragment = new BucketFragment();
                transaction.add(R.id.bucket_content, bucketFragment, "AlbumActivityB");
            } else {
                bucketFragment.reloadBuckets();
                transaction.show(bucketFragment);
            }
            transaction.hide(gridFragment);
            transaction.commitAllowingStateLoss();
            // Only this branch forces the title visible again.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.photo_album);
            firstInGalleryState = false;
        } else if (state == 1) {
            state = 0;
            backButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);
            transaction = getFragmentManager().beginTransaction();
            if (bucketFragment == null) {
                bucketFragment = new BucketFragment();
                transaction.add(R.id.bucket_content, bucketFragment, "AlbumActivityB");
            } else {
                bucketFragment.reloadBuckets();
                transaction.show(bucketFragment);
            }
            transaction.hide(imageFragment);
            transaction.commitAllowingStateLoss();
            titleView.setText(R.string.photo_album);
            firstInGalleryState = false;
        } else {
            finish();
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Clears the shared selected-image holder and the image loader's memory cache, then logs out
     * of the Facebook, Weixin and Weibo share platforms.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectedImageHolder.getInstance().clear();
        ImageLoader.getInstance().clearMemoryCache();
        ShareManager.getPlatform(this, PlatformFacebookSSOShare.class).logout();
        ShareManager.getPlatform(AlbumActivity.this, PlatformWeixin.class).logout();
        ShareManager.getPlatform(AlbumActivity.this, PlatformWeiboSSOShare.class).logout();
    }

    /**
     * Keys must match those read back in onCreate; the values are written before super saves the
     * fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mBucketId", mBucketId);
        outState.putString("mBucketName", mBucketName);
        outState.putInt(SAVED_STATE, state);
        outState.putBoolean("isFirstInGallery", firstInGallery);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes the result to the share manager's SSO handling first, then to the gallery fragment if
     * one was created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
        if (gridFragment != null) {
            gridFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Runs on every resume, initialising BitmapHelper again, this time with false, and reporting
     * the cloud album result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BitmapHelper.init(this, false, new BucketThumbnailLoader());
        CloudAlbumUtils.reportCloudAlbumResult();
    }

    /**
     * Takes a String, so calls with a String pick this method over Activity's CharSequence
     * setTitle; it writes the in-layout title text, not the window title.
     */
    public void setTitle(String value) {
        titleView.setText(value);
    }
    /**
     * The bar that handleBack makes visible again when it finds it GONE.
     */
    public RelativeLayout getTitleBar() {
        return titleBar;
    }
}
