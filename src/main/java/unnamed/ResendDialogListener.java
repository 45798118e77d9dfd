package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.feedback.FeedbackActivity;

class ResendDialogListener implements DialogInterface.OnClickListener {
	
	final ResendClickListener owner;
	
	ResendDialogListener(ResendClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(FeedbackActivity.isPendingSend(owner.adapter.activity)) {
			FeedbackActivity.clearPendingSend(owner.adapter.activity);
		}
		
		FeedbackActivity.getChats(owner.adapter.activity).remove(owner.chat);
		if(owner.type == 1) {
			//本地图片存在时直接走发图片的流程，否则删除记录
			if(!FileUtils.existsOnExternalStorage(owner.content)) {
				DBHelper.deleteChatFiled(owner.content);
			}
			else {
				owner.adapter.activity.sendPicture(owner.content);
			}
		}
		else {
			FeedbackActivity.resendChatMessage(owner.adapter.activity, owner.content, FeedbackPrefs.getContactWay());
		}
		
		((ListView)FeedbackActivity.getRefreshView(owner.adapter.activity).getRefreshableView()).smoothScrollBy(0, 0);
		FeedbackActivity.setNeedScrollToBottom(owner.adapter.activity, true);
		FeedbackActivity.getChatAdapter(owner.adapter.activity).notifyDataSetChanged();
	}
}
