/*
 * Receives the newest feedback chats from the server. Before the success callback, the whole list
 * is saved to the database under the current user. The success callback then sorts the list and
 * appends only the replies newer than those already shown, and scrolls to the bottom. Any failure
 * is logged and does not reach the caller.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.feedback.FeedbackActivity;

import java.util.ArrayList;
import java.util.Collections;

public class NewestChatCallback extends ListApiCallback<Chat> {
	
	final FeedbackActivity activity;
	
	public NewestChatCallback(FeedbackActivity activity, RefreshHandler handler, FragmentManager fragmentManagerBridge) {
		super(handler, fragmentManagerBridge);
		this.activity = activity;
	}
	
	@Override
	public void onBeforeSuccessList(int page, ArrayList<Chat> datas) {
		if(datas != null) {
			try {
				// The chats are stored under SessionManager's current user id, and a failure only
				// logs, so the list is still shown.
				DBHelper.insertChat(datas, SessionManager.getUserId());
			}
			catch(Exception e) {
				Debug.warningWithTag(FeedbackActivity.getTag(), ">>>DBUserHelper add chat list error");
				Debug.warning(e);
				
			}
		}
	}
	
	@Override
	public void onSuccessList(int pageSize, ArrayList<Chat> data) {
		try {
			
			if(data != null) {
				
				
				// The list is sorted with the activity's comparator so that the backward walk
				// below meets the chats in that order.
				Collections.sort(data, activity.chatComparator);
				//增量刷新：只添加比本地记录更新的消息
				float localTopId = activity.findLastValidId(activity.chats);
				int size = data.size();
				
				// The walk stops at the first user chat or known id. For example, with localTopId
				// 10 and ids sorted as 8, 11, 12, it adds 12, then 11, and stops at 8.
				for(int i = size - 1; i >= 0; i--) {
					
					Chat chat = data.get(i);
					// A chat with no role counts as not from the user.
					boolean fromUser = (chat.getRole() != null) && (chat.getRole() == 0);
					// A chat with no id passes the id check and is added.
					if(fromUser || (chat.getId() != null && chat.getId() <= localTopId)) {
						break;
					}
					
					activity.chatAdapter.addChat(chat);
					
				}
				activity.scrollToBottom();
				
			}
		}
		catch(Exception e) {
			Debug.warningWithTag(FeedbackActivity.getTag(), ">>>read newest feedback reply error");
			Debug.warning(e);
		}
		
	}
	
	@Override
	public void onBeforeException(APIException apiException) {
		super.onBeforeException(apiException);
	}
	
	@Override
	public void onError(ErrorBean errorBean) {
		super.onError(errorBean);
	}
	
}
