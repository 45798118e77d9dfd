/*
 * Caches one bucket row's thumbnail, title and count views so BucketAdapter can reuse rows without
 * repeated view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
	ImageView thumbnail;
	TextView title;
	final BucketFragment fragment;
	TextView count;

	BucketViewHolder(BucketFragment fragment) {
		this.fragment = fragment;
	}
}
