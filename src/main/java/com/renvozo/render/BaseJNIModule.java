/*
 * Wraps the native filter library: initialisation first validates the app through FilterJNI, then
 * decodes a bundled asset bitmap and passes it to a native colour check. Size changes and memory
 * release are forwarded unchanged to FilterJNI, and the release result is returned as is.
 */
package com.renvozo.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.filter.FilterJNI;
import com.renvozo.realtimefilter.util.MeituDebug;

import java.io.IOException;
import java.io.InputStream;

public class BaseJNIModule
{

	public void onNativeInit(Context context) {
		// ndk校验
		FilterJNI.APKValidate(context);
		InputStream abc = null;
		try {
			abc = context.getAssets().open("real_filter/ndk_check_color.bmp");
			NDKColorCheck(abc);
			abc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 颜色值校验
	 */
	private void NDKColorCheck(InputStream is) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		// Decodes at full scale into ARGB_8888, so the native check gets four bytes per pixel of
		// the original asset.
		opts.inSampleSize = 1;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		 Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);

		MeituDebug.i("fxdebug", "EffectModule--->NDKColorCheck");
		FilterJNI.NDKCheckColorARGB8888Index(bmp);
		bmp.recycle();
	}

	public void onSizeChanged(int width, int height, int pictureWidth, int pictureHeight)
	{
		FilterJNI.onSizeChanged(width, height,pictureWidth,pictureHeight);
	}
	
	public boolean onReleaseMemory(){
		return FilterJNI.onReleaseMemory();
	}
	
}
