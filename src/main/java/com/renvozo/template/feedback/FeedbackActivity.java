/*
 * Runs the feedback chat screen: it loads stored text chats and picture records into a
 * pull-to-refresh list, lets the user type a message or pick a picture, and sends them through
 * ChatApi or FeedbackUploader. Sending, paging and event handling share the public chats list,
 * chatAdapter and handler, and the helper listeners and tasks are given the activity itself.
 * Pictures are chosen in FeedbackPictureSelectActivity and come back to onActivityResult as a file
 * path. Upload progress arrives on the EventBus as Chat events that patch matching entries in
 * chats, and reply events trigger a fetch of the newest chats.
 */
package com.renvozo.template.feedback;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.event.FeedbackReplyEvent;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase.Mode;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AddChatOnUiTask;
import unnamed.AddChatTask;
import unnamed.AppInstallChecker;
import unnamed.FeedbackBackClickListener;
import unnamed.BigPicFragment;
import unnamed.BitmapHelper;
import unnamed.ChatApi;
import unnamed.ChatIdComparator;
import unnamed.ChatListAdapter;
import unnamed.ChatPageCallback;
import unnamed.ChatPostCallback;
import unnamed.ClickThrottle;
import unnamed.ContactLimitCallback;
import unnamed.DimenRes;
import unnamed.DisplayOptionsBuilder;
import unnamed.DrawableRes;
import de.greenrobot.event.EventBus;
import unnamed.FeedbackHandler;
import unnamed.FeedbackInfo;
import unnamed.FeedbackPrefs;
import unnamed.FeedbackScrollListener;
import unnamed.FeedbackTouchListener;
import unnamed.FeedbackUploader;
import unnamed.FocusInputListener;
import android.support.v4.app.FragmentTransaction;
import unnamed.InputTextWatcher;
import unnamed.KeyboardLayoutListener;
import unnamed.LayoutIds;
import unnamed.LengthLimitFilter;
import unnamed.ListTouchListener;
import unnamed.NetworkStateUtils;
import unnamed.NewestChatCallback;
import unnamed.NotifyAdapterTask;
import unnamed.OnBigPicCloseListener;
import unnamed.PreferenceUtils;
import unnamed.PullRefreshListener;
import unnamed.RefreshAdapterTask;
import unnamed.RefreshHandler;
import unnamed.RefreshListTask;
import unnamed.SessionManager;
import unnamed.FeedbackStringResourceIds;
import unnamed.UnicodeEscaper;
import unnamed.ValueUtil;
import unnamed.ViewIds;
import unnamed.WordsLimitCallback;
import unnamed.AppToastUtil;
import unnamed.AlertBuilder;

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener, OnBigPicCloseListener {
	/**
	 * Full class name, used as the log tag and returned by getTag.
	 */
	private static final String TAG = FeedbackActivity.class.getName();

	/**
	 * 消息列表ListView
	 */
	public PullToRefreshListView listView;
	public ChatListAdapter chatAdapter;

	/**
	 * “onActivityResult”回调标识码：消息图片选择
	 */
	private final int requestPicture = 101;

	public InputMethodManager inputMethodManager;
	/**
	 * 发送按钮
	 */
	public Button sendButton;
	/**
	 * 消息输入区域
	 */
	public EditText messageEdit;
	/**
	 * 联系方式输入区域
	 */
	public EditText contactEdit;
	/**
	 * 联系信息区域根布局
	 */
	private RelativeLayout contactBar;
	public EditText pending;

	/**
	 * 软键盘是否显示
	 */
	public boolean keyboardVisible;
	/**
	 * 消息输入的长度限制
	 */
	public int maxLength;

	/**
	 * “点击图片选择／拍摄”View
	 */
	private ImageView selectPicView;

	/**
	 * 透明View，拦截点击，等效关闭软键盘
	 */
	public View transetView;

	/**
	 * 消息输入限制数目
	 */
	public final int maxMessageLength = 1000;
	/**
	 * 联系信息输入限制数目
	 */
	private final int maxContactLength = 140;

	/**
	 * 标记是否正在向上滑动刷新聊天记录中
	 */
	public boolean isRefreshing = false;

	/**
	 * 标记聊天记录ListView是否需要滑动到最底部
	 */
	public boolean needScrollToBottom = true;

	public boolean hasPendingSend = false;

	/**
	 * 下一个Activity，处理onNewIntent事件
	 */
	private Class<?> nextActivity;

	/**
	 * 大图片页面引用
	 */
	private BigPicFragment bigPicFragment;

	/**
	 * Holds the transaction last used by showBigPicture; onClose builds its own.
	 */
	private FragmentTransaction fragmentTransaction;

	/**
	 * 消息列表集合
	 */
	public List<Chat> chats = new ArrayList<Chat>();

	/**
	 * 标记是否跳过联系方式的默认填充
	 */
	private boolean skipContactFill = false;

	/**
	 * 标记本地聊天记录（含图片记录）是否已设置到列表
	 */
	private boolean localChatsLoaded = false;

	public static String getTag() {
		return TAG;
	}

	/**
	 * The three drawable ids cover loading, empty URI and failure, and images are cached in memory
	 * and on disk and rotated by EXIF data. A maxPixel above zero caps decoding to a square, so
	 * 640 gives 640 by 640; zero or less sets no size limit.
	 */
	public static DisplayImageOptions buildPicOptions(final int stubResId, final int uriResId, final int failResId, int maxPixel) {
		DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
		builder.showImageOnLoading(stubResId)
				.showImageForEmptyUri(uriResId)
				.showImageOnFail(failResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true);
		if (maxPixel > 0) {
			builder.setMaxSize(maxPixel, maxPixel);
			builder.setPreferredSize(maxPixel, maxPixel);
		}
		return builder.build();
	}

	public ImageLoader imageLoader;
	public DisplayImageOptions picOptions;
	/**
	 * Duration in milliseconds of both contact bar slide animations.
	 */
	private final int scrollDuration = 800;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.feed_back_activity);
		// Registration here is paired with unregister in onDestroy; the two onEvent methods
		// receive upload-state Chats and reply events.
		EventBus.getDefault().register(this);
		FeedbackUploader.resendPendingChats();

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initViews();
		// initListeners creates chatAdapter, so loadLocalChats must run after it, because it only
		// fills the list when the adapter exists.
		initListeners();

		needScrollToBottom = true;
		// localChatsLoaded is set only when the database has text chats; if there are none, a
		// logged-in user still gets the stored picture records on their own.
		loadLocalChats();
		// 如果是老用户，则追加图片发送聊天记录
		if (SessionManager.isLoggedIn() && !localChatsLoaded) {
			List<Chat> chatList = getLocalPictureChats();
			if (chatAdapter != null) {
				chatAdapter.setChats(chatList, true);
				scrollToBottom();
			}
		}
		// Message 10 with true goes to handler on the main looper; onNewIntent posts the same
		// message.
		handler.obtainMessage(10, true).sendToTarget();

		// 老用户显示联系方式区域
		if (!SessionManager.isNewUser()) {
			// Only users SessionManager does not report as new see the contact bar; sendMessage
			// and isContactMissing use the same split.
			contactBar.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(FeedbackPrefs.getContactWay())) {
				skipContactFill = true;
			}
		}
		// NEXT_ACTIVITY carries a class name that is started when the user leaves through the
		// top-bar label or the back key. A name that fails to load is ignored, and nextActivity
		// keeps its previous value.
		String nextActivityName = getIntent().getStringExtra("NEXT_ACTIVITY");
		if (!TextUtils.isEmpty(nextActivityName)) {
			try {
				nextActivity = Class.forName(nextActivityName);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * picOptions use the empty-picture drawable for all three states and cap decoding at 640
	 * pixels per side.
	 */
	private void initViews() {
		BitmapHelper.init(this, false);
		imageLoader = ImageLoader.getInstance();
		picOptions = buildPicOptions(DrawableRes.feedback_empty_pic, DrawableRes.feedback_empty_pic, DrawableRes.feedback_empty_pic, 640);
	}

	private void initListeners() {
		transetView = findViewById(ViewIds.view_transet);
		transetView.setOnTouchListener(new FeedbackTouchListener(this));
		findViewById(ViewIds.feedback_back).setOnClickListener(new FeedbackBackClickListener(this));

		contactBar = (RelativeLayout) findViewById(ViewIds.rlayout_contact_bar);
		contactEdit = (EditText) findViewById(ViewIds.edit_contact);
		// Prefills the contact with the saved contact way, or with SessionManager.getBaseUrl()
		// when none is saved.
		if (!skipContactFill) {
			String defContact = TextUtils.isEmpty(FeedbackPrefs.getContactWay()) ?
					SessionManager.getBaseUrl()
					: FeedbackPrefs.getContactWay();
			contactEdit.setText(defContact);
		}
		// hideAnimator moves contactBar down by the top widget height and showAnimator moves it
		// back to 0, each over scrollDuration.
		hideAnimator = ObjectAnimator.ofFloat(contactBar, "translationY", 0, getResources().getDimension(DimenRes.feedback_top_height_widget)).setDuration(scrollDuration);
		showAnimator = ObjectAnimator.ofFloat(contactBar, "translationY", getResources().getDimension(DimenRes.feedback_top_height_widget), 0).setDuration(scrollDuration);
		listView = (PullToRefreshListView) findViewById(ViewIds.listview_feedback);
		listView.getRefreshableView().setOnScrollListener(scrollListener);
		listView.onRefreshComplete();
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// ALWAYS_SCROLL keeps the list following new rows. Pull-to-refresh starts disabled and can
		// be enabled through setRefreshMode.
		setTranscriptMode(true);
		setRefreshMode(false);

		// The picture button is shown and wired only for logged-in users; for others selectPicView
		// stays null.
		if (SessionManager.isLoggedIn()) {
			selectPicView = (ImageView) findViewById(ViewIds.img_select_pic);
			selectPicView.setVisibility(View.VISIBLE);
			selectPicView.setOnClickListener(this);
		}
		sendButton = (Button) findViewById(ViewIds.btn_send_message);
		sendButton.setOnClickListener(this);
		// Send starts disabled; InputTextWatcher, attached below, is given the activity.
		sendButton.setEnabled(false);

		// 消息输入区域设置监听
		messageEdit = (EditText) findViewById(ViewIds.edit_send_message);
		messageEdit.setOnTouchListener(new ListTouchListener(this));

		// 输入长度限制
		contactEdit.setFilters(new InputFilter[] {
			new LengthLimitFilter(maxContactLength, new ContactLimitCallback(this))
		});
		// The contact field is limited to 140 characters and the message to 1000, and each limit
		// reports overflow to its own callback.
		messageEdit.setFilters(new InputFilter[] {
			new LengthLimitFilter(maxMessageLength, new WordsLimitCallback(this))
		});

		messageEdit.addTextChangedListener(new InputTextWatcher(this));

		chatAdapter = new ChatListAdapter(this);
		listView.setAdapter(chatAdapter);
		// handler gets the list view so that its messages can act on the list.
		handler.setListView(listView);

		// 键盘显示和隐藏监听，响应滚动到最底部
		contentView = ((FrameLayout) this.findViewById(android.R.id.content)).getChildAt(0);
		// Keyboard show and hide are detected through a global layout listener on the root content
		// view; onDestroy removes it from the same contentView.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * 显示网络错误
	 */
	@SuppressWarnings("deprecation")
	private void showNetworkError() {
		AppToastUtil.showToast(FeedbackStringResourceIds.feedback_error_network);
	}

	/**
	 * 读取用户聊天记录
	 */
	@SuppressWarnings("unchecked")
	public void loadLocalChats() {
		// Text chats are sorted by chatComparator, and picture records are appended after them, so
		// pictures end up below all text chats. If the database returns no text chats, nothing is
		// set, and any exception is swallowed, leaving the list unchanged.
		try {
			List<Chat> chats = DBHelper.getAllChats();
			if (chats != null && chats.size() > 0) {
				Collections.sort(chats, chatComparator);
				// 提取图片发送记录
				List<Chat> chatPictureList = getLocalPictureChats();
				if (chatPictureList != null && chatPictureList.size() > 0) {
					chats.addAll(chatPictureList);
				}
				if (chatAdapter != null) {
					chatAdapter.setChats(chats, true);
					localChatsLoaded = true;
					scrollToBottom();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 滚动到最底部
	 */
	public void scrollToBottom() {
		// The scroll is posted to the list with a 50 ms delay instead of being done directly;
		// RefreshListTask is given the activity.
		listView.postDelayed(new RefreshListTask(this), 50);
	}

	/**
	 * 设置滚动模式
	 * 
	 * @param isActive
	 *            true:持续滚动 false:停止滚动
	 */
	private void setTranscriptMode(boolean isActive) {
		if (listView != null) {
			if (isActive) {
				listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			} else {
				listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			}
		}
	}

	/**
	 * 设置下拉刷新模式
	 * 
	 * @param show
	 *            是否显示刷新选项
	 */
	public void setRefreshMode(Boolean show) {
		// Null counts as false, so only TRUE enables pulling from the top.
		if (show != null && show == true) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			listView.setMode(Mode.DISABLED);
		}
	}

	/** 刷新聊天记录 */
	public void refreshChats(boolean force) {
		// A forced refresh requests from -1 instead of the adapter's first chat id. For example,
		// paging up from a list whose first id is 42 requests from 42, while a forced refresh
		// requests from -1. The handler is told which kind of request it is.
		float lastChatId = -1;
		if (chatAdapter != null && !force) {
			lastChatId = chatAdapter.getFirstChatId();
		}
		handler.setRefreshing(force);
		ChatApi api = new ChatApi();
		api.fetchChats(lastChatId, new ChatPageCallback(this, handler, force));
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// A click within 300 ms of the previous one is dropped.
		if (ClickThrottle.isClickTooFrequent(300)) {
			return;
		}
		int id = v.getId();
		// The top-bar label finishes the screen, opening nextActivity first if one was given.
		if (id == ViewIds.top_bar_left_label) {
			if (nextActivity != null) {
				startActivity(new Intent(this, nextActivity));
			}
			finish();

		} else if (id == ViewIds.btn_send_message) {
			sendMessage();

		} else if (id == ViewIds.img_select_pic) {
			// Picture selection is blocked while isContactMissing is true.
			if (isContactMissing()) {
				showAlert(getString(FeedbackStringResourceIds.feedback_alert_empty_contact));
			} else {
				openPictureSelector();
			}
		}
	}

	/** 跳转到图片选择 */
	private void openPictureSelector() {
		startActivityForResult(new Intent(this, FeedbackPictureSelectActivity.class), requestPicture);
	}

	/**
	 * 发送消息
	 */
	private void sendMessage() {
		// contact stays null for new users. For other users an empty contact only triggers the
		// once-per-version toast, and the message is still sent.
		String contact = null;
		if (!SessionManager.isNewUser()) {
			contact = contactEdit.getText().toString().trim();
			if (TextUtils.isEmpty(contact)) {
				showConcatToastIfNeeded();
			}
		}
		// The empty check runs on the escaped text, and the field is cleared only when a send is
		// attempted.
		String msg = UnicodeEscaper.escapeInvalidXmlChars(messageEdit.getText().toString());
		if (TextUtils.isEmpty(msg)) {
			showAlert(getString(FeedbackStringResourceIds.feedback_alert_empty_msg));
		} else {
			sendChatMessage(msg, contact);
			messageEdit.setText("");
		}
	}

	public void sendChatMessage(String message, String contact) {
		// The contact is saved before the network check, so it is kept even when the send fails.
		FeedbackPrefs.setContactWay(contact);
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			// Offline, the message is only shown as a failed chat and nothing is sent.
			addFailedMessage(message);
			if (!SessionManager.isNewUser()) {
			}
			showNetworkError();
		} else {
			FeedbackInfo info = new FeedbackInfo();
			info.fillDeviceInfo();
			info.setContent(message);
			// Returning users attach the typed contact when it is not empty; new users send
			// SessionManager's base and upload URLs as contact and user name.
			if (!SessionManager.isNewUser()) {
				if (!TextUtils.isEmpty(contact)) {
					info.setContact(contact);
				}
			} else {
				info.setContact(SessionManager.getBaseUrl());
				info.setUserName(SessionManager.getUploadUrl());
			}
			ChatApi api = new ChatApi();
			api.sendFeedback(info, new ChatPostCallback(this, getString(FeedbackStringResourceIds.feedback_sending), getSupportFragmentManager(), message));
		}
	}

	/**
	 * 添加发送失败文字到聊天列表
	 * 
	 * @param message
	 */
	public void addFailedMessage(String message) {
		// 无网络，聊天失败
		Chat chat = new Chat();
		// Role 0 is used for the user's own entries and role 1 for the welcome and auto-reply
		// texts. Id 0 with chatFail true marks a local, unsent text. The add is run through
		// runOnUiThread.
		chat.setRole(0);
		chat.setTime("");
		chat.setId((float) 0);
		chat.setChatFail(true);
		chat.setHasimg(0);
		chat.setContent(message);
		runOnUiThread(new AddChatTask(this, chat));
	}

	/**
	 * 发送图片
	 * 
	 * @param path
	 *            图片本地路径
	 */
	public void sendPicture(final String path) {
		// The contact is read and saved for every user, new or not.
		String contact = contactEdit.getText().toString().trim();
		FeedbackPrefs.setContactWay(contact);
		if (!SessionManager.isNewUser() && !TextUtils.isEmpty(contact)) {
		}

		// The pending chat carries the file path as content, hasimg 1 and upload state 0, and is
		// handed to FeedbackUploader with the path and contact.
		Chat pendingChat = new Chat();
		pendingChat.setRole(0);
		pendingChat.setTime("");
		pendingChat.setId((float) 0);
		pendingChat.setChatFail(false);
		pendingChat.setHasimg(1);
		pendingChat.setContent(path);
		pendingChat.setUploadState(0);
		FeedbackUploader.send(path, contact, pendingChat);
	}

	/**
	 * 创建欢迎消息
	 */
	public Chat createWelcomeChat() {
		// Role 1 with id 0, so findLastValidId never picks the welcome text.
		Chat chat = new Chat();
		chat.setContent(getString(FeedbackStringResourceIds.feedback_alert_welcome));
		chat.setRole(1);
		chat.setTime("");
		chat.setId((float) 0);
		return chat;
	}

	/**
	 * 显示Alert
	 * 
	 * @param message
	 *            消息内容
	 */
	public void showAlert(String message) {
		// The alert is not cancelable, so the only way to close it is the confirm button, whose
		// FocusInputListener is given the activity.
		new AlertBuilder(this)
				.setMessage(message)
				.setPositiveButton(FeedbackStringResourceIds.feedback_confirm, new FocusInputListener(this))
				.setCancelable(false)
				.create().show();
	}

	/**
	 * 键盘展示和隐藏监听
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
	/**
	 * Root child view found in initListeners; it holds the layout listener until onDestroy.
	 */
	public View contentView;

	@Override
	protected void onDestroy() {
		if (layoutListener != null) {
			contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Set by onActivityResult so that onResume skips the offline toast once; cleared in onResume
	 * and when a picture result comes back with data.
	 */
	private boolean returnedFromPicker = false;

	@Override
	protected void onResume() {
		// The offline toast is skipped once after returning from another screen without a picture;
		// the flag is then reset below.
		if (!(NetworkStateUtils.isNetworkAvailable(this)) && !returnedFromPicker) {
			showNetworkError();
		}
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}
		returnedFromPicker = false;
		SessionManager.signOut();
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Debug.warningWithTag(TAG, ">>>onNewIntent");
		// A new intent scrolls to the bottom, posts message 10 and takes any new NEXT_ACTIVITY,
		// but does not reload chats from the database.
		needScrollToBottom = true;
		scrollToBottom();
		handler.obtainMessage(10, true).sendToTarget();
		String nextActivityName = intent.getStringExtra("NEXT_ACTIVITY");
		if (!TextUtils.isEmpty(nextActivityName)) {
			try {
				nextActivity = Class.forName(nextActivityName);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 追加本地图片消息列表
	 * 
	 * @return 图片记录集合
	 */
	public List<Chat> getLocalPictureChats() {
		// New users are looked up by user id and others by user name, with the boolean telling
		// DBHelper which. Upload state 1 marks a record as not failed, and any other value is
		// marked failed, including a missing state, which defaults to 0. Returns an empty list
		// rather than null when nothing is stored.
		List<Chat> chatPictureList = new ArrayList<Chat>();

		// 获取本地图片发送记录
		List<ChatFiled> dbChatFieldList;
		if (SessionManager.isNewUser()) {
			dbChatFieldList = DBHelper.getAllChatFiled(SessionManager.getUserId(), true);
		} else {
			dbChatFieldList = DBHelper.getAllChatFiled(SessionManager.getUserName(), false);
		}
		if (dbChatFieldList != null && dbChatFieldList.size() > 0) {
			for (ChatFiled chatFiled : dbChatFieldList) {

				Chat tempChat = new Chat();
				tempChat.setRole(0);
				tempChat.setHasimg(1);
				tempChat.setId((float) 0);
				tempChat.setContent(chatFiled.getImagePath());
				int uploadState = ValueUtil.getIntOrDefault(chatFiled.getUploadState(), 0);
				tempChat.setUploadState(uploadState);
				if (uploadState == 1) {
					tempChat.setChatFail(false);
				} else {
					tempChat.setChatFail(true);
				}
				chatPictureList.add(tempChat);
			}
		}
		return chatPictureList;
	}

	private AbsListView.OnScrollListener scrollListener = new FeedbackScrollListener(this);

	/**
	 * This field and handler are created at construction, before onCreate uses them.
	 */
	public Comparator<Object> chatComparator = new ChatIdComparator(this);

	/**
	 * 刷新消息处理
	 */
	public RefreshHandler handler = new FeedbackHandler(this, Looper.getMainLooper());

	public void onEvent(Chat chat) {
		// A missing upload state counts as 0. State 1 adds the chat on the UI thread, state 2 ends
		// the upload, and every other state is ignored.
		int uploadState = ValueUtil.getIntOrDefault(chat.getUploadState(), 0);
		// 如果是初始状态，直接显示图片即可
		if (uploadState == 1) {
			runOnUiThread(new AddChatOnUiTask(this, chat));
		}
		// 发送完毕，可能成功，可能失败
		else if (uploadState == 2) {
			boolean failed = ValueUtil.getBooleanOrDefault(chat.getChatFail(), false);
			// 发送失败
			if (failed) {
				// The newest chat with the same content is updated in place only if it is a
				// different object from the event chat.
				Chat backupChat = findChatByContent(chat.getContent(), failed);
				// 列表中能找到记录，需要改写原记录数据
				if (backupChat != null && chat != backupChat) {
					backupChat.setChatFail(true);
					backupChat.setUploadState(2);
				}
				// UI显示失败View
				AppToastUtil.showToast(FeedbackStringResourceIds.feedback_error_network);
				runOnUiThread(new NotifyAdapterTask(this));
			}
			// 发送成功
			else {
				// On success the lookup also inserts an auto-reply right after the match, so a
				// match at index 3 puts the reply at index 4.
				Chat backupChat = findChatByContent(chat.getContent(), failed);
				if (backupChat != null) {
					// UI显示成功View
					if (chat != backupChat) {
						backupChat.setChatFail(false);
						backupChat.setUploadState(2);
						backupChat.setContent(chat.getContent());
						backupChat.setTime(chat.getTime());
						// A missing id becomes 0.
						backupChat.setId(ValueUtil.getFloatOrDefault(chat.getId(), (float) 0));
					}
				}
				runOnUiThread(new RefreshAdapterTask(this));
			}
		}
	}

	/**
	 * Searches chats from the end, so the newest entry with equal content wins. Null or empty
	 * content, or no match, returns null. As a side effect, when failed is false and a match
	 * exists, an auto-reply chat is inserted after it.
	 */
	private Chat findChatByContent(String content, boolean failed) {
		Chat backupChat = null;
		// 从列表末尾查找内容相同的记录
		int findIndex = -1;
		if (chats != null && !TextUtils.isEmpty(content)) {
			for (int i = chats.size() - 1; i >= 0; i--) {
				Chat temp = chats.get(i);
				if (content.equals(temp.getContent())) {
					findIndex = i;
					backupChat = temp;
					break;
				}
			}
		}
		if (!failed && findIndex >= 0 && findIndex <= chats.size() - 1) {
			chats.add(findIndex + 1, createAutoReplyChat());
		}
		return backupChat;
	}

	private boolean isContactMissing() {
		// Contact counts as missing only for users not reported as new whose trimmed field is
		// empty.
		return !SessionManager.isNewUser() && TextUtils.isEmpty(contactEdit.getText().toString().trim());
	}

	/**
	 * Role 1, id 0 and no image, matching the welcome chat's shape.
	 */
	public Chat createAutoReplyChat() {
		Chat autoReplyChat = new Chat();
		autoReplyChat.setContent(getString(FeedbackStringResourceIds.feedback_alert_auto_reply));
		autoReplyChat.setRole(1);
		autoReplyChat.setId((float) 0);
		autoReplyChat.setTime("");
		autoReplyChat.setHasimg(0);
		return autoReplyChat;
	}

	private void showConcatToastIfNeeded() {
		// The reminder shows at most once per version code, because the stored code is overwritten
		// before the toast. For example, a stored 0 with current version 57 shows the toast and
		// stores 57, and later sends on 57 stay silent.
		int lastVersionCode = PreferenceUtils.getIntWithDefault("FEEDBACKCONFIG", "SHOW_CONCAT_TOAST", 0);
		if (AppInstallChecker.getVersionCode() != lastVersionCode) {
			PreferenceUtils.putInt("FEEDBACKCONFIG", "SHOW_CONCAT_TOAST", AppInstallChecker.getVersionCode());
			AppToastUtil.showLongToast(FeedbackStringResourceIds.feedback_alert_empty_contact);
		}
	}

	public void onEvent(FeedbackReplyEvent event) {
		// Clears the new-reply flag and requests from -1, the same start as a forced refresh,
		// passing results to NewestChatCallback.
		FeedbackPrefs.setNewFeedbackUpdate(false);
		if (AppInstallChecker.isAppOnTop(BaseApplication.getInstance())) {
			SessionManager.signOut();
		}
		ChatApi api = new ChatApi();
		api.fetchChats(-1, new NewestChatCallback(this, handler, getSupportFragmentManager()));
	}

	/**
	 * 寻找最后的chatID，不为0
	 * 
	 * @param chats
	 *            所有消息列表
	 * @return 最后的chatId
	 */
	public float findLastValidId(List<Chat> chats) {
		// Scans from the end for the first id other than 0, the id given to local, welcome and
		// auto-reply entries. Returns -1 when the list is empty or all ids are 0. Every chat must
		// have a non-null id.
		Float lastChatId = null;
		for (int i = chats.size() - 1; i >= 0; i--) {
			Chat tempChat = chats.get(i);
			if (tempChat.getId().floatValue() != 0) {
				lastChatId = tempChat.getId();
				break;
			}
		}
		return lastChatId == null ? -1 : lastChatId.floatValue();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result sets the flag; it is cleared only when a picture comes back with data.
		returnedFromPicker = true;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 图片选择返回
			case requestPicture:
				if (data != null) {
					returnedFromPicker = false;
					// send_path comes from the data FeedbackPictureSelectActivity returns. The
					// contact is checked again because it may have been cleared while picking.
					String path = data.getStringExtra("send_path");

					if (isContactMissing()) {
						showAlert(getString(FeedbackStringResourceIds.feedback_alert_empty_contact));
					} else {
						sendPicture(path);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示图片大图
	 * 
	 * @param chat
	 *            消息对象
	 */
	public void showBigPicture(Chat chat) {
		// Only chats with hasimg 1 open the viewer. Content is always the path, and it is treated
		// as a remote image only when upload state is not 1 and the chat has not failed. A missing
		// state defaults to 2 here, unlike elsewhere, so a record with no state and no fail flag
		// shows as remote.
		boolean isLocalFile = true;
		// 图片消息类型
		if (ValueUtil.getIntOrDefault(chat.getHasimg(), 0) == 1) {
			boolean isFailed = ValueUtil.getBooleanOrDefault(chat.getChatFail(), false);
			String imagePath = null;
			// 未上传完毕，显示本地图片
			if (ValueUtil.getIntOrDefault(chat.getUploadState(), 2) == 1) {
				imagePath = chat.getContent();
			}
			// 上传成功，显示网络图片
			else if (!isFailed) {
				imagePath = chat.getContent();
				isLocalFile = false;
			}
			// 上传失败，显示本地图片
			else {
				imagePath = chat.getContent();
			}
			Debug.debugWithTag("Test", "大图显示路径：" + imagePath + ", isLocal:" + isLocalFile);

			bigPicFragment = new BigPicFragment();
			bigPicFragment.setData(imagePath, isLocalFile, this);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(ViewIds.flayout_big_pic_show, bigPicFragment, BigPicFragment.TAG);
			fragmentTransaction.addToBackStack(BigPicFragment.TAG);
			// commitAllowingStateLoss lets the add go through even after state is saved, and the
			// back stack entry lets the back key remove the fragment.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onClose() {
		// Shows the big picture fragment again if it is still found by tag; it does not remove it.
		BigPicFragment bigPicView = (BigPicFragment) getSupportFragmentManager().findFragmentByTag(BigPicFragment.TAG);
		if (bigPicView != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(bigPicView);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onBackPressed() {
		// Opens nextActivity, if one was given, before the normal back handling, like the top-bar
		// label.
		if (nextActivity != null) {
			startActivity(new Intent(this, nextActivity));
		}
		super.onBackPressed();
	}
}
