/*
 * Decodes an asset image into an ARGB_8888 bitmap with dithering off, and returns null when the
 * asset can't be opened or decoded.
 */
package com.renvozo.realtimefilter.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTools {
	public static Bitmap loadBitmapFromAssetsPath(Context context,
			String assetsPath) {
		AssetManager am = context.getAssets();
		// Stays null if open throws, because the IOException is swallowed, or if decodeStream
		// can't decode the data.
		Bitmap bitmap = null;
		try {
			InputStream is = am.open(assetsPath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
}
