/*
 * Shows one media item, passed as the Parcelable "media" extra, in a pinch-zoom view titled with
 * its local file name. onCreate builds the title bar before loadMedia, because loadMedia writes to
 * titleView. If the file name marks a video, zoom is turned off and tapping the image hands the
 * file to an external player through ACTION_VIEW. Glide loads the cover_pic URL when it starts
 * with "http", or otherwise the file path itself.
 */
package com.renvozo.cloudphotos.app.upload.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryWidget.PinchImageView;

import com.bumptech.glide.Glide;

/**
 * 图片浏览
 */
public class UploadImageViewActivity extends CpBaseActivity implements View.OnClickListener {

    private PinchImageView imageView;
    String coverPic;
    private String filePath;
    private ImageView videoIcon;
    ProgressBar progressBar;
    private TextView titleView;

    /**
     * 是否是视频
     */
    private boolean isVideo(String path) {
        // The suffix check ignores case and needs no dot, so "clip.MOV" counts. 3gp and wmv files
        // are not treated as videos here.
        return path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("mov");
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        TextView backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        backLabel.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.main_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * 载入Media
     */
    private void loadMedia() {
        imageView = (PinchImageView) findViewById(R.id.image);
        videoIcon = (ImageView) findViewById(R.id.icon_video);
        Media media = (Media) getIntent().getParcelableExtra("media");
        filePath = media.getFilename();
        coverPic = media.getCover_pic(); // 缩略图路径
        if (isVideo(filePath)) {
            videoIcon.setVisibility(View.VISIBLE);
            imageView.setCanZoom(false);
            imageView.setOnClickListener(this);
        }

        titleView.setText(media.getLocal_filename());
        // A cover that is not an http URL is replaced by the file path, so local items show the
        // file itself.
        if (!coverPic.startsWith("http")) {
            coverPic = filePath;
        }

        // PreviewImageTarget receives both this activity and the view; hostContext comes from the
        // base class.
        Glide.with(hostContext).load(coverPic).placeholder(R.drawable.cloudphotos_pic_loading_big).into(new PreviewImageTarget(this, imageView));
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "";
        // The MIME subtype comes from the extension. For example, "/sdcard/a.MOV" gives
        // "video/mov", and an extension that matches none of these gives just "video/".
        if (filePath.toLowerCase().endsWith(".mp4")) {
            type = "mp4";
        } else if (filePath.toLowerCase().endsWith(".3gp")) {
            type = "3gp";
        } else if (filePath.toLowerCase().endsWith(".mov")) {
            type = "mov";
        } else if (filePath.toLowerCase().endsWith(".wmv")) {
            type = "wmv";
        }

        if (filePath.startsWith("http")) {
            intent.setDataAndType(Uri.parse(filePath), "video/" + type);
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePath), "video/" + type);
        }

        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (isFrequentCall(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.action_bar_left_label) {
            finish();
        } else if (id == R.id.image) {
            playVideo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_cp_activity_upload_image_view);

        initActionBar();
        loadMedia();
        StatisticsReporter.reportTaskListItem();
    }

}
