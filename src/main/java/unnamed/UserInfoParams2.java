package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class UserInfoParams2 extends ShareParams {
	public boolean forceNetwork = false;
	public boolean cacheable = true;

	public UserInfoParams2() {}

	@Override
	public int getAction() {
		return 1006;
	}


}
