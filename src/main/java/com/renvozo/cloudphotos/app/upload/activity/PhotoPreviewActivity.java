/*
 * Full-screen pager for previewing photos and selecting or deselecting them before upload. The
 * photo list and selected IDs arrive through static lists in GalleryConstants and AppConfig.
 * onCreate copies these lists and then clears them. Selection is held as string forms of each
 * MediaModel id. The right action-bar button toggles the current photo, and page scrolling
 * refreshes the "n of total" title and the button state. On back, the edited lists are copied into
 * the statics only if something was toggled, and the result intent carries that flag as
 * "isChange".
 */
package com.renvozo.cloudphotos.app.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.AlbumPagerAdapter;
import com.renvozo.cloudphotos.config.AppConfig;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.ScreenUtils;

public class PhotoPreviewActivity extends CpBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Asks android.os.Build, by reflection, for a hasSmartBar method. If the method is missing or
     * the call fails, it falls back to comparing the device model name, so it never throws.
     */
    public static boolean isSmartBarDevice() {
        try {
            Class smartBarCls = Class.forName("android.os.Build");
            Method smartBarMethod = smartBarCls.getMethod("hasSmartBar");
            return (Boolean) smartBarMethod.invoke(null);
        } catch (Exception e) {
            return Build.MODEL.equalsIgnoreCase("GT-N7100");
        }
    }

    public ArrayList<MediaModel> photos;
    /**
     * IDs are kept as strings, so every lookup compares String.valueOf(model.getId()) against
     * them.
     */
    public ArrayList<String> selectedIds;
    public int currentIndex = 0;

    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    private TextView titleView;

    /**
     * Set by any toggle, even one that is later undone, so deselecting and then reselecting a
     * photo still reports a change.
     */
    private boolean modified = false;

    private TextView leftLabel;
    private TextView rightLabel;

    private String percentFormat;

    /**
     * Starts false, so the first toggleBars call sets the top bar VISIBLE; calls then alternate
     * between VISIBLE and GONE.
     */
    private boolean barsHidden = false;

    private void initViews() {

        leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        leftLabel.setOnClickListener(this);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        leftLabel.setText(R.string.cloudphotos_back);
        rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
        rightLabel.setBackgroundResource(R.drawable.cloudphotos_btn_photo_unselect);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rightLabel.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dpToPx(10.0F);
        rightLabel.setLayoutParams(layoutParams);
        rightLabel.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.main_title);
        // Page numbers shown are 1-based: with currentIndex 0 and 5 photos, the format receives 1
        // and 5.
        titleView.setText(String.format(percentFormat, currentIndex + 1, photos.size()));

        findViewById(R.id.top_bar).setOnClickListener(this);
    }

    private void showUnselectedState() {
        rightLabel.setBackgroundResource(R.drawable.cloudphotos_btn_photo_unselect);
    }

    private void showSelectedState() {
        rightLabel.setBackgroundResource(R.drawable.cloudphotos_btn_photo_selected);
    }

    /**
     * Scans from the end and removes only the first match it finds, marking the button unselected.
     * If there is no match, the id is appended and marked selected, so each call flips the current
     * photo's state.
     */
    private void toggleCurrentSelection() {
        modified = true;
        final MediaModel mediaModel = photos.get(currentIndex);
        long id = mediaModel.getId();

        boolean hasSeleted = false;
        for (int i = selectedIds.size() - 1; i >= 0; --i) {
            final String s = selectedIds.get(i);
            if (String.valueOf(id).equals(s)) {
                selectedIds.remove(i);
                showUnselectedState();
                hasSeleted = true;
                break;
            }
        }

        if (!hasSeleted) {
            selectedIds.add(String.valueOf(id));
            showSelectedState();
        }

    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 when the resource is
     * not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    protected void initPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager(), this, photos);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // false jumps to the starting photo without a scroll animation.
        pager.setCurrentItem(currentIndex, false);
    }

    public void toggleBars() {
        if (!barsHidden) {
            findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.top_bar).setVisibility(View.GONE);
        }
        barsHidden = !barsHidden;
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("isChange", modified);

        // The statics were cleared in onCreate, so when nothing changed they stay empty and the
        // caller must use the isChange flag instead.
        if (modified) {
            GalleryConstants.mediaModels = new ArrayList<MediaModel>(photos);
            AppConfig.previewSelectedIds = new ArrayList<String>(selectedIds);
        }

        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (vId == R.id.action_bar_right_label) {
            toggleCurrentSelection();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window extend under the status bar, which is why top_space is later sized to
        // the status bar height.
        if (!isSmartBarDevice()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.cloudphotos_activity_photo_preview);

        photos = new ArrayList<MediaModel>(GalleryConstants.mediaModels);
        selectedIds = new ArrayList<String>(AppConfig.previewSelectedIds);

        // Clearing the shared lists after copying makes the handoff one-shot: a second launch
        // without refilling them would find no photos.
        GalleryConstants.mediaModels.clear();
        AppConfig.previewSelectedIds.clear();

        long id = 0;
        // When there are no photos, the activity shows a toast and finishes; otherwise the "index"
        // extra, which holds a photo id and not a position, picks the starting photo.
        if (photos == null || photos.isEmpty()) {
            ToastUtil.show("extra should not be null");
            finish();
        } else {
            if (getIntent().getExtras() != null) {
                id = getIntent().getExtras().getLong("index", 0);
            }
        }

        // Finds the photo whose id matches; if none matches, including the default id 0,
        // currentIndex stays 0.
        for (MediaModel model : photos) {
            if (model.getId() == id) {
                currentIndex = photos.indexOf(model);
                break;
            }
        }

        percentFormat = getString(R.string.cloudphotos_percent_format);

        initPager();
        initViews();

        // Pads the top by the status bar height so the bar content is not drawn under the system
        // status bar.
        findViewById(R.id.top_space).getLayoutParams().height = getStatusBarHeight();

        if (isSmartBarDevice()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Title and button state are refreshed here rather than in onPageSelected. During a drag,
     * position is the page on the left, so currentIndex follows the page whose left edge is
     * visible.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;

        if (titleView != null) {
            titleView.setText(String.format(percentFormat, currentIndex + 1, photos.size()));
        }

        final MediaModel mediaModel = photos.get(currentIndex);

        boolean hasSeleted = false;
        for (String selectedId : selectedIds) {
            if (String.valueOf(mediaModel.getId()).equals(selectedId)) {
                showSelectedState();
                hasSeleted = true;
                break;
            }
        }

        if (!hasSeleted) {
            showUnselectedState();
        }
    }

}
