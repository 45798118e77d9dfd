/*
 * Volley queue filter that accepts every request given to it, holding its BitmapPool owner.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue.RequestFilter;

class AcceptAllFilter implements RequestFilter{

	final BitmapPool owner;

	AcceptAllFilter(BitmapPool owner){
		this.owner = owner;
	}

	@Override public boolean apply(Request<?> request) {
		return true;
	}

}
