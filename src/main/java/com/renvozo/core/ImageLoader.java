/*
 * Decodes an image from a file path or byte array into a Bitmap, downsampled so its sides stay
 * near size. Each method reads the bounds first, picks a power-of-two inSampleSize, then decodes
 * again with the same Options; an exception yields null.
 */
package com.renvozo.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageLoader {
	
	/**
	 * 用于从文件读取图片资源，目的是
	 * 为了保持和NDK读入的bitmap是相同大小，这里的decodeFile使用Options动态方式
	 * @param srcPath
	 * @param size
	 * @return
	 */
	public static Bitmap loadImageSD(String srcPath,int size){
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		option.inScaled = false;
		// Bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(srcPath, option);
		int srcWidth = option.outWidth;
		int srcHeight = option.outHeight;
		
		// 计算实际的缩放 scale
		int scale = 1;
		if (size > 0) {
			// Integer division truncates before ceil: 3000x2000 at size 1000 gives 3, and
			// highestOneBit gives 2; smaller images give 0, so no sampling.
			scale = Integer.highestOneBit((int)Math.ceil(Math.max(srcWidth / size, srcHeight / size)));
		}
		if (scale > 1) {
			option.inSampleSize = scale;
		}
		
		
		
		// Must be cleared, or this decode also returns no bitmap.
		option.inJustDecodeBounds = false;
		option.inPurgeable = true;
		option.inInputShareable = true;
		Bitmap resbmp = null;
		
		try{
			resbmp = BitmapFactory.decodeFile(srcPath, option);
		}catch(Exception e){
		}
		return resbmp;
	}
	
	public static Bitmap loadBitmapByte(byte[] data,int size){
		BitmapFactory.Options option = new BitmapFactory.Options();
		
		option.inScaled = false;
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length,option);
		double srcWidth = option.outWidth;
		double srcHeight = option.outHeight;
		
		// 计算实际的缩放 scale
		int scale = 1;
		if (size > 0) {
			// Doubles keep the fraction: 2500/1000 is 2.5, ceil gives 3, and highestOneBit gives
			// 2.
			scale = Integer.highestOneBit((int)Math.ceil(Math.max(srcWidth / size, srcHeight / size)));
		}
		if (scale > 1) {
			option.inSampleSize = scale;
		}
		
		option.inDither = false;
		
		option.inJustDecodeBounds = false;
		option.inPurgeable = true;
		
		Bitmap resbmp = null;
		
		try{

			resbmp = BitmapFactory.decodeByteArray(data, 0, data.length,option);
		}catch(Exception e){
			
		}
		return resbmp;
	}
}
