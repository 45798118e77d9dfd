package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class TencentUserInfoParams extends ShareParams {
	public boolean forceNetwork = false;
	public boolean cacheable = true;

	public TencentUserInfoParams() {}

	@Override
	public int getAction() {
		return 1006;
	}


}
