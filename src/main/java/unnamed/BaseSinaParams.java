package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform$ShareParams;

/**
 * 参数基类
 * 
 */
public class BaseSinaParams extends Platform$ShareParams {
	public String text;
	public boolean autoAuth = true;
	public BaseSinaParams() {
		isNeedLogin = false;
	}
	@Override
	protected int getAction() {
		return 0;
	}
}
