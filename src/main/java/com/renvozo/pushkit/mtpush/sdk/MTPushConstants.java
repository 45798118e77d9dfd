/*
 * Shared string and int keys for the MT_PUSH code: service base URLs for release and debug,
 * request paths relative to those bases, app id and key names, broadcast actions, and the extra
 * keys and action codes used in internal broadcasts.
 */
package com.renvozo.pushkit.mtpush.sdk;

public class MTPushConstants {
	public static final String RELEASE_URL_BASE  = "https://push-service.example/";
	public static final String DEBUG_URL_BASE = "http://test.push-service.example/";

	// 注册Token tips: 前面没有/
	public static final String URL_PATH_REGISTER_TOKEN = "push/1/registration/tokens";
	// 获取ip地址
	public static final String URL_PATH_IP_ADDRESS = "push";

	public static final String MT_PUSH_APP_ID = "MTPUSH_APP_ID";
	public static final String MT_PUSH_APP_KEY = "MTPUSH_APP_KEY";

	public static final String ACTION_PUSH = "com.renvozo.pushkit.mtpush.action";
	public static final String ACTION_POLLING = "com.renvozo.pushkit.mtpush.intent.POLLING";
	public static final String ACTION_WAKE_UP_APP = "com.renvozo.pushkit.mtpush.intent.WAKE_UP_APP";

	public final static String KEY_ACTION = "key_action";
	public final static String KEY_PAYLOAD = "key_payload";
	public final static String KEY_TOKEN = "key_token";
	/**
	 * KEY_ACTION, KEY_TOKEN and these two codes are the same values MeituPushReceiver reads from
	 * its extras.
	 */
	public final static int GET_PAYLOAD = 10000;
	public final static int GET_TOKEN = 10001;
}
