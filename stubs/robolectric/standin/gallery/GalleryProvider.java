// Stand-in for the device's media store (the "media" content provider of Android), which
// Robolectric does not have: the pictures and videos on the device, kept in an in-memory SQLite
// database and queried as the app asks (projection, selection, sort order).
package standin.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device gallery: {@link #install()} registers it for the "media" authority, {@link #addImage}
 * and {@link #addVideo} put a file on it (as the camera app would).
 */
public class GalleryProvider extends ContentProvider {

    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
            + " date_added INTEGER, datetaken INTEGER, mime_type TEXT)";

    private SQLiteDatabase database;

    /** Registers a new, empty gallery for the app. */
    public static GalleryProvider install() {
        return Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE images " + COLUMNS);
        database.execSQL("CREATE TABLE video " + COLUMNS);
        return true;
    }

    /** Puts the picture on the gallery; returns its content URI. */
    public Uri addImage(File file) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(add("images", file)));
    }

    public void addVideo(File file) {
        add("video", file);
    }

    private long add(String table, File file) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        return database.insert(table, null, values);
    }

    /** content://media/external/images/media or content://media/external/video/media. */
    private static String table(Uri uri) {
        return uri.getPathSegments().size() > 1 && uri.getPathSegments().get(1).equals("video") ? "video" : "images";
    }

    /** content://media/external/images/media/ID asks for one item, as the gallery app hands it back. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            return database.query(table(uri), projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
        }
        return database.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(table(uri), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table(uri), values, selection, selectionArgs);
    }
}
