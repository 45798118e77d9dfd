/*
 * Keeps one lazily built CosmesisControl per process, initialised with the shared static
 * OptMiddle's JNI object; setting it to null makes the next get build a fresh one.
 */
package com.mt.mtxx.operate;

import com.mt.core.CosmesisControl;

/**
 * cosmesisControl jni控制层
 */
public class MTOperate {
	private static CosmesisControl m_cosmesisControl = null;

	public static OptMiddle mOptMiddle = new OptMiddle();

	public static synchronized CosmesisControl getCosmesisControl() {
		if (m_cosmesisControl == null) {
			m_cosmesisControl = new CosmesisControl();
			m_cosmesisControl.init(mOptMiddle.getJNI());
		}
		return m_cosmesisControl;
	}

	public static void setCosmesisControl(CosmesisControl cosmesisControl) {
		m_cosmesisControl = cosmesisControl;
	}
}
