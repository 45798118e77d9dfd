/*
 * Holds a width and height plus two labels derived from them: a rough megapixel class and an
 * aspect-ratio string.
 */
package com.renvozo.camera;

public class CameraSize {
	public int width;
	public int height;

	public int pictureSize;//拍出来的照片的像素

	public String ratio;//照片的长宽比例

	/**
	 * Leaves pictureSize at 0 and ratio empty, because only the two-argument constructor computes
	 * the labels.
	 */
	public CameraSize() {
		ratio = "";
	}

	public CameraSize(int width, int height) {
		ratio = "";
		this.width = width;
		this.height = height;
		getSizeAndRatio(width, height);
	}

	private void getSizeAndRatio(int width, int height) {
		// The bands are tested in order, and the first match wins. For example, 1920x1080 gives
		// 2,073,600, which is within 500,000 of 2,000,000, so the value is 200. Sizes outside
		// every band keep 0.
		if (Math.abs(width * height - 300000) < 50000)
			pictureSize = 30;
		else if (Math.abs(width * height - 1000000) < 500000)
			pictureSize = 100;
		else if (Math.abs(width * height - 2000000) < 500000)
			pictureSize = 200;
		else if (Math.abs(width * height - 3000000) < 500000)
			pictureSize = 300;
		else if (Math.abs(width * height - 5000000) < 500000)
			pictureSize = 500;
		else if (Math.abs(width * height - 6000000) < 500000)
			pictureSize = 600;
		else if (Math.abs(width * height - 8000000) < 500000)
			pictureSize = 800;
		else if (Math.abs(width * height - 10000000) < 500000)
			pictureSize = 1000;
		else if (Math.abs(width * height - 12000000) < 500000)
			pictureSize = 1200;
		else if (Math.abs(width * height - 13000000) < 500000) {
			pictureSize = 1300;
		}

		// For example, 4000x3000 gives 1.333 and so "4:3". A height of 0 gives infinity or NaN,
		// which matches neither test, so ratio stays empty.
		float ratio1 = width / (float) height;
		if (Math.abs(ratio1 - 1.333334) < 0.05) {
			ratio = "4:3";
		} else if (Math.abs(ratio1 - 1.777778) < 0.05) {
			ratio = "16:9";
		}
	}
}
