/*
 * Reuses the album detail screen to page through the photos of one tag. loadPhotos asks
 * ActivityRecorder for the tag's photos from the current cursor through the inherited callback.
 * showMessage runs a CategoryDetailLoader task, and the upload button is hidden.
 */
package com.renvozo.cloudphotos.home.category;

import android.os.Bundle;
import android.view.View;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.myself.AlbumDetailActivity;
import com.renvozo.cloudphotos.request.ActivityRecorder;

import java.lang.reflect.Type;

/**
 * 标签详情页面
 */
public class CategoryDetailActivity extends AlbumDetailActivity {
	Type type = new OptionListTypeToken(this).getType();
	
	@Override
	public void showMessage(String message) {
        executeTask(new CategoryDetailLoader(this, message), true);
	}
	
	@Override
	public void loadPhotos() {
		isLoading = true;
		ActivityRecorder.getTagPhotos(this, albumId, cursor, loadCallback);
	}

	@Override
	public void initViews() {
		super.initViews();
		// INVISIBLE rather than GONE keeps the button's space in the inherited layout.
		findViewById(R.id.btnUpload).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftLabel.setText(R.string.cloudphotos_back);
	}
}
