/*
 * Handler owned by a FocusManager. A HHANDLE_START_FOCUS message, sent with FOCUS_DELAY, calls
 * back into cancelAutoFocus to end a touch-focus cycle; other messages are ignored.
 */
package com.renvozo.camera.focus;

import android.os.Handler;
import android.os.Message;

/** 延时取消自动对焦的Handler */
final class FocusHandler extends Handler {

	final FocusManager focusManager;

	FocusHandler(FocusManager focusManager) {
		this.focusManager = focusManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case FocusManager.HHANDLE_START_FOCUS:
				focusManager.cancelAutoFocus();
				break;
			default:
				break;
		}
	}
}
