/*
 * Turns a picture uri into a file path. A file uri gives its own path. Any other uri is looked up
 * in the media store's data column, and the uri's own path is the fallback.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture helpers.
 */
public class ImageUtil {

    /**
     * The file path of a picked picture (a file: or content: uri); null when it has none.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor on every return path, including the early return
        // with the found row.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the query returns a null cursor or no row, or throws.
        return uri.getPath();
    }
}
