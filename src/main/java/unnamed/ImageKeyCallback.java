/*
 * Receives the reply to the image file upload started by UploadTokenCallback and, when that reply
 * carries a key, goes on to submit the key as feedback. It reads the local path and contact info
 * from the parent UploadTokenCallback. A missing key, an exception or an error marks the pending
 * Chat for that path failed and removes it from FeedbackUploader.pendingChats.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.UploadTokenBean;

class ImageKeyCallback extends ApiCallback<UploadTokenBean> {
    final UploadTokenCallback parentCallback;

    ImageKeyCallback(UploadTokenCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onBeforeSuccess(int responseCode, UploadTokenBean bean) {//上传图片成功后获取到图片id
        if (bean != null && !TextUtils.isEmpty(bean.getKey())) {
            Debug.debugWithTag("Test", "start upload feedback:" + "http://images.example/" + bean.getKey());
            // This URL-to-path entry must be stored before submitFeedback runs, because
            // FeedbackSendCallback looks up the path by this same URL when its reply arrives.
            FeedbackUploader.urlToLocalPath.put("http://images.example/" + bean.getKey() + "!X1", parentCallback.localPath);
            FeedbackUploader.submitFeedback(bean.getKey(), parentCallback.contactInfo); // 上传图片成功，提交图片 id 去服务器
        } else {
            FeedbackUploader.markUploadFailed("bean imageKey is null", FeedbackUploader.pendingChats.get(parentCallback.localPath));
            FeedbackUploader.pendingChats.remove(parentCallback.localPath);

        }
    }

    @Override
    public void onException(APIException e) {
        super.onException(e);
        FeedbackUploader.markUploadFailed("bean is null", FeedbackUploader.pendingChats.get(parentCallback.localPath));
        FeedbackUploader.pendingChats.remove(parentCallback.localPath);
    }

    @Override
    public void onError(ErrorBean bean) {
        super.onError(bean);
        FeedbackUploader.markUploadFailed("bean is null", FeedbackUploader.pendingChats.get(parentCallback.localPath));
        FeedbackUploader.pendingChats.remove(parentCallback.localPath);
    }
}
