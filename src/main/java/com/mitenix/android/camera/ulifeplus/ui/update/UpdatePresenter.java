/*
 * Downloads the new APK through the system DownloadManager and avoids starting the same download
 * twice across launches. The last queued download id is kept in shared preferences as
 * "<versionName>_<id>", together with the expected MD5. startDownloadApk reads that id back and,
 * if it belongs to the current version, getDownloadInfo loads its status and local path into
 * fields. A download still in progress only shows a toast, and a finished file goes to
 * Utils.installApk. A failed or vanished download is removed and a new one is queued.
 * setUpdateInfo must run before startDownloadApk, because both use mUpdateInfo.
 */
package com.mitenix.android.camera.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.UpdateInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {
    /**
     * -1 matches no DownloadManager status, so it acts as "unknown". getDownloadInfo overwrites
     * these fields only when its query finds a row.
     */
    private int mDownloadStatus = -1;
    private String mSavePath;
    private UpdateInfo mUpdateInfo;

    @Override
    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        mView.setVersionName(mUpdateInfo.getNewVersionName());
        mView.setUpdateContent(mUpdateInfo.getUpdateContent());
    }

    @Override
    public void startDownloadApk() {
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The default "0" never contains the "<version>_" prefix, so with no stored record id
        // stays 0 and a fresh download starts.
        String downloadId = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, "0");
        long id = 0;
        String newVersionName = mUpdateInfo.getNewVersionName() + "_";
        // Example: stored "2.1.0_57" with new version "2.1.0" gives prefix "2.1.0_" and id 57. A
        // record from "2.0.9" does not match, so that version's download is ignored.
        if (downloadId.contains(newVersionName)) {
            id = Long.parseLong(downloadId.replace(newVersionName, ""));
        }
        dbg.D("UpdatePresenter", "downloadId=" + id);
        if (id > 0) {
            getDownloadInfo(downloadManager, id);
            dbg.D("UpdatePresenter", "mSavePath=" + mSavePath);
            dbg.D("UpdatePresenter", "mDownloadStatus=" + mDownloadStatus);
            // A status of -1 or an unlisted value skips every case and falls through to a new
            // download.
            switch (mDownloadStatus) {
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_RUNNING:
                    showToast(mActivity.getString(R.string.update_downloading_tip));
                    return;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // DownloadManager can report success after the file has been deleted, so the
                    // file's existence is checked before installing.
                    File file = new File(mSavePath);
                    if (file.exists()) {
                        Utils.installApk(mActivity, mSavePath, SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, ""));
                        return;
                    } else {
                        // The stale record is dropped here, and the break then leads on to queuing
                        // a fresh download below.
                        downloadManager.remove(id);
                        SharedPreferencesUtil.remove(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    SharedPreferencesUtil.remove(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID);
                    downloadManager.remove(id);
                    break;
            }
        }
        dbg.D("UpdatePresenter", "mUpdateInfo.getApkUrl()=" + mUpdateInfo.getApkUrl());
        // This point is reached when there was no usable record, or when the old download failed
        // or its file was missing.
        id = startBackgroundDownload(downloadManager, newVersionName);
        dbg.D("UpdatePresenter", "downloadId=" + id);
        // This is stored in the same "<version>_<id>" form that the parsing above expects.
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, newVersionName + id);
        // The MD5 is saved so that a later call which finds the finished download can pass it to
        // installApk.
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, mUpdateInfo.getMd5());
        showToast(mActivity.getString(R.string.update_downloading_tip));
    }

    private long startBackgroundDownload(DownloadManager downloadManager, String newVersionName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(
                mUpdateInfo.getApkUrl()));
        // The system notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Example name: "2.1.0_update.apk" under the download directory. The version prefix keeps
        // files from different updates apart.
        File file = new File(FileUtils.getFileDownloadPath() + newVersionName + "update.apk");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(mActivity.getString(R.string.app_name) + " " + mActivity.getString(R.string.update_tip) + file.getName());
        request.setMimeType("application/vnd.android.package-archive");
        return downloadManager.enqueue(request);
    }

    private void getDownloadInfo(DownloadManager downloadManager, long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                mDownloadStatus = cursor.getInt(statusIndex);
                // COLUMN_LOCAL_URI holds a file URI, and getPath turns it into the filesystem path
                // used for the existence check. If an exception occurs after the status is read,
                // mDownloadStatus is updated but mSavePath keeps its old value.
                String uriIndex = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                mSavePath = Uri.parse(uriIndex).getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * This presenter ignores device and platform events.
     */
    @Override
    public void onDevEvent(String uid, DevResult evt) {

    }

    @Override
    public void OnPlatformEvent(PlatResult evt) {

    }
}
