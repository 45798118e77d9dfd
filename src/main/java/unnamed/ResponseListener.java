/*
 * Base listener with empty progress, result and failure hooks; subclasses override the ones they
 * need.
 */
package unnamed;

public abstract class ResponseListener<T> {

    public void onProgress(long currentBytes, long totalBytes) {

    }

    public void onResult(int what, T data) {
    }

    public void onRequestFailed(int variableId, String text, String errorType) {
    }

}
