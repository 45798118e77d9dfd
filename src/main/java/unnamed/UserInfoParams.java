package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 获取用户信息
 * 
 */
public class UserInfoParams extends Platform.ShareParams {
	public boolean withAvatar = false;
	public boolean withStats = true;
	public boolean withEmail = false;
	@Override
	public int getAction() {
		return 2004;
	}
}
