/*
 * Shows the user's albums as a paged list so one can be picked as the upload target, and lets the
 * user create a new album from an inline panel. Requests go out through AlbumRequests tagged with
 * TAG, and their results come back on the main thread through the onEventMainThread handlers,
 * which ignore events carrying any other tag. The chosen album id arrives and leaves in the
 * "CurrentPosition" extra; the back, OK and album-created paths all return it with RESULT_OK.
 * editMode switches between plain browsing and the name-entry panel, and a delayed handler message
 * 1 reloads the first page after a refresh or create event.
 */
package com.renvozo.cloudphotos.app.upload.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.galleryAdapter.AlbumAdapter;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.config.AppConfig;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.myself.AlbumDetailActivity;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.KeyboardCallback;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;

import java.nio.charset.Charset;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 相册列表
 */
public class UpAlbumActivity extends CpBaseActivity implements View.OnClickListener {

    public static final String TAG = UpAlbumActivity.class.getSimpleName();
    /**
     * Backing list shared with the adapter. A first-page result clears it, and each result then
     * appends its items before notifyDataSetChanged.
     */
    private ArrayList<Album> albums = new ArrayList<Album>();
    /**
     * Id of the album to preselect, taken from the "CurrentPosition" extra and returned the same
     * way. If it is still empty when a page arrives, it falls back to the first album of type 1.
     */
    private String currentAlbumId = "";
    /**
     * Stays -1 until the first list result has been positioned; the list handler selects and
     * scrolls only while this is negative.
     */
    private int selectedIndex = -1;    // 当前选择的相册

    private AlbumAdapter adapter;
    private TextView titleView;
    private TextView backLabel;
    private TextView addLabel;

    private LinearLayout editLayout;

    private static final int MODE_EDIT = 2;    // 编辑
    private static final int MODE_VIEW = 3;    // 查看
    /**
     * Read by rotateIcon, the item click listener and onBackPressed. toggleEditMode flips it
     * before it animates, so the animations see the new mode.
     */
    int editMode = MODE_VIEW;
    Button submitButton;
    EditText albumNameInput;
    Button okButton;
    private Gson gson = new Gson();

    /**
     * Set true when a create request is sent. It is cleared on a failure status or when an album
     * list or a new album comes back.
     */
    boolean submitting = false;
    /**
     * Reset to 1 before every first-page request and increased after each non-empty page. For
     * example, the first page with items leaves it at 2.
     */
    int pageNumber = 1; // 页码
    ListView albumListView;
    SwipeRefreshLayout refreshLayout;
    GestureDetector gestureDetector;
    /**
     * Message 1 is the delayed reload sent after a refresh event and after a create status 5. It
     * resets the page, shows the spinner and requests page 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageNumber = 1; // 重置为第一页
                    startRefresh();
                    AlbumRequests.getAlbumList(pageNumber, TAG);
                    break;
            }

        }
    };

    // 输入框变化监听
    private TextWatcher nameWatcher = new TextWatcher() {
        // 在内容变化之前调用
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // 在内容变化过程中调用
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Enables submit for any non-empty text. A name made only of spaces still enables it, and
        // addAlbum then rejects it after trimming.
        public void afterTextChanged(Editable s) {
            // 输入框内容为空，则提交按钮不可用
            if (s.length() < 1) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

    /**
     * Shows or hides the soft keyboard for the album name field through a reference back to this
     * activity.
     */
    private KeyboardCallback resultListener = new AlbumResultListener(this);

    /**
     * 打开相册详情
     */
    private void openAlbumDetail(int which) {

        // which indexes albums directly. An album whose media count is below 1 only shows a toast
        // and is not opened.
        if (albums.get(which).getMedia_count() < 1) {
            ToastUtil.show(R.string.cloudphotos_album_is_empty);
        } else {
            Album album = albums.get(which);
            Intent intent = new Intent();
            intent.setClass(this, AlbumDetailActivity.class);
            intent.putExtra(AlbumDetailActivity.EXTRA_ALBUM_ID, album.getId());
            intent.putExtra(AlbumDetailActivity.EXTRA_ALBUM_NAME, album.getName());
            // Marks that the detail screen was opened from this album picker.
            intent.putExtra(AlbumDetailActivity.EXTRA_FROM_SELECT_ALBUM, true);
            startActivity(intent);
        }
    }

