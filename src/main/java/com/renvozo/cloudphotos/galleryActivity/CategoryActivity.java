/*
 * Shows up to nine tag categories as icon and label pairs, and opens CategoryPhotosActivity for
 * the one tapped. Options are loaded first from a cached response for the current account and then
 * requested through CloudPhotoApi.getTagOptions with SearchOptionsResponseHandler.
 * refreshSelection redraws the grid from options and the selected tag id stored in CacheUtil. The
 * screen builds itself only when GalleryConstants.uploadPaused is true; otherwise it finishes
 * inside onCreate.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.base.CpBaseDialogActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Option;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryWidget.SearchImageView;

import java.util.ArrayList;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import com.bumptech.glide.Glide;

/**
 * 搜索分类界面
 */
public class CategoryActivity extends CpBaseDialogActivity implements
        View.OnClickListener {
    private TextView titleView;
    private TextView backLabel;
    /**
     * Nine fixed slots, indexed in parallel with iconIds and labelIds; slot i shows options[i].
     */
    private SearchImageView[] iconViews = new SearchImageView[9];
    private TextView[] labelViews = new TextView[9];
    private int[] iconIds = new int[] {R.id.search_icon_1, R.id.search_icon_2,
            R.id.search_icon_3, R.id.search_icon_4, R.id.search_icon_5,
            R.id.search_icon_6, R.id.search_icon_7, R.id.search_icon_8,
            R.id.search_icon_9 };
    private int[] labelIds = new int[] {R.id.search_label_1,
            R.id.search_label_2, R.id.search_label_3, R.id.search_label_4,
            R.id.search_label_5, R.id.search_label_6, R.id.search_label_7,
            R.id.search_label_8, R.id.search_label_9 };
    /**
     * Size of the first icon, used by bindOption to choose the 2x or 3x icon URL.
     */
    private int itemHeight, itemWidth;
    ArrayList<Option> options = new ArrayList<Option>();
    /**
     * Tag id of the highlighted icon, reloaded from CacheUtil on every refreshSelection.
     */
    private long selectedTagId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!GalleryConstants.uploadPaused) {
            // Activity requires super.onCreate even on the early-finish path; skipping it would
            // throw.
            super.onCreate(savedInstanceState);
            CategoryActivity.this.finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_category);
        setupTitleBar();
        bindViews();
        loadOptions();
    }

    @Override
    public void finish() {
        // Applying the slide animation here covers every close, including back and the early
        // finish in onCreate.
        super.finish();
        overridePendingTransition(R.anim.cloudphotos_slide_left_in,
                R.anim.cloudphotos_slide_right_out);
    }

    private void setupTitleBar() {
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_choose_photos_content);
    }

    private void bindViews() {
        for (int i = 0; i < 9; i++) {
            iconViews[i] = (SearchImageView) findViewById(iconIds[i]);
            iconViews[i].setOnClickListener(this);
            labelViews[i] = (TextView) findViewById(labelIds[i]);
        }
        // This runs from onCreate before the first layout pass. Measured sizes are still 0 there,
        // which makes bindOption pick the 2x URL.
        itemHeight = iconViews[0].getMeasuredHeight();
        itemWidth = iconViews[0].getMeasuredWidth();
    }

    private void loadOptions() {
        // Cached options are shown first. Offline, refreshSelection hides every slot without an
        // option; online, a loading dialog covers the request.
        loadOptionsFromCache();
        SearchOptionsResponseHandler handler = new SearchOptionsResponseHandler(
                this);
        if (!NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            refreshSelection();
            ToastUtil.showNoNetwork();
        } else {
            showLoadingDialog();
            CloudPhotoApi.getTagOptions(this, handler);
        }
    }

    private void loadOptionsFromCache() {
        User u = UserDbManager.findUserById(Long.parseLong(OauthPreferences
                .getAccount(this)));
        // Without a stored user, or with user id 0, there is no cache key, so nothing is loaded.
        if (u == null || u.getId().longValue() == 0)
            return;

        // The cache key includes the user id, so each account keeps its own options.
        String json = CacheUtil.getString("search_options_cache_" + u.getId(),
                null);
        if (json == null)
            return;
        int code = 0;
        // A malformed or missing meta block ends the cache load without touching options.
        try {
            code = JsonUtil.getInt2(JsonUtil.parseObject(json, "meta"),
                    "code");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (code == 0) {
            String resp = JsonUtil.parseString(json, "response");
            String array = JsonUtil.parseString(resp, "data");
            // The cached list replaces options completely before the grid is redrawn.
            options.clear();
            Gson gson = new Gson();
            ArrayList<Option> list = gson.fromJson(array, new OptionListTypeToken(this).getType());
            options.addAll(list);
            refreshSelection();
        } else {
            ToastUtil.showMessageRes(R.string.cloudphotos_error_data_illegal);
        }
    }

    /**
     * Slots that have an option get 0 (View.VISIBLE) and the rest get 4 (View.INVISIBLE), which
     * keeps grid positions. For example, 5 options show slots 0–4 and hide 5–8.
     */
    final void refreshSelection() {
        selectedTagId = CacheUtil.getSelectedTagId();
        int i = 0;
        for (; i < options.size() && i < 9; i++) {
            setItemVisibility(i, 0);
            bindOption(options.get(i), i);
        }
        for (; i < 9; i++) {
            setItemVisibility(i, 4);
        }
    }

    private void bindOption(Option option, int i) {
        String name = option.getTag_name();
        long tagId = option.getTag_id();
        String url;
        // Icons no wider than 55 dp use the 2x image; wider ones use the 3x image.
        if (itemWidth <= ScreenUtils.dpToPx(55.0F)) {
            url = option.getTag_icon().getSize_2x();
        } else {
            url = option.getTag_icon().getSize_3x();
        }
        if (i < 9) {
            // Only the icon whose tag id matches the stored selection is marked selected.
            if (tagId == selectedTagId) {
                iconViews[i].setSelected(true);
            } else {
                iconViews[i].setSelected(false);
            }

            labelViews[i].setText(name);
            loadIcon(iconViews[i], url);
        }
    }

    private void setItemVisibility(int i, int visibility) {
        labelViews[i].setVisibility(visibility);
        iconViews[i].setVisibility(visibility);
    }

    private void loadIcon(SearchImageView iconView, String url) {
        Glide.with(this).load(url).centerCrop()
                .placeholder(R.drawable.cloudphotos_search_icon_default).into(iconView);
    }

    @Override
    public void onClick(View v) {
        if (isRapidRepeat(500)) {
            return;
        }
        if (v.getId() == R.id.action_bar_left_label) {
            // 点击返回
            onBackPressed();
        } else {
            // 根据图标资源名末尾的序号打开对应分类
            String fullName = getResources().getResourceName(v.getId());
            // A resource name such as "pkg:id/search_icon_3" gives sub "search_icon_" and last
            // "3". This parsing reads only one trailing digit, which fits slots 1–9.
            String sub = fullName.split("/")[1];
            sub = sub.substring(0, sub.length() - 1);
            String last = String.valueOf(fullName.charAt(fullName.length() - 1));
            if (TextUtils.isDigitsOnly(last)) {
                switch (sub) {
                case "search_icon_":
                    openCategory(Integer.valueOf(last));
                    break;
                default:
                    break;
                }
            }
        }
    }

    private void openCategory(int i) {
        // The 1-based suffix becomes an index into options; taps beyond the loaded options are
        // ignored.
        i -= 1;
        if (i >= 0 && i < options.size()) {
            // The tag is stored before launching, so the following refreshSelection highlights the
            // chosen icon.
            CacheUtil.setSelectedTagId(options.get(i).getTag_id());
            Option option = options.get(i);
            Intent cat = new Intent(this, CategoryPhotosActivity.class);
            cat.putExtra("extra_option", option);
            startActivityForResult(cat, 24672);
            refreshSelection();
        }
    }
}
