/*
 * Bridges Java and the native player libraries. Each instance holds a native port handle, and
 * static entry points called from native code route events back to the instance by port number.
 * avCodecMap links each port to its instance; GosMediaPlayer adds itself there when it gets a port
 * and removes itself when it releases it. Per-instance read-write locks guard the decode and
 * record listeners, while the encode listener and its lock are static and shared by all instances.
 * init and unInit wrap library-wide native setup and teardown behind a static flag.
 */
package com.obravia.avplayer.jni;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 框架层对门铃操作抽象类
 */
public abstract class AvPlayerCodec {

    /**
     * Receives encoded output through nativeEncCallBack; one static listener serves every
     * instance.
     */
    public interface OnEncCallBack {
        /**
         * 编码回调
         *
         * @param data 编码后的数据
         * @param len  数据长度
         * @param type 类型 0:g711u_20ms 1:g711u_60ms 2:G726_20ms 3:G726_60ms 4:图片
         */
        void encCallBack(byte[] data, int len, int type);
    }

    /**
     * 设置或回传音视频数据的回调类
     */
    public interface OnDecCallBack {
        /**
         * 解码回调
         *
         * @param type     解码类型
         * @param data     视频回调的数据
         * @param dataSize 回调的数据大小
         * @param width    宽
         * @param height   高
         * @param rate     比例
         * @param ch       声道
         * @param flag     标志
         */
        void decCallBack(DecType type, byte[] data, int dataSize, int width,
                         int height, int rate, int ch, int flag);
    }

    /**
     * 文件数据的回调类
     */
    public interface OnRecCallBack {
        /**
         * 回调信息
         *
         * @param eventType 事件类型
         */
        void recCallBack(RecEventType eventType, long data, long flag);
    }

    /**
     * 回调锁
     */
    protected ReentrantReadWriteLock decLock = new ReentrantReadWriteLock();
    /**
     * Guards mRecCallBack the same way decLock guards mDecCallBack: setters take the write lock
     * and dispatch takes the read lock, so a listener is never swapped in the middle of a call.
     */
    protected ReentrantReadWriteLock recLock = new ReentrantReadWriteLock();
    /**
     * 库初始化标志
     */
    private static boolean isInit = false;
    /**
     * 主线程回调handler
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * avCodec 回调集合
     */
    protected static Map<Long, AvPlayerCodec> avCodecMap;
    /**
     * 回调锁
     */
    protected static ReentrantReadWriteLock encLock = new ReentrantReadWriteLock();
    /**
     * port 在jni 层的指针地址
     */
    protected long port = -1;
    /**
     * 解码回调
     */
    protected OnDecCallBack mDecCallBack;
    /**
     * 文件回调
     */
    protected OnRecCallBack mRecCallBack;
    /**
     * 编码回调
     */
    protected static OnEncCallBack mEncCallBack;

    /**
     * Waits for any decode dispatch that holds the read lock to finish before replacing the
     * listener; passing null stops decode delivery.
     */
    public void setOnDecCallBack(OnDecCallBack cb) {
        decLock.writeLock().lock();
        try {
            mDecCallBack = cb;
        } finally {
            decLock.writeLock().unlock();
        }
    }

    /**
     * Record events are posted to the main thread, and mRecCallBack is read again when they run,
     * so a listener set here also receives events that were queued before the call.
     */
    public void setOnRecCallBack(OnRecCallBack cb) {
        recLock.writeLock().lock();
        try {
            mRecCallBack = cb;
        } finally {
            recLock.writeLock().unlock();
        }
    }

    /**
     * Because the field is static, replacing the listener changes encode delivery for every
     * instance.
     */
    public static void setOnEncCallBack(OnEncCallBack cb) {
        encLock.writeLock().lock();
        try {
            mEncCallBack = cb;
        } finally {
            encLock.writeLock().unlock();
        }
    }

    public static void removeOnEncCallBack() {
        encLock.writeLock().lock();
        try {
            mEncCallBack = null;
        } finally {
            encLock.writeLock().unlock();
        }
    }

    /**
     * 用于回调切换至主线程中执行
     *
     * @param r Runnable
     */
    static protected void postMainThread(Runnable r) {
        // The handler is bound to the main looper when the class loads, so posted runnables run on
        // the UI thread in the order they were posted.
        handler.post(r);
    }

    static {
        // Loads both libraries during class initialization, before any native method here can run;
        // a load failure surfaces as UnsatisfiedLinkError.
        System.loadLibrary("AVPlayer");
        System.loadLibrary("avplayercodec");
        // A concurrent map lets native callback threads look up ports while other threads add or
        // remove entries.
        avCodecMap = new ConcurrentHashMap<Long, AvPlayerCodec>();
    }

    private static native long nativeInit(int isLog, String path);

    private static native long nativeUnInit();

    protected native long nativeGetPort();

    protected native long nativeFreePort(long port);

    protected native long nativeSetVolume(long port, boolean bMute, int vol);

