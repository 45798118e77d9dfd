package unnamed;

import com.renvozo.template.event.FeedbackReplyEvent;

import de.greenrobot.event.EventBus;

/**
 * 收到意见反馈的回复推送时：记下有新回复，通知各页面刷新，应用不在前台时弹出通知栏
 */
public class FeedbackReplyNotifier {

    public static void notifyNewReply() {
        FeedbackPrefs.setNewFeedbackUpdate(true);
        EventBus.getDefault().post(new FeedbackReplyEvent());
        PushMessageHandler.showFeedbackNotification();
    }
}
