package com.mitenix.android.controller.activities.videos;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;

/**
 * <p>
 *     This activity plays the video file passed in the intent
 *      and goes back when it is finished.
 * </p>
 */


public class ViewVideoActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private ImageView backBtn;
    private String filename;


    /**
     * <p>
     *     Sets the layout, gets the references,
     *      reads the value from the Intent
     *      and attaches the listeners.
     * </p>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);

        setReference();
        // Must run before onListener, which hands filename to setVideoPath.
        getValuesFromIntent();
        initObjects();
        onListener();
    }


    private void getValuesFromIntent() {

        System.gc();
        // Requires the "videofilename" extra from PropertyVideosGridActivity. With no extras,
        // getExtras() returns null and this throws.
        Intent i = getIntent();
        // Selected video file path
        filename = i.getExtras().getString("videofilename");

        Log.i("filename", filename);

    }

    /**
     *<p>
     *  Get the references of the views
     *</p>
     */
    @Override
    protected void setReference() {
        videoView = (VideoView) findViewById(R.id.videoView);
        backBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
    }

    /**
     *<p>
     * Initialize all the object of the class
     *</p>
     */
    @Override
    protected void initObjects() {

    }


    /**
     *<p>
     * Set all listeners and start the video
     *</p>
     */
    @Override
    protected void onListener() {

        backBtn.setOnClickListener(this);

        videoView.setVideoPath(filename);
        // Passing false hides the fast-forward and rewind buttons.
        videoView.setMediaController(new MediaController(this, false));
        videoView.requestFocus();
        videoView.canSeekBackward();
        // VideoView defers playback until the media is prepared, so start can follow setVideoPath
        // directly.
        videoView.start();

        // Playback reaching the end leaves the screen exactly like the back arrow does.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }
}
