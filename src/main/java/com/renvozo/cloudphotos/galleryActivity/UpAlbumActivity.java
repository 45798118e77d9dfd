/*
 * Lets the user pick the album that uploads go to from a paged server list, or create a new album
 * in a panel that slides down from the top. onCreate reads the incoming album id, registers on
 * EventBus, builds the views and starts a refresh. Load results and network failures arrive as
 * MessageEvents tagged with TAG in onEventMainThread, which parses the JSON, fills albums,
 * advances paging and sets the initial selection. editMode (3 collapsed, 2 expanded) decides what
 * the plus label, the edit panel and back do. On leaving, the chosen album id is returned under
 * "CurrentPosition".
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.AlbumAdapter;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.KeyboardCallback;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryWidget.ScrollControlListView;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * Both the action bar labels and the buttons route through the single onClick below, which
 * dispatches on view id.
 */
public class UpAlbumActivity extends CpBaseActivity implements View.OnClickListener {
    /** 事件来源标识 */
    public static final String TAG = UpAlbumActivity.class.getSimpleName();
    /** 相册列表 */
    ScrollControlListView albumList;
    /** 适配器 */
    private AlbumAdapter adapter;
    /** 左侧按钮标签 */
    private TextView actionBarLeftLabel;
    /** 右侧按钮标签 */
    private TextView actionBarRightLabel;
    /** 底部栏 */
    RelativeLayout bottomBar;
    /** 相册名编辑父容器 */
    private LinearLayout editLayout;
    /** 相册列表 */
    private ArrayList<Album> albums = new ArrayList<Album>();
    /** 当前相册id */
    String currentAlbumId = "";
    /** 协助获取当前相册的索引 */
    private int selectedIndex = -1;
    /**
     * 编辑模式<br>
     * 2-展开<br>
     * 3-收起
     */
    int editMode = 3;
    /** 输入相册名 */
    EditText addAlbumEdit;
    /** 添加相册按钮 */
    Button submitButton;
    /** 确定按钮 */
    private Button okButton;
    /** 手势侦测器 */
    GestureDetector gestureDetector;
    /** Json解析对象 */
    private Gson gson = new Gson();
    /** 标题 */
    private TextView mainTitle;
    /** 正在创建相册 */
    boolean creatingAlbum = false;
    /** 相册已经加载完毕 */
    boolean noMoreData = false;
    /** 当前页码 */
    int pageNumber = 1;
    /** 消息处理 */
    Handler refreshHandler = new UpAlbumMessageHandler(this);

    /** 相册名称输入控件监听器 */
    private TextWatcher nameTextWatcher = new UpAlbumTextWatcher(this);

    KeyboardCallback eventListener = new UpAlbumKeyboardCallback(this);

