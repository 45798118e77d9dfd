/*
 * Lists albums (buckets) and reports the one the user taps to the host activity, which must
 * implement BucketSelectListener. A load first clears buckets and notifies the adapter, then runs
 * a BucketLoadTask given this fragment in the background. The cancelled flag is reset when a load
 * starts and set when the view is destroyed or an album is chosen. refreshData re-checks each
 * album's cover file time and starts a full reload when any of them has changed.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BucketFragment extends LoadingFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener fails at attach time with this message
		// instead of at the first tap.
		try {
			listener = (BucketSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"onAttach Activity must implement OnBukcetItemClickListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		placeholder = BitmapHelper.buildResourceDisplayOptions(getResources(),
				R.drawable.bucket_default_drawable,
				R.drawable.bucket_default_drawable,
				R.drawable.bucket_default_drawable);// image shown while
													// loading
		buckets = new ArrayList<AlbumInfo>();
		adapter = new BucketAdapter(this);
		reloadBuckets();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bucket_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.bucket_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		emptyView = view.findViewById(R.id.empty);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BucketFragment");
		// emptyView is found in onCreateView, which runs before onResume, so the saved flag can be
		// applied here.
		if(emptyVisible == true){
		    emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BucketFragment");
	}

	public void reloadBuckets() {
		cancelled = false;
		buckets.clear();
		adapter.notifyDataSetChanged();
		BackgroundRunner.runInBackground(new BucketLoadTask(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Marks any running load as cancelled once the list view is gone.
		cancelled = true;
	}

	@Override
	protected void refreshData() {
		try {
			boolean needRefresh = false;
			for (int i = 0, len = buckets.size(); i < len; i++) {
				// An album without a cover path takes the parent folder of its path, and one with
				// neither is skipped.
				if (buckets.get(i).getCoverPath() == null) {
					if (buckets.get(i).getPath() == null) {
						continue;
					}
					buckets.get(i).setCoverPath(
							new File(buckets.get(i).getPath()).getParent());
				}
				if (buckets.get(i).getCoverPath() != null) {
					File cover = new File(buckets.get(i).getCoverPath());
					// The non-short-circuit | keeps the flag once it is set; e.g. a stored 1000
					// against a file time of 2000 sets it, and the date becomes 2000. A missing
					// file gives lastModified 0, which also counts as a change against a nonzero
					// date.
					needRefresh = needRefresh
							| (buckets.get(i).getDateAdded() != cover
									.lastModified());
					buckets.get(i).setDateAdded(cover.lastModified());
				}
			}
			if (needRefresh) {
				// A single change reloads every album, and the dates just written are lost when
				// the list is cleared.
				reloadBuckets();
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed, so no reload happens.
			e.printStackTrace();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stops any load before handing off the choice; position indexes buckets directly because
		// no header row is added.
		cancelled = true;
		listener.onBucketSelected(buckets.get(position).getBucketId(),
				buckets.get(position).getBucketName(),
				buckets.get(position).getCoverPath());
	}

	BucketAdapter adapter;
	private BucketSelectListener listener;
	private ListView listView;
	DisplayImageOptions placeholder;
	ImageLoader imageLoader;
	List<AlbumInfo> buckets;

	boolean cancelled = false;
	
	boolean emptyVisible = false;
	View emptyView;
}
