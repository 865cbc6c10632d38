/*
 * Downloads a list of cloud recording files on its own thread, one entry after another, and saves
 * each one to the path that entry gives. An entry is fetched through the OSS client by bucket and
 * key when a client is present, and otherwise by a plain HTTP GET of its URL. The content is
 * buffered fully in memory and only then written to disk. An entry whose file already exists is
 * not fetched again, and an attempt that throws is retried once. Other threads steer the loop
 * through stopThread and setPause, which share the stop and pause flags with the worker and wake
 * it through this object's monitor.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudFileDownloadTask extends Thread {
    private final String Tag = "CloudFileDownloadTask" ;

    private OSS mClient ;
    /**
     * The connection and streams of the current attempt are kept in fields so that close() can
     * release them from the finally block. Each attempt reassigns them.
     */
    private HttpURLConnection httpURLConnection = null;
    private OutputStream outputStream = null;
    private ByteArrayOutputStream bout = null;
    private InputStream inputStream = null;

    /**
     * Cleared for good once the listener returns false. From then on no later entry is reported,
     * but the downloading still goes on.
     */
    private boolean returnFlag = true ;
    /**
     * Checked by both download loops and by doPause. Once it is set, the current read stops at its
     * next chunk and no further entry is started.
     */
    private boolean stopFlag = false ;
    private boolean pauseFlag = false ;

    private List<CloudPlayInfo> mCloudPlayInfoList ;

    private OnFileDownloadListener mListener ;

    /**
     * Called after each entry that was not stopped, with whether that entry's file now exists.
     * Returning false turns off every later callback for this task.
     */
    public interface OnFileDownloadListener {
        boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo);
    }

    public CloudFileDownloadTask(OSS ossClient, List<CloudPlayInfo> cloudPlayInfoList,
                                 OnFileDownloadListener onFileDownloadListener){
        mClient = ossClient ;
        mCloudPlayInfoList = cloudPlayInfoList ;
        mListener = onFileDownloadListener ;
    }

    /**
     * 停止下载线程
     *
     */
    public void stopThread() {
        stopFlag = true;
        // The wake-up lets a worker waiting in doPause see the stop flag and leave its loops,
        // rather than waiting for a resume that may never come.
        doResume();
    }

    public void setPause(boolean pause) {
        pauseFlag = pause ;
        // Only a resume needs a wake-up. A pause takes effect when the worker next reaches
        // doPause, which is after its current attempt.
        if(!pauseFlag) {
            doResume();
        }
    }

    @Override
    public void run() {
        super.run();
        downloadFile();
    }

    private void downloadFile(){
        // The stop flag is checked before each entry, so after a stop no new entry is started.
        for (int i = 0 ; !stopFlag && i < mCloudPlayInfoList.size() ; i++){
            long startTime = System.currentTimeMillis();

            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i) ;
            File file = new File(cloudPlayInfo.getFilePath()) ;

            int failures = 0;
            // An existing file counts as done, so an entry already on disk costs no network
            // request. The failures counter counts only attempts that threw.
            while (!stopFlag && !FileUtils.isFileExists(file) && failures < 2){
                // Only a first failed attempt waits 2 s before retrying; a second failure ends
                // this loop and the entry is reported as not downloaded. A completed attempt
                // writes the file, which ends this loop.
                if(downloadFileFromNet(cloudPlayInfo, file) && !stopFlag && ++failures < 2) {
                    try {
                        Thread.sleep(2000);//再请求一次链接
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The pause point comes after each attempt, so a pause requested mid-download lets
                // that attempt finish before the worker blocks.
                doPause();
            }

            dbg.D(Tag ,"downloadFile >>> file.length()=" + file.length()
                    + " >>> stopFlag=" + stopFlag);

            // Skipped once stopped, so a stop does not report failures. The value passed is
            // whether the file exists now, not what the last attempt returned.
            if(!stopFlag && mListener != null && returnFlag) {
                returnFlag = mListener.onFileDownload(FileUtils.isFileExists(file), cloudPlayInfo) ;
            }

            long endTime = System.currentTimeMillis();
            dbg.D(Tag ,"downloadFile >>> DownloadTime=" + (endTime - startTime));
        }//end for

        mClient = null ;//释放
    }

    private void doPause() {
        synchronized (this) {
            // Waits at most once on this object's monitor. The wait ends when stopThread or
            // setPause(false) calls notifyAll on the same monitor through doResume.
            if(!stopFlag && pauseFlag) {
                dbg.D(Tag, "doPause !!!");
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void doResume() {
        dbg.D(Tag, "doResume !!!");
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Releases whatever the last attempt opened. Close errors are ignored so that one failing
     * stream does not keep the others open. The fields are not cleared.
     */
    private void close(){
        if(inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }

        if(httpURLConnection != null){
            httpURLConnection.disconnect();
        }

        if (bout != null){
            try {
                bout.close();
            } catch (IOException e) {
            }
        }

        if(outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /*
     * 从网络下载文件
     * 出现异常时返回 true，调用方会重试
     */
    private boolean downloadFileFromNet(CloudPlayInfo cloudPlayInfo, File saveFile) {
        // Starts as true and is cleared only after the content has been read and, if needed,
        // written. A caught exception leaves it true, which the caller counts as a failure. A stop
        // during reading also reaches the clear, so a stopped attempt returns false and leaves no
        // file.
        boolean exceptionFlag = true ;

        try {
            // A present OSS client takes priority over the entry's URL. The client is dropped only
            // after the whole list has been handled.
            if(mClient != null) {
                GetObjectResult getObjectResult = mClient.getObject(new GetObjectRequest(
                        cloudPlayInfo.getBucket(), cloudPlayInfo.getKey()));
                inputStream = getObjectResult.getObjectContent();
            } else {
                dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()="
                        + cloudPlayInfo.getUrl());

                httpURLConnection = (HttpURLConnection) new URL(cloudPlayInfo.getUrl()).openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Connect and read timeouts of 10 s each limit how long a stalled server can hold
                // up a single attempt.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
            }

            dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size()
                    + " >>> mSavePath=" + saveFile.getAbsolutePath());

            byte[] data = new byte[10 * 1024];
            int len;
            bout = new ByteArrayOutputStream();

            // The whole object is gathered in memory in 10 KB reads. A stop breaks off between
            // reads and leaves the file unwritten.
            while (!stopFlag && (len = inputStream.read(data)) != -1) {
                bout.write(data, 0, len);
            }

            // Checking again skips the write if the file has appeared in the meantime. Nothing is
            // created on disk until the full content is in hand.
            if(!stopFlag && !FileUtils.isFileExists(saveFile)) {
                outputStream = new FileOutputStream(saveFile);
                byte[] b = bout.toByteArray();
                try {
                    outputStream.write(b);
                    outputStream.flush();
                } catch (IOException e) {
                    // A failed write deletes the partial file so the caller's existence check does
                    // not treat it as complete. The rethrow is then caught by the IOException
                    // handler below.
                    saveFile.delete();
                    throw e;
                }
            }

            exceptionFlag = false ;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close() ;
        }

        return exceptionFlag ;
    }
}
