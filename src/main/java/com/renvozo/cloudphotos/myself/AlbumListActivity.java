/*
 * Displays the signed-in user's albums in a paged pull-to-refresh list, with a slide-down panel
 * for creating albums plus rename, delete and move-to-front actions. User actions send
 * AlbumRequests calls tagged with FRAGMENT_TAG, and the replies arrive as EventBus events handled
 * on the main thread. Those handlers drop events with other tags, then update the shared albums
 * list, the adapter, pageNumber and the loading and submitting flags. The bus is registered in
 * onCreate before any request is sent and unregistered in onDestroy. The first page is also cached
 * per user id and shown on start before the network reply arrives.
 */
package com.renvozo.cloudphotos.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.api.ActivityRecorder;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.InputDialogBuilder;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.config.AppConfig;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumDeleteEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.util.CollapseAnimation;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.widget.ScrollDetectRefreshLayout;

import java.nio.charset.Charset;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

public class AlbumListActivity extends CpBaseActivity implements View.OnClickListener {
	/**
	 * Sent with every request and compared against each event's tag, so replies meant for other
	 * screens are ignored.
	 */
	final static String FRAGMENT_TAG = "AlbumListActivity";

	/**
	 * mode only ever holds MODE_EXPANDING (create panel open) or MODE_COLLAPSED, and it starts
	 * collapsed.
	 */
	private final static int MODE_EXPANDING = 2;
	private final static int MODE_COLLAPSED = 3;

	/**
	 * Delay passed to handler.sendEmptyMessageDelayed after some add and refresh events.
	 */
	final static int ANIMATION_DELAY = 1000;

	GestureDetector gestureDetector;
	private int mode = MODE_COLLAPSED;

	ScrollDetectRefreshLayout refreshLayout;
	ListView listView;
	EditText albumNameEdit;
	Button submitButton;

	private TextView rightLabel;
	private TextView backLabel;
	private LinearLayout editLayout;
	private ArrayList<Album> albums = new ArrayList<Album>();
	private AlbumAdapter adapter;
	/**
	 * Page counter sent to getAlbumList. It is reset to 1 on full reloads, incremented for each
	 * non-empty appended page, and decremented after a delete when 100 or more albums remain.
	 */
	int pageNumber = 1;
	private Gson gson = new Gson();
	/**
	 * Only set true when a page came back with exactly 100 albums, or after a delete.
	 */
	boolean hasMore = false;

	/**
	 * True while a list request is in flight; onBackPressed returns RESULT_CANCELED instead of a
	 * result in that state.
	 */
	private boolean loading = false;
	/**
	 * Blocks repeat create submissions until a TaskEvent type 1, an AddAlbumEvent status 1 or
	 * onStart clears it.
	 */
	boolean submitting = false;
	private TextWatcher nameWatcher = new AlbumNameWatcher(this);

	/**
	 * Index of the album a move-to-front request was sent for; the AlbumListEvent action 4 handler
	 * moves the entry at this index.
	 */
	private int targetPosition;//目标专辑所在的位置

	/**
	 * Rename dialog kept so it can be dismissed once the rename succeeds.
	 */
	private Dialog dialog = null;
	Handler handler = new AlbumListHandler(this);

	/**
	 * Reads mode after toggleEditMode has already changed it: a collapsed mode turns the arrow
	 * back from 45 to 0 degrees, and expanding turns it from 0 to 45. setFillAfter keeps the final
	 * angle once the 300-unit animation ends.
	 */
	private void rotateArrow(final View arrow) {
		final RotateAnimation anim;
		if (mode == MODE_COLLAPSED) anim = new RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		else anim = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setFillAfter(true);
		anim.setDuration(300);
		arrow.startAnimation(anim);
	}

