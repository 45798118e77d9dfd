/*
 * Callback through which FocusManager starts and cancels the camera's autofocus.
 */
package com.renvozo.camera.focus;

/** 对焦操作回调 */
public interface FocusCallback {

	void autoFocus();

	void cancelAutoFocus();

}
