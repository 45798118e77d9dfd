/*
 * Sends error and plain log messages to Logger under one fixed tag, but only when BoxxCam reports
 * debug mode; otherwise both calls do nothing.
 */
package unnamed;

import com.renvozo.boxxcam.app.BoxxCam;

public class BoxxCamLogger implements LogHandler {
    final BoxxCam boxxCam;

    public BoxxCamLogger(final BoxxCam boxxCam) {
        this.boxxCam = boxxCam;
    }

    @Override
    public void logError(String message, Throwable throwable) {
        if (BoxxCam.isDebugMode())
            Logger.debugWithThrowable("com.renvozo.boxxcam", message, throwable);
    }

    @Override
    public void logMessage(String message) {
        if (BoxxCam.isDebugMode())
            Logger.debug("com.renvozo.boxxcam", message);
    }
}
