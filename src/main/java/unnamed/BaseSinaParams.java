/*
 * Base share parameters for the Sina variants: they carry text, a tip message and auto-auth and
 * auto-share flags, clear isNeedLogin and report action 0.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 参数基类
 * 
 */
public class BaseSinaParams extends Platform.ShareParams {
	public String text;
	public boolean autoAuth = true;
	public String tipMessage;
	public boolean autoShare = true;
	public BaseSinaParams() {
		isNeedLogin = false;
	}
	@Override
	public int getAction() {
		return 0;
	}
}
