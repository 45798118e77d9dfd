package com.renvozo.template.api.net;

public enum ProgressData$DownloadState {
    UNSTART, START, TRANSFERRING, INTERRUPT, FAILURE, SUCCESS //状态 还没开始  开始 下载中 中断  下载失败   下载成功
}
