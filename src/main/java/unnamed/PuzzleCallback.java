/*
 * Reports a save's start, then its saved path or an error code and text.
 */
package unnamed;

public interface PuzzleCallback {

	public abstract void onError(int i, String s);

	public abstract void onFinish(String s);

	public abstract void onStart();
}