    /** 根据当前相册id获取其在相册列表中的索引
     * @return 当前相册的索引，找不到时为-1
     */
    private int findCurrentAlbumIndex() {
        // A linear scan that returns the first album whose id equals currentAlbumId. For example,
        // with ids [a, b, c] and currentAlbumId "b" it returns 1; with no match it returns -1.
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).getId().equals(currentAlbumId)) {
                return i;
            }
        }
        return -1;
    }

    /** 启动相册预览
     * @param position 位置
     */
    void openAlbumPreview(int position) {
        // An album with a media count below 1 only shows a toast. Otherwise the preview opens with
        // request code 0, which onActivityResult uses to reload the list when the preview returns
        // RESULT_OK.
        if (albums.get(position).getMedia_count() < 1) {
            ToastUtil.show(R.string.cloudphotos_album_is_empty);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, AlbumPreviewActivity.class);
            intent.putExtra("data", albums.get(position));
            this.startActivityForResult(intent, 0);
        }
    }

    /** 旋转图标
     * @param targetView 目标控件
     */
    private void rotateArrow(View targetView) {
        RotateAnimation animation;
        // toggleEditMode calls this after it has changed editMode, so 3 here means the panel is
        // collapsing (45° back to 0°) and 2 means it is expanding (0° to 45°); calling it before
        // the assignment would reverse the rotation.
        if (this.editMode == 3) {
            // 展开->收缩
            animation = new RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
        } else {
            animation = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(300);
        // Keeps the final angle after the animation ends, so the icon stays rotated while the
        // panel is open.
        animation.setFillAfter(true);
        targetView.startAnimation(animation);
    }

    /** 创建相册
     * @param name 相册名称
     */
    private void createAlbum(String name) {
        UpAlbumCreateAlbumCallback callback = new UpAlbumCreateAlbumCallback(this);
        // Network availability is checked before the name; only when both pass is the request
        // sent.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if (isValidAlbumName(name)) {
                // Both the flag and the disabled submit button are set before the request goes
                // out, so a second tap cannot send a duplicate create while one is pending.
                creatingAlbum = true;
                submitButton.setEnabled(false);
                // 调用创建接口
                CloudPhotoApi.createAlbum(this, name, callback);
            } else {
                ToastUtil.show(this.getString(R.string.cloudphotos_no_space));
            }
        } else {
            showNetworkError();
        }
    }

    /** 初始化控件 */
    private void initViews() {
        // 初始化控件
        actionBarLeftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        actionBarLeftLabel.setOnClickListener(this);
        actionBarLeftLabel.setText(R.string.cloudphotos_back);
        actionBarLeftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        actionBarRightLabel = (TextView) findViewById(R.id.action_bar_right_label);
        actionBarRightLabel.setOnClickListener(this);
        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionBarRightLabel.setBackground(this.getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
        } else {
            actionBarRightLabel.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cloudphotos_btn_add_selector));
        }
        actionBarRightLabel.setText("");
        mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitle.setText(R.string.cloudphotos_select_album);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // Submit starts disabled; nameTextWatcher is attached to the name field further down.
        submitButton.setEnabled(false);
        editLayout = (LinearLayout) this.findViewById(R.id.edit_layout);
        findViewById(R.id.edit_panel).setOnClickListener(this);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        // The adapter is given the same albums list instance, so clear and addAll in
        // onEventMainThread reach the list once notifyDataSetChanged is called. selectedIndex is
        // still -1 here.
        adapter = new AlbumAdapter(this, albums, this.selectedIndex);
        albumList = (ScrollControlListView) findViewById(R.id.album_list);
        albumList.setAdapter(adapter);
        albumList.setOnItemClickListener(new UpAlbumItemClickListener(this));
        albumList.setOnRefreshListener(new UpAlbumRefreshListener(this));

        addAlbumEdit = (EditText) this.findViewById(R.id.addAlbumText);
        addAlbumEdit.addTextChangedListener(nameTextWatcher);
        gestureDetector = new GestureDetector(this, new UpAlbumGestureListener(this));
        // Touches on the top bar go to UpAlbumTouchListener; gestureDetector is created just
        // above, before this listener is set.
        findViewById(R.id.top_bar).setOnTouchListener(new UpAlbumTouchListener(this));
    }

    /** 加载相册
     * @param append 是否需要继续追加
     * @param activity 上下文
     * @param targetPage 请求的页码
     */
    static void loadAlbumPage(boolean append, Context activity, int targetPage) {
        // 事件回调
        UpAlbumRequestCallback callback = new UpAlbumRequestCallback(append);
        // 判断网络是否可用
        if (NetworkStateUtils.isNetworkAvailable(activity)) {
            // Requests 100 albums per page. The callback is told whether the result should be
            // appended or should replace the list.
            CloudPhotoApi.getAlbumList(activity, targetPage, 100, callback);
        } else {
            // With no network, a "net" event is posted under TAG with append as its third
            // argument, so onEventMainThread reports the error through the same path as a
            // response.
            EventBus.getDefault().post(new MessageEvent(TAG, "net", append));
        }
    }

    /** 验证相册名称是否合法
     * @param name 相册名称
     * @return 名称是否合法
     */
    private boolean isValidAlbumName(String name) {
        // Blank input counts as invalid: "   " trims to "" and is rejected.
        return !TextUtils.isEmpty(name.trim());
    }

    /** 刷新数据 */
    private void refreshAlbumList() {
        // Used at startup and after a preview returns RESULT_OK.
        albumList.setRefreshing();
    }

    /** 显示、隐藏添加相册的输入框 */
    private void toggleEditMode() {
        if (editMode == 3) {// 收缩->展开
            // The panel opens only when the network is available, because its only use is the
            // create-album request.
            if (!NetworkStateUtils.isNetworkAvailable(this)) {// 网络不可用时提示
                ToastUtil.showNoNetwork();
            } else {
                // While the panel is open, list clicks are locked, the bottom bar and the back
                // label are hidden, and submit is disabled. Back presses are then turned into a
                // collapse by onBackPressed.
                adapter.setClickLocked(true);
                editMode = 2;
                bottomBar.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_in_from_top);
                animation.setAnimationListener(new UpAlbumShowInputListener(this));
                editLayout.startAnimation(animation);
                // 显示添加相册部分
                findViewById(R.id.edit_panel).setVisibility(View.VISIBLE);
                // 旋转文字加号图标
                rotateArrow(actionBarRightLabel);
                submitButton.setEnabled(false);
                actionBarLeftLabel.setVisibility(View.INVISIBLE);
                StatisticsReporter.reportSelectUploadAlbumAddAlbum();
                StatisticEventLogger.logUploadCreateAlbum();
            }
        } else if (editMode == 2) {// 展开->收缩
            // The name is cleared when the panel collapses, so reopening it starts empty.
            addAlbumEdit.setText("");
            adapter.setClickLocked(false);
            editMode = 3;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_out_to_top);
            animation.setAnimationListener(new UpAlbumHideInputListener(this));
            // 收起添加相册部分
            editLayout.startAnimation(animation);
            // 旋转文字加号图标
            rotateArrow(actionBarRightLabel);
            actionBarLeftLabel.setVisibility(View.VISIBLE);
        }
    }

    /* (non-Javadoc)
     * @see com.renvozo.base.CpBaseActivity#showNetworkError()
     */
    @Override
    public void showNetworkError() {
        // Ends the pull-to-refresh state before the base class shows the error, so the list does
        // not stay in its refreshing state.
        albumList.onRefreshComplete();
        super.showNetworkError();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 (the album preview) with RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                albumList.setRefreshing();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // When the panel is open, back collapses it through the same click path as the plus label,
        // instead of leaving. Because onClick ignores rapid repeats, a back press soon after
        // another click may do nothing.
        if (editMode != 3) {
            onClick(actionBarRightLabel);
        } else {
            Intent intent = new Intent();
            // currentAlbumId is returned as it stands: it is the incoming id unless OK adopted a
            // selection or the first load picked a default.
            intent.putExtra("CurrentPosition", currentAlbumId);
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Clicks that isRapidRepeat reports within 500 ms are dropped, which also guards the
        // submit button against double taps.
        if (isRapidRepeat(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.action_bar_left_label) {
            this.onBackPressed();
            StatisticsReporter.reportSelectUploadAlbumBack();
            StatisticEventLogger.logUploadReturnImageSelection();
        } else if (id == R.id.action_bar_right_label || id == R.id.edit_panel) {
            toggleEditMode();
        } else if (id == R.id.btn_submit) {
            if (!NetworkStateUtils.isNetworkAvailable(this)) {// 网络不可用时提示
                ToastUtil.showNoNetwork();
            } else {
                String albumName = addAlbumEdit.getText().toString();
                // The name is encoded as UTF-32, the byte count is divided by 4 and one is
                // subtracted. For example, 88 bytes gives 88/4−1 = 21, which exceeds 20 and is
                // rejected; 84 bytes gives 20 and is accepted.
                if ((((albumName.getBytes(Charset.forName("UTF-32")).length / 4) - 1) > 20)) {
                    ToastUtil.show(R.string.cloudphotos_world_too_many);
                } else {
                    StatisticsReporter.reportSelectUploadAlbumOk();
                    createAlbum(albumName);
                }
            }
        } else if (id == R.id.btn_ok) {
            StatisticsReporter.reportSelectUploadAlbumOk();
            StatisticEventLogger.logUploadConfirm();
            // If the adapter has no selected position (negative), currentAlbumId keeps its
            // previous value.
            if (adapter.getSelectedPosition() >= 0) {
                currentAlbumId = albums.get(adapter.getSelectedPosition()).getId();
            }
            this.onBackPressed();
        }
    }

    /* (non-Javadoc)
     * @see com.renvozo.base.CpBaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cloudphotos_activity_album_list);
        // Without extras the activity shows an error and finishes. EventBus registration, view
        // setup and the first refresh happen only when extras are present.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            currentAlbumId = bundle.getString("CurrentPosition");
            // 消息订阅
            EventBus.getDefault().register(this);
            // 软键盘弹出时平移窗口
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            initViews();
            refreshAlbumList();
        } else {
            ToastUtil.show(R.string.cloudphotos_error_data_illegal);
            finish();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // 消息反订阅
        EventBus.getDefault().unregister(this);
        // Cancels pending network requests started with this activity as their context, so their
        // callbacks do not run after the views are gone.
        CloudPhotoApi.cancelRequests(this, true);
        super.onDestroy();
    }

    /** 业务完成后的消息响应
     * @param event 业务完成事件
     */
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged with this class's TAG are handled; events from other screens are
        // ignored.
        if (!TextUtils.isEmpty(event.title) && event.title.equals(TAG)) {
            // Empty content means the load failed; a toast is shown and message 1 is posted to
            // refreshHandler after one second.
            if (TextUtils.isEmpty(event.content)) {
                // 加载失败
                ToastUtil.showLoadFailed();
                if (albumList != null) {
                    refreshHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (event.content.equals("net")) {// 网络错误
                ToastUtil.showNoNetwork();
                refreshHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                String data = event.content;
                // The event's sticky field carries the append flag set in loadAlbumPage.
                boolean append = event.sticky;
                JSONObject object = JsonUtil.parseObject(data, "meta");
                int errorCode = JsonUtil.getIntValue(object, "code");
                // A meta code of 0 means success; any other code goes to the error branch below.
                if (errorCode == 0) {// 请求成功
                    JSONObject response = JsonUtil.getJsonObject(data, "response");
                    String json = JsonUtil.getStringValue(response, "data");
                    // A non-append load replaces the list, and the raw response is cached under a
                    // key that includes the user id, but only for a user who is found and whose id
                    // is non-zero.
                    if (!append) {
                        albums.clear();
                        User user = UserDbManager.findUserById(Long.parseLong(OauthPreferences
                                .getAccount(getApplicationContext())));
                        if (user != null && user.getId() != 0) {
                            CacheUtil.save("album_list_cache_" + user.getId(), data);
                        }
                    }
                    List<Album> list = gson.fromJson(json, new UpAlbumAlbumListTypeToken(this).getType());
                    // 未指定当前相册时，选中第一个类型为1的相册
                    if (TextUtils.isEmpty(currentAlbumId)) {
                        for (Album album : list) {
                            if (album.getType() == 1) {
                                currentAlbumId = album.getId();
                                break;
                            }
                        }
                    }
                    // A page with fewer than 10 albums, or an empty page, marks the end of the
                    // data. pageNumber advances only for a non-empty page, so the next append asks
                    // for the following page.
                    if (list.isEmpty() || list.size() < 10) {
                        noMoreData = true;
                    }
                    if (!list.isEmpty()) {
                        pageNumber++;
                    }
                    albums.addAll(list);
                    // With 6 or fewer albums, only pull-from-start is allowed; with more, pulling
                    // from the end is enabled as well.
                    if (albums.size() <= 6) {
                        albumList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        albumList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    if (adapter != null) {
                        // The initial selection is set only while selectedIndex is negative. If
                        // the current album is not on this page, the index stays at -1 and the
                        // next page tries again; once it is found, later loads leave the user's
                        // selection alone.
                        if (selectedIndex < 0) {
                            adapter.setSelectedPosition(this.findCurrentAlbumIndex());
                            selectedIndex = this.findCurrentAlbumIndex();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    albumList.onRefreshComplete();
                } else {
                    try {
                        // A failure to read or show the server message is caught here, so the
                        // login redirect and refresh completion below still run.
                        ToastUtil.show(JsonUtil.getStringValue(object, "msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The error code is handed to LoginRedirectHelper, and the refresh state is
                    // ended so the list can be pulled again.
                    LoginRedirectHelper.handleErrorCode(this, errorCode);
                    albumList.onRefreshComplete();
                }
            }
        }
    }
}
