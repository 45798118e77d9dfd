/*
 * Full-screen page for one Media item passed in as the parcelable argument "data". onCreate reads
 * it back and fails fast when it is missing; onCreateView shows a play icon only for type 2 items
 * and finds the progress bar, and onViewCreated loads the cover or large thumbnail through Glide
 * into DetailImageTarget, which hides the progress bar when loading ends. Tapping the image
 * toggles full screen on the host activity.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryWidget.PinchImageView;
import com.renvozo.library.util.Debug.Debug;

import com.bumptech.glide.Glide;

public class MediaDetailFragment extends Fragment {

    /**
     * Package-visible so DetailImageTarget can change its scale type once the image arrives.
     */
    PinchImageView imageView;
    private Media media;
    private ImageView videoIcon;
    ProgressBar progressBar;

    /**
     * Use this instead of the constructor, because the media travels in the arguments Bundle and
     * is restored when the system recreates the fragment.
     */
    public static MediaDetailFragment newInstance(Media media) {
        MediaDetailFragment fragment = new MediaDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", media);
        fragment.setArguments(args);
        return fragment;
    }

    public MediaDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        media = (Media) this.getArguments().getParcelable("data");
        // Every later step dereferences media, so a missing argument stops here with an exception.
        if (media == null) {
            throw new RuntimeException("File not_null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudphotos_fragment_picture, container, false);
        videoIcon = (ImageView) view.findViewById(R.id.icon_video);
        if (media.getType() != 2) {
            videoIcon.setVisibility(View.GONE);
        } else {
            videoIcon.setOnClickListener(new VideoPlayClickListener(this));
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        return view;
    }

    /**
     * Picks a video MIME type from the filename's extension, ignoring case, so "CLIP.MKV" becomes
     * video/x-matroska. MOV files and any other extension only show an unsupported-format toast.
     */
    final void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Debug.debug("url " + media.getFilename());
        if (DownloadStarter.isMovFile(media.getFilename())) {
            ToastUtil.show(R.string.cloudphotos_video_format_not_support);
        } else {
            final String url = media.getFilename();
            String extensionType;
            if (url.toLowerCase().endsWith(".mp4")) {
                extensionType = "mp4";
            } else if (url.toLowerCase().endsWith(".3gp")) {
                extensionType = "3gpp";
            } else if (url.toLowerCase().endsWith(".wmv")) {
                extensionType = "x-ms-wmv";
            } else if (url.toLowerCase().endsWith(".mkv")) {
                extensionType = "x-matroska";
            } else {
                ToastUtil.show(R.string.cloudphotos_video_format_not_support);
                return;
            }
            // The filename itself is used as the URI.
            intent.setDataAndType(Uri.parse(url), "video/" + extensionType);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after the fragment is destroyed; the VM may ignore it.
        System.gc();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (imageView == null) {
            imageView = (PinchImageView) view.findViewById(R.id.imgToShow);
        }

        imageView.setOnClickListener(new DetailClickListener(this));
        String imagePath;
        // Type 2 shows its cover picture with pinch zoom off; other types show the large thumbnail
        // with zoom on.
        if (media.getType() == 2) {
            imagePath = media.getCover_pic();
            imageView.setCanZoom(false);
        } else {
            imagePath = media.getThumb().getL();
            imageView.setCanZoom(true);
        }

        Glide.with(getActivity()).load(imagePath).placeholder(R.drawable.cloudphotos_pic_loading_big).into(
                new DetailImageTarget(this, imageView));
    }
}
