package unnamed;

import android.app.Activity;

import com.renvozo.account.event.LoginEvent;

public interface ShareDialogListener {

	Activity getActivity();

	void onShareStatus(int mediaTag);

	void onShareFailed(int mediaTag);

	void onShareStatusMessage(int mediaTag, String errorMsg);

	void onShareStatusFlag(int mediaTag, boolean installed);

	void onEventMainThread(LoginEvent event);

	String getText();
}
