/*
 * Runs on the UI thread with the list LoadAlbumRunnable queried. A null or empty list sends an
 * AlbumActivity back through handleBack. Otherwise it stores the list in the fragment, installs a
 * new PreviewPagerAdapter, clamps position into range, selects that page, sets totalCount and
 * shows an "n/total" title while the fragment is visible. Loading is hidden in both cases.
 */
package unnamed;

import com.renvozo.boxxcam.album.activity.AlbumActivity;

import java.util.List;

class UpdateGalleryRunnable implements Runnable {
	
	final LoadAlbumRunnable task;
	final List list;

	UpdateGalleryRunnable(LoadAlbumRunnable loadalbumrunnable, List list) {
		task = loadalbumrunnable;
		this.list = list;
	}

	@Override
	public void run() {
		if((list == null) || (list.isEmpty())) {
			if(task.fragment.getActivity() instanceof AlbumActivity)
				((AlbumActivity)task.fragment.getActivity()).handleBack();
			if(task.fragment.debugEnabled)
				Logger.debug("ALBUM", "没有任何内容回退值相册列表页面额·");
		}else{
			task.fragment.items = list;
			task.fragment.adapter = new PreviewPagerAdapter(task.fragment);
			task.fragment.gallery.setAdapter(task.fragment.adapter);
			task.fragment.adapter.setItems(task.fragment.items);
			// For example, with 5 items MAX_VALUE becomes 4 and -3 becomes 0. Only the clamp to 0
			// belongs to the else, and the lines below it run for every nonempty list.
			if(task.fragment.position >= list.size())
				task.fragment.position = list.size() - 1;
			else
				if(task.fragment.position < 0)
					task.fragment.position = 0;
				task.fragment.adapter.notifyDataSetChanged();
				task.fragment.gallery.setCurrentItem(task.fragment.position);
				task.fragment.totalCount = task.fragment.items.size();
				if(!task.fragment.isHidden() && (task.fragment.getActivity() != null) && ((task.fragment.getActivity() instanceof AlbumActivity)))
					((AlbumActivity)task.fragment.getActivity()).setTitle((new StringBuilder()).append("").append(task.fragment.position + 1).append("/").append(task.fragment.totalCount).toString());
		}
		task.fragment.hideLoading();
	}
}
