/*
 * Shows an album's photo locations in a pull-to-refresh list, loading pages of 20 from the cloud
 * API and showing a cached reply first. setAlbum starts each load: it resets paging, fills the
 * list from the cache, then requests page 1 when the network is up. Results arrive as EventBus
 * MessageEvents tagged with this class's name and are handled on the main thread, where locations
 * are replaced or appended, the raw reply is cached and the list's pull modes are set. UI
 * follow-ups go through GalleryMessageHandler, and destroying the fragment queues message 7 to
 * cancel them.
 */
package com.renvozo.cloudphotos.galleryFragment;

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

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.LocationAdapter;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Location;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryWidget.FloatingActionButton;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListener;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

public class LocationGalleryFragment extends BaseGalleryFragment
{
    /**
     * Used as the title of posted MessageEvents and checked in onEventMainThread, so events for
     * other screens are ignored.
     */
    static final String TAG = LocationGalleryFragment.class.getSimpleName();
    PullToRefreshListView refreshListView;
    ArrayList<Location> locations = new ArrayList<Location>();
    private LocationAdapter adapter;
    /**
     * Set when a reply has fewer than 20 items; a pull-up then only shows a toast instead of
     * requesting.
     */
    boolean noMoreData = false;
    /**
     * Next page to request; starts at 1 and is bumped after each full page. For example, a first
     * reply of 20 makes it 2, and a later reply of 7 leaves it at 2 and sets noMoreData.
     */
    int page = 1;
    private Gson mGson = new Gson();

    FloatingActionButton uploadButton;
    View emptyView;
    Button floatUploadButton;
    Album album;
    /**
     * Created in onViewCreated but only attached to the list when message 1 is handled, after a
     * refresh completes.
     */
    PullToRefreshListener<ListView> refreshListener;
    Handler handler = new GalleryMessageHandler(this);

    /**
     * The album travels in the arguments under the key data and is read back in onCreate; the
     * context is set directly on the fragment.
     */
    public static LocationGalleryFragment newInstance(Album album, Context context)
    {
        LocationGalleryFragment fragment = new LocationGalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", album);
        fragment.setArguments(args);
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEventMainThread to receive request results; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        if(getArguments() != null)
        {
            album = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.cloudphotos_fragment_location_gallery, container, false);
    }

