/*
 * Records a voice narration into the file path passed in the fragment arguments, lets the user
 * pause and resume recording, play the take back, and then upload or delete it. getCustomView,
 * reached from onCreateDialog, reads the arguments, builds the recorder and wires one click
 * listener to every button. Recording changes go through AudioRecorder callbacks into
 * invalidateViews, which sets button states and drives the recorder chronometer. Playback builds a
 * MediaPlayer only on demand and drives a second chronometer. A text watcher stops recording at
 * the "03:00" limit, and dismissing or cancelling the dialog stops both recording and playback.
 */
package com.mitenix.android.controller.fragment.audiofragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.AudioRecorder;
import com.mitenix.android.AudioRecorderBuilder;
import com.mitenix.android.R;
import com.mitenix.android.model.realtorspropertylist.PropertyNarration;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class is for recording audio dialog, its used to record audio and save it to storage
 */

public class AudioRecorderDialogFragment extends DialogFragment {
    /**
     * Log tag for every Utils.printLog call in this class.
     */
    public static final String TAG = AudioRecorderDialogFragment.class.getSimpleName();
    // View References
    private TextView txtPlay;
    private TextView txtRecording;
    private TextView txtDone;

    private Context mContext;

    // For recording
    private AudioRecorder mAudioRecorder;
    /**
     * Full path read from the "filename" argument. The same path is the recorder's output file,
     * the MediaPlayer data source, the upload source and the file removed on delete.
     */
    public String mAudioFilePath;

    /**
     * Base name with no directory and no extension. For example "/sdcard/rec/note.m4a" splits on
     * "." to "/sdcard/rec/note", and the text after the last "/" is "note".
     */
    public String mAudioFileName;
    /**
     * Shows elapsed recording time. It is visible only while the record button was the last one
     * used.
     */
    private Chronometer recorderChronometer;
    /**
     * Shows the playback position. It is visible only while the play button was the last one used.
     */
    private Chronometer playerChronometer;

    // Flag for recordng and playing
    private boolean isRecording;
    /**
     * Flipped by the play click, by onPause and on playback completion, so the next play click
     * chooses between pause and play.
     */
    private boolean isPlaying;

    // For media playing
    private MediaPlayer mMediaPlayer;
    /**
     * Offset saved when a chronometer stops, computed as base minus now, so it is zero or negative
     * in milliseconds. After five seconds of display it holds -5000, and a restart sets base to
     * now - 5000, so the display resumes at 00:05.
     */
    private long timeWhenRecorderStopped = 0;
    private long timeWhenPlayerStopped = 0;
    /**
     * Playback position in milliseconds, saved by pauseAudio and reset to 0 on completion.
     */
    private int mSeekPosition;

    /**
     * Parcelable from the "property_narration" argument; its name is shown as the dialog
     * description.
     */
    private PropertyNarration mPropertyNarration;

    // Total recording duration
    private String totalRecordingDuration = "00:00";

    /**
     * Compared as text against the chronometer's "MM:SS" display. Equal-length strings compare
     * lexicographically in time order, so "03:01" is greater than "03:00".
     */
    private final String mAudioMaxLimit = "03:00";
    /**
     * Set once the limit is reached. From then on a record click only shows the alert, and nothing
     * in this class clears the flag.
     */
    private boolean isAudioLimitExceeded;

    // to inform main activity on dialog dismiss
    private OnDialogDismissListener dialogDismissListener;

