/*
 * Fetches one day's photo or video files from a device, keeps them in a newest-first list shared
 * with the view, and handles download, deletion, selection and opening of those files. Requests go
 * out through mDevModule and the replies come back in onDevEvent, which branches on the command:
 * list replies are merged into the list, download replies update progress and finish the item, and
 * delete replies prune the list. setFileType and setDateTime decide the query and the download
 * folder, so they come before refreshFile. For product type 2 a finished download is passed
 * through a media player before it is indexed.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.BackPlayData;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForDay;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BackPlayFileListPresenter extends BasePresenter<BackPlayFileListContract.View>
        implements BackPlayFileListContract.Presenter {
    /**
     * 1 selects photos (".jpg", photo download folder) and 0 selects videos (".mp4", video
     * folder); any other value uses the video folder, but every list reply is then dropped.
     */
    private int mFileType = 1;
    /**
     * Index in mBackPlayDataList of the download in progress, or -1 when there is none; download
     * events use it to find the item to update.
     */
    private int mCurDownloadPosition;
    /**
     * Set by getFileList and cleared at the top of onDevEvent for every device reply, so only one
     * list request is outstanding at a time.
     */
    private boolean isLoading = false;
    private List<BackPlayData> mBackPlayDataList = new ArrayList<>();
    /**
     * Items sent for deletion, kept until the device answers so the reply can be matched back to
     * list positions.
     */
    private List<BackPlayData> mDeleteBackPlayDataList = new ArrayList<>();
    private String downloadFileParentPath;
    private String mDateTime;
    private int productType;

    public BackPlayFileListPresenter() {
        // Defaults to photo mode so downloadFileParentPath is filled even if the view never calls
        // setFileType.
        setFileType(1);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Only a null result is reported; non-null platform results are ignored here.
        if (platResult == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // Any device reply, whether for a list, a download or a delete, ends the loading dialog
        // and unlocks getFileList.
        dismissLoading();
        isLoading = false;
        if (devResult == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        } else {
            DevResult.DevCmd devCmd = devResult.getDevCmd();
            if (devCmd == DevResult.DevCmd.getFileForDay) {
                dbg.D("BackPlayFileListPresenter", "devResult.getResponseCode()=" + devResult.getResponseCode());
                // On a failure code the list is still refreshed so the view can show its current
                // or empty state; code 2 (no files, per the comment below) gives no toast, while
                // other codes are mapped to a message.
                if (devResult.getResponseCode() != 0) {
                    //查询sd卡文件列表失败,如果没有文件
                    if (devResult.getResponseCode() != 2) {
                        showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
                    }
                    mView.refreshRecyclerView(true);
                } else {
                    GetFileForDayResult getFileForDayResult = (GetFileForDayResult) devResult;
                    FileForDay fileForDay = getFileForDayResult.getFileForDay();
                    // Only the first entry's extension is checked, so the whole batch is kept or
                    // dropped on that one name; that name must contain a dot, since lastIndexOf
                    // would give -1 and substring(-1) throws.
                    if (fileForDay.dayFile != null && fileForDay.dayFile.size() > 0) {
                        FileForDay.ForDay forDay = fileForDay.dayFile.get(0);
                        String fileName = forDay.fileName;
                        int lastPointIndex = fileName.lastIndexOf(".");
                        String fileType = fileName.substring(lastPointIndex);
                        if (mFileType == 1) {
                            if (".jpg".equals(fileType)) {
                                addBackPlayDataList(fileForDay.dayFile, downloadFileParentPath);
                                dbg.D("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + mBackPlayDataList.size());
                                mView.refreshRecyclerView(true);
                            }
                        } else if (mFileType == 0) {
                            if (".mp4".equals(fileType)) {
                                addBackPlayDataList(fileForDay.dayFile, downloadFileParentPath);
                                dbg.D("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + mBackPlayDataList.size());
                                mView.refreshRecyclerView(true);
                            }
                        }
                    }
                }
            } else if (devCmd == DevResult.DevCmd.download) {
                DownloadResult downloadResult = (DownloadResult) devResult;
                int downloadStatus = downloadResult.getDownloadStatus();
                int downloadProgress = downloadResult.getProgress();
                dbg.D("BackPlayFileListPresenter", "getDownloadStatus()=" + downloadStatus + " >>> getProgress()=" + downloadProgress);
                // Status 4 carries the file length in the progress field, which is stored on the
                // item; status 5 carries download progress for the dialog; any other status ends
                // the download.
                if (4 == downloadStatus && downloadProgress >= 0) {
                    if (downloadProgress > 0 && mCurDownloadPosition >= 0) {
                        mBackPlayDataList.get(mCurDownloadPosition).setFileLength(downloadProgress);
                    }
                } else if (5 == downloadStatus) {
                    mView.updateProgress(downloadProgress);
                } else {
                    mView.dismissDownloadDialog();
                    if (mCurDownloadPosition >= 0) {
                        BackPlayData mBackPlayData = mBackPlayDataList.get(mCurDownloadPosition);
                        // isDownloaded decides success; on failure the partial file is deleted
                        // before the error toast.
                        if (!mBackPlayData.isDownloaded()) {
                            File file = mBackPlayData.getFile();
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            showToast(mActivity.getString(R.string.download_err));
                        } else {
                            // For product type 2, parse does the media scan and finishDownload
                            // itself once the player reports completion, so the return skips both
                            // here.
                            if (2 == productType) {
                                parse(mBackPlayData.getFile());
                                return;
                            }
                        }
                        FileUtils.scanFile(mActivity, mBackPlayData.getFile().getAbsolutePath());
                    }
                    finishDownload();
                }
            } else if (devCmd == DevResult.DevCmd.deleteFileFromDev) {
                dbg.D("BackPlayFileListPresenter", "deleteFileFromDev >>> mBackPlayDataList.size()=" + mBackPlayDataList.size());
                dbg.D("BackPlayFileListPresenter", "deleteFileFromDev >>> mDeleteBackPlayDataList.size()=" + mDeleteBackPlayDataList.size()
                        + " devResult.getResponseCode()=" + devResult.getResponseCode());
                // On a failed delete it is unknown which files went, so all local state is dropped
                // and the day is reloaded from the start.
                if (devResult.getResponseCode() != 0) {
                    mBackPlayDataList.clear();
                    mDeleteBackPlayDataList.clear();
                    mView.enterUnableEditModel(false);
                    refreshFile(true);
                } else {
                    if (mDeleteBackPlayDataList.size() > 0) {
                        // Walking backwards keeps the indices not yet visited valid after
                        // remove(i), and removeItemView(i) then matches the adapter's current
                        // position.
                        for (int i = mBackPlayDataList.size() - 1; i >= 0; i--) {
                            BackPlayData mBackPlayData = mBackPlayDataList.get(i);
                            int indexOfDeleteBackPlayDataList = mDeleteBackPlayDataList.indexOf(mBackPlayData);
                            if (indexOfDeleteBackPlayDataList >= 0) {
                                mBackPlayDataList.remove(i);
                                mView.removeItemView(i);
                            } else {
                                mView.refreshItem(i);
                            }
                        }
                        mDeleteBackPlayDataList.clear();
                    }
                    mView.enterUnableEditModel(false);
                    // If every item was deleted, refreshFile(false) sees the empty list and
                    // queries from the start of the day.
                    if (mBackPlayDataList.size() == 0) {
                        refreshFile(false);
                    }
                }
            }
        }
    }

    /**
     * Renames the downloaded file to "<name>_temp", decodes that copy with a new GosMediaPlayer
     * while recording to the original path, and on the finish event releases the player, deletes
     * the temp file, scans the output and finishes the download.
     */
    private void parse(File file)  {
        showLoaing();
        //file 录像文件
        String filePath = file.getAbsolutePath();
        String prefix = file.getParentFile().getAbsolutePath();
        String fileName =   file.getName() + "_temp";
        final String videoPath = prefix + File.separator + fileName;
        //rename
        final File nFile = new File(videoPath);
        // The rename frees the original path, which becomes the recording target set below.
        file.renameTo(nFile);
        final GosMediaPlayer gosMediaPlayer = new GosMediaPlayer();//重新创建
        gosMediaPlayer.getPort();
        gosMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long param1, long param2) {
                if (RecEventType.AVRetPlayRecRecordFinish == recEventType) {
                    gosMediaPlayer.stopDecH264();
                    gosMediaPlayer.releasePort();
                    dismissLoading();
                    boolean isDel = nFile.delete();
                    dbg.D("I_avplayer", "del file::" + nFile.getAbsolutePath()+"::"+isDel);
                    FileUtils.scanFile(mActivity, filePath);
                    finishDownload();
                }
            }
        });
        // The recording is written to filePath, the original name, while the decoder reads the
        // renamed temp file.
        gosMediaPlayer.setH264FileRecParam(true, filePath, 0, -1);//开启录像
        gosMediaPlayer.startDecH264(videoPath, false, 12);
        gosMediaPlayer.start(12);
    }

    private void finishDownload() {
        // The -1 check makes repeated calls harmless: the row is refreshed once and the position
        // is cleared.
        if (mCurDownloadPosition != -1) {
            dbg.D("BackPlayFileListPresenter", "finishDownload");
            mView.refreshItem(mCurDownloadPosition);
            mCurDownloadPosition = -1;
        }
    }

    /**
     * New items are put in front and the whole list is then sorted, so the order of merged batches
     * does not matter.
     */
    private void addBackPlayDataList(List<FileForDay.ForDay> forDayList, String parentName) {
        List<BackPlayData> tempBackPlayDataList = new ArrayList<>();
        for (FileForDay.ForDay forDay : forDayList) {
            BackPlayData mBackPlayData = new BackPlayData(forDay, productType);
            mBackPlayData.setFile(parentName);
            tempBackPlayDataList.add(mBackPlayData);
        }
        mBackPlayDataList.addAll(0, tempBackPlayDataList);

        if (mBackPlayDataList.size() > 1) {
            //降序 从最新时间到最老时间
            Collections.sort(mBackPlayDataList, new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData t1, BackPlayData t2) {
                    // getTime must be a numeric string, or parseLong throws. The comparator puts
                    // larger values first: for times 150 and 120 it returns -1, so 150 comes
                    // first.
                    Long f1 = Long.parseLong(t1.getTime());//得到文件的时间戳
                    Long f2 = Long.parseLong(t2.getTime());
                    return f1 < f2 ? 1 : (f1 > f2 ? -1 : 0);
                }
            });
        }
    }

    @Override
    public void refreshFile(boolean isFirstReq) {
        // productType is read again from DeviceManager on each refresh, so findDeviceById must
        // find mDeviceId.
        productType = DeviceManager.getInstance().findDeviceById(mDeviceId).productType;
        dbg.D("BackPlayFileListPresenter", "refreshFile >>> isFirstReq=" + isFirstReq);
        // A first request, or one made with an empty list, starts the day with noinc 0; otherwise
        // the request is anchored at the newest item with noinc 1 and direction 0, while loadMore
        // anchors at the oldest item with direction 1.
        if (isFirstReq) {
            getFileList(mFileType, mDateTime, 0, 0);
        } else {
            if (mBackPlayDataList.size() == 0) {
                getFileList(mFileType, mDateTime, 0, 0);
            } else {
                getFileList(mFileType, mBackPlayDataList.get(0).getFileName(), 1, 0);
            }
        }
    }

    @Override
    public synchronized void getFileList(int fileType, String fileNum, int noinc, int forward) {
        // Calls made while a request is outstanding are dropped, not queued.
        if (!isLoading) {
            isLoading = true;
            dbg.D("BackPlayFileListPresenter", "getFileList >>> fileType=" + fileType + " fileName=" + fileNum + " pageNum=" + noinc + " direction=" + forward);
            showLoaing();
            // The day sent is always mDateTime; fileNum only names the anchor file.
            mDevModule.getFileForDay(0, fileType, mDateTime, noinc, fileNum, forward);
        }
    }

    @Override
    public void loadMore() {
        dbg.D("BackPlayFileListPresenter", "loadMore");
        // The list must not be empty, since index size()-1 would be -1 and get throws.
        getFileList(mFileType, mBackPlayDataList.get(mBackPlayDataList.size() - 1).getFileName(), 1, 1);
    }

    @Override
    public void setFileType(int fileType) {
        mFileType = fileType;
        if (mFileType == 1) {
            downloadFileParentPath = FileUtils.getDownloadPhotoPath(mDeviceId);
        } else {
            downloadFileParentPath = FileUtils.getDownloadVideoPath(mDeviceId);
        }
        dbg.D("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);
    }

    @Override
    public void setDateTime(String dateTime) {
        mDateTime = dateTime;
    }

    /**
     * Only one download is tracked; starting another overwrites mCurDownloadPosition.
     */
    @Override
    public void download(int position) {
        dbg.D("BackPlayFileListPresenter", "download >>> position=" + position);
        BackPlayData backPlayData = mBackPlayDataList.get(position);
        mCurDownloadPosition = position;
        // The parent folder is created first so the device module can write the item's file to its
        // path.
        if (!backPlayData.getFile().getParentFile().exists()) {
            backPlayData.getFile().getParentFile().mkdirs();
        }
        Log.e("zzkong","开始下载了: "+backPlayData.getFile().getAbsolutePath() +" : "+backPlayData.getFileName());
        mDevModule.startDownloadFile(0, backPlayData.getFile().getAbsolutePath(), backPlayData.getFileName());
    }

    @Override
    public void stopDownload(int position) {
        dbg.D("BackPlayFileListPresenter", "stopDownload");
        // After cancelling, the partial file is removed, and -1 makes later end-of-download events
        // skip the item update and finishDownload.
        mDevModule.cancelDownloadFile(0);
        File file = mBackPlayDataList.get(position).getFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        mCurDownloadPosition = -1;
    }

    @Override
    public void openFile(int position) {
        File mFile = mBackPlayDataList.get(position).getFile();
        if (!mFile.exists()) {
            showToast(mActivity.getString(R.string.file_does_not_exist_tip));
        } else {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth),
                        mFile);
            } else {
                uri = Uri.fromFile(mFile);
            }
            dbg.D("GalleryPresenter", "FileProvider=" + mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType;
            // The MIME type comes from the extension alone: ".mp4" opens as video and every other
            // name as image.
            if (mFile.getName().endsWith(".mp4")) {
                mimeType = "video/*";
            } else {
                mimeType = "image/*";
            }
            dbg.D("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
            intent.setDataAndType(uri, mimeType);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public int getFileType() {
        return mFileType;
    }

    @Override
    public void deleteSelectedFile() {
        showLoaing();
        List<String> deleteFileNames = new ArrayList<>();
        mDeleteBackPlayDataList.clear();
        // Selected items are collected back to front and all their names go to the device in one
        // delete call; with nothing selected the device is not called and the view just leaves
        // edit mode.
        for (int i = mBackPlayDataList.size() - 1; i >= 0; i--) {
            if (mBackPlayDataList.get(i).isSelected()) {
                BackPlayData mBackPlayData = mBackPlayDataList.get(i);
                mDeleteBackPlayDataList.add(mBackPlayData);
                deleteFileNames.add(mBackPlayData.getFileName());
            }
        }
        dbg.D("BackPlayFileListPresenter", "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());
        if (deleteFileNames.size() > 0) {
            mDevModule.deleteFileFromDev(0, deleteFileNames);
        } else {
            dismissLoading();
            mView.enterUnableEditModel(false);
            mView.refreshRecyclerView(true);
        }
    }

    @Override
    public void setItemSelectStatus(int position, boolean isSelected) {
        dbg.D("BackPlayFileListPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + isSelected);
        mBackPlayDataList.get(position).setSelected(isSelected);
    }

    @Override
    public void setAllItemSelectStatus(boolean isSelectedAll, boolean isRefreshView) {
        dbg.D("BackPlayFileListPresenter", "setAllItemSelectStatus");
        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            mBackPlayDataList.get(i).setSelected(isSelectedAll);
        }
        if (isRefreshView) {
            mView.refreshRecyclerView(false);
        }
    }

    @Override
    public boolean isSelectedAllItem() {
        // An empty list reports false, so "select all" is never shown as checked with no items.
        boolean isSelectedAll = false;
        if (mBackPlayDataList.size() != 0) {
            isSelectedAll = true;
            for (int i = 0; i < mBackPlayDataList.size(); i++) {
                if (!mBackPlayDataList.get(i).isSelected()) {
                    isSelectedAll = false;
                    break;
                }
            }
        }
        return isSelectedAll;
    }

    @Override
    public int getImageId() {
        return mFileType == 1 ? R.drawable.ic_picture : R.drawable.ic_video;
    }

    /**
     * Returns the live list, not a copy, so callers that hold it see every change made by this
     * presenter.
     */
    public List<BackPlayData> getDataList() {
        return mBackPlayDataList;
    }
}
