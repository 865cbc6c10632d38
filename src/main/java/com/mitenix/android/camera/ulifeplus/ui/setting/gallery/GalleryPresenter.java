/*
 * Presenter for a gallery of locally saved snapshots (.jpg) and recordings (.mp4) for the current
 * user and device. loadFileList scans the matching folder once into a per-type cache, copies that
 * cache into mFileList, and then either passes mFileList itself to initView or calls
 * refreshRecyclerView, so every change is made in place on that one list. Selection, deletion and
 * opening all address items by their index in mFileList. Deletion repeats each removal in the
 * per-type cache so the two lists keep the same indices. selectShowStyle sets the starting filter
 * and whether the view offers a filter switch.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.FileData;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GalleryPresenter extends BasePresenter<GalleryContract.View> implements GalleryContract.Presenter
{
    /**
     * Current suffix filter; it decides which folder and cache loadFileList reads and which cache
     * doDeleteFile updates.
     */
    private String mSelectedFilter = VideoFilter;
    private GalleryContract.ShowStyle mShowStyle = GalleryContract.ShowStyle.ShowAll; //默认显示全部

    public static final String PictureFilter = ".jpg";
    public static final String VideoFilter = ".mp4";

    /**
     * Items currently shown, rebuilt from one of the two caches on each load; its indices are the
     * positions the view reports.
     */
    private ArrayList<FileData> mFileList = new ArrayList<FileData>();
    /**
     * Per-type caches filled from disk only while empty; see addList.
     */
    private ArrayList<FileData> mPictureFileList = new ArrayList<FileData>();
    private ArrayList<FileData> mVideoFileList = new ArrayList<FileData>();

    /**
     * Gives the shown timestamp as year/month/day followed by 24-hour time.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    @Override
    public void onDevEvent(String devId, DevResult result)
    {

    }

    @Override
    public void OnPlatformEvent(PlatResult result)
    {

    }

    @Override
    public String getCurrentSelectedFilter()
    {
        return mSelectedFilter;
    }

    @Override
    public GalleryContract.ShowStyle getShowStyle()
    {
        return mShowStyle;
    }

    @Override
    public void selectShowStyle(GalleryContract.ShowStyle showingStyle)
    {
        // ShowAll and OnlyShowVideo both start on the video filter, but only ShowAll lets the user
        // switch filters afterwards.
        mShowStyle = showingStyle;
        switch (showingStyle)
        {
            case ShowAll:
                mSelectedFilter = VideoFilter;
                mView.showOrHideGallerySelectMenu(View.VISIBLE);  //只有在显示全部的情况下，才需要显示filter 切换 抽屉
                break;
            case OnlyShowVideo:
                mSelectedFilter = VideoFilter;
                mView.showOrHideGallerySelectMenu(View.GONE);
                break;
            case OnlyShowPicture:
                mSelectedFilter = PictureFilter;
                mView.showOrHideGallerySelectMenu(View.GONE);
                break;
        }
    }

    @Override
    public void loadFileList(boolean isFirstLoad, String filter)
    {
        // Stored before loading so that later deletes update the cache that matches what is shown.
        mSelectedFilter = filter;
        showLoaing();

        // Cleared and refilled rather than replaced, because the view may already hold this same
        // list object.
        mFileList.clear();

        // A filter other than the two constants leaves the list empty.
        if (mSelectedFilter.equals(PictureFilter))
        {
            mFileList.addAll(addList(mPictureFileList, FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId), PictureFilter, R.drawable.ic_picture));
        }
        else if (mSelectedFilter.equals(VideoFilter))
        {
            mFileList.addAll(addList(mVideoFileList, FileUtils.getRecordPath(UlifeplusApp.app.userInfo.userName, mDeviceId), VideoFilter, R.drawable.ic_video));
        }

        if (isFirstLoad)
        {
            mView.initView(mFileList);
        }
        else
        {
            mView.refreshRecyclerView();
        }
        dismissLoading();
    }

    /**
     * Returns the given cache and reads the folder only when the cache is empty. Once it holds
     * entries, later calls reuse it without rescanning, so files added on disk afterwards do not
     * appear. If the folder had no matching files, the cache stays empty and the next call scans
     * again.
     */
    private List<FileData> addList(List<FileData> list, String parentFilePath, String fileFilter, int imageId)
    {
        if (list.size() == 0)
        {
            List<FileData> infos = listFile(parentFilePath, fileFilter, imageId);
            if (infos != null && infos.size() > 0)
            {
                list.addAll(infos);
            }
        }
        return list;
    }

    public void deleteFile(int position)
    {
        doDeleteFile(position);
    }

    private void doDeleteFile(int position)
    {
        // The file is deleted from disk first, and FileUtils.scanFile is then passed its
        // now-missing path.
        File file = mFileList.get(position).getFile();
        file.delete();
        FileUtils.scanFile(mActivity, file.getAbsolutePath());
        mFileList.remove(position);
        // Removing the same index from the active cache works only because loadFileList makes
        // mFileList an exact, same-order copy of that cache.
        if (mSelectedFilter.equals(VideoFilter))
        {
            mVideoFileList.remove(position);
        }
        else if (mSelectedFilter.equals(PictureFilter))
        {
            mPictureFileList.remove(position);
        }
    }

    @Override
    public void deleteSelectedFile()
    {
        for (int i = mFileList.size() - 1; i >= 0; i--) //逆序删除，避免移除后未遍历项的下标发生变化
        {
            if (mFileList.get(i).isSelected())
            {
                doDeleteFile(i);
            }
        }
        // The view is refreshed once, after all removals, not once per item.
        mView.refreshRecyclerView();
        dismissLoading();
    }

    @Override
    public synchronized void setItemSelectStatus(int position, boolean isSelected)
    {
        dbg.D("GalleryPresenter", "setItemSelectStatus >>> position=" + position +
                " >>> selected=" + isSelected);
        // Only the model flag changes here; no view refresh is requested.
        mFileList.get(position).setSelected(isSelected);
    }

    /**
     * 设置当前所有Item的选择状态(选中/不选中)
     *
     * @param selected        Item的选中状态
     * @param needRefreshView
     */
    @Override
    public synchronized void setAllItemSelectStatus(boolean selected, boolean needRefreshView)
    {
        for (int i = 0; i < mFileList.size(); i++)
        {
            FileData data = mFileList.get(i);
            data.setSelected(selected);
        }
        // Without a refresh, the visible checkboxes keep their old state until their rows are
        // rebound.
        if (needRefreshView)
            mView.refreshRecyclerView();
    }

    /**
     * 判断所有Item是否全部处于选中状态
     *
     * @return
     */
    @Override
    public synchronized boolean isSelectedAllItem()
    {
        // An empty list counts as not all selected. With items, the result is true only if the
        // loop reaches the end without finding an unselected item; for example, flags [true,
        // false] give false.
        boolean allSelected = false;
        if (mFileList.size() != 0)
        {
            for (int i = 0; i < mFileList.size(); i++)
            {
                if (!mFileList.get(i).isSelected())
                {
                    allSelected = false;
                    break;
                }
                allSelected = true;
            }
        }
        return allSelected;
    }

    @Override
    public void openFile(int position)
    {
        File file = mFileList.get(position).getFile();

        // A missing file only produces a toast, and no intent is sent.
        if (!file.exists())
        {
            showToast(mActivity.getString(R.string.file_does_not_exist_tip));
        }
        else
        {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth), file);
            }
            else
            {
                uri = Uri.fromFile(file);
            }
            dbg.D("GalleryPresenter", "FileProvider=" + mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth));

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The read grant lets the receiving viewer app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String mimeType;
            // The type is chosen by a case-sensitive .mp4 suffix, and every other file is opened
            // as an image.
            if (file.getName().endsWith(".mp4"))
            {

                mimeType = "video/*";

            }
            else
            {
                mimeType = "image/*";
            }
            dbg.D("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
            intent.setDataAndType(uri, mimeType);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Lists the directory that contains path, not path itself, because getParentFile is taken
     * first; the given path is therefore expected to name an entry inside the media folder. A name
     * matches when its lower-cased form ends with filter, so a .JPG file passes the .jpg filter.
     * Returns null rather than an empty list when nothing matches or listFiles returns null.
     */
    private List<FileData> listFile(String path, String filter, int imageId)
    {
        dbg.D("GalleryPresenter", "listFile >>> path=" + path + " >>> filter=" + filter);
        File file = new File(path);
        dbg.D("GalleryPresenter", "listFile >>> rootFile.isDirectory=" + file.isDirectory());
        file = file.getParentFile();
        dbg.D("GalleryPresenter", "listFile >>> truePath=" + file.getAbsolutePath() + " >>> filter=" + filter);
        File[] listFiles = file.listFiles(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String name)
            {
                return name.toLowerCase().endsWith(filter);
            }
        });

        List<FileData> fileDataList = null;
        if (listFiles != null && listFiles.length > 0)
        {
            for (File childFile : listFiles)
            {
                dbg.D("GalleryPresenter", "childFilePath=" + childFile.getAbsolutePath());
            }
            // Arrays.asList wraps the array as a fixed-size list, which Collections.sort can
            // reorder in place.
            List<File> files = Arrays.asList(listFiles);
            if (files.size() > 1)
            {
                // 按修改时间倒序排列
                Collections.sort(files, new Comparator<File>()
                {
                    @Override
                    public int compare(File f1, File f2)
                    {
                        // If f1 was modified later, diff is positive and the method returns -1,
                        // which puts f1 first. Returning the sign rather than the long difference
                        // avoids truncating it to an int.
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff < 0)
                        {
                            return 1;
                        }
                        else if (diff > 0)
                        {
                            return -1;
                        }
                        return 0;
                    }
                });
            }

            // Each file becomes one FileData holding its formatted size, formatted modification
            // time and the icon for its type.
            fileDataList = new ArrayList<>();
            for (File childFile : files)
            {
                FileData fileData = new FileData();
                fileData.setFile(childFile);
                fileData.setFileName(childFile.getName());
                fileData.setFileSize(FileUtils.convertFileSize(childFile.length()));
                fileData.setTimestamp(mSimpleDateFormat.format(new Date(childFile.lastModified())));
                fileData.setImageId(imageId);
                fileDataList.add(fileData);
            }
            dbg.D("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
        }
        return fileDataList;
    }
}
