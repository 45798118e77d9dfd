/*
 * Shows one media item from a local file path: a pinch-zoomable image loaded with Glide, plus a
 * video icon that can start an external player through playVideo. The item and a context come
 * either from newInstance or, after the framework recreates the fragment, from the "media"
 * argument restored in onCreate. onCreateView and onViewCreated both depend on media being set by
 * then. Clicks and image loading are handed to listener and target objects that are given this
 * fragment.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryWidget.PinchImageView;

import com.bumptech.glide.Glide;

public class PhotoPreviewFragment extends Fragment {

    PinchImageView imageView;

    private Context context;
    private ImageView videoIcon;
    private MediaModel media;

    /**
     * Binds directly and also stores the item in the arguments, since a recreated fragment is
     * built with the no-argument constructor and only its arguments survive.
     */
    public static PhotoPreviewFragment newInstance(MediaModel param1, Context context1) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        fragment.bind(param1, context1);
        Bundle args = new Bundle();
        args.putParcelable("media", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoPreviewFragment() {
    }

    public void bind(MediaModel media, Context context) {
        this.media = media;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // media is null only after recreation; the activity then takes the place of the original
        // context.
        if (media == null) {
            bind((MediaModel) getArguments().getParcelable("media"), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudphotos_fragment_picture_upload, container, false);
        videoIcon = (ImageView) view.findViewById(R.id.icon_video);
        // Type 0 hides the video icon; every other type makes it clickable.
        if (media.getType() == 0) {
            videoIcon.setVisibility(View.GONE);
        } else {
            videoIcon.setOnClickListener(new VideoIconClickListener(this));
        }

        return view;
    }

    final void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String url = media.getPath();
        String extensionType;
        // Matching ignores case, so "/x/CLIP.MKV" gives "video/x-matroska"; any other extension
        // shows a toast and starts nothing.
        if (url.toLowerCase().endsWith(".mp4")) {
            extensionType = "mp4";
        } else if (url.toLowerCase().endsWith(".3gp")) {
            extensionType = "3gpp";
        } else if (url.toLowerCase().endsWith(".wmv")) {
            extensionType = "x-ms-wmv";
        } else if (url.toLowerCase().endsWith(".mkv")){
            extensionType = "x-matroska";
        } else {
            ToastUtil.show(R.string.cloudphotos_video_format_not_support);
            return;
        }
        intent.setDataAndType(Uri.parse("file://" + url), "video/" + extensionType);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (imageView == null) {
            imageView = (PinchImageView) view.findViewById(R.id.imgToShow);
        }
        // Type 1 turns zoom off; all other types allow it.
        if (media.getType() == 1) {
            imageView.setCanZoom(false);
        } else {
            imageView.setCanZoom(true);
        }
        imageView.setOnClickListener(new PreviewClickListener(this));
        // The placeholder stays visible until the file finishes loading.
        Glide.with(context).load("file://" + media.getPath()).placeholder(R.drawable.cloudphotos_pic_loading_big).into(
                new PreviewImageTarget(this, imageView));
    }

}
