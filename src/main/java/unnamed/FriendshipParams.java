/*
 * Parameters for checking follow status against a uid; followed defaults to false and getAction
 * returns 2005.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 检查登录用户与用户的关注情况
 * 
 */
public class FriendshipParams extends Platform.ShareParams {
	public String uid;
	public boolean async = true;
	public boolean followed = false;
	@Override
	public int getAction() {
		return 2005;
	}
}