    /**
     * 旋转添加按钮
     */
    private void rotateIcon(View v) {
        RotateAnimation animation = null;
        // Because editMode has already changed when this runs, entering edit mode rotates the icon
        // from 0° to 45°, and leaving rotates it from 45° back to 0°. setFillAfter keeps the final
        // angle after the 300 ms animation.
        if (editMode == MODE_VIEW) {
            animation = new RotateAnimation(45, 0, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        } else {
            animation = new RotateAnimation(0, 45, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        }

        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }


    /**
     * 添加相册
     */
    private void addAlbum(String name) {
        // Checks the network first, then rejects names that are blank after trimming. On success
        // submit stays disabled until an AddAlbumEvent failure re-enables it.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if (isValidAlbumName(name)) {
                submitting = true;
                submitButton.setEnabled(false);
                AlbumRequests.createAlbum(TAG, name);
            } else {
                ToastUtil.show(getString(R.string.cloudphotos_no_space));
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * 查找当前相册在列表中的位置，找不到返回 -1
     */
    private int findCurrentAlbumIndex() {
        // Linear search that stops at the first album whose id equals currentAlbumId. It returns
        // -1 when the list is empty or the id is absent.
        int index = -1;
        for (int i = 0; i < albums.size(); i++) {
            Album album = albums.get(i);
            if (album.getId().equals(currentAlbumId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 是否是合法的相册名称
     */
    private boolean isValidAlbumName(String s) {
        boolean result = true;
        // Trimming first makes a name such as "   " invalid. s must not be null.
        if (TextUtils.isEmpty(s.trim())) {
            result = false;
        }
        return result;
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);

        addLabel = (TextView) findViewById(R.id.action_bar_right_label);
        addLabel.setOnClickListener(this);
        // setBackground exists only from API 16; older devices use setBackgroundDrawable with the
        // same selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            addLabel.setBackground(getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
        } else {
            addLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
        }
        // Clears the label text so only the add-icon background shows.
        addLabel.setText("");

        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_select_album);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // Starts disabled and is enabled only through nameWatcher once text is entered.
        submitButton.setEnabled(false);

        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        findViewById(R.id.edit_panel).setOnClickListener(this);

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        okButton.setVisibility(View.VISIBLE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.main_purple);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The pull gesture already shows the spinner, so startRefresh is not called here.
                // The result arrives as an AlbumListEvent.
                pageNumber = 1; // 重置为第一页
                AlbumRequests.getAlbumList(pageNumber, TAG);
            }

        });

        // The adapter is given the same albums list, so changes made to it here show after
        // notifyDataSetChanged.
        adapter = new AlbumAdapter(this, albums, selectedIndex);
        albumListView = (ListView) findViewById(R.id.album_list);
        albumListView.setAdapter(adapter);
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id replaces the position and is used as the index into albums. In view
                // mode an id of -1 is skipped.
                position = (int) id;
                if (editMode == MODE_VIEW) {
                    // 正常模式，不能选择的相册将被禁用
                    if (id != -1 && adapter.isEnabled(position)) {
                        openAlbumDetail(position);
                    }
                } else {
                    // In edit mode a tap only records and highlights the selection. The OK button
                    // later reads it back from the adapter.
                    selectedIndex = position;
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }

        });

        albumNameInput = (EditText) findViewById(R.id.addAlbumText);
        albumNameInput.addTextChangedListener(nameWatcher);

