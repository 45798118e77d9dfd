/*
 * Shows up to nine tag tiles, each an icon with a label, and opens a tag's photo page when a tile
 * is tapped. onCreate binds the fixed grid and then loads options. The first paint comes from the
 * option list cached for the logged-in uid. If the network is up, it shows loading and requests
 * fresh options under the tag "CategoryActivity". The EventBus handlers act only on events
 * carrying that tag: a list event replaces the shared options list, writes it back to the per-uid
 * cache and redraws, while the failure events toast and hide the loading view.
 */
package com.renvozo.cloudphotos.home.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryBean.Option;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.myself.AlbumDetailActivity;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.SearchImageView;

import java.util.ArrayList;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;

/**
 * 标签搜索页面
 */
public class CategoryActivity extends CpBaseActivity implements View.OnClickListener {
	/**
	 * Both arrays are index-aligned with iconids and labelids and are filled in bindViews; the
	 * size 9 is the tile cap every loop below uses.
	 */
	private SearchImageView[] icons = new SearchImageView[9];
	private TextView[] labels = new TextView[9];

	private TextView leftLabel;
	private TextView title;
	private int height;
	private int width;
	/**
	 * Slot i here must be the view whose resource name ends in digit i+1, because onClick turns
	 * that trailing digit back into a tile number.
	 */
	private int [] iconids = new int[]{
            R.id.search_icon_1, R.id.search_icon_2, R.id.search_icon_3,
            R.id.search_icon_4, R.id.search_icon_5, R.id.search_icon_6,
            R.id.search_icon_7, R.id.search_icon_8, R.id.search_icon_9
    };
	private int [] labelids = new int[]{
            R.id.search_label_1, R.id.search_label_2, R.id.search_label_3,
            R.id.search_label_4, R.id.search_label_5, R.id.search_label_6,
            R.id.search_label_7, R.id.search_label_8, R.id.search_label_9
    };
	private ArrayList<Option> options = new ArrayList<Option>();
	private long albumListSyncTime = -1;

	/**
	 * 打开标签详情页面
	 * 
	 * @param index 从 1 开始的序号
	 */
	private void openOption(int index) {
		// Converts the 1-based tile number to a list index, so search_icon_3 reads options[2]; a
		// tapped tile with no option behind it does nothing.
		index--;
		if (index >= 0 && index < options.size()) {
			// The chosen tag id is kept in CacheUtil as well as passed as a string extra to the
			// detail page.
			CacheUtil.setSelectedTagId(options.get(index).getTag_id());

			Option o = options.get(index);
			Intent intent = new Intent(this, CategoryDetailActivity.class);
			intent.putExtra(AlbumDetailActivity.EXTRA_ALBUM_NAME, o.getTag_name());
			intent.putExtra(AlbumDetailActivity.EXTRA_ALBUM_ID, String.valueOf(o.getTag_id()));
			startActivity(intent);
		}
    }
	
	private void setItemVisibility(int index, int vis) {
		labels[index].setVisibility(vis);
		icons[index].setVisibility(vis);
	}
	
	private void bindOption(Option o, int index) {


        String title = o.getTag_name();
        long id = o.getTag_id();
        String url = null;

        // The 2x icon is used when the measured tile width is at most 55dp, otherwise the 3x icon;
        // a width of 0 also takes the 2x branch.
        if (width <= ScreenUtils.dpToPx(55f))
            url = o.getTag_icon().getSize_2x();
        else
        url = o.getTag_icon().getSize_3x();

        // Only nine tiles exist, so any index of 9 or more would overrun the view arrays.
        if(index<9) {
            labels[index].setText(title);
            SearchImageView view = icons[index];

            loadIcon(view, url);
        }
    }
	
	private void loadIcon(SearchImageView view, String url) {
		Glide.with(this).load(url).centerCrop()
				.placeholder(R.drawable.cloudphotos_search_icon_default).into(view);
	}
	
	private void initActionBar() {
		leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
		leftLabel.setOnClickListener(this);
		leftLabel.setText(R.string.cloudphotos_back);
		leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		title = (TextView) findViewById(R.id.main_title);
		title.setText(R.string.cloudphotos_choose_photos_content);
	}
	
