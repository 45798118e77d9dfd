/*
 * Shows the user's storage usage and the list of tasks that earn extra capacity, and runs those
 * tasks. onCreate registers with EventBus, draws any cached Capacity, then requests the task list
 * tagged "CapacityTaskActivity". Replies come back as EventBus events filtered by that tag: a task
 * list refills the adapter, and a completed task updates, caches and redraws the capacity and then
 * requests the list again. The invite-by-SMS flow spans onActivityResult and two onResume calls,
 * carried by contactPicked, smsSent and selectedPosition.
 */
package com.renvozo.cloudphotos.app.setting.capacity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.app.setting.activity.SettingActivity;
import com.renvozo.cloudphotos.app.setting.capacity.adapter.CapacityTaskAdapter;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.bean.Capacity;
import com.renvozo.cloudphotos.bean.CapacityTask;
import com.renvozo.cloudphotos.bean.CapacityTaskDone;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.share.ShareHelper;
import com.renvozo.cloudphotos.share.TaskItemListener;
import com.renvozo.cloudphotos.share.TaskPopupWindow;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.util.BackgroundExecutor;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.libmtsns.framwork.ShareManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 容量任务界面
 */
public class CapacityTaskActivity extends CpBaseActivity implements
		TaskItemListener {
	private TextView backLabel;
	/**
	 * Rebuilt on each click of a type-1 task.
	 */
	private TaskPopupWindow taskPopup;
	/**
	 * Created on the first task list and reused afterwards, so later lists only need
	 * notifyDataSetChanged.
	 */
	private CapacityTaskAdapter taskAdapter;
	/**容量任务列表*/
	private List<CapacityTask> tasks = new ArrayList<CapacityTask>();
	private TextView titleView;
	/**
	 * Null until a cache hit or a completed task supplies it; updateCapacityView reads it without
	 * a null check.
	 */
	private Capacity capacity;
	private LinearLayout capacityLayout;
	private TextView capacityText;
	private ProgressBar progressBar;
	private ListView taskListView;
	private ShareHelper shareHelper;

	/**
	 * Static forwarder to the private instance method of the same name.
	 */
	static void onTaskClick(CapacityTaskActivity activity, boolean isBottom,
			int type, int position) {
		activity.onTaskClick(isBottom, type, position);
	}

	@Override
	public void onBackPressed() {
		// Rather than returning through the back stack, this finishes and explicitly opens
		// SettingActivity with a reverse slide.
		finish();
		startActivity(new Intent(this, SettingActivity.class));
		this.overridePendingTransition(R.anim.cloudphotos_slide_left_in,
				R.anim.cloudphotos_slide_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_capacity_task);
		// Registration must come before loadCapacity, because the request's reply arrives as an
		// event.
		EventBus.getDefault().register(this);
		shareHelper = new ShareHelper(this, null);
		// The views must exist before loadCapacity, since a cache hit calls updateCapacityView
		// right away.
		initViews();
		loadCapacity();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
		ShareHelper.release();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		capacityLayout = (LinearLayout) findViewById(R.id.capacity_task_capacity_ll);
		capacityText = (TextView) findViewById(R.id.capacity_task_capacity_tv);
		progressBar = (ProgressBar) findViewById(R.id.capacity_task_progress);
		taskListView = (ListView) findViewById(R.id.capacity_task_lv);
	}

	/**
	 * 容量任务的标题和退出
	 */
	private void initActionBar() {
		backLabel = (TextView) findViewById(R.id.action_bar_left_label);
		backLabel.setOnClickListener(new BackClickListener(this));
		backLabel.setText(R.string.cloudphotos_set_accountset);
		backLabel.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setText(R.string.capacity_task_title);
	}

	/**
	 * 本地读取容量
	 */
	private void loadCapacity() {
		// The key is "storage_" plus the uid, for example "storage_42", which is the same key the
		// task-done handler writes to.
		Object cacheObj = CacheUtil.getObject("storage_"
				+ String.valueOf(OauthPreferences.loadBean(hostContext).getUid()), "");
		if (cacheObj != null && cacheObj instanceof Capacity) {
			capacity = (Capacity) cacheObj;
			updateCapacityView();
		}
		// Loading shows even after a cache hit. It is hidden when a tagged list or error event
		// arrives.
		showLoading();
		AlbumRequests.getCapacityTasks("CapacityTaskActivity");
	}

	/**
	 * 更新容量视图
	 */
	private void updateCapacityView() {
		long used = capacity.getUsed_bytes();
		long total = capacity.getLimit_bytes();
		String capacityHint = String.format(
				getResources().getString(R.string.capacity_task_capacity),
				Capacity.getRealSzie(this, used),
				Capacity.getRealSzie(this, total));
		capacityText.setText(capacityHint);
		progressBar.setMax(10000);
		// Progress is scaled to 0..10000, in steps of 0.01%. For example, 2 GB used of 5 GB gives
		// 4000. limit_bytes must be non-zero, because it is the divisor.
		int progress = (int) (used * 10000 / total);
		progressBar.setProgress(progress);
		// 当容量不足500M时，显示警告底色
		if (total - used <= 500 * 1024 * 1024) {
			progressBar.setBackgroundResource(R.drawable.cloudphotos_capacity_task_pb_warn_bg);
			capacityLayout.setBackgroundResource(R.color.warn_color);
		} else {
			progressBar.setBackgroundResource(R.drawable.cloudphotos_capacity_task_pb_bg);
			capacityLayout.setBackgroundResource(R.color.main_purple);
		}
	}

	/**
	 * A bottom click reports completion for the task type. Otherwise type 1 opens the task popup
	 * with the task's caption, and type 2 shares its description to the "sina" channel with no
	 * image. Other types do nothing.
	 */
	private void onTaskClick(boolean isBottom, int type, int position) {
		if (isBottom) {
			AlbumRequests.finishCapacityTask("CapacityTaskActivity", String.valueOf(type));
		} else {
			switch (type) {
			case 1:
				// 显示任务选择弹窗
				taskPopup = new TaskPopupWindow(this, shareHelper, this,
						tasks.get(position).getCaption(),
						"http://baidu.com");
				taskPopup
						.showAtLocation(
								(View) findViewById(R.id.cloudphotos_capacity_bg),
								Gravity.CENTER, 0, 0);
				break;
			case 2:
				// 分享微博
				shareHelper.attach(this);
				String text = tasks.get(position).getDescription(), imageurl = "";
				shareHelper.share(imageurl, text, "sina", "http://www.baidu.com");
			}
		}
	}

	/**
	 * 处理任务列表的事件
	 */
	public void onEventMainThread(TaskEvent taskEvent) {
		if (!TextUtils.isEmpty(taskEvent.getTag())
				&& taskEvent.getTag().equals("CapacityTaskActivity")) {
			ToastUtil.show(taskEvent.getMessage());
			LoginRedirectHelper.handleErrorCode(this, (int) taskEvent.getCode());
			// Besides the toast and the error-code handling, this code alone triggers a fresh
			// task-list request.
			if (taskEvent.getCode() == 50011) {
				AlbumRequests.getCapacityTasks("CapacityTaskActivity");
			}
			hideLoading();
		}
	}

	/**
	 * 处理刷新的事件
	 */
	public void onEventMainThread(AlbumRefreshEvent refreshEvent) {
		if (!TextUtils.isEmpty(refreshEvent.getTag())
				&& refreshEvent.getTag().equals("CapacityTaskActivity")) {
			// Shows a network-error toast for this activity's tag and ends the loading state.
			ToastUtil.showNetworkError();
			hideLoading();
		}
	}

	/**
	 * 处理添加的事件
	 */
	public void onEventMainThread(AddAlbumEvent addEvent) {
		if (!TextUtils.isEmpty(addEvent.getTag())
				&& addEvent.getTag().equals("CapacityTaskActivity")) {
			// Shows a server-error toast for this activity's tag.
			ToastUtil.showServerError();
			hideLoading();
		}
	}

	/**
	 * 处理任务类型
	 */
	public void onEventMainThread(AlbumListEvent event) {
		if (!TextUtils.isEmpty(event.getTag())
				&& event.getTag().equals("CapacityTaskActivity")) {
			// The payload type picks the path. CapacityTaskDone means a task finished, and
			// ArrayList is a new task list.
			if (event.getData() instanceof CapacityTaskDone) { // 任务完成
				if (event.getData() != null) {
					CapacityTaskDone capacityTaskDone = (CapacityTaskDone) event
							.getData();
					if (capacityTaskDone != null) {
						capacity = capacityTaskDone.getCapacity();
						if (capacity != null) {
							// 保存容量信息到本地
							CacheUtil.putObject("storage_"
									+ String.valueOf(OauthPreferences.loadBean(
											hostContext).getUid()), capacity);
							updateCapacityView();
							// 获得了多少容量
							String msg = String.format(
									getResources().getString(
											R.string.capacity_task_get_capacity),
									Capacity.getRealSzie(this,
											tasks.get(selectedPosition)
													.getBytes()));
							ToastUtil.show(msg);
						}
						// 将短信是否发送置为false
						smsSent = false;
						CacheUtil.putBoolean(getTaskStateKey(), false);
						// 邀请好友任务是否完成，需检查Executed_count
						if (capacityTaskDone.getExecuted_count() == tasks.get(
								selectedPosition).getLimit_execute_count()) {
							ToastUtil.show(R.string.capacity_task_recommond_full);
						}
					}
				}
				// Requested again whatever the payload held, so task states reflect the
				// completion.
				AlbumRequests.getCapacityTasks("CapacityTaskActivity");
			} else if (event.getData() instanceof ArrayList) { // 获得容量任务列表
				hideLoading();
				if (event.getData() != null) {
					@SuppressWarnings("unchecked")
					ArrayList<CapacityTask> taskList = (ArrayList<CapacityTask>) event
							.getData();
					// Sorted before copying so the adapter shows TaskComparator's order.
					Collections.sort(taskList, new TaskComparator(this));
					tasks.clear();
					tasks.addAll(taskList);
					if (taskAdapter != null) {
						taskAdapter.notifyDataSetChanged();
					} else {
						taskAdapter = new CapacityTaskAdapter(this, tasks,
								new TaskCallback(this));
						taskListView.setAdapter(taskAdapter);
					}
				}
			}
		}
	}

	/**
	 * -1 means no task is selected. It indexes tasks in onResume, the task-done handler,
	 * getTaskStateKey and refreshTaskState.
	 */
	int selectedPosition = -1;
	private boolean smsSent = false;
	private boolean contactPicked = false;
	private String contactNumber = "";

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after a contact is picked (smsSent false) opens the SMS composer and
		// marks smsSent. The next resume with both flags set clears contactPicked and reports the
		// task done.
		if (smsSent && contactPicked) {
			contactPicked = false;
			refreshTaskState();
		} else if (contactPicked) {
			// 发送短信
			Uri smsToUri = Uri.parse("smsto:" + contactNumber);
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
			sendIntent.putExtra("sms_body", tasks.get(selectedPosition)
					.getCaption());
			startActivity(sendIntent);
			// The recommend-state key is written directly here; getTaskStateKey produces the same
			// key for task id 1.
			CacheUtil.putBoolean("capacity_task_recommond_state"
					+ String.valueOf(OauthPreferences.loadBean(hostContext).getUid()),
					true);
			smsSent = true;
		}
	}

	/**
	 * 获取持久化key
	 * 
	 * @return key
	 */
	private String getTaskStateKey() {
		String key = "";
		// Task ids 1, 2 and 3 map to per-uid keys, for example "capacity_task_weibo_state42" for
		// id 2 with uid 42. Any other id yields "".
		switch (tasks.get(selectedPosition).getId()) {
		case 1:
			key = "capacity_task_recommond_state"
					+ String.valueOf(OauthPreferences.loadBean(hostContext).getUid());
			break;
		case 2:
			key = "capacity_task_weibo_state"
					+ String.valueOf(OauthPreferences.loadBean(hostContext).getUid());
			break;
		case 3:
			key = "capacity_task_market_state"
					+ String.valueOf(OauthPreferences.loadBean(hostContext).getUid());
			break;
		}
		return key;
	}

	/**
	 * 刷新任务完成状态
	 */
	private void refreshTaskState() {
		showLoading();
		// The selected task's id is sent as a string. The reply arrives as an AlbumListEvent
		// carrying CapacityTaskDone.
		AlbumRequests.finishCapacityTask("CapacityTaskActivity", ""
				+ tasks.get(selectedPosition).getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to ShareManager's SSO callback first, before this activity's own
		// request codes.
		ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
		switch (requestCode) {
		case 10000:
			// On success, the picked contact's number is read from the returned Uri, and onResume
			// then sends the SMS.
			if (resultCode == RESULT_OK) {
				contactPicked = true;
				contactNumber = BackgroundExecutor.getPhoneNumber(this, data.getData());
			}
			break;
		}
	}
}
