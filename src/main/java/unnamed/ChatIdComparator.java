/*
 * Comparator over Chat objects that casts both arguments to Chat and orders them by their float
 * id.
 */
package unnamed;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.FeedbackActivity;

import java.util.Comparator;

//按id从小到大排序，id为空时视为相等
public class ChatIdComparator implements Comparator<Object> {
	
	final FeedbackActivity activity;
	
	public ChatIdComparator(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareChats((Chat)lhs, (Chat)rhs);
	}
	
	public int compareChats(Chat c1, Chat c2) {
		if(c1 == null || c2 == null || c1.getId() == null || c2.getId() == null) {
			return 0;
		}
		float first = c1.getId();
		float second = c2.getId();
		
		// The sign of the difference decides: ids 3.0 and 5.0 give -2.0, so the result is -1.
		if((first - second) > 0) {
			return 1;
		}
		else if((first - second) < 0) {
			return -1;
		}
		return 0;
	}
}
