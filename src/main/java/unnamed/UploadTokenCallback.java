/*
 * Handles the reply to an upload-token request by uploading the file at localPath with the
 * returned token and key. It passes an ImageKeyCallback that reads this object's localPath and
 * contactInfo for the next step. A null reply, an exception or an error marks the pending Chat for
 * localPath failed, with a message naming the cause, and removes it from
 * FeedbackUploader.pendingChats.
 */
package unnamed;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.UploadTokenBean;

final class UploadTokenCallback extends ApiCallback<UploadTokenBean> {
    final String localPath;
    final String contactInfo;

    UploadTokenCallback(String localPath, String contactInfo) {
        this.localPath = localPath;
        this.contactInfo = contactInfo;
    }

    @Override
    public void onSuccess(int responseCode, UploadTokenBean bean) {
        handleUploadToken(responseCode, bean);
    }

    public void handleUploadToken(int responseCode, UploadTokenBean bean) {
        if (bean != null) {
            Debug.debugWithTag("Test", "start upload feedback localImg:" + localPath + ", token:" + bean.getUpload_token());
            // The key from the token reply goes into the upload, and the ImageKeyCallback later
            // builds the image URL from the key the server returns.
            new UploadTokenApi().uploadFile(bean.getUpload_token(), bean.getKey(), localPath, new ImageKeyCallback(this));
        } else {
            FeedbackUploader.markUploadFailed("bean is null", FeedbackUploader.pendingChats.get(localPath));
            FeedbackUploader.pendingChats.remove(localPath);
        }
    }

    @Override
    public void onException(APIException e) {
        Chat chat = FeedbackUploader.pendingChats.get(localPath);
        FeedbackUploader.markUploadFailed("getUploadToken postException = " + e.getErrorType(), chat);
        FeedbackUploader.pendingChats.remove(localPath);
        Debug.warning(e.getResponse());
    }

    @Override
    public void onError(ErrorBean bean) {
        Chat chat = FeedbackUploader.pendingChats.get(localPath);
        FeedbackUploader.markUploadFailed("getUploadToken APIError = " + bean.getError(), chat);
        FeedbackUploader.pendingChats.remove(localPath);
        Debug.warning(bean.getError());
    }
}
