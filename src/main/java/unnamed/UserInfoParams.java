/*
 * User-info request parameters with useCache, checkLately and needExtra flags; getAction returns
 * 2004.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 获取用户信息
 * 
 */
public class UserInfoParams extends Platform.ShareParams {
	public boolean useCache = false;
	public boolean checkLately = true;
	/** 是否异步请求 */
	public boolean needExtra = true;
	@Override
	public int getAction() {
		return 2004;
	}
}
