/*
 * Moves a DragAbleImageButton under the finger using raw screen coordinates. A press starts a drag
 * only when the button has a touch listener, and each move shifts the view by the delta since the
 * last accepted point. On release it picks an anchor corner from the final edges, clamps the view
 * inside the bounds, and reports the touch as consumed only after more than 6 dp of travel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvozo.boxxcam.widget.DragAbleImageButton;

public class DragTouchListener implements View.OnTouchListener {

	final DragAbleImageButton button;

	double moveDistance;
	/**
	 * Last accepted raw point, from which each move's delta is taken; pressX and pressY keep the
	 * first press for measuring total travel.
	 */
	int downX;
	int downY;
	int pressX;
	int pressY;
	boolean consumeTouch;
	/**
	 * Edges last passed to layout, which the release step reads to pick the anchor and to clamp.
	 */
	int left, top, right, bottom;

	public DragTouchListener(DragAbleImageButton button) {
		this.button = button;
		this.moveDistance = 0;
		this.consumeTouch = false;
		this.left = this.top = this.right = this.bottom = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			DragAbleImageButton.setShowBorder(button, false);
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			pressX = downX;
			pressY = downY;

			// Both deltas are zero here because downX and downY were just taken from this same
			// event, so layout keeps the current position.
			int dx = (int) event.getRawX() - downX;
			int dy = (int) event.getRawY() - downY;
			left = v.getLeft() + dx;
			top = v.getTop() + dy;
			right = v.getRight() + dx;
			bottom = v.getBottom() + dy;

			// Adjust position
			button.layout(left, top, right, bottom);
			button.invalidate();

			// Call back
			if(DragAbleImageButton.getTouchImageViewListener(button) != null) {
				// Without a listener the button is never marked as dragging, so later moves and
				// releases go to the non-dragging branch and return false.
				DragAbleImageButton.getTouchImageViewListener(button).onShow();
				DragAbleImageButton.setDragging(button, true);
			}
		}

		if(
				(event.getAction() == MotionEvent.ACTION_UP) &&
						(DragAbleImageButton.getTouchImageViewListener(button) != null)
				){
			DragAbleImageButton.getTouchImageViewListener(button).onHide();
		}

		if(DragAbleImageButton.isDragging(button)){
			switch(event.getAction()) {
				case MotionEvent.ACTION_MOVE:

					// A point outside the bounds is dropped without updating downX and downY, so
					// the next point back inside moves the view by the whole delta since the last
					// accepted point.
					if( (event.getRawX() > DragAbleImageButton.getBounds(button).right)
					|| (event.getRawX() < DragAbleImageButton.getBounds(button).left)
					|| (event.getRawY() > DragAbleImageButton.getBounds(button).bottom)
					|| (event.getRawY() < DragAbleImageButton.getBounds(button).top)){
						return false;
					}

					// Move 动态偏移量
					int dx = (int) event.getRawX() - downX;
					int dy = (int) event.getRawY() - downY;

					left = v.getLeft() + dx;
					top = v.getTop() + dy;
					right = v.getRight() + dx;
					bottom = v.getBottom() + dy;

					// Adjust position
					button.layout(left, top, right, bottom);
					button.invalidate();
					downX = (int) event.getRawX();
					downY = (int) event.getRawY();

					// Resolve distance
					moveDistance = Math.sqrt(Math.abs(pressX - downX) * Math.abs(pressX - downX) +
							Math.abs(downY - pressY) * Math.abs(downY - pressY));

					// Example: a press at (100, 100) and a current point at (103, 104) give 5 px
					// of travel, and the border shows once travel exceeds 6 dp in pixels.
					if(moveDistance > ScreenUtils.dpToPx(6f)) {
						DragAbleImageButton.setShowBorder(button, true);
					}

					break;
				case MotionEvent.ACTION_UP:
					DragAbleImageButton.setShowBorder(button, false);
					DragAbleImageButton.setDragging(button, false);

					// Corners are tested in the order top-left, top-right, bottom-left,
					// bottom-right, so the first match wins; a view that reaches no corner gets
					// anchor 0.
					if((left <= DragAbleImageButton.getBounds(button).left) && (top <= DragAbleImageButton.getBounds(button).top)){
						// Left Top corner
						DragAbleImageButton.setAnchorPosition(button, 1);
					}else if((right >= DragAbleImageButton.getBounds(button).right) && (top <= DragAbleImageButton.getBounds(button).top)) {
						// Right Top corner
						DragAbleImageButton.setAnchorPosition(button, 2);
					}else if((left <= DragAbleImageButton.getBounds(button).left) && (bottom >= DragAbleImageButton.getBounds(button).bottom)) {
						// Left Bottom corner
						DragAbleImageButton.setAnchorPosition(button, 3);
					}else if((right >= DragAbleImageButton.getBounds(button).right) && (bottom >= DragAbleImageButton.getBounds(button).bottom)) {
						// Right Bottom corner
						DragAbleImageButton.setAnchorPosition(button, 4);
					}else{
						// Center
						DragAbleImageButton.setAnchorPosition(button, 0);
					}

					// Clamp to bounds
					if( left < DragAbleImageButton.getBounds(button).left){
						// Each clamp moves the opposite edge along with the clamped one, so the
						// view keeps its width and height.
						left = (int)DragAbleImageButton.getBounds(button).left;
						right = left + v.getWidth();
					}
					if( right > DragAbleImageButton.getBounds(button).right){
						right = (int)DragAbleImageButton.getBounds(button).right;
						left = right - v.getWidth();
					}
					if( top < DragAbleImageButton.getBounds(button).top){
						top = (int)DragAbleImageButton.getBounds(button).top;
						bottom = top + v.getHeight();
					}
					if( bottom > DragAbleImageButton.getBounds(button).bottom){
						bottom = (int)DragAbleImageButton.getBounds(button).bottom;
						top = bottom - v.getHeight();
					}
					button.layout(left, top, right, bottom);
					button.invalidate();
					downX = (int) event.getRawX();
					downY = (int) event.getRawY();

					// Resolve distance
					moveDistance = Math.sqrt(Math.abs(pressX - downX) * Math.abs(pressX - downX) +
							Math.abs(downY - pressY) * Math.abs(downY - pressY));

					// A release within 6 dp of the press returns false, so the touch is reported
					// as not consumed.
					return (moveDistance > ScreenUtils.dpToPx(6f));
			}
			// Down and move events during a drag return consumeTouch, which only the constructor
			// sets, to false.
			return consumeTouch;
		}else {
			return false;
		}
	}

}
