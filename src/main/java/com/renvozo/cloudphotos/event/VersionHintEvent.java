package com.renvozo.cloudphotos.event;

/**
 * 有新版本可提示
 */
public class VersionHintEvent {
}
