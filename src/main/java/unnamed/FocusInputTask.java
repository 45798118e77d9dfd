/*
 * Focuses the contact field when the activity has one, otherwise the message field, and then
 * toggles the soft keyboard with the HIDE_NOT_ALWAYS flag.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.renvozo.template.feedback.FeedbackActivity;

class FocusInputTask implements Runnable {
	
	final FocusInputListener owner;
	
	FocusInputTask(FocusInputListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.activity.contactEdit != null) {
			owner.activity.contactEdit.requestFocus();
		}
		else {
			//自动获取焦点
			owner.activity.messageEdit.requestFocus();
		}
		//自动弹出键盘
		owner.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
