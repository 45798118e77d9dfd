/*
 * Runs the collage save job. It reports start, then waits until the owner's photo map holds one
 * entry per layout cell. It hands the photo paths and computed texture coordinates to the native
 * splice tool and saves the result under a newly generated name. It then optionally watermarks the
 * file, adds it to the gallery and reports finish. Any exception reports error code 1, and the
 * owner's photos are cleared either way.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.boxxcam.app.BoxxCam;
import com.mt.core.ToolSplice;
import com.mt.mtxx.operate.MTOperate;

import java.io.File;
import java.util.Arrays;

class PuzzleSaveTask implements Runnable {
	final PuzzleCallback callback;
	final float[] watermarkRect;
	final float[] watermarkParams;
	final String watermarkText;
    final PuzzleBuilder owner;

	PuzzleSaveTask(PuzzleBuilder puzzlemanager, PuzzleCallback puzzlecallback, String s, float rect[], float params[]) {
		owner = puzzlemanager;
		callback = puzzlecallback;
		watermarkText = s;
		watermarkRect = rect;
		watermarkParams = params;
	}

	@Override
	public void run()
	{
		String s;
		// The output path is fixed before any work starts and is later passed to onFinish.
		s = (new StringBuilder()).append(PictureProcessor.getPictureSaveDir()).append(File.separator).append(PictureProcessor.generatePictureName()).toString();
		try {
			if (callback != null)
				callback.onStart();
			owner.getPuzzleBitmap();
			if (PuzzleBuilder.DEBUG)
				Logger.debug("n5117", (new StringBuilder()).append("mRetakeId = -1 getPuzzleBitmap instance = ").append(toString()).toString());
			owner.retakeId = -1;
			System.currentTimeMillis();
			// wait until every cell of the layout has been saved
			synchronized (owner.photos) {
				// The timed wait releases the photos monitor so other threads can add entries, and
				// it re-checks every 100 ms even without a notify. An interrupt is only logged,
				// and waiting continues.
				while (owner.photos.size() < PuzzleBuilder.getSplitCount(owner.layoutType)) {
					try {
						if (PuzzleBuilder.DEBUG) {
							Logger.debug("LOCK", (new StringBuilder()).append(owner.photos.size()).append(",").append(owner.retakeId).toString());
						}
						owner.photos.wait(100L);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
			ToolSplice toolsplice = new ToolSplice();
			System.currentTimeMillis();
			toolsplice.init(MTOperate.mOptMiddle.getJNI());
			String paths[] = new String[owner.photos.size()];
			// Looks up keys 0 to size-1, so paths come out in cell order.
			for (int i = 0; i < owner.photos.size(); i++) {
				paths[i] = owner.photos.get(i).path;
			}
			// Four floats per photo, e.g. 16 for four photos; computeTextureCoords fills this
			// together with spliceRect and size.
			float fullRect[] = new float[paths.length << 2];
			float spliceRect[] = null;
			toolsplice.setFullRect(fullRect);
			if (owner.returnSpliceType() != null) {
				spliceRect = toolsplice.setSpliceType(owner.returnSpliceType());
			} else if (owner.getMode() == 8) {
				spliceRect = new float[12];
			}
			PuzzleSize size = new PuzzleSize(0, 0);
			owner.computeTextureCoords(fullRect, spliceRect, size);
			if (PuzzleBuilder.DEBUG) {
				Logger.debug("OPTIONS", (new StringBuilder()).append(Arrays.toString(fullRect)).append(":::").append(Arrays.toString(spliceRect)).append(":::").append(size.toString()).toString());
				Logger.debug("n5117", (new StringBuilder()).append("\u751f\u6210\u56fe\u7247\u7684\u53c2\u6570").append(Arrays.toString(fullRect)).append(":::").append(Arrays.toString(spliceRect)).append(":::").append(size.toString()).toString());
			}
			toolsplice.procImage(paths, fullRect, spliceRect, size.width, size.height, true);
			toolsplice.ok();
			MTOperate.getCosmesisControl().saveImage(s, false);
			toolsplice.cancel();
			System.currentTimeMillis();
			if (!TextUtils.isEmpty(watermarkText))
			{
				// Re-saves the same file with the text; whether params is non-null is passed as
				// the final flag.
				MTOperate.getCosmesisControl().saveWithWaterMark(s, watermarkText, watermarkRect, watermarkParams, watermarkParams != null);
			}
			PictureProcessor.addToGallery(s, BoxxCam.getInstance());
			if (callback != null)
				callback.onFinish(s);
		} catch (Exception exception2) {
			exception2.printStackTrace();
			if (callback != null)
				callback.onError(1, exception2.toString());
			return;
		} finally {
			owner.clearPhotos();
		}
	}
}
