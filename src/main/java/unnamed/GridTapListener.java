/*
 * Maps a tap on the collage image to a grid cell. The cell index becomes the activity's
 * currentIndex, the tip view is centered on the cell, and the sliding drawer is expanded. Taps
 * before a bitmap exists, or outside the image rect, are ignored.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class GridTapListener implements GridTapCallback {
	final CollageConfirmActivity activity;

	public GridTapListener(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	public void onGridTap(float x, float y,
						  RectF rect) {
		if (activity.photoBitmap == null) {
			return;
		}
		if ((x < rect.left) || (x >
				rect.right) || (y > rect.bottom) ||
				(y < rect.top)) {
			return;
		}
		float offsetX = x - rect.left;
		float offsetY = y - rect.top;
		int countX = PuzzleBuilder.getInstance().getRows();
		int countY = PuzzleBuilder.getInstance().getColumns();
		// With orientation 1, the rows count is used across and the columns count down; any other
		// value swaps them.
		if (PuzzleBuilder.getInstance().getOrientation() != 1) {
			int swap = countY;
			countY = countX;
			countX = swap;
		}
		// Example: a 900×600 rect with countX 3 and countY 2 gives 300×300 cells. A tap at offset
		// (650, 420) lands in column 2, row 1, so the index is 3*1+2 = 5.
		int cellWidth = (int) ((rect.right - rect.left) / countX);
		int cellHeight = (int) ((rect.bottom - rect.top) / countY);
		int row = (int) (offsetY / cellHeight);
		int column = (int) (offsetX / cellWidth);
		int index = countX * row + column;
		activity.currentIndex = index;
		// Cell origins are rebuilt from the truncated integer cell sizes and the truncated rect
		// edges.
		int cellLeft = column * cellWidth + (int) rect.left;
		int cellTop = row * cellHeight + (int) rect.top;
		int centerX = cellWidth / 2 + cellLeft;
		int centerY = cellTop + cellHeight / 2;
		((ViewGroup.MarginLayoutParams) activity.tipView.getLayoutParams()).
				setMargins(centerX - activity.tipView.getWidth() /
										   2, centerY - activity.tipView.getHeight() / 2, 0, 0);
		activity.tipView.requestLayout();
		activity.tipView.setVisibility(View.VISIBLE);
		activity.slidingDrawer.setCollapsed(false);
	}
}
