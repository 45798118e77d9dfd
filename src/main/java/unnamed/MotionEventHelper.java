/*
 * Wraps one MotionEvent and chooses how to read the action, pointer index, ids and positions from
 * the SDK level read at construction. Above 7 it calls the event's own masked and index methods.
 * From 5 to 7 it unpacks them from getAction() with bit masks. At 4 or below it treats the event
 * as having a single pointer.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

public class MotionEventHelper {
	public static int ACTION_MASK;
	public static int ACTION_INDEX_SHIFT;

	private MotionEvent event = null;
	private int ver;
	
	static {
		int v;
		try {
			v = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			Log.v("MotionEventUtil", "Exception is: " + e.toString() );
			v = 4;
		}
		
		// Every branch sets mask 0xff00 and shift 8. Example: a getAction() of 0x0105 gives index
		// (0x0105 & 0xff00) >>> 8 = 1.
		if (v > 7) {
			ACTION_MASK = 0xff00;
			ACTION_INDEX_SHIFT = 8;
		} else if (v > 4) {
			ACTION_MASK = 0xff00;
			ACTION_INDEX_SHIFT = 8;
		} else {
			ACTION_MASK = 0xff00;
			ACTION_INDEX_SHIFT = 8;
		}
	}



	public MotionEventHelper(MotionEvent event) {
		this.event = event;
		try {
			ver = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			Log.v("MotionEventUtil", "Exception is: " + e.toString() );
			// If the SDK level cannot be read, 4 is assumed, which selects the single-pointer
			// paths.
			ver = 4;
		}
	}
	
	
	
	public final int getActionMasked () {
		int ret;
		
		if (ver > 7) {
			ret = this.event.getActionMasked();
		} else if (ver > 4) {			
			// Keeping the low byte strips the pointer index: 0x0105 & 0xff gives 5.
			ret = this.event.getAction() & 0xff;
		} else {
			ret = this.event.getAction();
		}

		return ret;
	}
	
	
	public final int getActionIndex () {
		int ret = 0;

		if (ver > 7) {
			ret = this.event.getActionIndex();
		} else if (ver > 4) {			
			ret = (this.event.getAction() & ACTION_MASK)
					>>> ACTION_INDEX_SHIFT;
		}
		
		return ret;
	}
		
	
	public final int getPointerId (int index) {
		int ret = 0;
			
		if (ver > 4) {
			ret = this.event.getPointerId(index);			
		}
			
		return ret;
	}

	public final PointF getPointerPosition (int index) {
		if (ver > 4) {
			return new PointF( this.event.getX(index), this.event.getY(index) );
		} else {
			// At level 4 or below the index is ignored and the coordinates of the single pointer
			// are returned.
			return new PointF( this.event.getX(), this.event.getY() );
		}
	}

	public final PointF getFirstPointerPosition () {
		return this.getPointerPosition(0);
	}
	
	public final int getPointerCount () {
		int ret = 1;
		
		if (ver > 4) {
			ret = this.event.getPointerCount();
		}
		
		return ret;
	}

}
