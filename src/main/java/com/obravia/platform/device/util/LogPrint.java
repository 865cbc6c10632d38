/*
 * Writes timestamped log lines to a new file for each instance, under the G_log folder of external
 * storage. The constructor builds the file name, opens a PrintWriter and writes a start marker.
 * printLog appends and flushes each line while holding the instance lock. relase writes an end
 * marker and closes the writer, and after that printLog does nothing.
 */
package com.obravia.platform.device.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LogPrint {

    PrintWriter pw;
    SimpleDateFormat format;
    int userType;

    public LogPrint(int userType) {
        this.userType = userType;
        long time = System.currentTimeMillis();
        // The pattern separates hour, minute and second with '-', so the file name holds no
        // colons. The raw millisecond value appended after it further distinguishes names.
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSSZ");
        String fileName = "UserType=" + userType + "_" + format.format(new Date(time)) + "_" + time + ".log";

        createWriter(fileName);
        printLog("PRINT START---------------------------------------------------");
    }

    private void createWriter(String fileName) {
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/G_" + "log";
        String filePath = fileDir + "/" + fileName;

        File fileDirs = new File(fileDir);
        if (!fileDirs.exists() || fileDirs.isFile()) {
            fileDirs.mkdirs(); // 创建文件夹
        }

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If opening fails, pw stays null and every later printLog call is dropped rather than
        // throwing.
        try {
            pw = new PrintWriter(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printLog(String msg) {
        // The prefix is built outside the lock, and only the write and flush are serialized, so
        // lines from different threads never mix within one line. Flushing on every call puts each
        // line in the file even if relase is never called.
        String str = "UserType:" + userType + "/" + format.format(new Date(System.currentTimeMillis())) + ": ";
        synchronized (this) {
            if (pw != null) {
                pw.println(str + msg);
                pw.flush();
            }
        }
    }

    public void relase() {
        // The end marker is logged before closing, so it is the last line in the file.
        printLog("PRINT RELEASE---------------------------------------------------");
        synchronized (this) {
            if (pw != null) {
                pw.close();
                pw = null;
            }
        }
    }
}