    protected native long nativeSetDecType(long port, int type);

    protected native long nativeSetBuffSize(long port, int type, int nNum,
                                            int nLenght);

    protected native long nativePutFrame(long port, byte[] frameBuff, int dataLen);

    protected native long nativePlay(long port, int hWnd);

    protected native long nativeStop(long port);

    protected native long nativeCapture(long port, String bmpPath);

    protected native long nativeSetFileName(long port, int type,
                                            String strRecFile, int nError);

    protected native long nativeStartRecord(long port, String strPath,
                                            int nMaxFileSize);

    protected native long nativeSetRecParam(long port, int nVideoWidth,
                                            int nVideoHeight, int nType, int nAudioChannels);

    protected native long nativeSetRecTime(long port, long time);

    protected native long nativeGetRecTime(long port);

    protected native long nativeStopRecord(long port);

    protected native long nativeOpenRecFile(long port, String strRecFile,
                                            int tick);

    protected native long nativeCloseRecFile(long port);

    protected native long nativeRecPause(long port, int nPause);

    protected native long nativeRecSetSpeed(long port, int nSpeed);

    protected native long nativeRecGetSpeed(long port);

    protected native long nativeRecSeek(long port, int nTick, String strIndexFile);

    protected native long nativeSetH264FileRecParam(long port, int bRec,
                                                    String strFileBase, int nFileTotalSec, int nType);

    protected native long nativeStartDecH264File(long port, String strFileBase,
                                                 int bDec_I, int nFrameRate);

    protected native long nativeAddDecH264File(long port, String strFileBase);

    protected native long nativeStopDecH264File(long port);

    public static native int nativeEncodeAACStart(int channelMode, int sampleRate, int bitRate);

    public static native int nativeAACPutBuffer(byte value[], int iDataLen);

    public static native int nativeEncodePCMtoG711A(int lawmode, int inSize, byte[] pcmData, int outSize, byte[] alawData);

    public static native void nativePcmGain(byte[] pcmData, double gain);

    public static native int nativeEncodeAACStop();

    /**
     * 回调代码
     *
     * @param type     编码类型
     * @param data     数据指针
     * @param dataSize 数据大小
     * @param width    宽
     * @param height   高
     * @param rate     比例
     * @param ch       声道
     * @param flag     标志
     */
    protected abstract void decCallBack(DecType type, byte[] data, int dataSize, int width,
                                        int height, int rate, int ch, int flag);

    /**
     * 回调代码
     *
     * @param type  回调类型
     */
    protected abstract void recCallBack(RecEventType type, int data, int flag);

    /**
     * Boxes the int port to Long because the map keys are Long. An event for a port that is not in
     * avCodecMap, such as one already released, is dropped without notice.
     */
    private static void nativeDecCallBack(int port, int type, byte[] data,
                                          int dataSize, int width, int height, int eRate, int ch, int flag) {
        Long p = Long.valueOf(port);
        AvPlayerCodec codec = avCodecMap.get(p);
        if (codec != null) {
            codec.decCallBack(DecType.getType(type), data, dataSize, width,
                    height, eRate, ch, flag);
        }
    }

    /**
     * Logs the raw event, then routes it by port in the same way as nativeDecCallBack.
     */
    private static void nativeRecCallBack(int port, int type, int data,
                                          int flag) {
        Log.d("RecCallBack", "port=" + port + ",eventType=" + type + ",data=" + data
                + ",flag=" + flag);
        Long p = Long.valueOf(port);
        AvPlayerCodec codec = avCodecMap.get(p);
        if (codec != null) {
            codec.recCallBack(RecEventType.getType(type), data, flag);
        }
    }

    /**
     * Runs on the thread the native code calls from and holds the shared read lock while the
     * listener runs, so setOnEncCallBack waits until it returns.
     */
    private static void nativeEncCallBack(byte[] data, int len, int type) {
        encLock.readLock().lock();
        try {
            if (mEncCallBack != null) {
                mEncCallBack.encCallBack(data, len, type);
            }
        } finally {
            encLock.readLock().unlock();
        }
    }

    /**
     * 初始化，日志默认关闭
     *
     * @return 初始化结果 true:成功 false:失败
     */
    public static boolean init() {
        // Only the first call reaches nativeInit; later calls do nothing until unInit clears the
        // flag.
        if (!isInit) {
            // Logging is fixed off here, so nativeInit always receives 0 as its log flag.
            boolean isLog = false;
            String path = "";
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
            // The native result is not checked, and init returns true on every path.
            nativeInit(isLog ? 1 : 0, path);
            isInit = true;
        }
        return true;
    }

    /**
     * 资源释放
     *
     * @return 释放结果 true:成功 false:失败
     */
    public static boolean unInit() {
        // Calls nativeUnInit only after init has run, then clears the flag so a later init sets
        // the library up again.
        if (isInit) {
            nativeUnInit();
            isInit = false;
        }
        return true;
    }
}
