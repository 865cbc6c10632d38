package com.mitenix.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.mitenix.android.R;
import com.mitenix.android.url_keys.HostUrl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up the app's newest version on its store page and, when it is newer than the one
 * installed, offers to open the store to update. Nothing is shown when the page cannot be read.
 */
public class GetLatestVersion extends AsyncTask<Void, Void, String> {

    /** The store page of the app; the stand-in setting points it elsewhere. */
    public static String storePageUrl = HostUrl.APPLINK.trim();

    private static final Pattern VERSION_PATTERN = Pattern.compile("softwareVersion\"\\s*>\\s*([0-9][0-9.]*)\\s*<");

    private final WeakReference<Activity> mActivity;

    public GetLatestVersion(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(storePageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                page.write(buffer, 0, read);
            }
            inputStream.close();
            Matcher matcher = VERSION_PATTERN.matcher(page.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            Utils.printLog("GetLatestVersion", "Store page not read: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        final Activity activity = mActivity.get();
        if (latestVersion == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            String installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (installedVersion != null && compareVersions(latestVersion, installedVersion) > 0) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(activity.getString(R.string.app_version) + " " + latestVersion)
                        .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePageUrl)));
                            }
                        })
                        .setNegativeButton(activity.getString(R.string.cancel), null)
                        .show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Compares dotted version numbers part by part: "1.10" is newer than "1.9". */
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int a = i < firstParts.length ? parseOrZero(firstParts[i]) : 0;
            int b = i < secondParts.length ? parseOrZero(secondParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseOrZero(String value) {
        try {
            return Integer.parseInt(value.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
