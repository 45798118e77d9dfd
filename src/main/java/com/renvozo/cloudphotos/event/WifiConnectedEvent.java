package com.renvozo.cloudphotos.event;

/**
 * 连上了wifi
 */
public class WifiConnectedEvent {
}
