/*
 * Color-mixing tool that remembers the last saved set of values, reapplies them on ok, then runs
 * face detection.
 */
package com.mt.core;

import android.util.Log;

import com.renvozo.library.util.Debug.Debug;
import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MTOperate;

public class ToolColorMixing extends ToolBase {
	/**
	 * Holds four values; procImage with bSave copies into it, so a longer array throws there.
	 */
	private float[] m_fValues = new float[4];
	
	@Override
	public void init(JNI jni) {
		super.init(jni);
		for (int i = 0; i < 4; ++i){
			m_fValues[i] = 0.0f;
		}
	}
	
	public void procImage(float[] fValues, boolean bSave){
		if (bSave == true){
			for (int i = 0; i < fValues.length; ++i){
				m_fValues[i] = fValues[i];
			}
		}
		Log.e("fsl","pvalues length="+fValues.length);
		Debug.infoWithTag("gqt","tool proce");
		m_jni.ToolColorMixing(fValues, fValues.length, bSave);
		m_isProcessed = true;
	}
	
	@Override
	public void ok(){
		this.procImage(m_fValues, false);
		super.ok();
		MTOperate.getCosmesisControl().detectFace();
	}
	
	
}
