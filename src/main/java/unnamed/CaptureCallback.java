/*
 * Notifies a capture's start and then its finished image path.
 */
package unnamed;

public interface CaptureCallback {

    void onStart();

    void onComplete(String imagePath);
}
