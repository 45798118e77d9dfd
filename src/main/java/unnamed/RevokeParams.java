package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform$ShareParams;

public class RevokeParams extends Platform$ShareParams {
	public boolean clearLocalData=false;
	@Override
	protected int getAction() {
		return 2002;
	}
}
