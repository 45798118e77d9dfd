package com.renvozo.boxxcam.widget;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.renvozo.boxxcam.bean.VideoResult;
import com.renvozo.boxxcam.event.EventCenter;

/**
 * Plays the video just recorded ("key_bundle_video_result") in a loop; back returns to the camera.
 */
public class VideoResultFragment extends Fragment {
    public static final String TAG = "VideoResultFragment";

    private VideoView videoView;
    private boolean stateSaved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new VideoView(inflater.getContext());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        playVideo();
        return videoView;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } else {
            playVideo();
        }
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    /**
     * @return true when the result was showing and is now closed
     */
    public boolean handleBackPress() {
        if (!isAdded() || isHidden()) {
            return false;
        }
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        EventCenter.getInstance().post("FUNCTION_IN_CAMERA_FRAGMENT", "RESET_IS_ON_CONFIRM_PAGE");
        EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_HIDE_RESULT");
        return true;
    }

    private void playVideo() {
        if (videoView == null || getArguments() == null) {
            return;
        }
        VideoResult result = getArguments().getParcelable("key_bundle_video_result");
        if (result != null && result.getPath() != null) {
            videoView.setVideoPath(result.getPath());
            videoView.start();
        }
    }
}
