/*
 * Shows the media of one album, passed in the launching intent under "data", in a pull-to-refresh
 * list backed by mediaList and MediaAdapter. On create it fills the list from that album's cached
 * response and then puts the list into its refreshing state. Network results arrive as
 * MessageEvent posts tagged with this class's simple name and are merged into mediaList. The
 * paging cursors minId and maxId are static, so they are shared with the static loadMedia, reset
 * on create and replaced from each parsed response. While a cached list is being parsed, loading2
 * makes incoming network events wait 200 ms.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.MediaAdapter;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 相册预览界面
 */
public class AlbumPreviewActivity extends CpBaseActivity implements View.OnClickListener {
    static final String TAG = AlbumPreviewActivity.class.getSimpleName();
    /**
     * Static cursor pair read by loadMedia when it loads more. Each instance resets it on create,
     * a non-sticky request resets it, and saveCursor overwrites it.
     */
    private static String minId = "0";
    private static String maxId = "0";
    Album album;
    private MediaAdapter adapter;
    private ArrayList<Media> mediaList = new ArrayList<>();
    private TextView titleView;
    private TextView leftLabel;
    private Gson gson = new Gson();
    PullToRefreshListView listView;
    /**
     * Set when the cached page has fewer than 40 items, or a network page is empty, has fewer than
     * 13 items or belongs to another album.
     */
    boolean noMore = false;
    /**
     * True while loadFromCache parses cached JSON; onEventMainThread defers network results while
     * it is set.
     */
    private boolean loading2 = false;

