/*
 * Runnable that starts the picture upload for one local path with its contact info. It does so
 * only while that path is still in FeedbackUploader.pendingChats, so a chat already settled or
 * removed is not uploaded again.
 */
package unnamed;

final class UploadTask implements Runnable {
    final String localPath;
    final String contactInfo;

    UploadTask(String localPath, String contactInfo) {
        this.localPath = localPath;
        this.contactInfo = contactInfo;
    }

    @Override
    public void run() {
        if (FeedbackUploader.pendingChats.containsKey(localPath)) {
            FeedbackUploader.uploadPicture(localPath, contactInfo);
        }
    }
}
