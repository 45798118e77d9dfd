/*
 * Packages a capture path, data, options and both callbacks, and passes them to
 * PictureProcessor.processPictureSync when run.
 */
package unnamed;

final class SaveTask implements Runnable {
    final String path;
    final CapturePhotoResult data;
    final CameraParams option;
    final CaptureCallback callback;
    final CollageRenderer listener;

    SaveTask(String path, CapturePhotoResult data, CameraParams option, CaptureCallback callback, CollageRenderer listener) {
        this.path = path;
        this.data = data;
        this.option = option;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A new CameraParams is built from option on each run, rather than option itself being
        // passed.
        PictureProcessor.processPictureSync(path, this.data, new CameraParams(option), callback, listener);
    }
}
