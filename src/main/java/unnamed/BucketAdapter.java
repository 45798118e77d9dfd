/*
 * Turns the BucketFragment's buckets list into list rows, reading the fragment's fields on every
 * call instead of keeping its own copy. Each row reuses a BucketViewHolder stored in the view's
 * tag, shows the bucket name and count, and passes the bucket path to the fragment's image loader.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

class BucketAdapter extends BaseAdapter {
	final BucketFragment fragment;

	BucketAdapter(BucketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so the list asks for no views.
		return fragment.buckets != null ? fragment.buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types are declared, but every row reports type 0, so only one kind of recycled
		// view is used.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout parameters are not resolved
			// against the list.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.bucket_item_view, null);
			viewHolder = new BucketViewHolder(fragment);
			viewHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.bucket_item_thumbnail);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.bucket_item_name);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.bucket_item_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BucketViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(fragment.buckets.get(position).getBucketName());
		// A missing cover is filled in on first display: the cover becomes the parent directory of
		// the bucket path and the date that file's last-modified time, e.g. /sdcard/DCIM/a.jpg
		// gives cover /sdcard/DCIM.
		if (fragment.buckets.get(position).getCoverPath() == null) {
			File cover = new File(fragment.buckets.get(position).getPath());
			fragment.buckets.get(position).setCoverPath(cover.getParent());
			fragment.buckets.get(position).setDateAdded(cover.lastModified());
		}

		viewHolder.count.setText(fragment.buckets.get(position).getCount()
				+ "");

		try {
			// The loader is initialised on demand, with BucketThumbnailLoader as its decoder,
			// before the first display call.
			if (!fragment.imageLoader.isInited()) {
				BitmapHelper.init(fragment.getActivity(), true,
						new BucketThumbnailLoader());
			}
			fragment.imageLoader.displayImage(fragment.buckets.get(position)
					.getPath(), viewHolder.thumbnail, fragment.placeholder);

		} catch (Exception e) {

		}
		return convertView;
	}
}
