/*
 * Base fragment that reads cell size and spacing from dimension resources in onCreate and calls
 * the subclass's refreshData when it resumes after a pause. showLoading and hideLoading forward to
 * the host only when it is attached and is a LoadingActivity.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;

import com.renvozo.boxxcam.activity.LoadingActivity;

public abstract class LoadingFragment extends Fragment {
	protected int itemSize;
	protected int itemSpacing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemSize = getResources().getDimensionPixelSize(
				R.dimen.bucket_cell_height);
		itemSpacing = getResources().getDimensionPixelSize(
				R.dimen.bucket_cell_spacing);
	}

	/**
	 * Set in onPause so only a resume that follows a pause refreshes: create then resume does
	 * nothing, while pause then resume calls refreshData once.
	 */
	private boolean resumePending = false;

	@Override
	public void onPause() {
		super.onPause();
		resumePending = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (resumePending) {
			resumePending = false;
			refreshData();
		}

	}

	protected abstract void refreshData();

	protected void showLoading() {
		if(getActivity() != null){
			if(getActivity() instanceof LoadingActivity){
				((LoadingActivity)getActivity()).showLoading();
			}
		}
	}
	
	protected void hideLoading(){
		if(getActivity() != null){
			if(getActivity() instanceof LoadingActivity){
				((LoadingActivity)getActivity()).hideLoading();
			}
		}
	}
}
