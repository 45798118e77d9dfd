/*
 * Shows one album's media as a pull-to-refresh list, either pictures (dataType 1) or videos
 * (dataType 2). When the view is created, any cached JSON for the album is applied first and a
 * fresh first page is then requested. Network results come back through
 * onEventMainThread(MessageEvent), filtered by TAG and by dataType. From there they replace or
 * extend mediaList, which the adapter receives as a copy in updateView. The paging cursors are
 * static, so every instance shares them. Visibility changes and ending the refresh animation are
 * deferred to FragmentHandler messages 1 and 2.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryAdapter.MediaAdapter;
import com.renvozo.cloudphotos.galleryAdapter.OnItemChangeListener;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryWidget.FloatingActionButton;
import com.renvozo.cloudphotos.galleryWidget.TimeScrollBar;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStateUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import de.greenrobot.event.EventBus;

/**
 * Lifecycle order matters: newInstance stores the arguments, onCreate reads album and dataType,
 * and onViewCreated builds the views before calling setAlbum, which is what triggers loading.
 */
public class AlbumMediaFragment extends BaseGalleryFragment {
    // paging cursors taken from the last response
    private static String maxId = "0";
    private static String minId = "0";
    static final String TAG = AlbumMediaFragment.class.getSimpleName();
    private MediaAdapter adapter;
    private OnItemChangeListener adapterListener;
    Album album;
    View emptyView;
    private Gson gson;
    Handler handler;
    /**
     * 1 selects pictures and 2 selects videos. The constructor default of 1 is replaced by the
     * "dataType" argument in onCreate.
     */
    int dataType;
    PullToRefreshListView listView;
    PullToRefreshListener refreshListener;
    FloatingActionButton uploadButton;
    Button uploadFloatButton;
    ArrayList<Media> mediaList;
    /**
     * When true, FragmentHandler message 2 hides both the empty view and the upload buttons, even
     * if the list is empty.
     */
    boolean pendingLoad;
    /**
     * Set when a response holds fewer items than the page threshold; while true, pull-up paging
     * only shows a toast.
     */
    boolean noMoreData;
    /**
     * True while a cached response is being applied; network events arriving then are re-posted
     * after 200 ms instead of being applied on top.
     */
    private boolean loading;

    public AlbumMediaFragment() {
        dataType = 1;
        pendingLoad = false;
        mediaList = new ArrayList<>();
        gson = new Gson();
        noMoreData = false;
        loading = false;
        // The handler keeps a reference to this fragment and reads its fields directly.
        handler = new FragmentHandler(this);
    }

    /**
     * With flag true, the next 20 items are requested using the current cursors. With flag false,
     * both cursors are reset to "0" and a first page of 40 is requested. A null album or album id
     * sends nothing and posts nothing.
     */
    static void loadPictures(boolean flag, Album album1, Context context1) {
        TextHttpResponseHandler asynchttpresponsehandler = new PictureListResponseHandler(flag);
        if (NetworkStateUtils.isNetworkAvailable(context1)) {
            if (album1 != null && album1.getId() != null) {
                if (flag) {
                    CloudPhotoApi.getAlbumMediaList(context1, album1, minId, maxId, 20, asynchttpresponsehandler);
                } else {
                    minId = "0";
                    maxId = "0";
                    CloudPhotoApi.getAlbumMediaList(context1, album1, minId, maxId, 40, asynchttpresponsehandler);
                }
                return;
            }
        } else {
            // Offline case: content "net" makes the fragment end its refresh animation; the
            // payload 1 tells the picture flow apart from the video flow's 2.
            EventBus.getDefault().post(new MessageEvent(TAG, "net", flag, Integer.valueOf(1)));
        }
    }

    /**
     * Same paging rules as loadPictures, but for the album's videos, and the offline event carries
     * payload 2.
     */
    static void loadVideos(boolean flag, Album album1, Context context1) {
        Debug.debug("getVideoListByAlbum");
        TextHttpResponseHandler asynchttpresponsehandler = new VideoListResponseHandler(flag);
        if (NetworkStateUtils.isNetworkAvailable(context1)) {
            if (album1 != null && album1.getId() != null) {
                if (flag) {
                    CloudPhotoApi.getVideoList(context1, album1, minId, maxId, 20, asynchttpresponsehandler);
                } else {
                    minId = "0";
                    maxId = "0";
                    CloudPhotoApi.getVideoList(context1, album1, minId, maxId, 40, asynchttpresponsehandler);
                }
                return;
            }
        } else {
            EventBus.getDefault().post(new MessageEvent(TAG, "net", flag, Integer.valueOf(2)));
        }
    }

