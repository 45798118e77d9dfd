/*
 * Shows one uploaded media item, passed in the intent under "media", in a pinch-zoom image view
 * with a back button and the local filename as title. The cover image is loaded through Glide;
 * when the cover is not an http URL, the file path itself is loaded instead. For mp4 and mov
 * files, zoom is disabled and tapping the image opens the file in an external player through an
 * ACTION_VIEW intent, unless DownloadStarter's mov check rejects it.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryWidget.PinchImageView;

import com.bumptech.glide.Glide;

public class UploadImageViewActivity extends CpBaseActivity implements View.OnClickListener {
    /** 图片查看器 */
    private PinchImageView imageView;
    /** 视频图标 */
    private ImageView videoIcon;
    /** 标题 */
    private TextView titleView;
    /** 文件路径 */
    private String filePath;
    /** 缩略图路径 */
    String coverUrl;
    /** 进度条 */
    ProgressBar progressBar;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cloudphotos_cp_activity_upload_image_view);
        // Must run before initContent, because titleView, which initContent sets, is looked up
        // here.
        initActionBar();
        initContent();
        StatisticsReporter.reportTaskListItem();
    }

    /** 初始化标题栏 */
    private void initActionBar() {
        TextView textView = (TextView) findViewById(R.id.action_bar_left_label);
        textView.setText(R.string.cloudphotos_back);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        textView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.main_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /** 是视频文件
     * @param filePath 视频路径
     * @return 是否为视频文件
     */
    private boolean isVideoFile(String filePath) {
        // Matches on the suffix only, without a dot, so other types handled in playVideo, such as
        // 3gp or wmv, never make the image clickable.
        return filePath.toLowerCase().endsWith("mp4") || filePath.toLowerCase().endsWith("mov");
    }

    /** 显示媒体内容 */
    private void initContent() {
        imageView = (PinchImageView) findViewById(R.id.image);
        videoIcon = (ImageView) findViewById(R.id.icon_video);
        // If the "media" extra is missing, getParcelableExtra returns null and the next line
        // throws a NullPointerException.
        Media media = (Media) this.getIntent().getParcelableExtra("media");
        filePath = media.getFilename();
        coverUrl = media.getCover_pic();
        if (this.isVideoFile(filePath)) {
            videoIcon.setVisibility(View.VISIBLE);
            imageView.setCanZoom(false);
            imageView.setOnClickListener(this);
        }
        titleView.setText(media.getLocal_filename());
        // Any cover that does not start with "http" (https included) is replaced by the file path,
        // so a local file is displayed directly.
        if (!coverUrl.startsWith("http")) {
            coverUrl = filePath;
        }
        // Glide loads asynchronously, showing the placeholder drawable until the target receives
        // the image.
        Glide.with(activityContext).load(coverUrl).placeholder(R.drawable.cloudphotos_load_pic_for_list)
                .into(new UpAlbumImageLoadTarget(this, imageView));
    }

    /** 播放视频 */
    private void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Stays empty for any other extension; e.g. "clip.avi" produces the MIME type "video/".
        String type = "";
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
        } else { // 本地文件
            intent.setDataAndType(Uri.parse("file://" + filePath), "video/" + type);
        }
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        startActivity(intent);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // A tap that isRapidRepeat(500) flags as a repeat is ignored before any action runs.
        if (isRapidRepeat(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.action_bar_left_label) {
            finish();
        } else if (id == R.id.image) {
            // Files that DownloadStarter.isMovFile accepts get a not-supported toast instead of
            // the player.
            if (DownloadStarter.isMovFile(filePath)) {// 不支持的视频格式
                ToastUtil.show(R.string.cloudphotos_video_format_not_support);
            } else {
                this.playVideo();
            }
        }
    }
}
