/*
 * Uploads a feedback picture and tracks its chat's send state. send keys the chat by local path in
 * pendingChats, marks it sending (state 1), saves it to the database, posts it on the EventBus and
 * queues an UploadTask on a shared pool. uploadPicture fails the chat through markUploadFailed
 * (state 2) when offline; otherwise it requests an upload token. submitFeedback sends the
 * resulting image key with device and contact details. The static uid, token and pendingChats are
 * shared by all these calls, and resendPendingChats reads pendingChats to mark stale sending rows
 * in the database as failed.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FeedbackUploader {
    static final String TAG = FeedbackUploader.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One thread more than the core count, e.g. 4 cores give 5 upload threads.
     */
    private static final int THREAD_COUNT = CPU_COUNT + 1;
    private static Executor uploadExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
    /**
     * Stays -1 until a new-user session's id parses. A failed parse keeps the previous value.
     */
    private static int uid = -1;
    private static String token = "";

    /** localPath : chat (pending) */
    static Map<String, Chat> pendingChats = new HashMap<String, Chat>();
    /** image url : localPath */
    static Map<String, String> urlToLocalPath = new HashMap<String, String>();

    /**
     * Returns without doing anything on an empty path or a null chat. A second send with the same
     * path replaces the earlier pending chat.
     */
    public static void send(String localPath, String contactInfo, Chat chat) {
        if (TextUtils.isEmpty(localPath) || chat == null) {
            return;
        }

        // Registered before the task is queued so that uploadPicture can find the chat by its
        // path, and resendPendingChats leaves it alone.
        pendingChats.put(localPath, chat);

        // The sending state is saved and posted before the upload starts, so subscribers see it at
        // once.
        chat.setUploadState(1);
        saveChatToDb(chat);
        EventBus.getDefault().post(chat);

        uploadExecutor.execute(new UploadTask(localPath, contactInfo));
    }

    static void uploadPicture(final String localPath, final String contactInfo) {
        // When offline, the chat is looked up by path. If no chat is pending for that path,
        // markUploadFailed only logs.
        if (!NetworkStateUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            Chat chat = pendingChats.get(localPath);
            markUploadFailed(SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_error_network"), chat);
        } else {
            if (SessionManager.isNewUser()) {
                try {
                    uid = Integer.parseInt(SessionManager.getUserId());
                } catch (Exception e) {
                    Debug.warning(e);
                }
            }
            token = SessionManager.getUserName();
            // The result goes to UploadTokenCallback, which keeps the path and contact for the
            // later steps.
            new UploadTokenApi().requestUploadToken(uid, token, null, new UploadTokenCallback(localPath, contactInfo));
        }
    }

    static void markUploadFailed(String reason, Chat chat) {
        Debug.warningWithTag(TAG, ">>>uploadPic error = " + reason);
        // With a null chat only the log line is written, and nothing is saved or posted.
        if (chat != null) {
            chat.setChatFail(true);
            chat.setUploadState(2);
            saveChatToDb(chat);
            EventBus.getDefault().post(chat);
        }
    }

    static void submitFeedback(String imageKey, String contactInfo) {
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.fillDeviceInfo();
        feedbackInfo.setContent("");
        feedbackInfo.setImage(imageKey);
        // Logged-in users get the phone and name of their stored user in place of the caller's
        // contact. Long.parseLong is not guarded here, unlike the parse in uploadPicture.
        if (SessionManager.isNewUser()) {
            User user = DBHelper.getUser(Long.parseLong(SessionManager.getUserId()));
            if (user != null) {
                feedbackInfo.setContact(user.getPhone());
                feedbackInfo.setUserName(user.getName());
            }
        } else {
            feedbackInfo.setContact(contactInfo);
        }
        new ChatApi().sendFeedback(feedbackInfo, new FeedbackSendCallback(imageKey));
    }

    /**
     * 发送中或者发送失败的消息存入数据库
     */
    private static void saveChatToDb(Chat chat) {
        ChatFiled chatFiled = new ChatFiled();
        chatFiled.setImagePath(chat.getContent()); //这是本地路径
        chatFiled.setUploadState(chat.getUploadState());
        // New-user sessions are keyed by user id, and the others by user name. resendPendingChats
        // queries with the same split.
        if (SessionManager.isNewUser()) {
            try {
                chatFiled.setUid(SessionManager.getUserId());
            } catch (Exception e) {
                Debug.warning(e);
            }
        } else {
            chatFiled.setToken(SessionManager.getUserName());
        }
        try {
            // Database errors are logged and swallowed, so callers still go on to post the chat.
            DBHelper.insertOrUpdateChatFiled(chatFiled);
        } catch (Exception e) {
            Debug.debug(TAG, "发送中或发送失败的消息存入数据库异常" + e);
        }
    }

    /**
     * 把数据库中不在待发送队列里的发送中消息标记为发送失败。
     */
    public static void resendPendingChats() {
        String strUid = "";
        boolean isLogin = false;
        // isLogin tells the database query whether strUid is a user id or a user name.
        if(SessionManager.isNewUser()){
            isLogin = true;
            try {
                strUid = SessionManager.getUserId();
            } catch (Exception e) {
                Debug.warning(e);
            }
        } else {
            strUid = SessionManager.getUserName();
        }
        List<ChatFiled> allSendingChatFiled = DBHelper.getAllSendingChatFiled(strUid, isLogin);
        if (allSendingChatFiled != null && allSendingChatFiled.size() > 0) {
            for (ChatFiled chatFiled : allSendingChatFiled) {
                String localPath = chatFiled.getImagePath();
                // Rows whose path is still in pendingChats are skipped because they are queued or
                // uploading in this process.
                if (!pendingChats.containsKey(localPath)) {
                    chatFiled.setUploadState(2);
                    DBHelper.insertOrUpdateChatFiled(chatFiled);
                }
            }
        }
    }

}
