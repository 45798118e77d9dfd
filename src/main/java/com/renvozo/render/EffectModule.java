/*
 * Holds the Java-side state for one captured photo and applies native effects to it.
 * onCameraTakePictue must run first: until then, display returns null and save returns false.
 * procEffect remembers the last effect id and alpha, so repeated display requests skip native
 * reprocessing, while a processed save always reprocesses.
 */
package com.renvozo.render;

import android.graphics.Bitmap;

import com.renvozo.filter.FilterJNI;
import com.renvozo.realtimefilter.util.MeituDebug;

public class EffectModule extends BaseJNIModule{
	
	private int mCurrenEffectId = 0;
	private float mAlpha = 1.0f;
	private int mPictureWidht = 0;
	private int mPictureHeight = 0;
	
	private int mPreivewImageWidth = 0;
	private int mPreviewImageHeight = 0;
	
	/**
	 * Reset on each new picture so the first display request after a capture always reaches native
	 * processing.
	 */
	private boolean mIsProcessed = false;
	
	private boolean mHasResetShowSize = false;
	private boolean mHasTakePicture = false;
	
	private void procEffect(int effectId,boolean isProcNewPicture,float alpha){
		if(mHasTakePicture){
			
			// Example: showing effect 3 at alpha 0.5 twice calls native once; changing alpha to
			// 0.6, or passing isProcNewPicture true, calls it again.
			if(mCurrenEffectId != effectId || mAlpha != alpha || isProcNewPicture || !mIsProcessed){
				mCurrenEffectId = effectId;
				mAlpha = alpha;
				FilterJNI.procEffect(effectId, isProcNewPicture,alpha);	
			}
			mIsProcessed = true;
			
			
		}
		
	}
	
	public Bitmap getScreenShowBitmap(int effectId,float alpha){
		Bitmap outBitmap = null;
		if(mHasTakePicture){
			procEffect(effectId, false,alpha);	
			Bitmap result = FilterJNI.getScreenBitmap();
			if(result != null){
				MeituDebug.i("fxdebug", "EffectModule--->getBitmap From NDK success Width="+result.getWidth()+" Height="+result.getHeight());
				outBitmap = result;
			}else{
				MeituDebug.i("fxdebug", "EffectModule--->getBitmap From NDK failed");
			}
		}
		
		return outBitmap;
	}
	
	public void onCameraTakePictue(byte[] Jpegdata,final int width,final int height){
			MeituDebug.i("fxdebug", "EffectModule--->onCameraTake  DataLength="+Jpegdata.length);
			mHasTakePicture = true;
			mIsProcessed = false;
			FilterJNI.onNativePictureTaken(Jpegdata, width, height);
	}

	
	public boolean onSaveCameraPicture(String savePath,boolean showSource){
		boolean isSaveSuccess = false;
		if(mHasTakePicture){
			if(!showSource){
				MeituDebug.d("fxdebug", "EffectModule--->save Proccessed Data");
				procEffect(mCurrenEffectId, true,mAlpha);
			}
			isSaveSuccess = FilterJNI.onSavePicture(savePath,showSource);
		}
		return isSaveSuccess;
	}
}
