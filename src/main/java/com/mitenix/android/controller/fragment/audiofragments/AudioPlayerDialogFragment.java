/*
 * Plays one recorded property narration inside a dialog, showing elapsed time on a chronometer
 * next to the total duration, and lets some users re-record or delete it. onAttach keeps the
 * context and an optional dismiss listener. onCreateDialog builds the view through getCustomView,
 * which reads the arguments and starts preparing a MediaPlayer asynchronously. The play button
 * switches between playAudio and pauseAudio, which share the seek position, the chronometer offset
 * and the isPlaying flag. When playback completes the player is released, and the next play
 * rebuilds it. Edit passes a new recording path to the host PropertyNarrationsActivity, and delete
 * removes the local file and posts a deleteNarration request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertynarration.PropertyNarrationsActivity;
import com.mitenix.android.model.realtorspropertylist.PropertyNarration;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AudioPlayerDialogFragment extends DialogFragment {
    public static final String TAG = AudioPlayerDialogFragment.class.getSimpleName();
    private Context mContext;
    private ImageView imgPlay;
    /**
     * Null after playback completes or after stopPlaying; playAudio treats null as a signal to
     * build and prepare a new player.
     */
    private MediaPlayer mMediaPlayer;
    private String mAudioFileName;
    /**
     * Mirrors what the play button shows rather than querying the player; the click handler,
     * onPause, the edit and delete paths and the completion listener each flip it.
     */
    private boolean isPlaying;
    /**
     * Chronometer offset in milliseconds, zero or negative: if the base was set 5000 ms before the
     * pause, this stores -5000, and playAudio adds it back so the display resumes at 00:05.
     */
    private long timeWhenStopped = 0;
    private Chronometer chronometer;
    private TextView txtEdit, txtMediaDuration;
    private ImageView imgDelete;
    private RelativeLayout rlPlayerBtnHolder, rlEditHolder, rlDeleteBtnHolder;
    /**
     * Player position in milliseconds captured at pause and restored by seekTo on play; reset to 0
     * on completion.
     */
    private int mSeekPosition;
    private PropertyNarration mPropertyNarration;
    private int userType;
    // Notified when the dialog is dismissed
    private OnDialogDismissListener dialogDismissListener;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so state
     * comes from the arguments instead.
     */
    public AudioPlayerDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The listener is optional: only a host that implements the interface is told about
        // dismissal.
        if (context instanceof OnDialogDismissListener) {
            dialogDismissListener = (OnDialogDismissListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is built here rather than in onCreateView, and it relies on mContext, which
        // onAttach has already set.
        return new AlertDialog.Builder(getActivity())
                .setView(getCustomView())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //dialog is not dismissed by touching outside of it
            dialog.setCanceledOnTouchOutside(false);
            ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
            // When the boolean resource is false, the window gets a fixed width from a dimension
            // resource; otherwise the default width is kept.
            if (!getResources().getBoolean(R.bool.running_on_smart_phone)) {
                dialog.getWindow().setLayout((int) mContext.getResources().getDimension(R.dimen.alert_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.getWindow().setBackgroundDrawable(dialogColor);
            // Dismissal stops and releases the player before telling the host, so audio never
            // keeps playing behind a closed dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismiss();
                    stopPlaying();
                    if (dialogDismissListener != null) {
                        dialogDismissListener.onDialogDismiss();
                    }
                }
            });
            // Cancelling, for example with the back key, also stops playback before dismissing.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopPlaying();
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host's state was saved;
        // any exception is only printed, so show never throws to the caller.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private View getCustomView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_audio_player, null);
        Bundle args = getArguments();
        // The arguments must hold these three keys; userType arrives as a string, so a missing or
        // non-numeric value makes parseInt throw.
        mAudioFileName = args.getString("filename");
        mPropertyNarration = args.getParcelable("property_narration");
        userType = Integer.parseInt(args.getString("userType"));

        // Oval fill drawn behind the cancel icon.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#0ca4e0"));
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);
        TextView txtHeading = (TextView) view.findViewById(R.id.txtDescription);
        txtMediaDuration = (TextView) view.findViewById(R.id.txtMediaDuration);
        imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
        txtEdit = (TextView) view.findViewById(R.id.txtEdit);
        imgDelete = (ImageView) view.findViewById(R.id.imgDelete);

        ImageView txtCancel = (ImageView) view.findViewById(R.id.txtCancel);
        rlPlayerBtnHolder = (RelativeLayout) view.findViewById(R.id.rlPlayerBtnHolder);
        rlEditHolder = (RelativeLayout) view.findViewById(R.id.rlEditBtnHolder);
        rlDeleteBtnHolder = (RelativeLayout) view.findViewById(R.id.rlDeleteBtnHolder);

        txtCancel.setBackgroundDrawable(shape);
        txtHeading.setText(mPropertyNarration.getNarrationName());

        // Preparation starts at once without autoplay, so the duration appears before the user
        // presses play.
        initMediaPlayer(false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.txtCancel:
                        dismiss();
                        break;
                    case R.id.imgPlay:
                        // When the player is null after completion, playAudio rebuilds it with
                        // autoplay; the flag flips after either branch.
                        if (isPlaying) {
                            pauseAudio();
                        } else {
                            playAudio();
                        }
                        isPlaying = !isPlaying;
                        break;
                    case R.id.txtEdit:
                        // Playback is paused and the flag corrected before the recorder is opened
                        // for the new file.
                        dismiss();
                        //Pause playback before opening the recorder
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                pauseAudio();
                                isPlaying = !isPlaying;
                            }
                        }
                        openAudioRecorder();
                        break;
                    case R.id.imgDelete:
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                pauseAudio();
                                isPlaying = !isPlaying;
                            }
                        }
                        showDeleteAudioAlert();
                        break;
                }

            }
        };
        txtCancel.setOnClickListener(clickListener);
        imgPlay.setOnClickListener(clickListener);
        imgDelete.setOnClickListener(clickListener);
        txtEdit.setOnClickListener(clickListener);

        chronometerTickListener();
        // The watcher resets the display once it runs past the total duration.
        setTextWatcherOnTimer();
        //edit and delete are hidden for these user types
        if (userType == 3 ||
                userType == 4
                || userType == 5
                || userType == 6
                ) {
            rlEditHolder.setVisibility(View.GONE);
            rlDeleteBtnHolder.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                pauseAudio();
                isPlaying = !isPlaying;
            }
        }
    }

    private void setTextWatcherOnTimer() {
        chronometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both texts are zero-padded mm:ss, so comparing them as strings orders them by
                // time, e.g. "01:05" > "01:04" resets the chronometer text; until preparation
                // finishes the duration text is empty, so any chronometer text compares greater.
                if (chronometer.getText().toString().compareTo(txtMediaDuration.getText().toString()) > 0) {
                    chronometer.setText("00:00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void chronometerTickListener() {
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

            }
        });
    }

    private void openAudioRecorder() {
        // Keeps the part after the last '/'; with no slash, lastIndexOf gives -1 and the whole
        // string is kept.
        String fileName = mAudioFileName.substring(mAudioFileName.lastIndexOf("/") + 1, mAudioFileName.length());
        PropertyNarrationsActivity activity = (PropertyNarrationsActivity) mContext;
        Utils.getCustomAudioPath(mContext, fileName, true).getAbsolutePath();
        // The name needs at least four '_' parts: the third is replaced by the current time, so
        // a_b_c_d.m4a becomes a_b_<ddMMyyyyHHmmss>_d.m4a; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] fileNameParts = fileName.split("_");

        String newName = fileNameParts[0] + "_" +
                fileNameParts[1] + "_" +
                DateFormatUtils.getCurrentDateInFormat("ddMMyyyyHHmmss") + "_" +
                fileNameParts[3];
        // The host must be PropertyNarrationsActivity; its fields get the narration and target
        // path before its recorder opens.
        activity.mSelectedPropNarration = mPropertyNarration;
        activity.mAudioFileToBeRecorded = Utils.getCustomAudioPath(mContext, newName, true).getAbsolutePath();
        Utils.printLog(TAG, "File name to be edited => " + fileName + " : New file name => " + newName);
        activity.openAudioRecorder(activity.mAudioFileToBeRecorded);
    }

    private void playAudio() {
        if (mMediaPlayer != null) {
            // Resumes from the saved position, and setting the base to now plus the negative
            // offset makes the chronometer show the time already played.
            mMediaPlayer.seekTo(mSeekPosition);
            mMediaPlayer.start();
            imgPlay.setImageResource(R.drawable.ic_pause_blue_24dp);
            chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            chronometer.start();
        } else {
            // The rebuilt player calls playAudio from onPrepared, which then takes the non-null
            // branch.
            initMediaPlayer(true);
        }
    }

    private void pauseAudio() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                // Position and offset are captured only while actually playing, so a second pause
                // cannot overwrite them.
                mSeekPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.pause();
                imgPlay.setImageResource(R.drawable.ic_play_arrow_blue_24dp);
                timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
                chronometer.stop();
            }
        }
    }

    private void initMediaPlayer(boolean playWhenReady) {
        try {
            // The button stays disabled and faded until onPrepared, so play cannot reach an
            // unprepared player; if setDataSource throws, it stays disabled.
            imgPlay.setEnabled(false);
            imgPlay.setAlpha(0.5f);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mContext, Uri.parse(mAudioFileName));
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Enable the play button, show the duration and start playing if requested
                    imgPlay.setEnabled(true);
                    imgPlay.setAlpha(1f);
                    // Duration in milliseconds, formatted as mm:ss for display and for the
                    // watcher's comparison.
                    txtMediaDuration.setText(getMediaDurationInFormat(mMediaPlayer.getDuration()));
                    if (playWhenReady) {
                        playAudio();
                    }
                }
            });
            mMediaPlayer.prepareAsync();

            // Returning false makes MediaPlayer also call the completion listener, which releases
            // the player and resets the UI.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Utils.printLog(TAG, "What => " + what + " Extra => " + extra);
                    chronometer.stop();
                    timeWhenStopped = 0;
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released here, so the next play goes through
                    // initMediaPlayer(true) from position 0.
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    chronometer.stop();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    timeWhenStopped = 0;
                    mSeekPosition = 0;
                    imgPlay.setImageResource(R.drawable.ic_play_arrow_blue_24dp);
                    // Flips the flag from playing back to stopped to match the play icon set
                    // above.
                    isPlaying = !isPlaying;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopPlaying() {
        Utils.printLog(TAG, "stopPlaying");
        try {
            // The null check makes repeated calls do nothing; exceptions from stop in an
            // unexpected state are printed and swallowed.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                chronometer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For 125000 ms, minutes are 2 and seconds are 125 - 120 = 5, giving "02:05"; minutes are not
     * capped, so 3600000 ms gives "60:00".
     */
    public static String getMediaDurationInFormat(int milliSeconds) {
        return String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))
        );
    }

    private void showDeleteAudioAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle(R.string.delete_recording);
        builder.setMessage(R.string.delete_recording_msg);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Without a connection nothing is deleted, locally or remotely, and only a toast
                // is shown.
                if (Utils.checkInternetConnection(mContext)) {
                    try {
                        // Here the same value is used as a file path, while the player parsed it
                        // as a Uri.
                        File file = new File(mAudioFileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The server request follows the local delete, and its outcome is not checked
                    // here.
                    deleteFileFromServer();
                } else {
                    Utils.showToast(mContext, getString(R.string.check_connection));
                }
            }
        });
        builder.create().show();
    }

    private void deleteFileFromServer() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getParams());
    }

    /**
     * Sends the action name plus the bare file name after the last '/', the same extraction used
     * when editing.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "deleteNarration");
        params.put("fileName", mAudioFileName.substring(mAudioFileName.lastIndexOf("/") + 1, mAudioFileName.length()));
        return params;
    }

    /**
     * Implemented by the host activity so it can react once the dialog has closed.
     */
    public interface OnDialogDismissListener {
        public void onDialogDismiss();
    }
}
