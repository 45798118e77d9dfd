/*
 * Lists the photos of one tag in a pull-to-refresh list, with a multi-select mode for deleting or
 * downloading them. The tag comes from the Option parcelable under "extra_option". onCreate first
 * shows the cached first page from CacheUtil, then calls loadData, which requests pages of 40
 * through CloudPhotoApi using the shared minId/maxId cursors. onEventMainThread handles
 * MessageEvents titled TAG, including the one loadData posts when offline: it parses the JSON,
 * moves the cursors, fills categoryMedias and calls updateView. updateView copies the Media
 * objects into medias for the adapter. enterSelectMode, exitSelectMode and toggleSelectAll keep
 * inSelectMode, allSelected and the action bar labels in step.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.MediaAdapter;
import com.renvozo.cloudphotos.galleryAdapter.OnItemChangeListener;
import com.renvozo.cloudphotos.galleryBean.CategoryMedia;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryBean.Option;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 以列表形式展示某个频道下的图片。
 *
 */
public class CategoryPhotosActivity extends CpBaseActivity implements View.OnClickListener {

    TextView subTitle;

    PullToRefreshListView listView;
    Button deleteButton;
    Button downloadButton;
    Option option;
    // For selection edit mode
    boolean inSelectMode = false;
    /**
     * True while every item is selected. toggleSelectAll flips it and exitSelectMode resets it, so
     * the next select-all after leaving select mode always starts by selecting.
     */
    boolean allSelected = false;
    private MediaAdapter adapter;
    private TextView titleView;
    TextView rightLabel;
    private ArrayList<CategoryMedia> categoryMedias = new ArrayList<>();
    /**
     * The adapter is built on this list; updateView refills it from categoryMedias and hands the
     * adapter a fresh copy each time.
     */
    private ArrayList<Media> medias = new ArrayList<>();
    private TextView backLabel;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private Gson gson = new Gson();

    /**
	 * 延迟发送消息的handler.
	 */
	Handler handler = new PhotosHandler(this);
	/**
	 * Paging cursors sent with every request and replaced from each successful response's min_id
	 * and max_id. They are static, so onCreate and a non-paging loadData both reset them to "0".
	 */
	private static String minId = "0";
	private static String maxId = "0";
	final static String TAG = CategoryPhotosActivity.class.getSimpleName();


	private OnItemChangeListener selectListener = new SelectionProgressListener(this);

	/**
	 * 标记没有更多的图片了，
	 * 如果本地获得的图片少于40，则说明没有更多的图片了
	 */
	boolean noMoreData=false;


	private void initActionBar() {
		backLabel = (TextView) findViewById(R.id.action_bar_left_label);
		backLabel.setOnClickListener(this);
		backLabel.setText(R.string.cloudphotos_back);;
		backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);


		titleView = (TextView) findViewById(R.id.main_title);
		// Reads option, so readOption must already have run.
		titleView.setText(option.getTag_name());

		rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
		rightLabel.setOnClickListener(this);
		rightLabel.setText(R.string.cloudphotos_btn_multi_select);
		rightLabel.setPadding(0,0, ScreenUtils.dpToPx(5),0);