	/**
	 * The cache is restored first so tiles show before the network answers; offline, refreshViews
	 * hides every tile if nothing was cached.
	 */
	private void loadOptions() {
		restoreCachedOptions();
		
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			showLoading();
			// This tag string is what each onEventMainThread handler compares against.
			AlbumRequests.getSearchOptions("CategoryActivity");
		} else {
			refreshViews();
			ToastUtil.showNetworkError();
		}
	}

	private void restoreCachedOptions() {
		// A uid of 0 is treated as having no user, so no cache is read; the key matches the one
		// written when a list event arrives.
		long uid = OauthPreferences.loadBean(this)
				.getUid();
		if (uid != 0) {
			Object bytes = CacheUtil.getObject(
					"search_options_cache_" + String.valueOf(uid), null);

			// The instanceof check rejects a missing entry and any non-list object stored under
			// the key.
			if (null != bytes && bytes instanceof ArrayList) {
				options.clear();
				ArrayList<Option> albums = (ArrayList<Option>) bytes;
				options.addAll(albums);

				refreshViews();
			}
		}
	}

	private void refreshViews() {
		// empty actually counts filled slots. With 4 options, slots 0–3 are shown and bound, and
		// slots 4–8 become INVISIBLE, so they still hold their grid space.
		int empty = 0;
		albumListSyncTime = CacheUtil.getSelectedTagId();
		
		for (int i = 0; i < options.size() && i < 9; i++) {
			setItemVisibility(i, View.VISIBLE);
			bindOption(options.get(i), i);
			empty++;
		}
		
		for (int i = empty; i < 9; i++) {
			setItemVisibility(i, View.INVISIBLE);
		}
	}
	
	private void bindViews() {
		for (int i = 0; i < 9; i++) {
			icons[i] = (SearchImageView) findViewById(iconids[i]);
			icons[i].setOnClickListener(this);
			labels[i] = (TextView) findViewById(labelids[i]);
		}
		// The first icon's measured size stands for all tiles and feeds the icon-size choice in
		// bindOption.
		height = icons[0].getMeasuredHeight();
		width = icons[0].getMeasuredWidth();
	}
	
	@Override
    public void finish() {
		super.finish();
		// The slide-out animation is applied on every path that closes the screen, including the
		// empty-result path.
		this.overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
	}
	
	@Override
	public void onClick(View v) {
		// Taps that isFrequentCall(500) reports as too frequent are dropped.
		if (isFrequentCall(500))
			return;
		
		int id = v.getId();
		if (id == R.id.action_bar_left_label) {
			onBackPressed();
		} else {
			// 资源名形如 search_icon_1，最后一位是序号
			String idName = getResources().getResourceName(id).split("/")[1];
			String idPrefix = idName.substring(0, idName.length() - 1);
			String idIndex = String.valueOf(idName.charAt(idName.length() - 1));
			if (TextUtils.isDigitsOnly(idIndex)) {
				switch (idPrefix) {
				case "search_icon_":
					openOption(Integer.valueOf(idIndex));
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_category);
		// Registered here and unregistered in onDestroy, so the handlers below stay live for the
		// activity's whole lifetime.
		EventBus.getDefault().register(this);
		initActionBar();
		bindViews();
		loadOptions();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Request failure: shows the server message, lets LoginRedirectHelper act on the error code,
	 * then drops the loading view.
	 */
	public void onEventMainThread(TaskEvent taskEvent) {
		if (!TextUtils.isEmpty(taskEvent.getTag())
				&& taskEvent.getTag().equals("CategoryActivity")) {
			ToastUtil.show(taskEvent.getMessage());
			LoginRedirectHelper.handleErrorCode(this, (int) taskEvent.getCode());
			hideLoading();
		}
	}
	  
	/**
	 * Redraws from whatever options are already held and reports a network error; this path does
	 * not hide the loading view.
	 */
	public void onEventMainThread(AlbumRefreshEvent albumRefreshEvent) {
		if (!TextUtils.isEmpty(albumRefreshEvent.getTag())
				&& albumRefreshEvent.getTag().equals("CategoryActivity")) {
			refreshViews();
			ToastUtil.showNetworkError();
		}
	}
	
	public void onEventMainThread(AddAlbumEvent addAlbumEvent) {
		if (!TextUtils.isEmpty(addAlbumEvent.getTag())
				&& addAlbumEvent.getTag().equals("CategoryActivity")) {
			ToastUtil.showRequestFailed();
			hideLoading();
		}
	}
	
	public void onEventMainThread(AlbumListEvent<ArrayList<Option>> taskEvent) {
		if (!TextUtils.isEmpty(taskEvent.getTag())
				&& taskEvent.getTag().equals("CategoryActivity")) {
			// This local list shadows the field of the same name; the field is reached through
			// this.options.
			ArrayList<Option> options = taskEvent.getData();
			
			// The field is cleared before the cache write. An empty result is cached as well, so
			// the next restore shows no tiles.
			this.options.clear();
			long uid = OauthPreferences.loadBean(this).getUid();
			if (uid != 0) {
				CacheUtil.putObject("search_options_cache_" + String.valueOf(uid),
						options);
			}
			
			// An empty result closes the screen after a toast instead of showing nine hidden
			// tiles.
			if (options.isEmpty()) {
				ToastUtil.show(R.string.cloudphotos_album_empty);
				hideLoading();
				finish();
			} else {
				this.options.addAll(options);
				refreshViews();
				hideLoading();
			}
		}
	}
}