        // Top-bar touches go through GestureListener. Every one of its callbacks returns false, so
        // the detector reports none of them as handled.
        gestureDetector = new GestureDetector(this, new GestureListener());
        findViewById(R.id.top_bar).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Shows the spinner, then requests page 1. stopRefresh runs when the list result or a
        // status 5 TaskEvent arrives.
        startRefresh();
        pageNumber = 1; // 重置为第一页
        AlbumRequests.getAlbumList(pageNumber, TAG);
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        // Entering edit mode requires a network. It locks adapter clicks, hides OK and back,
        // slides the name panel in and keeps submit disabled until a name is typed.
        if (editMode == MODE_VIEW) {
            if (!NetworkStateUtils.isNetworkAvailable(this)) {
                ToastUtil.showNetworkUnavailable();
            } else {
                adapter.setClickLocked(true);
                editMode = MODE_EDIT;
                okButton.setVisibility(View.GONE);
                Animation action = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_in_from_top);
                action.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The panel is made visible as the slide-in starts so the animation can be
                        // seen. The input gets focus once the panel has finished sliding in.
                        editLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        albumNameInput.requestFocus();
                    }
                });
                editLayout.startAnimation(action);
                findViewById(R.id.edit_panel).setVisibility(View.VISIBLE);
                rotateIcon(addLabel);
                submitButton.setEnabled(false);
                backLabel.setVisibility(View.INVISIBLE);

                StatisticsReporter.reportSelectUploadAlbumAddAlbum(); // 点击添加相册
                StatisticEventLogger.logUploadCreateAlbum(); // 点击添加相册
            }
        } else if (editMode == MODE_EDIT) {
            // Clearing the text fires nameWatcher, which disables submit again for the next time
            // the panel opens.
            albumNameInput.setText("");
            adapter.setClickLocked(false);
            editMode = MODE_VIEW;
            Animation action = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_out_to_top);
            action.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is hidden only after the slide-out ends; hiding it earlier would
                    // cut the animation off.
                    editLayout.setVisibility(View.GONE);
                }
            });
            editLayout.startAnimation(action);
            rotateIcon(addLabel);
            backLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始刷新数据
     */
    private void startRefresh() {
        // The spinner state is checked here but changed in a posted runnable, so the change runs
        // later on the view's message queue.
        if (null != refreshLayout && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 停止刷新数据
     */
    final void stopRefresh() {
        // Same deferred pattern as startRefresh, used from the event handlers and
        // showNetworkError.
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 显示网络错误
     *
     */
    @Override
    public void showNetworkError() {
        // Stops the spinner before the base class shows its network error.
        stopRefresh();
        super.showNetworkError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回，如果在编辑状态，先退出编辑状态
     */
    @Override
    public void onBackPressed() {
        // In edit mode, back closes the panel through onClick(addLabel), which is subject to its
        // 500 ms repeat check. Otherwise it logs the back statistics and returns the current album
        // id.
        if (editMode != MODE_VIEW) {
            onClick(addLabel);
        } else {
            StatisticsReporter.reportSelectUploadAlbumBack(); // 点击返回
            StatisticEventLogger.logUploadReturnImageSelection(); // 点击返回
            Intent data = new Intent();
            data.putExtra("CurrentPosition", currentAlbumId);
            setResult(RESULT_OK, data);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Returns at once when the base class's isFrequentCall(500) reports a repeated click.
        if (isFrequentCall(500)) {
            return;
        }
        int id = v.getId();

        if (id == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (id == R.id.action_bar_right_label || id == R.id.edit_panel) {
            toggleEditMode();
        } else if (id == R.id.btn_submit) {
            if (!NetworkStateUtils.isNetworkAvailable(this)) {
                ToastUtil.showNetworkUnavailable();
                return;
            }
            String name = albumNameInput.getText().toString();
            // Each code point takes 4 bytes in UTF-32, so bytes/4 counts code points. For example,
            // 84 bytes gives 21 - 1 = 20, which passes; 88 bytes gives 21, which shows the
            // too-many-characters toast. An emoji counts as one, unlike String.length().
            byte[] albumName = name.getBytes(Charset.forName("UTF-32"));
            if ((albumName.length / 4 - 1) <= 20) {
                StatisticsReporter.reportSelectUploadAlbumOk(); // 点击添加相册
                addAlbum(name);
            } else {
                ToastUtil.show(R.string.cloudphotos_world_too_many);
            }
        } else if (id == R.id.btn_ok) {
            StatisticsReporter.reportSelectUploadAlbumOk();
            StatisticEventLogger.logUploadConfirm(); // 点击确认
            // With no selection (a negative position) the incoming currentAlbumId is returned
            // unchanged.
            if (adapter.getSelectedPosition() >= 0) {
                currentAlbumId = albums.get(adapter.getSelectedPosition()).getId();
            }
            Intent data = new Intent();
            data.putExtra("CurrentPosition", currentAlbumId);
            setResult(RESULT_OK, data);
            // Calls the base class's back handling directly, so this class's onBackPressed and its
            // back statistics are skipped.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudphotos_activity_album_list);

        // Without extras the screen shows an error toast and finishes before registering on
        // EventBus or building its views.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentAlbumId = bundle.getString("CurrentPosition");
            EventBus.getDefault().register(this);
            // ADJUST_PAN pans the window so the focused name field stays visible instead of
            // resizing the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            initViews();
            loadFirstPage();
        } else {
            ToastUtil.show(R.string.cloudphotos_error_data_illegal);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels requests still pending for this context so their results do not arrive after
        // destruction.
        CloudPhotoApi.cancelRequests(this, true);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(TaskEvent task) {
        // Status 1 re-enables submit and status 5 stops the spinner. Every event with a matching
        // tag shows its message and passes its code to LoginRedirectHelper.
        if (!TextUtils.isEmpty(task.getTag()) && task.getTag().equals(TAG)) {
            switch (task.getStatus()) {
                case 1:
                    submitButton.setEnabled(true);
                    submitting = false;
                    break;
                case 5:
                    stopRefresh();
                    break;
            }

            ToastUtil.show(task.getMessage());
            LoginRedirectHelper.handleErrorCode(this, (int) task.getCode());
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(AlbumRefreshEvent event) {
        if (!TextUtils.isEmpty(event.getTag()) && event.getTag().equals(TAG)) {
            ToastUtil.showNetworkUnavailable();
            // After the network toast, the first page reloads in 1000 ms through handler message
            // 1.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(AddAlbumEvent event) {
        if (!TextUtils.isEmpty(event.getTag()) && event.getTag().equals(TAG)) {
            // Status 1 shows the add-failed toast and re-enables submit. Status 5 schedules the
            // 1-second first-page reload once the list view exists. Both hide the loading
            // indicator.
            switch (event.getStatus()) {
                case 1:
                    ToastUtil.show(R.string.cloudphotos_add_album_failed);
                    hideLoading();
                    submitButton.setEnabled(true);
                    submitting = false;
                    break;
                case 5:
                    hideLoading();
                    if (albumListView != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(AlbumListEvent event) {
        // Events are ignored unless they are non-null, carry this screen's tag and have data.
        if (event == null || TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(TAG)
                || event.getData() == null) {
            return;
        }
        // An ArrayList payload is one page of albums. An Album payload is the album just created.
        if (event.getData() instanceof ArrayList<?>) {
            if (adapter == null) {
                return;
            }
            submitting = false;
            ArrayList<Album> items = (ArrayList<Album>) event.getData();
            // A first-page result replaces the list and caches it under "album_list_cache_" plus
            // the user id. For example, uid 42 gives "album_list_cache_42", and a uid of 0 skips
            // caching.
            if (!event.isLoadMore()) {
                albums.clear();
                long uid = OauthPreferences.loadBean(this).getUid();
                if (uid != 0) {
                    CacheUtil.putObject("album_list_cache_" + String.valueOf(uid), items);
                }
            }
            if (TextUtils.isEmpty(currentAlbumId)) {
                for (Album album : items) {
                    if (album.getType() == 1) {
                        currentAlbumId = album.getId();
                        break;
                    }
                }
            }
            if (!items.isEmpty()) {
                pageNumber += 1;
            }
            albums.addAll(items);
            if (null != adapter) {
                // 第一次加载时，选中并滚动到当前相册
                if (selectedIndex < 0) {
                    adapter.setSelectedPosition(findCurrentAlbumIndex());
                    selectedIndex = findCurrentAlbumIndex();
                    albumListView.smoothScrollToPosition(selectedIndex);
                }

                adapter.notifyDataSetChanged();
            }
            stopRefresh();
        } else if (event.getData() instanceof Album) {
            // A newly created album hides the keyboard, becomes the returned album and closes the
            // screen. The lines after finish() still run, because finish does not stop execution.
            Album album = (Album) event.getData();
            albumNameInput.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(albumNameInput.getWindowToken(), 0);
            currentAlbumId = album.getId();

            ToastUtil.show(UpAlbumActivity.this.getString(R.string.cloudphotos_add_album_success));

            Intent data = new Intent();
            data.putExtra("CurrentPosition", currentAlbumId);
            setResult(RESULT_OK, data);
            finish();

            submitButton.setEnabled(true);
            // Sets the global album-list-changed flag.
            AppConfig.albumListChanged = true; // 标记相册已变更
            submitting = false;
        }
    }

    /**
     * Passed to the top bar's GestureDetector. Every callback does nothing or returns false.
     */
    class GestureListener implements GestureDetector.OnGestureListener {

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {

        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {

        }

    }

    /**
     * 新相册名输入框的键盘
     */
    static class AlbumResultListener implements KeyboardCallback {
        /**
         * Holds the activity so both methods can reach its albumNameInput field directly.
         */
        private final UpAlbumActivity activity;

        AlbumResultListener(UpAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void showKeyboard() {
            activity.albumNameInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.albumNameInput, 0);
        }

        @Override
        public void hideKeyboard() {
            activity.albumNameInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.albumNameInput.getWindowToken(), 0);
        }
    }
}
