/*
 * Handles the server reply to a feedback submission that carries an uploaded image key, and
 * settles the matching pending Chat. It shares two static maps in FeedbackUploader: urlToLocalPath
 * maps the image URL to the local file path, and pendingChats maps the local path to the Chat
 * waiting for upload. The failure callbacks mark the chat failed and drop both entries. Success
 * updates the chat from the reply, clears its database entry and local file, and posts it on the
 * EventBus.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.bean.ErrorBean;

final class FeedbackSendCallback extends ApiCallback<Chat> {
    final String imageKey;

    FeedbackSendCallback(String imageKey) {
        this.imageKey = imageKey;
    }

    @Override
    public void onError(ErrorBean bean) {
        super.onError(bean);
        // The URL is rebuilt in the same form ImageKeyCallback stores, with the !X1 suffix. Both
        // lookups run before the removals below, because removing first would lose the path and
        // the chat.
        String localPath = FeedbackUploader.urlToLocalPath.get("http://images.example/" + imageKey + "!X1");
        Chat chat = FeedbackUploader.pendingChats.get(localPath);
        FeedbackUploader.markUploadFailed(bean.getError(), chat);
        FeedbackUploader.urlToLocalPath.remove("http://images.example/" + imageKey + "!X1");
        FeedbackUploader.pendingChats.remove(localPath);
    }

    @Override
    public void onException(APIException e) {
        super.onException(e);
        String localPath = FeedbackUploader.urlToLocalPath.get("http://images.example/" + imageKey + "!X1");
        Chat chat = FeedbackUploader.pendingChats.get(localPath);
        FeedbackUploader.markUploadFailed(e.getResponse(), chat);
        FeedbackUploader.urlToLocalPath.remove("http://images.example/" + imageKey + "!X1");
        FeedbackUploader.pendingChats.remove(localPath);
    }

    @Override
    public void onBeforeSuccess(int responseCode, Chat chat) {
        if (chat != null) {
            // The returned chat is saved to the database only when SessionManager.isNewUser() is
            // true; an insert failure is logged and does not stop the callback.
            if (SessionManager.isNewUser()) {
                try {
                    DBHelper.insertChat(chat);
                } catch (Exception exception) {
                    Debug.warningWithTag(FeedbackUploader.TAG, ">>>>DBUserHelper insert chat error ");
                    Debug.warning(exception);
                }
            }
        }
    }

    @Override
    public void onSuccess(int responseCode, Chat data) {
        if (data != null) {
            // The reply's content serves as the map key, so it must equal the stored URL including
            // the !X1 suffix; otherwise no pending chat is found and nothing here changes.
            String imageUrl = data.getContent();
            String localPath = FeedbackUploader.urlToLocalPath.get(imageUrl);
            Chat pendingChat = FeedbackUploader.pendingChats.get(localPath);
            if (pendingChat != null) {
                pendingChat.setId(ValueUtil.getFloatOrDefault(data.getId(), 0.0F));
                pendingChat.setContent(imageUrl);
                pendingChat.setTime(data.getTime());
                pendingChat.setChatFail(false);
                pendingChat.setUploadState(2);
                FeedbackUploader.urlToLocalPath.remove(imageUrl);
                FeedbackUploader.pendingChats.remove(localPath);
                // The database entry keyed by the local path is removed and the updated chat is
                // posted for listeners before the image file itself is deleted.
                DBHelper.deleteChatFiled(localPath);
                EventBus.getDefault().post(pendingChat);
                Debug.debugWithTag("Test", "upload feedback over, delete imgLocal:" + localPath);
                FileUtils.deleteFileByPath(localPath);
            }
        }
    }
}