	/**
	 * Disabling the button and setting submitting before the reply arrives keeps a second tap from
	 * creating a duplicate album.
	 */
	private void createAlbum(final String name) {
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())){
			if (isValidName(name)) {
				submitButton.setEnabled(false);
				AlbumRequests.createAlbum(FRAGMENT_TAG, name);
				submitting = true;
			} else {
				ToastUtil.show(getString(R.string.cloudphotos_no_space));
			}
		} else {
			showNetworkError();
		}
	}

	/**
	 * Shows the spinner and marks loading only when a network is available; without one the cached
	 * list stays unchanged.
	 */
	final void loadFirstPage() {
		pageNumber = 1;
		if (NetworkStateUtils.isNetworkAvailable(this)) {
			requestRefresh();
			loading = true;
			AlbumRequests.getAlbumList(pageNumber, FRAGMENT_TAG);
		}
	}

	/**
	 * A name made only of whitespace, such as "   ", trims to empty and is rejected.
	 */
	private boolean isValidName(final String name) {
		return !TextUtils.isEmpty(name.trim());
	}

	private void initActionBar() {
		backLabel = (TextView) findViewById(R.id.action_bar_left_label);
		backLabel.setText(R.string.cloudphotos_back);
		backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		backLabel.setOnClickListener(this);
		rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
		rightLabel.setText("");
		rightLabel.setOnClickListener(this);
		// setBackground exists only from Jelly Bean onward, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			rightLabel.setBackground(getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
		} else {
			rightLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
		}

		((TextView) findViewById(R.id.main_title)).setText(R.string.cloudphotos_btn_album_list);
		// The top bar's touches are passed to a GestureDetector built from GestureListener.
		gestureDetector = new GestureDetector(this, new GestureListener(this));
		findViewById(R.id.top_bar).setOnTouchListener(new TopBarTouchListener(this));
	}

	private void initViews() {
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		albumNameEdit = (EditText) findViewById(R.id.addAlbumText);
		albumNameEdit.addTextChangedListener(nameWatcher);
		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		findViewById(R.id.edit_panel).setOnClickListener(this);

		refreshLayout = (ScrollDetectRefreshLayout) findViewById(R.id.swipe_layout);
		refreshLayout.setColorSchemeResources(R.color.main_purple);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		// Reaching the end of the list triggers LoadMoreListener.
		refreshLayout.setNoMoreItemListener(new LoadMoreListener(this));

		adapter = new AlbumAdapter(this, albums);
		listView = (ListView) findViewById(R.id.album_list);
		listView.setAdapter(adapter);
		adapter.setListView(listView);
		findViewById(R.id.rootView).setOnClickListener(this);

		// The same listener is given to both the list and the adapter.
		listView.setOnScrollListener(scrollListener);
		adapter.setOnScrollListener(scrollListener);
	}

	private void onSubmit() {
		if (!submitting) {
			// Encodes the text in UTF-32, where each code point takes four bytes, so dividing by
			// four counts characters and emoji count once each. One is subtracted before the count
			// is compared with 20.
			int checkString = albumNameEdit.getText().toString().getBytes(Charset.forName("UTF-32")).length / 4 - 1;
			if (checkString > 20) {
				ToastUtil.show(R.string.cloudphotos_world_too_many);
			} else {
				createAlbum(albumNameEdit.getText().toString());
			}
		}
	}

	/**
	 * Does nothing until initViews has created the adapter. Opening the panel needs a network, so
	 * offline taps only show a toast; closing it always works.
	 */
	private void toggleEditMode() {
		if (adapter != null) {
			adapter.resetState();
			if (mode == MODE_COLLAPSED) {
				if (!NetworkStateUtils.isNetworkAvailable(this)) {
					ToastUtil.showNetworkUnavailable();
				} else {
					adapter.setEditMode(true);
					mode = MODE_EXPANDING;
					// Clears leftover text, and the submit button stays disabled until the name
					// watcher re-enables it.
					albumNameEdit.setText("");

					final Animation trans = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_in_from_top);
					trans.setAnimationListener(new SlideInListener(this));
					editLayout.startAnimation(trans);

					findViewById(R.id.edit_panel).setVisibility(View.VISIBLE);
					rotateArrow(rightLabel);
					submitButton.setEnabled(false);

					backLabel.setVisibility(View.INVISIBLE);
				}
			} else if (mode == MODE_EXPANDING) {
				adapter.setEditMode(false);
				mode = MODE_COLLAPSED;

				final Animation trans = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_out_to_top);
				trans.setAnimationListener(new SlideOutListener(this));
				editLayout.startAnimation(trans);

				rotateArrow(rightLabel);
				backLabel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Cache entries are keyed by the user id, and a uid of 0 skips the cache. hasMore is cleared
	 * when the cached page has fewer than 100 albums, because it cannot be followed by a full next
	 * page.
	 */
	private void loadCachedAlbums() {
		final long uid = OauthPreferences.loadBean(this).getUid();
		if (uid != 0) {
			final Object object = CacheUtil.getObject("album_list_cache_" + String.valueOf(uid), null);
			if (object != null && object instanceof ArrayList<?>) {
				@SuppressWarnings("unchecked")
				final ArrayList<Album> _albums = (ArrayList<Album>) object;
				albums.clear();
				pageNumber = 1;
				if (_albums.isEmpty() || _albums.size() < 100) hasMore = false;
				albums.addAll(_albums);
			}
		}
	}

	private void requestRefresh() {
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			// Posting with a 20-unit delay lets the layout finish before the spinner starts. The
			// isRefreshing check avoids stacking repeated starts.
			refreshLayout.postDelayed(new RefreshDelayRunnable(this), 20);
		}
	}

	final void stopRefreshing() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.post(new StopRefreshRunnable(this));
		}
	}

	/**
	 * Sends a delete request for the album at position; the AlbumDeleteEvent handler then removes
	 * it from the list.
	 */
	public void reportAlbum(final int position) {
		final Album album = albums.get(position);
		final String albumId = album.getId();
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			AlbumRequests.deleteAlbum(FRAGMENT_TAG, albumId);
		} else {
			showNetworkError();
		}
	}

	/**
	 * An open create panel is closed before the detail screen opens, so the list is in normal mode
	 * on return. A null album is ignored.
	 */
	public void openAlbumDetail(int position, Album album) {
		if (album != null) {
			if (mode == MODE_EXPANDING) {
				toggleEditMode();
			}
			final Intent intent = new Intent(this, AlbumDetailActivity.class);
			intent.putExtra(AlbumDetailActivity.EXTRA_ALBUM_NAME, album.getName());
			intent.putExtra(AlbumDetailActivity.EXTRA_ALBUM_ID, album.getId());
			startActivity(intent);
		}
	}

	public void showRenameDialog(final int position, final String name) {
		new InputDialogBuilder(this).setCancelable(false).setMessage(R.string.cloudphotos_create_album_tip).setTitle(R.string.cloudphotos_rename).setText(name)
				.setNegativeButton(R.string.cloudphotos_btn_cancel, new RenameCancelListener(this))
				.setPositiveButton(R.string.cloudphotos_ok, new RenameOkListener(this, name, position)).setOnShowListener(new RenameShowListener(this))
				.setOnDismissListener(new RenameDismissListener(this)).create().show();
	}

	public void showKeyboard(final EditText editText) {
		getApplicationContext();
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * Returns true only when the request was sent. The dialog is stored so the action 3 reply can
	 * dismiss it; on invalid input or no network it stays open.
	 */
	public boolean renameAlbum(int position, final String name, Dialog dialog) {
		boolean result = false;
		final Album album = albums.get(position);
		final String albumId = album.getId();
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			if (isValidName(name)) {
				result = true;
				this.dialog = dialog;
				AlbumRequests.renameAlbum(FRAGMENT_TAG, albumId, name);
			} else {
				ToastUtil.show(getString(R.string.cloudphotos_no_space));
			}
		} else {
			showNetworkError();
		}
		return result;
	}

	@Override
	public void showNetworkError() {
		// The spinner is stopped first so it does not keep running behind the error shown by the
		// base class.
		stopRefreshing();
		super.showNetworkError();
	}

	/**
	 * Records the position and sends AlbumRequests.topAlbum. The action 4 reply moves the album at
	 * targetPosition to index 0.
	 */
	public void requestDelete(final int position) {
		final Album album = albums.get(position);
		final String albumId = album.getId();
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			targetPosition = position;
			AlbumRequests.topAlbum(FRAGMENT_TAG, albumId);
		} else {
			showNetworkError();
		}
	}

	public void hideKeyboard(final EditText editText) {
		getApplicationContext();
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through three calls: the edit text's window token, the decor view's
		// window token, and hideSoftInputFromInputMethod on the decor token.
		imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		imm.hideSoftInputFromInputMethod(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void finish() {
		getApplicationContext();
		final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden before the activity closes.
		inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the create panel; only a second press leaves the screen.
		if (mode != MODE_COLLAPSED) {
			toggleEditMode();
		} else {
			String photoId = "0";
			Album coverAlbum = null;
			// The loop does not break, so when several albums have type 1, the last one supplies
			// both coverAlbum and photoId. If none match, photoId stays "0" and coverAlbum stays
			// null.
			for (final Album album : albums) {
				if (album.getType() == 1) {
					photoId = album.getId();
					coverAlbum = album;
				}
			}
			if (loading) setResult(Activity.RESULT_CANCELED);
			else {
				final Intent intent = new Intent();
				intent.putExtra("Album_list", (Parcelable) coverAlbum);
				intent.putExtra("mode", 0);
				intent.putExtra("index", photoId);
				setResult(Activity.RESULT_OK, intent);
			}
			super.onBackPressed();
			overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
		}
	}

	@Override
	public void onClick(View v) {
		// When isFrequentCall(500L) reports true, the click is dropped, which stops double taps.
		if (!isFrequentCall(500L)) {
			final int id = v.getId();
			if (id == R.id.action_bar_left_label) {
				onBackPressed();
			} else if (id != R.id.action_bar_right_label && id != R.id.edit_panel) {
				if (id == R.id.btn_submit) {
					onSubmit();
				} else if (id == R.id.rootView) {
					adapter.resetState();
					if (mode == MODE_EXPANDING) {
						albumNameEdit.setText("");
						mode = MODE_COLLAPSED;
						final CollapseAnimation collapse = new CollapseAnimation(editLayout);
						editLayout.startAnimation(collapse);
						rotateArrow(rightLabel);
						adapter.setEditMode(false);
						backLabel.setVisibility(View.VISIBLE);
					}
				}
			} else {
				toggleEditMode();
			}
		}
	}

	/**
	 * This is an instance field initializer, so it runs at construction before onCreate and is
	 * non-null when initViews attaches it.
	 */
	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_album_list);
		if (savedInstanceState != null) {
			// A saved non-collapsed mode is reset to collapsed before toggleEditMode is called.
			mode = savedInstanceState.getInt("state");
			if (mode != MODE_COLLAPSED) {
				mode = MODE_COLLAPSED;
				toggleEditMode();
			}
		}
		pageNumber = 1;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Registration comes before loadFirstPage so the reply to the first request can be
		// received.
		EventBus.getDefault().register(this);
		initViews();
		initActionBar();
		// Cached albums fill the list before the network request, so content appears even when
		// offline.
		loadCachedAlbums();
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		handler.sendEmptyMessage(7);
		// Unregistering stops events from reaching this activity after it is destroyed.
		EventBus.getDefault().unregister(this);
		ActivityRecorder.release(this, true);
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(AlbumDeleteEvent event) {
		if (TextUtils.isEmpty(event.getTag())) return;
		if (!event.getTag().equals(FRAGMENT_TAG)) return;
		// Deletes are matched by id, ignoring case, and only the first match is removed. If the
		// deleted album was the default, the default id is cleared.
		hasMore = true;
		for (int i = 0; i < albums.size(); i++) {
			if (albums.get(i).getId().equalsIgnoreCase(event.getAlbumId())) {
				albums.remove(i);
				break;
			}
		}
		if (event.getAlbumId().equalsIgnoreCase(CacheUtil.getDefaultAlbumId())) CacheUtil.setDefaultAlbumId(null);
		adapter.notifyDataSetChanged();
		// With fewer than 100 albums left, page 1 is reloaded to refill the list. Otherwise the
		// page counter steps back by one.
		if (albums.size() < 100) {
			pageNumber = 1;
			AlbumRequests.getAlbumList(pageNumber, FRAGMENT_TAG);
		} else {
			pageNumber -= 1;
		}
		ToastUtil.show(getString(R.string.cloudphotos_delete_success));
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(TaskEvent event) {
		if (!TextUtils.isEmpty(event.getTag())) {
			if (event.getTag().equals(FRAGMENT_TAG)) {
				// Every event with this tag shows its message, has its code passed to
				// LoginRedirectHelper and stops the spinner. Before that, the type decides what
				// extra happens: re-enable submit (1), reload page 1 (2 to 4), or clear the
				// loading flags (5).
				switch (event.getType()) {
					case 1:
						submitButton.setEnabled(true);
						submitting = false;
						break;
					case 2:
					case 3:
					case 4:
						pageNumber = 1;
						AlbumRequests.getAlbumList(pageNumber, FRAGMENT_TAG);
						break;
					case 5: loading = false; AppConfig.albumListChanged = false; break;
				}
				ToastUtil.show(event.getMessage());
				LoginRedirectHelper.handleErrorCode(this, (int) event.getCode());
				stopRefreshing();
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(AlbumRefreshEvent event) {
		if (!TextUtils.isEmpty(event.getTag())) {
			if (event.getTag().equals(FRAGMENT_TAG)) {
				// Ends the loading state, reports no network, and sends handler message 1 after
				// ANIMATION_DELAY.
				loading = false;
				ToastUtil.showNetworkUnavailable();
				handler.sendEmptyMessageDelayed(1, ANIMATION_DELAY);
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(AddAlbumEvent event) {
		// Runs before the tag check, so an AddAlbumEvent with any tag stops the spinner.
		stopRefreshing();
		if (!TextUtils.isEmpty(event.getTag())) {
			if (event.getTag().equals(FRAGMENT_TAG)) {
				switch (event.getStatus()) {
					case 1:
						ToastUtil.show(R.string.cloudphotos_add_album_failed);
						hideLoading();
						submitButton.setEnabled(true);
						// Status 1 is the failure case, so submit is re-enabled for another try.
						submitting = false;
						break;
					case 2:
					case 3:
					case 4:
						if (listView != null) {
							handler.sendEmptyMessageDelayed(1, ANIMATION_DELAY);
						}
						hideLoading();
						break;
					case 5:
						loading = false;
						hideLoading();
						if (listView != null) {
							handler.sendEmptyMessageDelayed(1, ANIMATION_DELAY);
						}
						break;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(AlbumListEvent event) {
		if (TextUtils.isEmpty(event.getTag())) return;
		if (!event.getTag().equals(FRAGMENT_TAG)) return;
		if (event.getData() == null) return;
		if (event.getData() instanceof ArrayList<?>) {
			loading = false;
			ArrayList<Album> _albums = (ArrayList<Album>) event.getData();
			// A full reload clears the list and rewrites the user's cache with the new page. A
			// non-empty appended page advances pageNumber.
			if (!event.isAppend()) {
				albums.clear();
				final long uid = OauthPreferences.loadBean(this).getUid();
				CacheUtil.putObject("album_list_cache_" + String.valueOf(uid), _albums);
				pageNumber = 1;
			} else if (!_albums.isEmpty()) pageNumber += 1;

			hasMore = _albums.size() == 100;
			// Replaces each existing album in place with the incoming copy that has the same id,
			// and removes that copy from the incoming page. What is left is appended. Example:
			// existing [A, B] and incoming [B', C] give [A, B', C]. After a full reload the list
			// is empty, so this loop does nothing.
			for (int i = albums.size() - 1; i >= 0; --i) {
				final Album album = albums.get(i);
				for (int k = _albums.size() - 1; k >= 0; --k) {
					final Album album2 = _albums.get(k);
					if (album.getId().equals(album2.getId())) {
						albums.remove(i);
						albums.add(i, album2);
						_albums.remove(album2);
						break;
					}
				}
			}
			albums.addAll(_albums);
			adapter.notifyDataSetChanged();
			stopRefreshing();
			loading = false;
			AppConfig.albumListChanged = false;
		} else if (event.getData() instanceof Album) {
			final Album _album = (Album) event.getData();
			switch (event.getAction()) {
				case 1:
					if (!TextUtils.isEmpty(_album.getId())) {
						ToastUtil.show(getString(R.string.cloudphotos_add_album_success));
						AppConfig.albumListChanged = true;
						// A new album with a non-empty id opens its detail screen right away;
						// position -1 is not used there.
						openAlbumDetail(-1, _album);
					} else {
						ToastUtil.show(R.string.cloudphotos_error_server_exception);
					}
					break;
				case 3:
					pageNumber = 1;
					ToastUtil.show(getString(R.string.cloudphotos_rename_success));
					for (final Album album : albums) {
						if (album.getId().equalsIgnoreCase(_album.getId())) {
							album.setName(_album.getName());
							break;
						}
					}
					adapter.notifyDataSetChanged();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case 4:
					// Moves the entry at targetPosition to the front and scrolls up. No reload
					// follows, so the new order stays.
					Album topAlbum = albums.remove(targetPosition);
					albums.add(0, topAlbum);
					adapter.notifyDataSetChanged();
					listView.smoothScrollToPosition(0);
					ToastUtil.show(getString(R.string.cloudphotos_dotop_success));
					break;
			}
			hideLoading();
			// The first test is always false inside this branch, so page 1 is reloaded after every
			// action except 4.
			if (!(event.getData() instanceof Album) || event.getAction() != 4) {
				loading = true;
				AlbumRequests.getAlbumList(1, FRAGMENT_TAG);
				AppConfig.albumListChanged = true;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only mode is saved; onCreate restores it and then forces it back to collapsed.
		outState.putInt("state", mode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clears the submit guard in case a create reply was missed while the screen was stopped.
		submitting = false;
	}

}
