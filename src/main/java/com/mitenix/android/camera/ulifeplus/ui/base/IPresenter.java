package com.mitenix.android.camera.ulifeplus.ui.base;

import android.app.Activity;

/**
 * Lifecycle contract. BaseActivity calls attachView in onCreate and detachView in onDestroy.
 */
public interface IPresenter<T> {
    /**
     * bind View and its Activity
     */
    void attachView(T view, Activity activity);

    /**
     * unbind View
     */
    void detachView();

}
