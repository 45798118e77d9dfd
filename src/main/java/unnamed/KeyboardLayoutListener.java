/*
 * On each global layout, decides whether the soft keyboard is up from how much of the root view
 * the visible window frame leaves uncovered. It stores the result in keyboardVisible and shows
 * transetView only while that is true.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renvozo.template.feedback.FeedbackActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final FeedbackActivity activity;
	
	public KeyboardLayoutListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// r will be populated with the coordinates of your view
		// that area still visible.
		Rect r = new Rect();
		activity.contentView.getWindowVisibleDisplayFrame(r);
		
		int heightDiff = (r.bottom - r.top);
		
		int screenHeight = activity.contentView.getRootView().getHeight();
		//用keypad与screenHeight的差值来判断键盘是否显示，因为statusHeight和navigationHeight高度均会影响实际高度
		if(screenHeight - heightDiff > (screenHeight / 4)) {
			activity.keyboardVisible = true;
		}
		else {
			activity.keyboardVisible = false;
		}
		
		if(activity.keyboardVisible) {
			activity.transetView.setVisibility(View.VISIBLE);
		}
		else {
			activity.transetView.setVisibility(View.GONE);
		}
	}
}
