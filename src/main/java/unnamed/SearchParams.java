/*
 * Search parameters with a keyword and async and needRefresh flags; VideoCallback reports their
 * results under action code 2003.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

public class SearchParams extends Platform.ShareParams {
	public String keyword;
	public boolean async = true;
	public boolean needRefresh = false;
	@Override
	public int getAction() {
		return 2003;
	}
}
