package com.renvozo.template.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.renvozo.library.util.ui.activity.BaseFragmentActivity;

import java.io.File;

import unnamed.AppDirs;
import unnamed.LayoutIds;
import unnamed.PictureCompressTask;
import unnamed.ViewIds;

/**
 * 反馈图片发送页：压缩所选图片并预览，可勾选发送原图（长边不超过2500），确认后把要发送的图片路径返回
 */
public class FeedbackPictureSendActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * 压缩图和原图的存放目录
	 */
	public static final String picturesDir = AppDirs.hiddenDir + "/feedback";

	/**
	 * 所选图片的路径
	 */
	private String oriPath;
	/**
	 * 图片来源："photo_from_camera" 或 "photo_from_album"
	 */
	private String photoFrom;
	/**
	 * 压缩后（1280）的图片路径
	 */
	private String compressedPicturePath;
	/**
	 * 原图（2500）的路径
	 */
	private String orgPicturePath;
	private boolean orgPictureReady = false;
	/**
	 * 是否发送原图
	 */
	private boolean sendOriginal = false;

	private ImageView pictureView;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.feedback_picture_send_activity);
		oriPath = getIntent().getStringExtra("ori_path");
		photoFrom = getIntent().getStringExtra("photo_from");
		compressedPicturePath = picturesDir + "/COMPRESS_1280X_" + System.currentTimeMillis() + ".feedback";

		pictureView = (ImageView) findViewById(ViewIds.img_pic_selected);
		sendButton = (Button) findViewById(ViewIds.btn_send_pic);
		sendButton.setOnClickListener(this);
		sendButton.setEnabled(false);
		findViewById(ViewIds.tv_back).setOnClickListener(this);
		CheckBox originalBox = (CheckBox) findViewById(ViewIds.cbtn_orig_pic);
		originalBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sendOriginal = isChecked;
				if (isChecked && !orgPictureReady) {
					sendButton.setEnabled(false);
					new PictureCompressTask(FeedbackPictureSendActivity.this).execute(oriPath);
				}
			}
		});

		new File(picturesDir).mkdirs();
		new PictureCompressTask(this).execute(oriPath);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.btn_send_pic) {
			Intent data = new Intent();
			data.putExtra("send_path", sendOriginal && orgPictureReady ? orgPicturePath : compressedPicturePath);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (id == ViewIds.tv_back) {
			reselect();
		}
	}

	@Override
	public void onBackPressed() {
		reselect();
	}

	/**
	 * 重新选图：来自相册时回到相册，否则取消
	 */
	private void reselect() {
		if ("photo_from_album".equals(photoFrom)) {
			Intent data = new Intent();
			data.putExtra("need_to_reselect_from_album", true);
			setResult(Activity.RESULT_OK, data);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * 要发送原图且原图还没生成时，需要先生成原图
	 */
	public static boolean shouldSaveOrgPicture(FeedbackPictureSendActivity activity, String imagePath) {
		return activity.sendOriginal && !activity.orgPictureReady;
	}

	public static void setOrgPicturePath(FeedbackPictureSendActivity activity, String path) {
		activity.orgPicturePath = path;
	}

	public static String getOrgPicturePath(FeedbackPictureSendActivity activity) {
		return activity.orgPicturePath;
	}

	public static void setOrgPictureReady(FeedbackPictureSendActivity activity, boolean ready) {
		activity.orgPictureReady = ready;
	}

	public static String getCompressedPicturePath(FeedbackPictureSendActivity activity) {
		return activity.compressedPicturePath;
	}

	/**
	 * 压缩完成，显示图片并允许发送
	 */
	public static void showPicture(FeedbackPictureSendActivity activity, String path) {
		activity.pictureView.setImageBitmap(BitmapFactory.decodeFile(path));
		activity.sendButton.setEnabled(true);
	}
}
