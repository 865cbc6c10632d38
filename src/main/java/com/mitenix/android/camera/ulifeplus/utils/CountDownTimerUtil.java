/*
 * Keeps a single static CountDownTimer. Starting a new one cancels any running timer first, so
 * only the newest listener receives ticks and the finish call.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.os.CountDownTimer;

/**
 * One count-down at a time (verification-code resend, auto close); a new one cancels the old.
 */
public class CountDownTimerUtil {

    private static CountDownTimer sTimer;

    public interface CountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static void startCountDownTimer(long millisInFuture, long countDownInterval, final CountDownTimerListener listener) {
        cancelCountDownTimer();
        sTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A null listener is allowed; the timer still runs to the end.
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clears the slot when the count ends, so a later cancelCountDownTimer does
                // nothing.
                sTimer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        sTimer.start();
    }

    public static void cancelCountDownTimer() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }
}
