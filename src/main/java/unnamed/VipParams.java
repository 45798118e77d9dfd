/*
 * VIP-info request with action code 1010; refreshAfterLogin defaults to true.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;

public class VipParams extends ShareParams {
	public boolean refreshAfterLogin = true;

	@Override
	public int getAction() {
		return 1010;
	}
}
