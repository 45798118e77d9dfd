package unnamed;

import android.widget.ListView;

import com.renvozo.template.feedback.FeedbackActivity;

class ListScrollTask implements Runnable {
	
	final ListTouchListener owner;
	
	ListScrollTask(ListTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		((ListView)FeedbackActivity.getRefreshView(owner.activity).getRefreshableView()).smoothScrollBy(0, 0);
		FeedbackActivity.setNeedScrollToBottom(owner.activity, true);
		FeedbackActivity.getChatAdapter(owner.activity).notifyDataSetChanged();
	}
}
