package com.mitenix.android.controller.activities.baseactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mitenix.android.helper.ViewCameraInstalledHelperClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the app's screens: each one finds its views, makes its objects and sets its listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Loads images (local files and URLs) into the screen's views. */
    protected ImageLoader imageLoader;
    /** Opens the cameras installed on a property (screens that offer "view cameras"). */
    protected ViewCameraInstalledHelperClass installedHelperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    /** Finds the views of the layout. */
    protected abstract void setReference();

    /** Creates the objects the screen works with. */
    protected abstract void initObjects();

    /** Sets the listeners of the views. */
    protected abstract void onListener();
}
