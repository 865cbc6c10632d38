/*
 * Reacts to the system DownloadManager's download-complete broadcast. It looks up the finished
 * download's local file by id, and when the path ends in ".apk" it hands the file to
 * Utils.installApk with the MD5 value saved in preferences. getLocalPath does the DownloadManager
 * query and always closes its cursor.
 */
package com.mitenix.android.camera.ulifeplus.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        dbg.D("DownloadBroadcastReceiver", "action=" + action);
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing id reads as 0 and fails the positive check, so such broadcasts are
            // ignored.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadApkId > 0) {
                //下载完成。开始安装新的apk
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // DownloadManager returns null here when the download did not succeed, which leads
                // to the error log below.
                Uri downloadFileUri = dm.getUriForDownloadedFile(downloadApkId);
                if (downloadFileUri != null) {
                    dbg.D("DownloadBroadcastReceiver", "downloadFileUri=" + downloadFileUri.toString());
                    String localPath = getLocalPath(dm, downloadApkId);
                    // The check ignores case, so "Update.APK" is installed. Downloads of other
                    // file types are left alone.
                    if (localPath != null && localPath.toLowerCase().endsWith(".apk")) {
                        Utils.installApk(context, localPath, SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, ""));
                    }
                } else {
                    dbg.e("DownloadManager", "download error");
                }
            }
        }
    }

    private static String getLocalPath(DownloadManager dm, long id) {
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return localUri == null ? null : Uri.parse(localUri).getPath();
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