    /**
     * Kept for inflating the view, building alerts and checking the connection. The framework runs
     * onAttach before onCreateDialog, so the field is set before getCustomView needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;


    }

    /**
     * All view lookup, argument parsing and listener wiring happens inside getCustomView, so the
     * dialog and its controls exist together.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setView(getCustomView()).create();
    }

    /**
     * Runs on every start: turns off outside-touch cancelling, makes the window background
     * transparent, and fixes the width from a dimension when the layout is not the phone one.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(false);
            ColorDrawable mBackgroundColorDrawable = new ColorDrawable(Color.TRANSPARENT);
            if (!getResources().getBoolean(R.bool.running_on_smart_phone)) {
                mDialog.getWindow().setLayout((int) mContext.getResources().getDimension(R.dimen.alert_dialog_width),
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
            mDialog.getWindow().setBackgroundDrawable(mBackgroundColorDrawable);

            // This listener takes the place of the one DialogFragment puts on its dialog, so it
            // calls the fragment's dismiss() itself. It then stops recording and playback and
            // notifies the registered listener, if any.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AudioRecorderDialogFragment.this.dismiss();
                    stopRecording();
                    stopPlaying();
                    if (dialogDismissListener != null){
                        dialogDismissListener.onDialogDismiss();
                    }
                }
            });

            // Back-press cancel: stops recording and playback before dismissing.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopRecording();
                    stopPlaying();
                    dismiss();
                }
            });

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Pauses playback when the fragment leaves the foreground and flips isPlaying, so the next
     * play click resumes from the saved seek position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            pauseAudio();
            isPlaying = !isPlaying;
        }
    }

    /**
     * Commits with commitAllowingStateLoss, so showing after the host has saved its state does not
     * throw. Any exception from the transaction is only printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the custom view of dialog
     *
     * @return the inflated dialog view
     */
    private View getCustomView() {
        // Inflated with no parent because the AlertDialog takes the view. The fragment must have
        // arguments holding both keys, or the lines below fail on null.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_audio_recorder, null);
        Bundle mBundle = this.getArguments();
        mAudioFilePath = mBundle.getString("filename");
        this.mPropertyNarration = mBundle.getParcelable("property_narration");
        mAudioFileName = mAudioFilePath.split("\\.")[0];
        mAudioFileName = mAudioFileName.substring(mAudioFileName.lastIndexOf("/")+1, mAudioFileName.length());
        Utils.printLog(TAG, "Audio file name => " + mAudioFileName);
        // White oval drawn behind the cancel icon.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);

        // References
        recorderChronometer = (Chronometer) mView.findViewById(R.id.recorderChronometer);
        playerChronometer = (Chronometer) mView.findViewById(R.id.playerChronometer);
        TextView txtDescription = (TextView)mView.findViewById(R.id.txtDescription);
        TextView txtRecordedDate = (TextView)mView.findViewById(R.id.txtDate);
        txtPlay = (TextView) mView.findViewById(R.id.txtPlay);
        txtRecording = (TextView) mView.findViewById(R.id.txtRecording);
        txtDone = (TextView) mView.findViewById(R.id.txtDone);
        ImageView txtCancel = (ImageView) mView.findViewById(R.id.txtCancel);
        txtCancel.setBackgroundDrawable(shape);

        // Data setting
        txtDescription.setText(mPropertyNarration.getNarrationName());
        // Shows today's date, taken when the dialog view is built.
        txtRecordedDate.setText(DateFormatUtils.getCurrentDateInFormat("dd/MM/yyyy"));

        // The recorder is built before any listener is attached, so the first record click always
        // finds it.
        initializeRecorder();


        // Listeners
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.txtCancel:
                        AudioRecorderDialogFragment.this.dismiss();
                        break;

                    // isPlaying flips even when playAudio only starts preparing a new player. The
                    // flag then records that playback was asked for, and the start happens once
                    // the player is prepared.
                    case R.id.txtPlay:
                        if (isPlaying) {
                            pauseAudio();
                        } else {
                            playAudio();
                        }
                        isPlaying = !isPlaying;
                        playerChronometer.setVisibility(View.VISIBLE);
                        recorderChronometer.setVisibility(View.GONE);

                        break;

                    // When the limit has been reached, break leaves the switch before the toggle
                    // below, so isRecording stays false and the view is not switched.
                    case R.id.txtRecording:
                        if (isRecording) {
                            pauseRecording();
                        } else {
                            if (isAudioLimitExceeded) {
                                showAudioLengthAlert();
                                break;
                            }
                            startRecording();

                        }
                        // Toggled right away; the button labels change later, when the recorder
                        // callback calls invalidateViews.
                        isRecording = !isRecording;
                        playerChronometer.setVisibility(View.GONE);
                        recorderChronometer.setVisibility(View.VISIBLE);


                        break;

                    // pauseRecording does nothing if the recorder is already paused. isRecording
                    // is forced false so that a record click after the save prompt starts
                    // recording instead of pausing.
                    case R.id.txtDone:
                        pauseRecording();
                        isRecording = false;
                        showSaveAudioAlert();

                        break;
                }
            }
        };

        txtCancel.setOnClickListener(mClickListener);
        txtPlay.setOnClickListener(mClickListener);
        txtRecording.setOnClickListener(mClickListener);
        txtDone.setOnClickListener(mClickListener);

        // Register tick listeners on both timers
        chronometerTickListener(recorderChronometer);
        chronometerTickListener(playerChronometer);

        setTextWatcherOnTimer();
        return mView;
    }

    /**
     * To register text changed watcher
     */
    private void setTextWatcherOnTimer() {
        // Player display is reset to "00:00" once its text passes the prepared duration. With a
        // total of "00:12", the text "00:13" is reset. Setting "00:00" fires this watcher again
        // but does not pass the test, so it does not loop.
        playerChronometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (playerChronometer.getText().toString().compareTo(totalRecordingDuration) > 0) {
                    playerChronometer.setText("00:00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // At "03:01" the display is clamped to "03:00", the alert is shown and the flag is set.
        // performClick then runs the click handler at once with isRecording true, which takes the
        // pause branch and stops the recording at the limit.
        recorderChronometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (recorderChronometer.getText().toString().compareTo(mAudioMaxLimit) > 0) {
                    recorderChronometer.setText(mAudioMaxLimit);
                    showAudioLengthAlert();
                    isAudioLimitExceeded = true;
                    txtRecording.performClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * To register timer listener on timer
     *
     * @param mChronometer the timer to register the listener on
     */
    private void chronometerTickListener(Chronometer mChronometer) {
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
            }
        });
    }

    /**
     * Init audio recorder
     */
    private void initializeRecorder() {
        // Recorder writes to mAudioFilePath with the default MediaRecorder configuration, and
        // logging is turned on.
        mAudioRecorder = AudioRecorderBuilder.with(mContext)
                .fileName(mAudioFilePath)
                .config(AudioRecorder.MediaRecorderConfig.DEFAULT)
                .loggable()
                .build();
    }

    /**
     * To start recording
     */
    private void startRecording() {
        // invalidateViews runs in both the success and the exception callback, so the buttons
        // follow the recorder's real status even when starting fails.
        mAudioRecorder.start(new AudioRecorder.OnStartListener() {
            @Override
            public void onStarted() {
                invalidateViews();
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                invalidateViews();
            }
        });
    }

    /**
     * To pause recording
     */
    private void pauseRecording() {
        // Skipped when already paused, so the Done button can follow a manual pause without
        // pausing a second time.
        if (mAudioRecorder != null && !mAudioRecorder.isPaused()) {
            mAudioRecorder.pause(new AudioRecorder.OnPauseListener() {
                @Override
                public void onPaused(String activeRecordFileName) {
                    invalidateViews();
                }

                @Override
                public void onException(Exception e) {
                    e.printStackTrace();
                    invalidateViews();
                }
            });
        }
    }

    /**
     * Change view states according to the recorder status
     */
    private void invalidateViews() {
        // Maps the recorder status to button labels, enabled states and the recorder chronometer.
        // STATUS_UNKNOWN stops the meter and zeroes the saved offset, so the next recording counts
        // from 00:00.
        switch (mAudioRecorder.getStatus()) {
            case STATUS_UNKNOWN:
                stopRecorderMeter();
                timeWhenRecorderStopped = 0;
                break;

            case STATUS_READY_TO_RECORD:
                txtRecording.setText(getString(R.string.record));
                break;

            // Play and Done stay disabled while recording, so playback cannot start on the file
            // while it is being written.
            case STATUS_RECORDING:
                txtRecording.setText(getString(R.string.pause));
                txtRecording.setEnabled(true);
                txtDone.setEnabled(false);
                txtPlay.setEnabled(false);
                startRecorderMeter();
                break;

            case STATUS_RECORD_PAUSED:
                txtRecording.setText(getString(R.string.record));
                txtPlay.setEnabled(true);
                txtDone.setEnabled(true);
                stopRecorderMeter();
                break;
        }
    }

    /**
     * To start recorder meter
     */
    private void startRecorderMeter() {
        try{
            // Adding the stored non-positive offset moves the base back, so the count continues
            // from where it stopped.
            recorderChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenRecorderStopped);
            recorderChronometer.start();
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * To stop recorder meter
     */
    private void stopRecorderMeter() {
        try {
            // Saves how far the display had counted, as a negative offset, before stopping it.
            timeWhenRecorderStopped = recorderChronometer.getBase() - SystemClock.elapsedRealtime();
            recorderChronometer.stop();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * To stop recording
     */
    private void stopRecording() {
        // Calls cancel only while the recorder is actively recording. A paused take is left alone
        // here.
        if (mAudioRecorder != null && mAudioRecorder.isRecording()) {
            mAudioRecorder.cancel();
        }
    }

    /**
     * Initialises the media player and play after init completion
     * if play whenReady is true
     *
     * @param playWhenReady whether to start playing once prepared
     */
    private void initMediaPlayer(final boolean playWhenReady) {
        // Creates a fresh player and prepares it asynchronously. Once prepared, it stores the
        // formatted duration used by the player watcher and starts playback if playWhenReady is
        // true.
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mContext, Uri.parse(mAudioFilePath));
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration in milliseconds, formatted by the shared helper into the text that
                    // is compared with the player chronometer.
                    totalRecordingDuration = AudioPlayerDialogFragment.getMediaDurationInFormat(mMediaPlayer.getDuration());
                    if (playWhenReady){
                        // mMediaPlayer is set by now, so playAudio takes its start branch instead
                        // of creating yet another player.
                        playAudio();
                    }
                }
            });

            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener next, which
                    // then releases the player and resets the UI.
                    Utils.printLog(TAG, "What => " + what + " Extra => " + extra);
                    playerChronometer.stop();
                    timeWhenPlayerStopped = 0;
                    return false;
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and set to null, so the next play builds a new one
                    // from the file. It then picks up anything recorded since. The seek position,
                    // chronometer base and saved offset are reset, so playback restarts from
                    // 00:00.
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    playerChronometer.stop();
                    playerChronometer.setBase(SystemClock.elapsedRealtime());
                    timeWhenPlayerStopped = 0;
                    mSeekPosition = 0;
                    recorderChronometer.setVisibility(View.VISIBLE);
                    playerChronometer.setVisibility(View.GONE);
                    txtPlay.setText(getString(R.string.play));
                    txtRecording.setEnabled(true);
                    txtDone.setEnabled(true);
                    isPlaying = !isPlaying;
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * To start playing saved audio by audio recorder
     */
    private void playAudio() {
        // Resumes from the position saved by pauseAudio. The chronometer base gets the matching
        // stored offset, so the display and the audio stay in step.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(mSeekPosition);
            mMediaPlayer.start();
            txtPlay.setText(R.string.stop);
            txtRecording.setEnabled(false);
            txtDone.setEnabled(false);
            startPlayerMeter();
        } else {
            // No player exists yet, so one is created, and playback starts once it is prepared.
            initMediaPlayer(true);
        }
    }

    /**
     * To pause the playing of recording
     */
    private void pauseAudio() {
        // Saves the current position before pausing, so the next playAudio seeks back to it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mSeekPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
            txtPlay.setText(getString(R.string.play));
            txtRecording.setEnabled(true);
            txtDone.setEnabled(true);
            stopPlayerMeter();
        }
    }

    /**
     * To stop the playing of recording
     */
    private void stopPlaying() {
        Utils.printLog(TAG, "stopPlaying");
        try{
            // Releases the player and sets it to null, so any later play builds a new one.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                stopPlayerMeter();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * To start chronometer for player
     */
    private void startPlayerMeter() {
        try{
            playerChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenPlayerStopped);
            playerChronometer.start();
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * To stop chronometer for player
     */
    private void stopPlayerMeter() {
        try {
            timeWhenPlayerStopped = playerChronometer.getBase() - SystemClock.elapsedRealtime();
            playerChronometer.stop();
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Show an alert to save audio file
     */
    private void showSaveAudioAlert() {
        // A prompt the user cannot cancel. Delete goes on to a confirmation step. Save uploads
        // only when the connection check passes and otherwise shows a toast. In both cases the
        // file stays on disk.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setMessage(R.string.save_voice_memo);
        builder.setCancelable(false);
        builder.setNegativeButton(
                getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        showDeleteAudioAlert();
                    }
                });
        builder.setPositiveButton(
                R.string.save,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (Utils.checkInternetConnection(mContext)) {
                            saveAudioFileOnServer();
                        } else {
                            Utils.showToast(mContext, getString(R.string.check_connection));
                        }

                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Show the delete alert to delete the recorded audio file
     */
    private void showDeleteAudioAlert() {
        // Confirming dismisses the fragment first, which runs the dismiss listener that stops
        // recording and playback, and then deletes the file if it exists. Cancelling only closes
        // this alert.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle(R.string.delete_recording);
        builder.setMessage(R.string.delete_recording_msg);
        builder.setCancelable(false);
        builder.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(
                R.string.delete,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        AudioRecorderDialogFragment.this.dismiss();
                        File mFile = new File(mAudioFilePath);
                        if (mFile.exists()) {
                            mFile.delete();
                        }
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * TO show an alert on reaching the max audio limit
     */
    private void showAudioLengthAlert() {
        // Shown both when the limit is reached during recording and when record is tapped after
        // that.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.audio_file_size_alert));
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * To register an interface for dialog dismiss listener
     */
    public interface OnDialogDismissListener{
        /**
         * Called from the dialog's dismiss listener set in onStart, after recording and playback
         * have been stopped.
         */
        public void onDialogDismiss();
    }



    /**
     * Save recorded audio on to server
     */
    private void saveAudioFileOnServer() {
        // Uploads the file at mAudioFilePath under the base name plus the extension from Utils,
        // posting to the server URL constant with the parameters from getParams.
        VolleyNetworkOperations mVolleyNetworkOperations = new VolleyNetworkOperations(mContext);
        mVolleyNetworkOperations.uploadAudioOnServerWebServiceCall(HostUrl.serverUrlAddLicense,mAudioFileName + Utils.getAudioFileExtension(),mAudioFilePath,getParams());
    }

    /**
     *
     * @return Parameters to upload recorded audio file
     */
    public Map<String, String> getParams(){
        // The request carries a single field, "action", which names the narration upload.
        Map<String, String> params = new HashMap<>();

        params.put("action", "uploadPropertyNarration");

        return params;
    }


}
