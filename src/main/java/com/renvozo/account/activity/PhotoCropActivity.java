package com.renvozo.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.util.StoragePaths;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.app.account.widget.PhotoCropView;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.BitmapSaver;
import unnamed.NetworkStateUtils;

/**
 * 裁剪头像: 先把原图压缩(CompressImageTask), 再在裁剪框中拖动缩放, 确定后保存裁剪结果.
 * 从完善资料页进入(EXTRA_FROM_USER_INFO)时直接上传头像, 否则把保存路径(save_path)带回.
 * 拍照进入(EXTRA_FROM_CAREMA)时取消按钮为重拍, 返回 extra_remake.
 */
public class PhotoCropActivity extends CpBaseActivity implements View.OnClickListener {

    /** 头像输出边长 */
    private static final int OUTPUT_SIZE = 196;

    /** 压缩后的图片 */
    String imagePath = StoragePaths.cloudPhotosRoot + "/compressed.avatar";
    /** 裁剪结果 */
    private String savePath = StoragePaths.cloudPhotosRoot + "/clip.avatar";

    Gson gson = new Gson();
    private PhotoCropView cropView;
    private boolean fromUserInfo;
    private boolean fromCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_photo_crop_activity);
        fromUserInfo = getIntent().getBooleanExtra("EXTRA_FROM_USER_INFO", false);
        fromCamera = getIntent().getBooleanExtra("EXTRA_FROM_CAREMA", false);

        cropView = (PhotoCropView) findViewById(R.id.pcv_crop_photo);
        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        if (fromCamera) {
            cancelButton.setText(R.string.cloudphotos_remake);
        } else {
            cancelButton.setText(R.string.cloudphotos_cancel);
        }
        TextView selectButton = (TextView) findViewById(R.id.btn_select);
        selectButton.setText(R.string.cloudphotos_ok);
        selectButton.setOnClickListener(this);

        new CompressImageTask(this).execute(getIntent().getStringExtra("ori_path"));
    }

    /**
     * 在裁剪框中显示压缩后的图片
     */
    void cropImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtil.show(getString(R.string.cloudphotos_picture_read_fail));
            finish();
            return;
        }
        cropView.setBitmap(bitmap);
    }

    /**
     * 头像已保存(并已上传), 把路径带回上一页
     */
    void uploadAvatar(String filePath) {
        hideLoadingDialog();
        Intent data = new Intent();
        data.putExtra("save_path", filePath);
        setResult(RESULT_OK, data);
        finish();
    }

    private void saveCrop() {
        Bitmap cropped = Bitmap.createScaledBitmap(cropView.getCropBitmap(), OUTPUT_SIZE, OUTPUT_SIZE, true);
        if (!BitmapSaver.saveBitmap(cropped, savePath, Bitmap.CompressFormat.JPEG)) {
            ToastUtil.show(getString(R.string.cloudphotos_error_crop_avatar));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (fromUserInfo) {
            if (!NetworkStateUtils.isNetworkAvailable(this)) {
                showNetworkError();
                return;
            }
            showLoadingDialog();
            AccountRequests.updateAvatar(this, savePath, new AvatarLoginHandler(this, savePath));
        } else {
            uploadAvatar(savePath);
        }
    }

    @Override
    public void onClick(View v) {
        if (isRapidRepeat(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_select) {
            saveCrop();
        } else if (id == R.id.btn_cancel) {
            if (fromCamera) {
                Intent data = new Intent();
                data.putExtra("extra_remake", true);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