		subTitle = (TextView) findViewById(R.id.sub_title);
		subTitle.setVisibility(View.GONE);
	}
	
	/**
	 * 加载图片
	 * 根据选项的option获得标签的id.并发送请求
	 * @param isLoadingMore 是否加载更多的图片
	 */
	static void loadData(boolean isLoadingMore, Context context, Option option) {
		PagedResponseCallback holder = new PagedResponseCallback(isLoadingMore);

		if (NetworkStateUtils.isNetworkAvailable(context)) {

			// A paging request keeps the current cursors, while a fresh load resets both to "0"
			// before making the same 40-item request.
			if (isLoadingMore){
                CloudPhotoApi.getTagMediaList(context, option.getTag_id(), minId, maxId, 40, holder);
            }
			else {
                maxId = "0";
                minId = "0";
                CloudPhotoApi.getTagMediaList(context, option.getTag_id(), minId, maxId, 40, holder);
            }
		}else{
			// Offline, no request is made; the posted event carries "net" so onEventMainThread
			// shows the network error and stops the refresh.
			EventBus.getDefault().post(new MessageEvent(TAG,"net",isLoadingMore));
		}
	}

	/**
	 * 首次加载缓存的数据,之后再重新请求。
	 */
	private void loadCache() {
		// The cache is per user and per tag, keyed "search_media_cache_<userId>_<tagId>". Nothing
		// is read when no user is found or its id is 0.
		User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(this)));
        if (user != null && user.getId() != 0) {
            String content = CacheUtil.getCache("search_media_cache_" + user.getId() +"_" + option.getTag_id(), null);
            int code;
            if (content != null) {
                try {
                    // A cache entry whose meta.code cannot be read is ignored rather than shown.
                    code = JsonUtil.getInt2(JsonUtil.parseObject(content, "meta"), "code");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (code == 0) {
                    String response = JsonUtil.parseString(content, "response");
                    String dataString = JsonUtil.parseString(response, "data");
                    // The cached cursors are restored so that a paging request continues after the
                    // cached items.
                    minId = JsonUtil.parseString(response, "min_id");
                    maxId = JsonUtil.parseString(response, "max_id");
                    categoryMedias.clear();
                    Type type = new CategoryMediaListCacheTypeToken(this).getType();
                    ArrayList<CategoryMedia> data = gson.fromJson(dataString, type);
					// A page of fewer than 40 items, for example 25, marks the end of this tag's
					// photos.
					if (data.isEmpty()||data.size()<40){
						noMoreData=true;
					}
                    if (data != null) {
                        categoryMedias.addAll(data);
                    }

                    updateView();
                } else {
                    ToastUtil.showToast(R.string.cloudphotos_error_server_exception);
                }
            }
        }
	}

	/**
	 * Rebuilds medias from categoryMedias, passes the adapter a copy and ends any running refresh.
	 * With no items it shows the no-data text with the tag name, leaves select mode and disables
	 * the right label, so select mode cannot be entered on an empty list.
	 */
	private void updateView() {
		if (!categoryMedias.isEmpty()) {
			medias.clear();
			for (CategoryMedia m : categoryMedias) {
				medias.add(m.getMedia());
			}
			adapter.setMediaList(new ArrayList<Media>(medias));

		} else {
			medias.clear();
			adapter.setMediaList(new ArrayList<Media>(medias));
		}
		listView.onRefreshComplete();

		if (medias.isEmpty()) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);

			noDataText.setText(String.format(getString(R.string.cloudphotos_category_no_data), option.getTag_name()));

			this.exitSelectMode();
			rightLabel.setEnabled(false);
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);

			adapter.notifyDataSetChanged();

			rightLabel.setEnabled(true);
		}
	}
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.category_list);

		// The adapter starts on medias and reports selection changes to selectListener.
		adapter = new MediaAdapter(this, medias);
		listView.setAdapter(adapter);
		adapter.setSelectionListener(selectListener);

		listView.setOnRefreshListener(new PhotosRefreshListener(this));

		noDataLayout = (LinearLayout) findViewById(R.id.llayout_no_data);
		noDataLayout.setVisibility(View.INVISIBLE);
		noDataText = (TextView) findViewById(R.id.tv_no_data);

		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
	}

	/**
	 * 从Bundle中取得定义的Option选项
	 */
	private void readOption() {
		// Without the option the activity is finished, because the title, the cache key and every
		// request depend on it.
		if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("extra_option") != null) {
			option = (Option) getIntent().getExtras().getParcelable("extra_option");
		} else {
			ToastUtil.showToast(R.string.cloudphotos_data_error);
			finish();
		}
	}

	/**
	 * 通过allSelected的值*
	 * 来切换编辑模式中全选和反选
	 */
	private void toggleSelectAll() {
		if (allSelected) {
			adapter.selectAll(false);
			rightLabel.setText(R.string.cloudphotos_btn_select_all);
		} else {
			adapter.selectAll(true);
			rightLabel.setText(R.string.cloudphotos_btn_un_select_all);

			//全选且多于一张图片时，设置不能删除
			if (categoryMedias.size()>1){
				deleteButton.setEnabled(false);
			}
		}
		allSelected = !allSelected;
	}

	private void showDeleteDialog() {
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			ToastUtil.showNetworkError();
		} else {
			// More than 20 selected (for example 21) only shows a notice. Twenty or fewer get the
			// cancel/delete confirmation.
			if (adapter.getSelectedMedia().size() > 20) {
				new AlertDialogBuilder(this).setCancelable(false).setCanceledOnTouchOutside(true).setMessage(R.string.cloudphotos_delete_limit).setNeutralButton(R.string.cloudphotos_i_know, new DismissDialogClickListener(this)).create().show();
			} else {
				new AlertDialogBuilder(this)
						.setCanceledOnTouchOutside(true)
						.setCancelable(false)
						.setNegativeButton(R.string.cloudphotos_btn_cancel, new CategoryPhotosDismissListener(this))
						.setPositiveButton(R.string.cloudphotos_btn_delete, new CategoryPhotosDialogClickListener(this))
						.setMessage(R.string.cloudphotos_dialog_confirm_to_delete_photo)
						.create()
						.show();
			}
		}
	}

	/**
	 * 从服务器端删除选择的图片
	 */
	final void deleteSelected() {
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			showNetworkError();
		} else {
			ArrayList<Media> medias = adapter.getSelectedMedia();
			StringBuffer sb = new StringBuffer();
			// Joins the selected ids with commas: ids 7, 9 and 12 give "7,9,12".
			for (int i = 0; i < medias.size(); i++) {
				sb.append(medias.get(i).getId());
				if (i != medias.size() - 1) {
					sb.append(",");
				}
			}
			String ids_str = sb.toString();
			
			DeleteMediaResponseHandler callback = new DeleteMediaResponseHandler(this, ids_str);
			// With nothing selected no request is sent, but select mode is still left.
			if (sb.length() > 0) {
				CloudPhotoApi.destroyMedia(this, sb.toString(), callback);
				showLoadingDialog();
			}
			exitSelectMode();
		}
	}
	
	/**
	 * 下载选择的图片。
	 */
	private void downloadSelected() {
		ArrayList<Media> medias = adapter.getSelectedMedia();
		// Select mode stays on when the download could not be started, so the selection is kept.
		if (DownloadStarter.downloadMediaList(activityContext, medias))
			exitSelectMode();
	}

	private void exitSelectMode() {
		// Pull-to-refresh is switched back on at both ends here, and enterSelectMode disables it,
		// so a refresh cannot replace the list under a selection.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		findViewById(R.id.bottom_bar).setVisibility(View.GONE);

		backLabel.setText(R.string.cloudphotos_back);
		backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		backLabel.setPadding(0,0,0,0);

		rightLabel.setText(R.string.cloudphotos_btn_multi_select);
		deleteButton.setVisibility(View.VISIBLE);
		inSelectMode = false;

		adapter.setSelectMode(false);
		subTitle.setVisibility(View.GONE);
		allSelected = false;
	}

	private void enterSelectMode() {
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);

		backLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		backLabel.setPadding(ScreenUtils.dpToPx(10),0,0,0);
		backLabel.setText(R.string.cloudphotos_cancel);

		subTitle.setVisibility(View.VISIBLE);

		rightLabel.setText(R.string.cloudphotos_btn_select_all);
		inSelectMode = true;

		adapter.setSelectMode(true);
	}
	
	@Override
	public void showNetworkError() {
		super.showNetworkError();
		// Also stops the refresh spinner, which would otherwise keep running after a failed pull.
		listView.onRefreshComplete();
	}
	
	@Override
	protected void onActivityResult(int req, int result, Intent data) {
		super.onActivityResult(req, result, data);
		// A RESULT_OK from request code 2 reloads the tag from the first page.
		if (result == RESULT_OK && req == 2) {
			loadData(false, this, option);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks that isRapidRepeat(500) reports as repeats are dropped.
		if (isRapidRepeat(500)) return;

		int id = v.getId();
		if (id == R.id.action_bar_left_label) {
			// The left label acts as Cancel in select mode and as Back otherwise. The right label
			// enters select mode, then toggles select-all.
			if (inSelectMode) {
				exitSelectMode();
			} else {
				onBackPressed();
			}
		} else if (id == R.id.action_bar_right_label) {
			if (inSelectMode) {
				toggleSelectAll();
			} else {
				enterSelectMode();
			}
		} else if (id == R.id.btn_download) {
			downloadSelected();
		} else if (id == R.id.btn_delete) {
			showDeleteDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_category_photos);

		// Registered before the first load so the offline event posted by loadData is received.
		EventBus.getDefault().register(this);

		// The cursors are static, so values left by an earlier instance are cleared.
		minId="0";
		maxId="0";
		readOption();
		initViews();
		initActionBar();

		// The cached page is shown at once; the fresh first-page response then clears it and
		// replaces it.
		loadCache();
		loadData(false, this, option);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 接收EventBus发送过来的消息
	 * @param event
	 */
	public void onEventMainThread(MessageEvent event) {
		// Only events titled TAG are handled, because other senders share the same bus.
		if (TextUtils.isEmpty(event.title)) {
			return;
		}
		if (event.title.equals(TAG)) {
			if (TextUtils.isEmpty(event.content)) {
				// Both this empty-content case and the "net" case post message 1 to the handler
				// after 1000 ms; PhotosHandler decides what that does.
				ToastUtil.showLoadingToast();

				handler.sendEmptyMessageDelayed(1, 1000);
				return;
			}
			if (event.content.equals("net")) {
				ToastUtil.showNetworkError();

				handler.sendEmptyMessageDelayed(1, 1000);
				return;
			}
			String content = event.content;
			// event.sticky carries whether the response belongs to a paging request.
			boolean isLoadingMore = event.sticky;
			if (TextUtils.isEmpty(content))
				return;
			int code;
			// A response whose meta.code cannot be read is dropped without touching the list.
			try {
				code = JsonUtil.getInt2(JsonUtil.parseObject(content, "meta"), "code");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			switch (code) {
				case 0:
					String response = JsonUtil.parseString(content, "response");
					String dataString = JsonUtil.parseString(response, "data");
					minId = JsonUtil.parseString(response, "min_id");
					maxId = JsonUtil.parseString(response, "max_id");

					// A first-page response replaces the list and is stored as the cache that
					// loadCache reads on the next start. Paging responses are appended and not
					// cached.
					if (!isLoadingMore) {
						categoryMedias.clear();
						User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences.getAccount(getApplicationContext())));
						if (user != null && user.getId() != 0) {
							CacheUtil.putCache("search_media_cache_" + user.getId() + "_" + option.getTag_id(), content);

						}
					}


					Type type = new CategoryMediaListTypeToken(this).getType();
					ArrayList<CategoryMedia> data = gson.fromJson(dataString, type);

					//当返回结果小于期望值时，设置已经没有更多数据了

					if (data.isEmpty()||data.size()<40){
						noMoreData=true;
					}
					if (!data.isEmpty()) {
                        categoryMedias.addAll(data);
                    }


					//当categoryMedias中的图片数小于等于15张时，只允许下拉刷新
					if (categoryMedias.size()<=15){
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}

					updateView();
					break;
				default:
					// Any nonzero code shows the server's meta.msg and lets LoginRedirectHelper
					// act on the code. It still calls updateView so the refresh spinner stops.
					try {
						String msg = JsonUtil.parseString(JsonUtil.parseObject(content, "meta"), "msg");
						ToastUtil.showToast(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}

					LoginRedirectHelper.handleErrorCode(CategoryPhotosActivity.this, code);
					updateView();
					break;
			}
		}
	}
}
