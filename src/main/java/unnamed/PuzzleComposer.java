/*
 * Paints photos into one collage bitmap laid out as a grid of equal cells. prepareBitmap must run
 * first. It picks the cell size from the owner's layout style, layout type and orientation, sizes
 * the bitmap to fit the grid, and resets the drawn count. Each onBitmapSaved call then finds the
 * cell whose photo path matches the saved file, center-crops the image to that cell's aspect ratio
 * and draws it at the cell's grid position. release recycles the bitmap, so the next prepareBitmap
 * allocates a new one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvozo.boxxcam.app.BoxxCam;

import java.util.Iterator;
import java.util.Map;

class PuzzleComposer implements CollageRenderer {
	/**
	 * Collage output; kept across prepareBitmap calls while its size still matches the grid.
	 */
	Bitmap bitmap;
	/**
	 * Draws into bitmap; while this is null, onBitmapSaved computes positions but paints nothing.
	 */
	private Canvas canvas;
    /**
     * Pixel size of one grid cell, set by prepareBitmap; both start at zero.
     */
    private int cellWidth;
    private int cellHeight;
	public int drawnCount;
	String name;
    final PuzzleBuilder owner;

	PuzzleComposer(PuzzleBuilder puzzlemanager) {
		super();
		owner = puzzlemanager;
		name = "COLLAGE";
		cellWidth = 0;
		cellHeight = 0;
		drawnCount = 0;
	}


	@Override
	public void onParamsSaved(float rects[]) {
	}

	@Override
	public void onBitmapSaved(Bitmap bitmap1, String s) {
		if (owner.photos == null)
			return;
		Iterator iterator = owner.photos.entrySet().iterator();
		Map.Entry entry;
		// only the first cell whose photo path matches is drawn
		do {
			if (!iterator.hasNext())
				return;
			entry = (Map.Entry) iterator.next();
		} while (!((PhotoItem) entry.getValue()).path.equals(s));
		int index = ((Integer) entry.getKey()).intValue();
		int left;
		int top;
		int row;
		int col;
		Rect rect;
		Rect rect1;
		float f;
		float f1;
		if (owner.orientation == 0) {
			// Row-major placement. With 2 columns, index 3 gives row 1, column 1, so the cell
			// starts at (cellWidth, cellHeight). In orientation 1 the index is split by rows
			// instead.
			row = index / owner.columns;
			col = index - owner.columns * row;
			top = row * cellHeight;
			left = col * cellWidth;
		} else {
			row = index / owner.rows;
			col = index - owner.rows * row;
			top = row * cellHeight;
			left = col * cellWidth;
		}
		rect = new Rect();
		rect1 = new Rect();
		rect1.left = left;
		rect1.top = top;
		rect1.right = cellWidth + rect1.left;
		rect1.bottom = cellHeight + rect1.top;
		rect.left = 0;
		rect.top = 0;
		rect.bottom = bitmap1.getHeight();
		rect.right = bitmap1.getWidth();
		f = (1.0F * (float) bitmap1.getWidth()) / (float) bitmap1.getHeight();
		f1 = (1.0F * (float) cellWidth) / (float) cellHeight;
		// center-crop the source to the cell's aspect ratio
		if (f > f1) {
			// Source is wider than the cell, so equal strips are trimmed from left and right. A
			// 4000x3000 photo in a 540x540 cell gives left = (2160000-1620000)/2/540 = 500 and
			// right = 3500, a centered 3000x3000 square.
			rect.left = (bitmap1.getWidth() * cellHeight - cellWidth * bitmap1.getHeight()) / 2 / cellHeight;
			rect.right = rect.right - rect.left;
		} else if (f < f1) {
			// Source is taller than the cell, so top and bottom are trimmed the same way;
			// 3000x4000 into 540x540 keeps rows 500 to 3500.
			rect.top = (cellWidth * bitmap1.getHeight() - cellHeight * bitmap1.getWidth()) / 2 / cellWidth;
			rect.bottom = rect.bottom - rect.top;
		}
		// For types 7 and 8 in style 1, the source window moves by the setting bar height on long
		// screens and by zero otherwise. It moves down in orientation 0 when rotation is a
		// multiple of 180, and left in orientation 1 when it is not.
		if ((owner.layoutType == 7 || owner.layoutType == 8) && owner.layoutStyle == 1) {
			int offset = 0;
			if (ScreenUtils.isLongScreen())
				offset = BoxxCam.getInstance().getResources().getDimensionPixelSize(R.dimen.camera_setting_bar_height);
			if (owner.orientation == 0)
			{
				if (((PhotoItem) entry.getValue()).rotation % 180 == 0) {
					rect.top += offset;
					rect.bottom = offset + rect.bottom;
				}
			} else
			if (((PhotoItem) entry.getValue()).rotation % 180 != 0) {
				rect.left = rect.left - offset;
				rect.right = rect.right - offset;
			}
		}
		if (canvas != null) {
			Paint paint = new Paint();
			canvas.drawBitmap(bitmap1, rect, rect1, paint);
			drawnCount = 1 + drawnCount;
		}
	}

	public void prepareBitmap()
	{
		drawnCount = 0;
		if (owner.layoutStyle == 1)
		{
			// Style 1 uses square cells sized from the screen width for types 0 to 5; types 6, 7
			// and 8 use 1:2, 2:1 and 3:1 cells.
			switch (owner.layoutType) {
				case 0:
					cellWidth = ScreenUtils.getScreenWidth();
					cellHeight = cellWidth;
					break;

				case 1:
					cellWidth = ScreenUtils.getScreenWidth() / 2;
					cellHeight = cellWidth;
					break;

				case 2:
					cellWidth = ScreenUtils.getScreenWidth() / 2;
					cellHeight = cellWidth;
					break;

				case 3:
					cellWidth = ScreenUtils.getScreenWidth() / 2;
					cellHeight = cellWidth;
					break;

				case 4:
					cellWidth = ScreenUtils.getScreenWidth() / 3;
					cellHeight = cellWidth;
					break;

				case 5:
					cellWidth = ScreenUtils.getScreenWidth() / 4;
					cellHeight = cellWidth;
					break;

				case 6:
					cellWidth = ScreenUtils.getScreenWidth() / 2;
					cellHeight = ScreenUtils.getScreenWidth();
					if (owner.orientation == 1)
					{
						// Swaps width and height for orientation 1 without a temporary: with a
						// 1080 screen, 540*1080 = 583200, then 583200/1080 = 540 and 583200/540 =
						// 1080.
						cellWidth = cellWidth * cellHeight;
						cellHeight = cellWidth / cellHeight;
						cellWidth = cellWidth / cellHeight;
					}
					break;

				case 7:
					cellWidth = ScreenUtils.getScreenWidth();
					cellHeight = ScreenUtils.getScreenWidth() / 2;
					if (owner.orientation == 1)
					{
						cellWidth = cellWidth * cellHeight;
						cellHeight = cellWidth / cellHeight;
						cellWidth = cellWidth / cellHeight;
					}
					break;

				case 8:
					cellWidth = ScreenUtils.getScreenWidth();
					cellHeight = ScreenUtils.getScreenWidth() / 3;
					if (owner.orientation == 1)
					{
						cellWidth = cellWidth * cellHeight;
						cellHeight = cellWidth / cellHeight;
						cellWidth = cellWidth / cellHeight;
					}
					break;
			}
		} else {

        // Other styles use 3:4 portrait cells in orientation 0. i1 is the 3:4 height for the full
        // width, divided first, so 1080 gives 1440.
        int i1 = ScreenUtils.getScreenWidth() / 3 * 4;
        if (owner.orientation == 0) {
            switch (owner.layoutType) {
                case 0:
                    cellWidth = ScreenUtils.getScreenWidth();
                    cellHeight = i1;
                    break;

                case 1:
                    cellWidth = ScreenUtils.getScreenWidth() / 2;
                    cellHeight = (cellWidth / 3) * 4;
                    break;

                case 2:
                    cellHeight = i1 / 2;
                    cellWidth = (cellHeight / 4) * 3;
                    break;

                case 3:
                    cellWidth = ScreenUtils.getScreenWidth() / 2;
                    cellHeight = (cellWidth / 3) * 4;
                    break;

                case 4:
                    cellWidth = ScreenUtils.getScreenWidth() / 3;
                    cellHeight = (cellWidth / 3) * 4;
                    break;

                case 5:
                    cellHeight = i1 / 4;
                    cellWidth = (cellHeight / 4) * 3;
                    break;

                case 6:
                    cellWidth = ScreenUtils.getScreenWidth() / 2;
                    cellHeight = i1;
                    break;

                case 7:
                    cellHeight = i1 / 2;
                    cellWidth = ScreenUtils.getScreenWidth();
                    break;

                case 8:
                    cellWidth = ScreenUtils.getScreenWidth();
                    cellHeight = i1 / 3;
                    break;
            }
        } else {
            // Orientation 1 mostly uses 4:3 landscape cells, with j1 being 810 for a 1080 width;
            // case 1 sizes from the screen height instead.
            int j1 = ScreenUtils.getScreenWidth() / 4 * 3;
            switch (owner.layoutType) {
                case 0:
                    cellWidth = ScreenUtils.getScreenWidth();
                    cellHeight = j1;
                    break;

                case 1:
                    cellHeight = ScreenUtils.getScreenHeight() / 2;
                    cellWidth = (cellHeight / 3) * 4;
                    break;

                case 2:
                    cellWidth = ScreenUtils.getScreenWidth() / 2;
                    cellHeight = (cellWidth / 4) * 3;
                    break;

                case 3:
                    cellWidth = ScreenUtils.getScreenWidth() / 2;
                    cellHeight = (cellWidth / 4) * 3;
                    break;

                case 4:
                    cellWidth = ScreenUtils.getScreenWidth() / 3;
                    cellHeight = (cellWidth / 4) * 3;
                    break;

                case 5:
                    cellWidth = ScreenUtils.getScreenWidth() / 4;
                    cellHeight = (cellWidth / 4) * 3;
                    break;

                case 6:
                    cellWidth = ScreenUtils.getScreenWidth();
                    cellHeight = ScreenUtils.getScreenWidth() / 8 * 3;
                    break;

                case 7:
                    cellWidth = ScreenUtils.getScreenWidth() / 2;
                    cellHeight = ScreenUtils.getScreenWidth() / 4 * 3;
                    break;

                case 8:
                    cellWidth = ScreenUtils.getScreenWidth() / 3;
                    cellHeight = ScreenUtils.getScreenWidth() / 4 * 3;
                    break;
            }
        }
		}

		int i;
		int j;
		
		// Orientation 1 swaps the roles of the row and column counts. With 540x540 cells, 2
		// columns and 3 rows, orientation 0 gives a 1080x1620 bitmap.
		if (owner.orientation == 0)
		{
			i = cellWidth * owner.columns;
		} else
		{
			i = cellWidth * owner.rows;
		}
		if (owner.orientation == 0)
		{
			j = cellHeight * owner.rows;
		} else
		{
			j = cellHeight * owner.columns;
		}

		// A bitmap of matching size is reused with its canvas and its earlier pixels; otherwise a
		// new ARGB_8888 bitmap and canvas replace them.
		if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() == i
				&& bitmap.getHeight() == j) {
			return;
		} else {
			bitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			return;
		}
	}

	public void release() {
		// prepareBitmap must run again before drawing, because bitmap is now null.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
