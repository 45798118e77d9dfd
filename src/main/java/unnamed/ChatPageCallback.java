/*
 * Takes one page of chats from the API and reports to the activity through its handler. It sends
 * message 23 with a flag for whether more pages may load and message 1 with the page, or message 7
 * on an exception or error. With saveLocal set, the page is also stored in the database and local
 * picture chats are appended.
 */
package unnamed;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.feedback.FeedbackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatPageCallback extends ListApiCallback<Chat> {
	
	final FeedbackActivity activity;
	
	final boolean saveLocal;
	
	public ChatPageCallback(FeedbackActivity activity, RefreshHandler handler, boolean saveLocal) {
		super(handler);
		this.activity = activity;
		this.saveLocal = saveLocal;
	}
	
	@Override
	public void onBeforeSuccessList(int page, ArrayList<Chat> datas) {
		if(datas != null) {
			// A page shorter than 20 minus prefetchOffset counts as the last one: with an offset
			// of 0, 19 chats stop paging and 20 keep it on.
			if(datas.size() < (20 - ListApiCallback.prefetchOffset)) {
				//最后一页，关闭下次继续刷新 
				activity.handler.obtainMessage(23, false).sendToTarget();
			}
			else{
				//非最后一页，允许下次继续刷新
				activity.handler.obtainMessage(23, true).sendToTarget();
			}
			if(saveLocal) {
				
				try {
					DBHelper.insertChat(datas, SessionManager.getUserId());
				}
				catch(Exception e) {
					Debug.warningWithTag(FeedbackActivity.getTag(), ">>>DBUserHelper add chat list error");
					Debug.warning(e);
					
				}
				
				if(FeedbackPrefs.hasNewFeedbackUpdate()) {
					FeedbackPrefs.setNewFeedbackUpdate(false);
				}
				
			}
			
			// The page is sorted after the database insert, and local picture chats are added
			// after the sort, so they stay at the end.
			Collections.sort(datas, activity.chatComparator);
			if(saveLocal) {
				List<Chat> localChats = activity.getLocalPictureChats();
				if(localChats != null && localChats.size() > 0) {
					datas.addAll(localChats);
				}
			}
		}
		
		// Sent even when datas is null.
		activity.handler.obtainMessage(1, datas).sendToTarget();
		
	}
	
	@Override
	public void onBeforeException(APIException apiException) {
		super.onBeforeException(apiException);
		activity.handler.obtainMessage(7).sendToTarget();
		// Paging is turned back on after a failure when saving locally.
		if(saveLocal) {
			activity.handler.obtainMessage(23, true).sendToTarget();
		}
	}
	
	@Override
	public void onError(ErrorBean errorBean) {
		super.onError(errorBean);
		activity.handler.obtainMessage(7).sendToTarget();
		if(saveLocal) {
			activity.handler.obtainMessage(23, true).sendToTarget();
		}
	}
	
}
