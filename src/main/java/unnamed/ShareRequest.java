/*
 * Parameters for a text share with an optional title, picture paths and latitude and longitude
 * strings; useSso defaults to false and the action code is 2001.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

import java.util.ArrayList;

public class ShareRequest extends Platform.ShareParams {
	public boolean useSso=false;
	public String title, text;
	public ArrayList<String> picturePaths;
	public String latitude, longitude;
	public boolean async = true;
	@Override
	public int getAction() {
		return 2001;
	}
}
