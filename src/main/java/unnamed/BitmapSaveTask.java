/*
 * Saves a composed bitmap off the calling thread. It writes a JPEG to a fresh temp path and can
 * stamp a watermark onto that same file. It reports start, then finish with the path or an error,
 * through the callback, which may be null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mt.mtxx.operate.MTOperate;

import java.io.File;

class BitmapSaveTask extends Thread {
	final PuzzleCallback callback;
	final Bitmap bitmap;
	final float[] watermarkRect;
	final float[] watermarkParams;
	final String watermarkText;
    final PuzzleBuilder owner;

	BitmapSaveTask(PuzzleBuilder puzzlemanager, PuzzleCallback puzzlecallback, Bitmap bitmap1, String s, float rect[], float params[]) {
		owner = puzzlemanager;
		callback = puzzlecallback;
		bitmap = bitmap1;
		watermarkText = s;
		watermarkRect = rect;
		watermarkParams = params;
	}

	@Override
	public void run()  {
		try {
			String s = (new StringBuilder()).append(PictureProcessor.getTempDir()).append(File.separator).append(PictureProcessor.generatePictureName()).toString();
			try {
				if (callback != null)
					callback.onStart();
				// The watermark step reuses this path, so the JPEG must already exist before it
				// runs.
				BitmapSaver.saveBitmap(bitmap, s, Bitmap.CompressFormat.JPEG);
				if (!TextUtils.isEmpty(watermarkText))
				{
					float rect[] = watermarkRect;
					String s1 = watermarkText;
					boolean flag;
					// The final flag is true only when watermark parameters were supplied.
					if (watermarkParams == null)
						flag = false;
					else
						flag = true;
					MTOperate.getCosmesisControl().saveWithWaterMark(s, s1, rect, watermarkParams, flag);
				}
				if (PuzzleBuilder.DEBUG)
					Logger.debug("WATERMARK", (new StringBuilder()).append(s).append("assets/").append(watermarkText).append(",[").append(watermarkRect[0]).append(",").append(watermarkRect[1]).append(",").append(watermarkRect[2]).append(",").append(watermarkRect[3]).toString());
				if (callback != null)
					callback.onFinish(s);
			} catch (Exception e) {
				if (callback != null) {
					// Failures report code 1 with the exception text, and the stack trace prints
					// only when a callback exists.
					callback.onError(1, e.toString());
					e.printStackTrace();
				}
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}
}
