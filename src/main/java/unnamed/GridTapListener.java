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
		if (CollageConfirmActivity.getPhotoBitmap(activity) == null) {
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
		if (PuzzleBuilder.getInstance().getOrientation() != 1) {
			int swap = countY;
			countY = countX;
			countX = swap;
		}
		int cellWidth = (int) ((rect.right - rect.left) / countX);
		int cellHeight = (int) ((rect.bottom - rect.top) / countY);
		int row = (int) (offsetY / cellHeight);
		int column = (int) (offsetX / cellWidth);
		int index = countX * row + column;
		CollageConfirmActivity.setCurrentIndex(activity, index);
		int cellLeft = column * cellWidth + (int) rect.left;
		int cellTop = row * cellHeight + (int) rect.top;
		int centerX = cellWidth / 2 + cellLeft;
		int centerY = cellTop + cellHeight / 2;
		((ViewGroup.MarginLayoutParams) CollageConfirmActivity.getTipView(activity).getLayoutParams()).
				setMargins(centerX - CollageConfirmActivity.getTipView(activity).getWidth() /
										   2, centerY - CollageConfirmActivity.getTipView(activity).getHeight() / 2, 0, 0);
		CollageConfirmActivity.getTipView(activity).requestLayout();
		CollageConfirmActivity.getTipView(activity).setVisibility(View.VISIBLE);
		CollageConfirmActivity.getSlidingDrawer(activity).open();
	}
}
