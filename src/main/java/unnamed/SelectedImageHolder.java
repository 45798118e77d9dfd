/*
 * Process-wide singleton, created when the class loads, that tracks selected image URIs.
 * canSelectMore is true while fewer than nine are held, and clear empties the list.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public class SelectedImageHolder {

	// at most 9 images can be selected
	private ArrayList<Uri> selectedUris = new ArrayList<Uri>(9);

	private static SelectedImageHolder instance = new SelectedImageHolder();

	public static SelectedImageHolder getInstance() {
		return instance;
	}

	public int getCount() {
		return selectedUris.size();
	}

	public boolean canSelectMore() {
		return (getCount() < 9);
	}

	public void clear() {
		selectedUris.clear();
	}

}
