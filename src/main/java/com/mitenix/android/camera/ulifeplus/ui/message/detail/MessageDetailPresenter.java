/*
 * Holds the PushMessage read from the launching intent, loads its image URL into an ImageView with
 * Glide, and writes the displayed bitmap to a PNG file. detailMessage must run before loadImage or
 * saveImage, since both read mPushMessage. Saving checks the drawable and URL on the calling
 * thread, writes the file on a short-task pool thread, and then returns to the UI thread to scan
 * the file and show a toast. The device and platform event callbacks are empty.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.io.File;
import java.io.FileOutputStream;

import ulife.zaldefen.com.loglib.dbg;

public class MessageDetailPresenter extends BasePresenter<MessageDetailContract.View>
        implements MessageDetailContract.Presenter {
    /**
     * Set only by detailMessage; null until then.
     */
    private PushMessage mPushMessage;

    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void detailMessage(Intent intent, String key) {
        // Returns null if the intent has no extra under this key.
        mPushMessage = (PushMessage) intent.getSerializableExtra(key);
    }

    @Override
    public void loadImage(ImageView imageView) {
        dbg.D("MessageDetailPresenter", "mPushMessage.url=" + mPushMessage.url);
        // On failure the view shows message_load_error; DiskCacheStrategy.RESULT caches the
        // decoded, transformed image rather than the source data.
        Glide.with(mActivity)
                .load(mPushMessage.url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .error(R.drawable.message_load_error)
                .into(imageView);
    }

    @Override
    public void saveImage(final Drawable drawable) {
        // Only a GlideBitmapDrawable exposes the Bitmap to save; any other drawable falls to the
        // failure toast below.
        if (drawable instanceof GlideBitmapDrawable) {
            final Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
            // An empty URL would leave no name to build the file from, so the message_edit toast
            // is shown instead.
            if (!TextUtils.isEmpty(mPushMessage.url)) {
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // File name is taken from the last path segment of the image URL
                        final String filePath = FileUtils.getAlarmPicPath(UlifeplusApp.app.userInfo.userName) + File
                                .separator + "alarm_" + mPushMessage.url.substring(mPushMessage.url.lastIndexOf("/") + 1);
                        // Name example: a URL ending in "a/b/pic7.jpg" gives "alarm_pic7.jpg";
                        // with no slash, lastIndexOf returns -1, so the whole URL follows
                        // "alarm_".
                        File f = new File(filePath);
                        try {
                            // An existing file is deleted and a missing one is created;
                            // FileOutputStream then opens the path for writing either way.
                            if (f.exists()) {
                                f.delete();
                            } else {
                                f.createNewFile();
                            }
                            FileOutputStream out = new FileOutputStream(f);
                            try {
                                // PNG is lossless, so Android ignores the quality value 90.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                out.flush();
                            } finally {
                                // The stream is closed in finally so it is released even if
                                // compress or flush throws.
                                out.close();
                            }
                            // The scan and the toast run on the UI thread, since this code is on a
                            // pool thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.scanFile(mActivity, filePath);
                                    showToast(mActivity.getString(R.string.message_save_success) + filePath);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any I/O or compress error ends here, and only a failure toast is
                            // shown.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(mActivity.getString(R.string.message_save_failed));
                                }
                            });
                        }
                    }
                });
            } else {
                showToast(mActivity.getString(R.string.message_edit));
            }

        } else {
            showToast(mActivity.getString(R.string.message_save_failed));
        }


    }
}
