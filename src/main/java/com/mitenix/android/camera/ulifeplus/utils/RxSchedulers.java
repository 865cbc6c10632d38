package com.mitenix.android.camera.ulifeplus.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an Observable's work on the io threads and delivers on the main thread. The transformer is
 * shared; screens reach it through the class or an instance.
 */
public class RxSchedulers<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN_THREAD = Schedulers.from(command -> MAIN.post(command));

    public static ObservableTransformer schedulersTransformer = upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
}
