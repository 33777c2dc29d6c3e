package com.ralvodor.tvincaperu.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.act.PlayerActivity;

/**
 * Plays a channel's stream in the activity_player layout's VideoView and shows the channel's
 * name and category.
 */
public class StreamPlayer {
    private final Activity activity;
    private VideoView videoView;
    private TextView lblName, lblCategory;
    private boolean playing;
    private int position = -1;

    public StreamPlayer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the layout's views. With controls, the platform media controls are attached. A
     * playback error shows the no-signal message.
     */
    public void init(boolean controls) {
        videoView = (VideoView) activity.findViewById(R.id.videoView);
        lblName = (TextView) activity.findViewById(R.id.txtNombreCanal);
        lblCategory = (TextView) activity.findViewById(R.id.txtCategoriaCanal);
        if (controls) {
            videoView.setMediaController(new MediaController(activity));
        }
        videoView.setOnErrorListener((mp, what, extra) -> {
            PlayerActivity.showSignalError(activity);
            return true;
        });
    }

    /** With keepScreenOn, the screen stays on while the player's window is up. */
    public void start(boolean keepScreenOn) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void load(String name, String category) {
        lblName.setText(name);
        lblCategory.setText(category);
    }

    /** isAndroid hands the url to the device's own video player instead of the VideoView. */
    public void play(String url, boolean isAndroid) {
        if (isAndroid) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            activity.startActivity(intent);
        } else {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
            playing = true;
        }
    }

    /** Keeps the position so that resume goes on from it. */
    public void pause() {
        if (playing) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /** Goes on from the position kept by pause, if there is one. */
    public void resume() {
        if (position >= 0) {
            videoView.seekTo(position);
            videoView.start();
            position = -1;
        }
    }

    public void stop() {
        videoView.stopPlayback();
    }
}
