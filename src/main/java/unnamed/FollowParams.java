/*
 * Follow-request parameters holding the target uid and an async flag; MusicCallback reports their
 * result under action code 2006.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

public class FollowParams extends Platform.ShareParams {
	public boolean withImage = false;
	public String uid;
	public boolean async = true;
	@Override
	public int getAction() {
		return 2006;
	}
}
