package com.renvozo.cloudphotos.util.download;

/**
 * 停止下载后, 让媒体库重新扫描下载目录
 */
final class MediaScanTask implements Runnable {
    private final DownloadService service;

    MediaScanTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.scanMediaFile(service.getCameraDir().getAbsolutePath());
    }
}
