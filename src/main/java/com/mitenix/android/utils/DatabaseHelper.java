/*
 * An SQLiteOpenHelper whose onCreate makes no tables. The country and state tables exist only
 * after copyDatabase has overwritten the file with the asset of the same name. Both queries open
 * the database through getReadableDatabase, read every matching row into a new list in rowid order
 * and close the cursor even if reading fails.
 */
package com.mitenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The country and state lists of the address forms. They come in a ready-made database shipped
 * in the assets, which copyDatabase puts in the app's databases folder.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    public static final String DATABASE_NAME = "ciawao.sqlite";
    /**
     * onUpgrade is empty, so raising this number leaves the file's tables as they are.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;

    public DatabaseHelper(Activity activity) {
        super(activity, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = activity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copied database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Copies the shipped database over the app's one; true when it was copied. */
    public boolean copyDatabase(Activity activity) {
        // Closes the helper's open connection before the file is overwritten, so the next
        // getReadableDatabase opens the copy rather than reusing the old handle.
        close();
        File database = activity.getDatabasePath(DATABASE_NAME);
        // The databases folder may not exist before the first database is opened.
        database.getParentFile().mkdirs();
        try {
            InputStream inputStream = mContext.getAssets().open(DATABASE_NAME);
            OutputStream outputStream = new FileOutputStream(database);
            try {
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at the end of the asset; the test also stops on a read of 0
                // bytes.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } finally {
                // The streams close even when a write fails; the IOException then reaches the
                // catch, and the method returns false.
                outputStream.close();
                inputStream.close();
            }
            // Journal files of the empty database opened before would not belong to the copy.
            new File(database.getPath() + "-journal").delete();
            new File(database.getPath() + "-wal").delete();
            new File(database.getPath() + "-shm").delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<Country> getCountryList() {
        List<Country> countryList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // Columns are read by position, 0 as the name and 1 as the dial code, so this select list
        // and the Country constructor arguments must stay in step.
        Cursor cursor = database.rawQuery("SELECT name, dial_code FROM country ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                countryList.add(new Country(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        Utils.printLog(TAG, "countries: " + countryList.size());
        return countryList;
    }

    public List<State> getCountryStateListByName(String countryName) {
        List<State> stateList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // The country name is bound as a parameter and must match exactly; an unknown name gives
        // an empty list.
        Cursor cursor = database.rawQuery("SELECT name FROM state WHERE country = ? ORDER BY rowid", new String[]{countryName});
        try {
            while (cursor.moveToNext()) {
                stateList.add(new State(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return stateList;
    }
}
