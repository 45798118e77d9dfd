package com.renvozo.cloudphotos.event;

/**
 * 网络断开
 */
public class NetworkLostEvent {
}
