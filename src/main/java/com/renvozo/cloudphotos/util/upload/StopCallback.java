package com.renvozo.cloudphotos.util.upload;

/**
 * 断网停下全部上传后结束服务
 */
class StopCallback implements Runnable {
    private final UploadService service;

    StopCallback(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
