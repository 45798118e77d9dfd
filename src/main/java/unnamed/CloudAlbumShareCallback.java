/*
 * A base share listener whose four status hooks do nothing until a subclass overrides them. A
 * login event uploads getText() to the default cloud album, then reports status code 9.
 */
package unnamed;

import com.renvozo.account.event.LoginEvent;
import com.renvozo.cloudphotos.CloudphotosConfig;

public abstract class CloudAlbumShareCallback implements ShareDialogListener {
    
    @Override
	public void onShareStatus(int mediaTag) {

	}

    @Override
	public void onShareFailed(int mediaTag) {

	}

    @Override
	public void onShareStatusMessage(int mediaTag, String errorMsg) {

	}

    @Override
	public void onShareStatusFlag(int mediaTag, boolean installed) {

	}

    @Override
	public void onEventMainThread(LoginEvent event) {
		uploadToAlbum();
	}

	/**
	 * 上传到相册
	 */
	public void uploadToAlbum() {
		CloudphotosConfig.uploadFileToDefaultAlbum(getActivity(), getText());
		onShareStatus(9);
	}
}
