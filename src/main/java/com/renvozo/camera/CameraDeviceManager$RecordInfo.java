package com.renvozo.camera;

final class CameraDeviceManager$RecordInfo {
    int id;
    String label;
    String[] values;
    long time;

    private CameraDeviceManager$RecordInfo() {
    }

    CameraDeviceManager$RecordInfo(byte b) {
        this();
    }
}
