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
		if(FeedbackActivity.getContactEdit(owner.activity) != null) {
			FeedbackActivity.getContactEdit(owner.activity).requestFocus();
		}
		else {
			//自动获取焦点
			FeedbackActivity.getMessageEdit(owner.activity).requestFocus();
		}
		//自动弹出键盘
		FeedbackActivity.getInputMethodManager(owner.activity).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
