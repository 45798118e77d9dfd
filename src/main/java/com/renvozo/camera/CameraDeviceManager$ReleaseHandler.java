package com.renvozo.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CameraDeviceManager$ReleaseHandler extends Handler {
    final CameraDeviceManager camera;

    CameraDeviceManager$ReleaseHandler(CameraDeviceManager manager, Looper looper) {
        super(looper);
        this.camera = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                synchronized (this.camera) {
                    if (this.camera.inUse) {
                        return;
                    }
                    this.camera.release();
                }
            default:
        }
    }
}