    /**
     * Must run before setPending, setLoadingState or getMediaList, which use adapter without a
     * null check.
     */
    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.sort_date_view);
        uploadButton = (FloatingActionButton) view.findViewById(R.id.btn_upload);
        uploadButton.setVisibility(View.GONE);
        TimeScrollBar timescrollbar = (TimeScrollBar) view.findViewById(R.id.scroll_bar);
        // The adapter starts on the live mediaList; updateView later hands it copies instead.
        adapter = new MediaAdapter(context, mediaList);
        listView.setAdapter(adapter);
        // Only the picture list drives the time scroll bar from list scrolling; the video list
        // hides it and uses other empty-state texts.
        if (dataType == 1) {
            uploadButton.attachToListView((AbsListView) listView.getRefreshableView(), null,
                    timescrollbar.createScrollListener((AbsListView) listView.getRefreshableView(), listView));
        } else {
            uploadButton.attachToListView((AbsListView) listView.getRefreshableView());
            timescrollbar.setVisibility(View.GONE);
        }
        uploadButton.setOnClickListener(new MainActivityClickListener(this));
        adapter.setSelectionListener(adapterListener);
        // The listener is only stored here; FragmentHandler message 1 attaches it to the list once
        // a refresh is completed.
        refreshListener = new PullRefreshListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        uploadFloatButton = (Button) view.findViewById(R.id.btn_upload_f);
        uploadFloatButton.setOnClickListener(new UploadButtonListener(this));
        if (dataType == 2) {
            ((TextView) view.findViewById(R.id.fTextView)).setText(R.string.cloudphotos_nothing_video);
            uploadFloatButton.setText(R.string.cloudphotos_upload_now);
        }
        timescrollbar.setActive(false);
    }

    /**
     * Returns true when a cached response for the album exists and was handed to
     * handleListResponse. That method resets loading at its end, except when it returns early on
     * an empty "response" or "data". Requires album to be non-null.
     */
    private boolean loadFromCache() {
        loading = true;
        if (dataType == 1) {
            // The key is "media_list_cache_" plus the album id, for example "media_list_cache_42".
            // It is written by the MessageEvent handler for first-page responses.
            String s = CacheUtil.getString((new StringBuilder()).append("media_list_cache_").append(album.getId()).toString(), null);
            if (s != null) {
                handleListResponse(s);
                return true;
            }
        } else if (dataType == 2) {
            String s1 = CacheUtil.getString((new StringBuilder()).append("video_list_cache_").append(album.getId()).toString(), null);
            if (s1 != null) {
                handleListResponse(s1);
                return true;
            }
        }
        loading = false;
        return false;
    }

    /**
     * Both values are parsed before either field is assigned, so if the second parse throws, both
     * cursors keep their previous values.
     */
    private void saveCursors(String s) {
        try {
            String s1 = JsonUtil.parseString(s, "min_id");
            String s2 = JsonUtil.parseString(s, "max_id");
            minId = s1;
            maxId = s2;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Expects {"meta":{"code":..},"response":{"min_id":..,"max_id":..,"data":[..]}}. Code 0
     * replaces mediaList with the parsed items. Another code shows an error and hands it to
     * LoginRedirectHelper, but only while the fragment is resumed.
     */
    private void handleListResponse(String s) {
        int code = JsonUtil.getInt2(JsonUtil.parseObject(s, "meta"), "code");
        if (code == 0) {
            String s1 = JsonUtil.parseString(s, "response");
            if (TextUtils.isEmpty(s1)) {
                return;
            }
            saveCursors(s1);
            String s2 = JsonUtil.parseString(s1, "data");
            if (TextUtils.isEmpty(s2)) {
                return;
            }
            List list = (List) gson.fromJson(s2, (new MediaListTypeTokenAlt(this)).getType());
            // 40 is the first-page size, so a cached page of, say, 35 items means there is nothing
            // to page past.
            if (list.isEmpty() || list.size() < 40) {
                noMoreData = true;
            }
            // carry the selection state over to the new items
            for (Media media : mediaList) {
                for (Media media1 : (List<Media>) list) {
                    if (media.getId().equals(media1.getId())) {
                        media1.setSelected(media.isSelected());
                    }
                }
            }
            mediaList.clear();
            mediaList.addAll(list);
            if (listView != null) {
                // With 12 or fewer items only pull-down is offered, so pull-up paging cannot
                // start; for example 10 items gives PULL_FROM_START and 13 gives BOTH.
                if (mediaList.size() <= 12) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            updateView(false);
        } else if (isResumed()) {
            ToastUtil.show(R.string.cloudphotos_error_server_exception);
            LoginRedirectHelper.handleErrorCode(context, code);
        }
        loading = false;
    }

    /**
     * The album and type travel as arguments so onCreate can read them back. The context is set
     * directly on the instance.
     */
    public static AlbumMediaFragment newInstance(Album album1, int i, Context context1) {
        AlbumMediaFragment pictureslistfragment = new AlbumMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", album1);
        bundle.putInt("dataType", i);
        pictureslistfragment.setArguments(bundle);
        pictureslistfragment.setContext(context1);
        return pictureslistfragment;
    }

    @Override
    public Album getAlbum() {
        return album;
    }

    /**
     * If called before initViews, the listener is kept and initViews applies it to the new
     * adapter.
     */
    public void setAdapterListener(OnItemChangeListener onitemchangelistener) {
        adapterListener = onitemchangelistener;
        if (adapter != null) {
            adapter.setSelectionListener(adapterListener);
        }
    }

    @Override
    public void setAlbum(Album album1) {
        // A missing or empty album clears the shown list only when views exist. It does not
        // replace the stored album, and ends with the empty view shown.
        if (album1 == null || album1.getMedia_count() < 1L) {
            if (listView != null) {
                mediaList.clear();
                adapter.notifyDataSetChanged();
            }
            handler.sendEmptyMessageDelayed(1, 1000L);
            handler.sendEmptyMessage(2);
        } else {
            // Switching to a different album scrolls to the top and clears the old items so they
            // don't show under the new album. The new album's id must be non-null here.
            if (album != null && !album1.getId().equals(album.getId()) && listView != null) {
                listView.getRefreshableView().smoothScrollToPosition(0);
                mediaList.clear();
                adapter.notifyDataSetChanged();
            } else {
                handler.sendEmptyMessageDelayed(1, 1000L);
            }
            album = album1;
            handler.sendEmptyMessage(2);
            // The cached list is shown immediately; the network reload that follows replaces it
            // once its event arrives.
            loadFromCache();
            if (NetworkStateUtils.isNetworkAvailable(context)) {
                reload();
            } else {
                updateView(true);
            }
        }
    }

    /**
     * Requires initViews to have run, since adapter is used without a null check; message 2 then
     * re-evaluates which empty-state views to show.
     */
    public void setPending(Boolean boolean1) {
        pendingLoad = boolean1;
        handler.sendEmptyMessage(2);
        adapter.setSelectMode(boolean1);
    }

    @Override
    protected void updateView(boolean flag) {
        handler.sendEmptyMessage(2);
        if (listView != null) {
            handler.sendEmptyMessageDelayed(1, 1000L);
            // A copy is passed, so later edits to mediaList reach the adapter only through another
            // updateView or notifyDataSetChanged.
            adapter.setMediaList(new ArrayList<Media>(mediaList));
        }
        handler.sendEmptyMessageDelayed(2, 300L);
    }

    @Override
    public void finishRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    public void setLoadingState(boolean flag) {
        // Selects or clears every item through the adapter; requires initViews to have run.
        adapter.selectAll(flag);
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.onRefreshComplete();
            listView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    public int getDataType() {
        return dataType;
    }

    public ArrayList getMediaList() {
        // Despite the name, this returns only the items selected in the adapter, not the whole
        // list.
        return adapter.getSelectedMedia();
    }

    /**
     * Always starts from the first page with reset cursors. A dataType other than 1 or 2 requests
     * nothing.
     */
    public void reload() {
        noMoreData = false;
        if (dataType == 1) {
            loadPictures(false, album, context);
        } else if (dataType == 2) {
            loadVideos(false, album, context);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with unregister in onDestroy. Registration must happen before any load so the
        // response events are received.
        EventBus.getDefault().register(this);
        // New instances start paging from scratch, overwriting the cursors of any other live
        // instance.
        minId = "0";
        maxId = "0";
        if (getArguments() != null) {
            album = (Album) getArguments().getParcelable("data");
            dataType = getArguments().getInt("dataType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.cloudphotos_fragment_default_gallery, viewgroup, false);
    }

    @Override
    public void onDestroy() {
        // Message 7 cancels pending messages 1, 2 and 3 so none of them touch the fragment after
        // it is destroyed.
        handler.sendEmptyMessage(7);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The text is one media id or a comma-separated list of ids, for example "a,b", and every item
     * with a matching id is removed. Iterating backwards keeps a removal from shifting the next
     * item to be checked.
     */
    public void onEventMainThread(TextEvent textevent) {
        String s = textevent.getText();
        int i;
        if (s.indexOf(",") != -1) {
            String as[] = s.split(",");
            String as1[];
            int k = (as1 = as).length;
            for (int j = 0; j < k; j++) {
                String s2 = as1[j];
                for (i = mediaList.size() - 1; i >= 0; i--) {
                    Media media = mediaList.get(i);
                    if (media.getId().equals(s2)) {
                        mediaList.remove(media);
                    }
                }

            }

        } else {
            for (i = mediaList.size() - 1; i >= 0; i--) {
                Media media1 = mediaList.get(i);
                if (media1.getId().equals(s)) {
                    mediaList.remove(media1);
                }
            }

        }
        // For example, 45 items minus 6 deleted leaves 39, so the activity refreshes the whole
        // list rather than showing a short page. The context must be a GalleryMainActivity.
        if (mediaList.size() < 40 && NetworkStateUtils.isNetworkAvailable(context)) {
            ((GalleryMainActivity) context).refreshMediaList();
        } else {
            adapter.notifyDataSetChanged();
            handler.sendEmptyMessageDelayed(2, 100L);
        }
    }

    /**
     * Every registered instance receives this event, so each one checks the title against TAG and
     * the payload against its own dataType. Empty content marks a failed request, and "net" marks
     * being offline. Any other content is the raw response JSON, with sticky true for a next-page
     * request and false for a first page.
     */
    public void onEventMainThread(MessageEvent messageevent) {
        if (!TextUtils.isEmpty(messageevent.title) && messageevent.title.equals(TAG)) {
            if (TextUtils.isEmpty(messageevent.content)) {
                if (isResumed()) {
                    ToastUtil.showRequestFailed();
                }
                if (listView != null) {
                    handler.sendEmptyMessageDelayed(1, 1000L);
                }
                return;
            }
            if (messageevent.content.equals("net")) {
                if (listView != null) {
                    handler.sendEmptyMessageDelayed(1, 1000L);
                }
                return;
            }
            String s = messageevent.content;
            int i = ((Integer) messageevent.payload).intValue();
            boolean flag = messageevent.sticky;
            if (i == dataType) {
                if (loading) {
                    // the cached list is still being applied, deliver the event again later
                    (new Handler()).postDelayed(new DelayedEventPoster(this, s, flag, i), 200L);
                } else {
                    int j = JsonUtil.getInt2(JsonUtil.parseObject(s, "meta"), "code");
                    if (j == 0) {
                        String s1 = JsonUtil.parseString(s, "response");
                        if (!TextUtils.isEmpty(s1)) {
                            saveCursors(s1);
                            String s2 = JsonUtil.parseString(s1, "data");
                            if (!TextUtils.isEmpty(s2)) {
                                List list = (List) gson.fromJson(s2, (new MediaListTypeToken(this)).getType());
                                // Only first-page responses are cached, as the whole JSON, so
                                // loadFromCache can replay them through handleListResponse.
                                if (!flag) {
                                    if (i == 1) {
                                        CacheUtil.putString((new StringBuilder()).append("media_list_cache_").append(album.getId()).toString(), s);
                                    } else if (i == 2) {
                                        CacheUtil.putString((new StringBuilder()).append("video_list_cache_").append(album.getId()).toString(), s);
                                    }
                                }
                                // An empty first page clears the list. listView is used without a
                                // null check here, so this assumes the views exist.
                                if (!flag && list.isEmpty()) {
                                    mediaList.clear();
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    updateView(flag);
                                } else if (!list.isEmpty() && album != null && ((Media) list.get(0)).getAlbum_id().equals(album.getId())) {
                                    // The threshold here is 13, not 40. A first page of 30
                                    // therefore still allows pull-up, while a 20-item page that
                                    // returns 12 ends paging.
                                    if (list.isEmpty() || list.size() < 13) {
                                        noMoreData = true;
                                    }
                                    // A first page replaces the list and keeps selections, while a
                                    // next page (flag true) is appended after the existing items.
                                    if (!flag) {
                                        for (Media media : mediaList) {
                                            for (Media media1 : (List<Media>) list) {
                                                if (media.getId().equals(media1.getId())) {
                                                    media1.setSelected(media.isSelected());
                                                }
                                            }
                                        }
                                        mediaList.clear();
                                    }
                                    mediaList.addAll(list);
                                    if (mediaList.size() <= 12) {
                                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    updateView(flag);
                                } else {
                                    // Reached for an empty next page or for a response from
                                    // another album; the list stays as it was and paging stops.
                                    noMoreData = true;
                                    updateView(flag);
                                }
                            }
                        }
                    } else if (LoginRedirectHelper.isRelogCode(j)) {
                        // Re-login codes only end the refresh, while other codes are also passed
                        // to handleErrorCode.
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    } else {
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        LoginRedirectHelper.handleErrorCode(context, j);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        // A context that is not an Activity is replaced, because the click and refresh paths cast
        // it to GalleryMainActivity.
        if ((context == null || !(context instanceof Activity)) && getActivity() != null) {
            context = getActivity();
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (context == null && getActivity() != null) {
            context = getActivity();
        }
        // Without a context no views are built and nothing is loaded; otherwise the spinner is
        // shown before setAlbum starts the cache and network loads.
        if (context != null) {
            initViews(getView());
            listView.setRefreshing();
            setAlbum(album);
        }
    }

}
