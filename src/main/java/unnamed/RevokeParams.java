/*
 * Revoke parameters: clearLocalData defaults to false, requests default to async, and the action
 * code is 2002.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

public class RevokeParams extends Platform.ShareParams {
	public boolean clearLocalData=false;
	public boolean async = true;
	@Override
	public int getAction() {
		return 2002;
	}
}