    Handler handler = new AlbumPreviewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_album_preview);
        // The album must arrive as a parcelable; without it the screen cannot title itself or key
        // its cache, so it finishes and returns before registering or building views.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("data") != null) {
            album = getIntent().getExtras().getParcelable("data");
        } else {
            ToastUtil.showMessageRes(R.string.cloudphotos_error_data_illegal);
            finish();
            return;
        }

        EventBus.getDefault().register(this);

        // The static cursors outlive earlier instances, so they are cleared before this album's
        // first load.
        minId = "0";
        maxId = "0";

        setupTitleBar();
        setupListView();
        // Cached data is shown first so the list is not empty while the refresh runs.
        loadFromCache();
        listView.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        handler.sendEmptyMessage(7);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the page stored by onEventMainThread under the same per-album key. Returns false and
     * clears loading2 when nothing is cached.
     */
    private boolean loadFromCache() {
        loading2 = true;
        String json = CacheUtil.getString("media_list_cache_" + album.getId(), null);
        if (json != null) {
            loadList(json);
        } else {
            loading2 = false;
            return false;
        }
        return true;
    }

    /**
     * Both ids are parsed before either is assigned, so a parse failure leaves the old cursor pair
     * unchanged as a whole.
     */
    private void saveCursor(String json) {
        try {
            String min = JsonUtil.parseString(json, "min_id");
            String max = JsonUtil.parseString(json, "max_id");
            minId = min;
            maxId = max;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects the envelope meta{code,msg} and response{min_id,max_id,data[]}. Code 0 replaces the
     * list; any other code shows meta.msg and passes the code to LoginRedirectHelper.
     */
    private void loadList(String json) {
        JSONObject meta = JsonUtil.parseObject(json, "meta");
        int code = JsonUtil.getInt2(meta, "code");
        if (code == 0) {
            String response = JsonUtil.parseString(json, "response");
            if (TextUtils.isEmpty(response)) {
                return;
            }
            saveCursor(response);
            String json_array = JsonUtil.parseString(response, "data");
            if (TextUtils.isEmpty(json_array)) {
                return;
            }
            List<Media> items = gson.fromJson(json_array, new MediaListTypeToken(this)
                    .getType());
            // The cached page is a first page requested with limit 40, so a shorter page means
            // there is nothing further; the empty check is covered by the size check.
            if (items.isEmpty() || items.size() < 40) {
                noMore = true;
            }
            // 复制选择状态
            for (Media old : mediaList) {
                // Matches items by id across both lists. For example, if old item 5 was selected,
                // new item 5 stays selected after the reload.
                for (Media nieuw : items) {
                    if (old.getId().equals(nieuw.getId())) {
                        nieuw.setSelected(old.isSelected());
                    }
                }
            }

            mediaList.clear();
            mediaList.addAll(items);
            // With 12 or fewer items only pull-down refresh is offered; longer lists also allow
            // pulling up to load more.
            if (mediaList.size() <= 12) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            refreshList();
        } else {
            try {
                String msg = JsonUtil.getString2(meta, "msg");
                ToastUtil.showMessage(msg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            LoginRedirectHelper.handleErrorCode(this, code);
        }
        loading2 = false;
    }

    private void setupTitleBar() {
        leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        leftLabel.setText(R.string.cloudphotos_back);
        leftLabel.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(album.getName());
    }

    private void setupListView() {
        listView = (PullToRefreshListView) findViewById(R.id.sort_date_view);
        adapter = new MediaAdapter(this, mediaList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AlbumPreviewRefreshListener(this));
        adapter.setSelectMode(false);
    }

    /**
     * Ends the refresh animation and redraws the adapter over the shared mediaList.
     */
    private void refreshList() {
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sticky means load more: it keeps the current cursors and asks for 20 items. Otherwise it
     * resets the cursors and asks for 40. With no network it posts a "net" event under TAG, and
     * onEventMainThread handles that the same way as a result.
     */
    static void loadMedia(boolean sticky, Album album2, Context context) {
        EventPostResponseHandler handler = new EventPostResponseHandler(sticky);
        if (NetworkStateUtils.isNetworkAvailable(context)) {
            if (album2 != null && album2.getId() != null) {
                if (sticky) {
                    // 加载更多时沿用当前游标
                    CloudPhotoApi.getAlbumMediaList(context, album2, minId, maxId, 20, handler);
                } else {
                    minId = "0";
                    maxId = "0";
                    CloudPhotoApi.getAlbumMediaList(context, album2, minId, maxId, 40, handler);
                }
            }
        } else {
            EventBus.getDefault().post(new MessageEvent(TAG, "net", sticky));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads, and it reloads from the cache rather than
        // the network.
        if (resultCode == RESULT_OK && requestCode == 1) {
            loadFromCache();
        }
    }

    @Override
    public void onClick(View v) {
        if (isRapidRepeat(500)) {
            return;
        }
        if (v.getId() == R.id.action_bar_left_label) {
            // 点击返回
            finish();
        }
    }

    // 处理媒体列表请求的结果
    public void onEventMainThread(MessageEvent event) {
        // Other screens post the same event type, so only events titled with this class's TAG are
        // handled.
        if (TextUtils.isEmpty(event.title) || !event.title.equals(TAG)) {
            return;
        }
        // Empty content marks a failed request and "net" marks missing network. Both show a toast
        // and queue handler message 1 after one second.
        if (TextUtils.isEmpty(event.content)) {
            ToastUtil.showRequestFailed();
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        } else if (event.content.equals("net")) {
            ToastUtil.showNoNetwork();
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }

        final String json = event.content;
        final boolean sticky = event.sticky;
        // The same json and sticky flag are posted again after 200 ms, so a network result is not
        // applied while the cache is still being parsed.
        if (loading2) {
            new Handler().postDelayed(new PreviewEventPoster(this, json, sticky), 200);
            return;
        }
        JSONObject meta = JsonUtil.parseObject(json, "meta");
        int code = JsonUtil.getInt2(meta, "code");
        if (code == 0) {
            String response = JsonUtil.parseString(json, "response");
            if (TextUtils.isEmpty(response)) {
                return;
            }
            saveCursor(response);
            String json_array = JsonUtil.parseString(response, "data");
            if (!TextUtils.isEmpty(json_array)) {
                List<Media> items = gson.fromJson(json_array,
                        new MediaListTypeTokenAlt(this).getType());

                // An empty page ends paging and just stops the refresh indicator.
                if (items.isEmpty()) {
                    noMore = true;
                    refreshList();
                    return;
                }

                // 相册id不匹配时不添加数据
                if (album == null || !items.get(0).getAlbum_id().equals(album.getId())) {
                    noMore = true;
                    refreshList();
                    return;
                }

                // 存储缓存
                if (!sticky)
                    CacheUtil.putString("media_list_cache_" + album.getId(), json);
                // The end is detected at fewer than 13 items. For example, a 20-item load-more
                // page keeps paging open, while a 12-item page sets noMore.
                if (items.isEmpty() || items.size() < 13) {
                    noMore = true;
                }
                // 复制选择状态
                if (!sticky) {
                    for (Media old : mediaList) {
                        for (Media nieuw : items) {
                            if (old.getId().equals(nieuw.getId())) {
                                nieuw.setSelected(old.isSelected());
                            }
                        }
                    }
                    mediaList.clear();
                }
                mediaList.addAll(items);
                if (mediaList.size() <= 12) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                refreshList();
            }
        } else {
            // Relogin codes show the message, return RESULT_OK to the caller and close this
            // screen. Other codes go to handleErrorCode.
            if (LoginRedirectHelper.isRelogCode(code)) {
                try {
                    String msg = JsonUtil.getString2(meta, "msg");
                    ToastUtil.showMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                finish();
            } else {
                try {
                    String msg = JsonUtil.getString2(meta, "msg");
                    ToastUtil.showMessage(msg);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                LoginRedirectHelper.handleErrorCode(this, code);
            }
        }
    }

}
