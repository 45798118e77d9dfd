/*
 * Shows the media of one location as a pull-to-refresh grid, with a multi-select mode for bulk
 * download and delete. On create, the list is filled from a per-location cache and then put into
 * its refreshing state. requestMedia asks CloudPhotoApi for pages of 40, and replies arrive as a
 * MessageEvent titled with TAG. onEventMainThread parses each reply, caches first pages and merges
 * the items into location's media list. The static minId and maxId cursors are rewritten from each
 * parsed response and reset to "0" before first-page requests. Deletions made here or reported by
 * a TextEvent shrink the list, and a recorded change makes back return RESULT_OK.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.MediaAdapter;
import com.renvozo.cloudphotos.galleryAdapter.OnItemChangeListener;
import com.renvozo.cloudphotos.galleryBean.Location;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

public class LocalePreviewActivity extends CpBaseActivity implements View.OnClickListener {

	/**
	 * Title that a MessageEvent must carry to be handled by this screen; requestMedia also uses it
	 * for its no-network event.
	 */
	static final String TAG = LocalePreviewActivity.class.getSimpleName();

	// Paging cursors of the last loaded page
	private static String minId = "0";
	/**
	 * Both cursors are static, so they outlive one instance and are shared by all instances;
	 * onCreate and every non-load-more request reset both to "0".
	 */
	private static String maxId = "0";

	/**
	 * Read from the "List" extra; its media list is handed to MediaAdapter and is the list all
	 * loads, merges and removals work on.
	 */
	Location location;

	private TextView leftLabel;
	TextView rightLabel;
	private TextView mainTitle;
	TextView subTitle;

	PullToRefreshListView listView;

	private MediaAdapter adapter;
	private RelativeLayout bottomBar;
	Button downloadButton;
	Button deleteButton;

	private String localeName = "";
	GestureDetector gestureDetector;
	private Gson gson = new Gson();

	boolean selectMode = false;
	boolean allSelected = false;
	boolean noMoreData = false;
	/**
	 * Set by a delete attempt or by a changed result from a child screen; onBackPressed turns it
	 * into RESULT_OK.
	 */
	private boolean dataChanged = false;

	private OnItemChangeListener adapterListener = new LocalePreviewSelectionChangeListener(this);

	// Fills the list from the cached response of this location, if there is one
	private void loadCache() {
		// The key is "location_media_cache_" plus the location id, the same key onEventMainThread
		// writes the full raw reply under; a missing entry leaves the parcelled list as it is.
		String locationMediaCache = CacheUtil.getString((new StringBuilder("location_media_cache_"))
				.append(location.getId()).toString(), null);
		if (locationMediaCache == null) {
			return;
		}

		Debug.debug((new StringBuilder("location")).append(locationMediaCache).toString());
		// A cached reply whose meta code is not 0 is ignored.
		int code = JsonUtil.getInt2(JsonUtil.parseObject(locationMediaCache, "meta"), "code");
		if (code != 0) {
			return;
		}

		locationMediaCache = JsonUtil.parseString(locationMediaCache, "response");
		// Cursors come from the "response" object, so a later load-more continues after the cached
		// page.
		saveCursors(locationMediaCache);
		locationMediaCache = JsonUtil.parseString(locationMediaCache, "data");
		// Only a non-empty data string clears the current media, so the parcelled list is replaced
		// rather than extended.
		if (!TextUtils.isEmpty(locationMediaCache)) {
			location.getMediaList().clear();
		}
		List list = (List) gson.fromJson(locationMediaCache, new LocalePreviewMediaListCacheTypeToken(this).getType());
		// A cached page shorter than the 40-item page size means there is nothing more to fetch.
		if (list.size() < 40) {
			noMoreData = true;
		}
		Iterator iterator = list.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Media media = (Media) iterator.next();
			// Items whose location_id differs from this location are skipped, so the count checked
			// below can be lower than list.size().
			if (location.getId().equals(media.getLocation_id())) {
				location.addMedia(media);
			}
		} while (true);
		// Twelve or fewer items allow only pull-down refresh, while more also allow pull-up
		// loading; for example, 30 cached items of which 10 match give PULL_FROM_START.
		if (location.getMediaList().size() <= 12) {
			listView.setMode(com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
		}
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Receives message 1 one second after a failed or offline request, and message 7 from
	 * onDestroy.
	 */
	Handler handler = new LocalePreviewHandler(this);

	// Loads the next page when isLoadMore is set, otherwise reloads from the start
	static void requestMedia(boolean isLoadMore, Location location, Context context) {
		LocalePreviewLoadResponseHandler localePreviewLoadResponseHandler;
		localePreviewLoadResponseHandler = new LocalePreviewLoadResponseHandler(isLoadMore);
		// Without network no request is made; instead a MessageEvent with content "net" and the
		// load-more flag is posted, which onEventMainThread turns into a toast.
		if (!NetworkStateUtils.isNetworkAvailable(context.getApplicationContext())) {
			EventBus.getDefault().post(new MessageEvent(TAG, "net", isLoadMore));
			return;
		}
		if (isLoadMore) {
			// Load-more sends the cursors saved from the last parsed response, with a page size of
			// 40.
			CloudPhotoApi.getLocationMedia(context, location.getAlbum_id(), location.getId(), minId, maxId, 40, localePreviewLoadResponseHandler);
		} else {
			// A reload resets both cursors to "0" before asking for the first page.
			minId = "0";
			maxId = minId;
			CloudPhotoApi.getLocationMedia(context, location.getAlbum_id(), location.getId(), minId, maxId, 40, localePreviewLoadResponseHandler);
		}
	}

	private void initActionBar() {
		leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
		leftLabel.setOnClickListener(this);
		leftLabel.setText(R.string.cloudphotos_btn_album_list);
		leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
		rightLabel.setOnClickListener(this);
		rightLabel.setText(R.string.cloudphotos_btn_multi_select);
		rightLabel.setPadding(0, 0, ScreenUtils.dpToPx(5F), 0);
		mainTitle = (TextView) findViewById(R.id.main_title);
		mainTitle.setText(localeName);
		subTitle = (TextView) findViewById(R.id.sub_title);
		subTitle.setVisibility(View.GONE);
		gestureDetector = new GestureDetector(this, new LocalePreviewGestureListener(this));
		findViewById(R.id.top_bar).setOnTouchListener(new LocalePreviewTouchListener(this));
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.locale_gridview);
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		// The adapter is built on the location's media list, so this must run after location is
		// read and before initList attaches it.
		adapter = new MediaAdapter(this, location.getMediaList());
	}

	private void initList() {
		listView.setAdapter(adapter);
		adapter.setSelectionListener(adapterListener);
		// Starts with both directions allowed; loadCache and each reply narrow this to pull-down
		// only when 12 or fewer items are listed.
		listView.setMode(com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new LocalePreviewRefreshListener(this));
	}

	private void onRightLabelClick() {
		// The first click enters select mode; later clicks toggle between selecting all and none,
		// and the label shows the next action.
		if (!selectMode) {
			enterSelectMode();
			return;
		}
		if (allSelected) {
			StatisticsReporter.reportSelectedMediaUnselectAll();
			StatisticEventLogger.logSelectImageDeselectAll();
			rightLabel.setText(R.string.cloudphotos_btn_select_all);
			adapter.selectAll(false);
			allSelected = false;
			return;
		}
		StatisticsReporter.reportSelectedMediaSelectAll();
		StatisticEventLogger.logSelectImageSelectAll();
		rightLabel.setText(R.string.cloudphotos_btn_un_select_all);
		adapter.selectAll(true);
		allSelected = true;
		// After select-all with more than one item listed, the delete button is disabled; with one
		// item it stays as it was.
		if (location.getMediaList().size() > 1) {
			deleteButton.setEnabled(false);
			return;
		}
	}

	private void downloadSelected() {
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			ToastUtil.showNoNetwork();
			return;
		}
		ArrayList list = adapter.getSelectedMedia();
		// Select mode is left only when DownloadStarter accepts the list; otherwise the selection
		// stays for another try.
		if (DownloadStarter.downloadMediaList(activityContext, list)) {
			exitSelectMode();
			return;
		}
	}

	private void enterSelectMode() {
		selectMode = true;
		adapter.setSelectMode(selectMode);
		bottomBar.setVisibility(View.VISIBLE);
		leftLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftLabel.setText(R.string.cloudphotos_btn_cancel);
		leftLabel.setPadding(ScreenUtils.dpToPx(10F), 0, 0, 0);
		subTitle.setVisibility(View.VISIBLE);
		// Ends any running pull-refresh indicator before items are picked.
		listView.onRefreshComplete();
		rightLabel.setText(R.string.cloudphotos_btn_select_all);
	}

	private void confirmDelete() {
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			ToastUtil.showNoNetwork();
			return;
		}
		int selected_count = adapter.getSelectedMedia().size();
		// More than 20 selected items only shows a limit notice with a single dismiss button; 20
		// or fewer asks for confirmation with cancel and delete buttons.
		if (selected_count > 20) {
			(new AlertDialogBuilder(this)).setCanceledOnTouchOutside(false).setCancelable(true).setMessage(R.string.cloudphotos_delete_limit).setNeutralButton(R.string.cloudphotos_i_know, new LocalePreviewDismissListener(this)).create().show();
		} else {
			(new AlertDialogBuilder(this)).setCancelable(true).setCanceledOnTouchOutside(false).setNegativeButton(R.string.cloudphotos_btn_cancel, new LocalePreviewDeleteCancelListener(this)).setPositiveButton(R.string.cloudphotos_delete, new LocalePreviewDialogClickListener(this)).setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo).create().show();
		}
	}

	final void deleteSelected() {
		// Marked before the network check, so even a failed attempt makes back return RESULT_OK.
		dataChanged = true;
		if (!NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			showNetworkError();
			return;
		}
		ArrayList selectedMedia = adapter.getSelectedMedia();
		StringBuffer stringBuffer = new StringBuffer();
		int i = 0;
		// Joins the ids with commas and no trailing comma; for example, ids a, b and c give
		// "a,b,c", the form the TextEvent handler splits.
		for (; i < selectedMedia.size(); i++) {
			stringBuffer.append(((Media) selectedMedia.get(i)).getId());
			if (i != selectedMedia.size() - 1) {
				stringBuffer.append(",");
			}
		}
		String mediaId = stringBuffer.toString();
		// The response handler gets the same joined id string that is sent to the server.
		LocalePreviewDeleteResponseHandler localePreviewDeleteResponseHandler = new LocalePreviewDeleteResponseHandler(this, mediaId);
		CloudPhotoApi.deleteMedia(this, stringBuffer.toString(), localePreviewDeleteResponseHandler);
		showLoadingDialog();
		exitSelectMode();
	}

	/**
	 * Drops the still-selected media from the list; if fewer than 40 remain, the first page is
	 * reloaded from the server, otherwise the adapter gets a fresh copy of what is left.
	 */
	final void removeDeletedMedia() {
		ArrayList selectedList = adapter.getSelectedMedia();
		location.getMediaList().removeAll(selectedList);

		if (location.getMediaList().size() < 40) {
			LocalePreviewActivity.requestMedia(false, location, this);
		} else {
			ArrayList mediaArrayList = new ArrayList(location.getMediaList());
			adapter.setMediaList(mediaArrayList);
		}
	}

	/**
	 * Restores the normal action bar (back arrow, album-list and multi-select labels, hidden
	 * bottom bar) and clears allSelected, so the next select-all click starts from none.
	 */
	private void exitSelectMode() {
		selectMode = false;
		adapter.setSelectMode(selectMode);
		rightLabel.setText(R.string.cloudphotos_btn_multi_select);
		leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		subTitle.setVisibility(View.GONE);
		deleteButton.setVisibility(View.VISIBLE);
		leftLabel.setText(R.string.cloudphotos_btn_album_list);
		leftLabel.setPadding(0, 0, 0, 0);
		bottomBar.setVisibility(View.GONE);
		allSelected = false;
	}

	@Override
	public void showNetworkError() {
		super.showNetworkError();
		// Also ends the pull-to-refresh indicator so the list does not stay in its loading state.
		listView.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK carrying a true "isDataChange" extra is acted on; these are the keys
		// PhotoDetailActivity puts on its result.
		if (resultCode == RESULT_OK && data.getExtras().getBoolean("isDataChange")) {
			dataChanged = true;

			int index = data.getExtras().getInt("ItemIndex");
			// A negative ItemIndex closes this screen with RESULT_OK; any other index reloads the
			// first page.
			if (index < 0) {
				setResult(Activity.RESULT_OK);
				finish();
				return;
			}

			requestMedia(false, location, this);
		}
	}

	@Override
	public void onBackPressed() {
		// The result tells the caller whether anything was deleted or changed here.
		if (dataChanged) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		// Clicks that isRapidRepeat flags within 500 ms are dropped.
		if (isRapidRepeat(500L)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.action_bar_left_label) {
			// In select mode the left label acts as cancel, otherwise as back.
			if (selectMode) {
				exitSelectMode();
			} else {
				onBackPressed();
			}
		} else if (id == R.id.action_bar_right_label) {
			onRightLabelClick();
		} else if (id == R.id.btn_download) {
			StatisticsReporter.reportSelectedMediaDownload();
			StatisticEventLogger.logSelectImageDownload();
			downloadSelected();
		} else if (id == R.id.btn_delete) {
			StatisticsReporter.reportSelectedMediaDelete();
			StatisticEventLogger.logSelectImageDelete();
			confirmDelete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_locale_preview);
		// Registered before any request so no reply event is missed; onDestroy unregisters.
		EventBus.getDefault().register(this);
		// The cursors are static, so values left by an earlier instance are cleared here.
		minId = "0";
		maxId = minId;
		localeName = getIntent().getExtras().getString("Locale");
		location = (Location) getIntent().getExtras().getParcelable("List");
		// finish() does not return, so the setup below still runs when the locale name is missing.
		if (localeName == null) {
			finish();
		}
		// Order matters: views and the adapter must exist before initList wires them, and
		// loadCache uses both listView and adapter.
		initActionBar();
		initViews();
		initList();
		loadCache();
		// Puts the list into its refreshing state after the cached items are shown.
		listView.setRefreshing();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		handler.sendEmptyMessage(7);
		super.onDestroy();
	}

	private void saveCursors(String response) {
		// Both ids are parsed before either is stored, so a parse failure leaves the previous
		// cursors unchanged.
		try {
			String id1 = com.renvozo.cloudphotos.galleryUtil.network.JsonUtil.parseString(response, "min_id");
			String id2 = com.renvozo.cloudphotos.galleryUtil.network.JsonUtil.parseString(response, "max_id");
			minId = id1;
			maxId = id2;
			return;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Removes the media whose ids (comma separated) were deleted elsewhere
	public void onEventMainThread(TextEvent event) {
		String id = event.getText();
		List list;
		// Text containing a comma is split into several ids, so "a,b" removes a and b; text
		// without one is matched as a single id.
		if (id.indexOf(",") != -1) {
			String split[] = id.split(",");
			list = location.getMediaList();
			for (String ids : split) {
				// Walking backwards keeps the remaining indexes valid while items are removed.
				for (int i = list.size() - 1; i >= 0; i--) {
					Media media = (Media) list.get(i);
					if (media.getId().equals(ids)) {
						list.remove(media);
					}
				}
			}
		} else {
			list = location.getMediaList();
			for (int i = list.size() - 1; i >= 0; i--) {
				Media media = (Media) list.get(i);
				if (media.getId().equals(id)) {
					list.remove(media);
				}
			}
		}
		// When nothing is left, the screen closes with RESULT_OK instead of showing an empty list.
		if (location.getMediaList().isEmpty()) {
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(MessageEvent event) {
		// Only events titled with TAG are handled; events for other screens return here.
		if (TextUtils.isEmpty(event.title)) {
			return;
		}

		if (!event.title.equals(TAG)) {
			return;
		}

		// Empty content means the request failed and "net" means no network; both stop after a
		// toast and schedule handler message 1 one second later.
		if (TextUtils.isEmpty(event.content)) {
			ToastUtil.showRequestFailed();
			handler.sendEmptyMessageDelayed(1, 1000L);
			return;
		}

		if (event.content.equals("net")) {
			ToastUtil.showNoNetwork();
			handler.sendEmptyMessageDelayed(1, 1000L);
			return;
		}

		String response = event.content;
		// The event's sticky flag carries the load-more flag of the request.
		boolean isLoadMore = event.sticky;
		int code = JsonUtil.getInt2(JsonUtil.parseObject(response, "meta"), "code");
		// A non-zero meta code goes to LoginRedirectHelper and nothing is merged.
		if (code != 0) {
			LoginRedirectHelper.handleErrorCode(this, code);
			return;
		}

		response = JsonUtil.parseString(response, "response");
		saveCursors(response);
		response = JsonUtil.parseString(response, "data");
		// Only first-page replies with data are cached, and the whole raw event content is stored
		// so loadCache can re-check the meta code and cursors.
		if (!TextUtils.isEmpty(response) && !isLoadMore) {
			CacheUtil.saveString((new StringBuilder("location_media_cache_")).append(location.getId()).toString(), event.content);
		}
		List<Media> newMediaList = (List) gson.fromJson(response, new LocalePreviewMediaListTypeToken(this).getType());
		// Fewer than 13 items in this reply marks the end of the data, a lower threshold than the
		// 40 that loadCache uses.
		if (newMediaList.size() < 13) {
			noMoreData = true;
		}

		if (!isLoadMore) {
			// Keep the selection state of media that are reloaded
			Iterator iterator = location.getMediaList().iterator();
			while (iterator.hasNext()) {
				Media oldMedia = (Media) iterator.next();
				Iterator iterator2 = newMediaList.iterator();
				while (iterator2.hasNext()) {
					Media newMedia = (Media) iterator2.next();
					// Items are matched by id, and each old item is compared with every new one,
					// so the cost grows with both list sizes.
					if (oldMedia.getId().equals(newMedia.getId())) {
						newMedia.setSelected(oldMedia.isSelected());
					}
				}
			}
		}

		if (!isLoadMore) {
			// A reload replaces the list, while a load-more appends to it.
			location.getMediaList().clear();
		}
		location.getMediaList().addAll(newMediaList);

		if (location.getMediaList().size() <= 12) {
			listView.setMode(com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
		}

		// An empty result leaves the screen through onBackPressed, which reports dataChanged to
		// the caller.
		if (location.getMediaList().isEmpty()) {
			onBackPressed();
		} else {
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

}
