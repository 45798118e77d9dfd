/*
 * Run on the UI thread after a touch-down on the chat list. A zero-distance smooth scroll halts
 * any running fling, then the list is flagged to scroll to the bottom and redrawn.
 */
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
		owner.activity.listView.getRefreshableView().smoothScrollBy(0, 0);
		owner.activity.needScrollToBottom = true;
		owner.activity.chatAdapter.notifyDataSetChanged();
	}
}
