/*
 * Holds an AlbumActivity for AlbumListener callbacks; the public constructor ignores its
 * AlbumConstructorMarker argument and delegates to the private one.
 */
package unnamed;

import com.renvozo.boxxcam.album.activity.AlbumActivity;

public class AlbumActivityCallback implements AlbumListener {
	final AlbumActivity activity;

	private AlbumActivityCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	public AlbumActivityCallback(AlbumActivity activity, AlbumConstructorMarker marker) {
		this(activity);
	}

}