    @Override
    public void onDestroy()
    {
        // Queues message 7, which removes pending refresh and empty-view messages when the handler
        // processes it.
        handler.sendEmptyMessage(7);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Falls back to the activity when no context was given; without either, the method returns
        // and every view field and the adapter stay null.
        if(null == context && getActivity() != null)
            context = getActivity();
        if(null == context)
            return;
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.location_listView);
        adapter = new LocationAdapter(context, locations);
        refreshListView.setAdapter(adapter);
        uploadButton = (FloatingActionButton) view.findViewById(R.id.btn_upload);
        uploadButton.attachToListView((AbsListView) refreshListView.getRefreshableView());
        uploadButton.setOnClickListener(new LocationUploadButtonListener(this));
        // Stays hidden until message 2 finds a non-empty list.
        uploadButton.setVisibility(View.GONE);
        refreshListView.setOnItemClickListener(new LocationItemClickListener(this));
        refreshListener = new LocationRefreshListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        floatUploadButton = (Button) view.findViewById(R.id.btn_upload_f);
        floatUploadButton.setOnClickListener(new EmptyViewUploadListener(this));
        //进入页面后下拉更新视图
        refreshListView.setRefreshing();
        // Starts the cache read and the network load for the album taken from the arguments.
        setAlbum(album);
    }

    @Override
    public void finishRefresh()
    {
        refreshListView.onRefreshComplete();
    }

    @Override
    public void scrollToTop()
    {
        if(refreshListView != null)
        {
            refreshListView.onRefreshComplete();
            ListView listView = refreshListView.getRefreshableView();
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public Album getAlbum()
    {
        return album;
    }

    @Override
    public void setAlbum(Album album)
    {
        // A null album clears the list when the views exist, then only ends the refresh and
        // updates the views.
        if(album == null)
        {
            if(refreshListView != null)
            {
                locations.clear();
                adapter.notifyDataSetChanged();
            }
            handler.sendEmptyMessageDelayed(1, 1000);
            updateView(false);
        }
        else
        {
            // The list is cleared only when the album changes, so setting the same album again
            // keeps the rows shown until new data replaces them.
            if(this.album == null || !this.album.equals(album))
            {
                locations.clear();
                adapter.notifyDataSetChanged();
            }
            handler.sendEmptyMessage(2);
            this.album = album;
            // Paging restarts at 1; the cache load may move it to 2, and reloadFirstPage sets it
            // back to 1 before requesting when online.
            page = 1;
            loadCachedLocations();
            if(NetworkStateUtils.isNetworkAvailable(context))
            {
                reloadFirstPage();
            }
            else
            {
                // Offline, the cached rows stay and the refresh is ended by message 1 from
                // updateView.
                updateView(true);
            }
        }
    }



    private void loadCachedLocations()
    {
        // The cache holds the raw JSON of the last accepted reply for this album id, in the same
        // format onEventMainThread parses.
        String cache = CacheUtil.getString("location_list_cache_" + album.getId(), null);
        if(cache != null)
        {
            JSONObject meta = JsonUtil.parseObject(cache, "meta");

            int code = JsonUtil.getInt2(meta, "code");
            // A non-zero code in the cached meta shows a server-error toast and passes the code to
            // LoginRedirectHelper, but only while the fragment is resumed.
            if(code == 0)
            {
                String response = JsonUtil.parseString(cache, "response");
                if(!TextUtils.isEmpty(response))
                {
                    String dataString = JsonUtil.parseString(response, "data");
                    if (!TextUtils.isEmpty(dataString)) {
                        java.util.List<Location> list;

                        locations.clear();
                        // The type token gives Gson the generic List<Location> type to build.
                        list = mGson.fromJson(dataString, new LocationListTypeToken(this).getType());

                        // As with live replies, 20 or more items means more pages may exist, so
                        // pull-up is enabled.
                        if (!list.isEmpty() && list.size() >= 20) {
                            noMoreData = false;
                            refreshListView.setMode(Mode.BOTH);
                        } else {
                            noMoreData = true;
                            refreshListView.setMode(Mode.PULL_FROM_START);
                        }

                        // Unlike the live path, any non-empty cached list moves page forward; for
                        // example, 7 cached items still set page to 2.
                        if (!list.isEmpty()) {
                            page++;
                        }

                        locations.addAll(list);
                        updateView(false);
                    }
                }
            }
            else if(isResumed())
            {
                ToastUtil.showToast(R.string.cloudphotos_error_server_exception);
                LoginRedirectHelper.handleErrorCode(context, code);
            }
        }
    }

    @Override
    protected void updateView(boolean moveToTop)
    {
        adapter.notifyDataSetChanged();
        // Message 1 ends the refresh after one second, and message 2 updates the empty view at
        // once.
        handler.sendEmptyMessageDelayed(1, 1000);
        handler.sendEmptyMessage(2);
    }

    public void reloadFirstPage()
    {
        page = 1;
        requestLocations(false, album, context, page);
    }



    /**
     * Static and given the page explicitly, so LocationRefreshListener can call it with the
     * fragment's fields. The reply goes to a LocationResponseHandler built with needAdd, where
     * true means append a further page and false means replace the list.
     */
    static void requestLocations(final boolean needAdd, Album album, final Context context, final int page)
    {
        final LocationResponseHandler responseHandler = new LocationResponseHandler(needAdd);
        if(NetworkStateUtils.isNetworkAvailable(context))
        {
            if(needAdd)
            {
                CloudPhotoApi.getAlbumLocations(context, album, page, 20, responseHandler);
            }
            else
            {
                CloudPhotoApi.getAlbumLocations(context, album, page, 20, responseHandler);
            }
        }
        else
        {
            // Offline, an event with content net is posted, carrying needAdd, so onEventMainThread
            // can end the refresh.
            EventBus.getDefault().post(new MessageEvent(TAG, "net", needAdd));
        }
    }

    public void onEventMainThread(MessageEvent event)
    {
        if(TextUtils.isEmpty(event.title) || !event.title.equals(TAG))
        {
            return;
        }

        // Empty content is treated as a failed request: a toast if resumed, then the refresh is
        // ended.
        if(TextUtils.isEmpty(event.content))
        {
            if(isResumed())
                ToastUtil.showRequestFailedToast();
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }

        if(event.content.equals("net"))
        {
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }

        String jsonStr = event.content;
        // The event's sticky flag carries the needAdd value that the request was made with.
        boolean needAdd = event.sticky;

        JSONObject meta = JsonUtil.parseObject(jsonStr, "meta");

        int code = JsonUtil.getInt2(meta, "code");
        if(code == 0)
        {
            String response = JsonUtil.parseString(jsonStr, "response");
            if(!TextUtils.isEmpty(response))
            {
                String dataString = JsonUtil.parseString(response, "data");
                if(!TextUtils.isEmpty(dataString))
                {
                    java.util.List<Location> list;
                    list = mGson.fromJson(dataString, new LocationListResponseTypeToken(this).getType());

                    // only accept results that belong to the current album
                    if(!list.isEmpty() && album != null && list.get(0).getAlbum_id().equals(album.getId()))
                    {

                        // A first-page reply replaces the list; a later page is appended.
                        if(!needAdd)
                            locations.clear();
                        // The cache is overwritten with this reply even for an appended page, so
                        // it holds only the latest accepted page.
                        CacheUtil.putString("location_list_cache_" + album.getId(), jsonStr);
                        if(!list.isEmpty() && list.size() >= 20)
                        {
                            noMoreData = false;
                            refreshListView.setMode(Mode.BOTH);
                            page ++;
                        }
                        else
                        {
                            noMoreData = true;
                            refreshListView.setMode(Mode.PULL_FROM_START);
                        }
                        locations.addAll(list);

                        // The total size then overrides the mode set from the page size: under 5
                        // locations only pull-down is allowed, otherwise both. For example, a
                        // first reply of 3 rows gives PULL_FROM_START.
                        if(locations.size() < 5)
                        {
                            refreshListView.setMode(Mode.PULL_FROM_START);
                        }
                        else
                        {
                            refreshListView.setMode(Mode.BOTH);
                        }
                        updateView(needAdd);
                    }
                    else
                    {
                        // Reached for an empty list or one for another album; the list is cleared
                        // only for an empty first-page reply.
                        if(!needAdd && list.isEmpty())
                            locations.clear();
                        noMoreData = true;
                        updateView(needAdd);
                    }
                }
            }
        }
        else
        {
            // An exception from reading or showing the server message is printed, so the refresh
            // is still ended and the code still handled below.
            try
            {
                ToastUtil.showToast(JsonUtil.getString2(meta, "msg"));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if(refreshListView != null)
            {
                refreshListView.onRefreshComplete();
            }
            LoginRedirectHelper.handleErrorCode(context, code);
        }
    }

}
