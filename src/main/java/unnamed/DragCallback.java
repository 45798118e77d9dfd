/*
 * A pair of notifications marking the start and the end of a drag.
 */
package unnamed;

public interface DragCallback {

	void onDragStart();

	void onDragEnd();

}
