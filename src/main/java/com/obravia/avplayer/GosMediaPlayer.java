package com.obravia.avplayer;

import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.util.LogUtil;

/**
 * 框架层对门铃操作播放类
 */
public class GosMediaPlayer extends AvPlayerCodec {

    /**
     * 获取播放Port
     */
    public void getPort() {
        // Registers this instance under the new port so that native decode and record callbacks,
        // which look up the map by port, reach it.
        port = nativeGetPort();
        avCodecMap.put(port, this);
    }

    /**
     * 释放播放Port
     *
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean releasePort() {
        // Removing the map entry stops callbacks routing here, and resetting port to -1 makes
        // every other method a no-op and a second release harmless.
        if (port > -1) {
            nativeFreePort(port);
            avCodecMap.remove(port);
            port = -1;
        }
        return true;
    }

    /**
     * 设置输出声音的音量
     *
     * @param bMute 声音开关
     * @param vol   音量
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setVolume(boolean bMute, int vol) {
        // Like every method here, this does nothing without a port and returns true whatever the
        // native call returns.
        if (port > -1) {
            nativeSetVolume(port, bMute, vol);
        }
        return true;
    }

    /**
     * 设置视频的解码类型
     *
     * @param decType 解码类型
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setDecodeType(DecType decType) {
        if (port > -1) {
            // A null type is ignored rather than passed to the native layer.
            if (decType != null) {
                nativeSetDecType(port, decType.getValue());
            }
        }
        return true;
    }

    /**
     * 设置缓存大小
     *
     * @param type    缓存类型
     * @param nNum    缓存包的个数
     * @param nLenght 缓存的每包大小
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setBufferSize(BufferCacheType type, int nNum, int nLenght) {
        if (port > -1) {
            if (type != null) {
                nativeSetBuffSize(port, type.getValue(), nNum, nLenght);
            }
        }
        return true;
    }

    /**
     * 送入一帧数据帧给port
     *
     * @param frameBuff 数据帧的首地址
     * @param dataLen   数据帧的大小
     * @return 底层返回值, 未获取port时为-1
     */
    public long putFrame(byte[] frameBuff, int dataLen) {
        if (port > -1) {
            return nativePutFrame(port, frameBuff, dataLen);
        }
        return -1;
    }

    /**
     * 开始
     *
     * @param hWnd 视频输出绑定Surface的hashCode
     *             0:则没有画面输出
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean start(int hWnd) {
        if (port > -1) {
            nativePlay(port, hWnd);
        }
        return true;
    }

    /**
     * 停止
     *
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean stop() {
        if (port > -1) {
            nativeStop(port);
        }
        return true;
    }

    /**
     * 捕捉图片
     *
     * @param bmpPath 捕捉图片的路径
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean capture(String bmpPath) {
        if (port > -1) {
            nativeCapture(port, bmpPath);
        }
        return true;
    }

    /**
     * 设置录制文件路径
     *
     * @param type     录像类型
     * @param filePath 路径
     * @param error    结果
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setFilePath(int type, String filePath, int error) {
        if (port > -1) {
            nativeSetFileName(port, type, filePath, error);
        }
        return true;
    }

    /**
     * 设置确保录制是录制标准帧开头
     *
     * @param time 时间
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setRecTime(long time) {
        if (port > -1) {
            nativeSetRecTime(port, time);
        }
        return true;
    }

    /**
     * 获取确保录制是录制标准帧开头
     *
     * @return 录制时间, 未获取port时为-1
     */
    public long getRecTime() {
        if (port > -1) {
            return nativeGetRecTime(port);
        }
        return -1;
    }

    /**
     * 开始本地的H264录像。
     *
     * @param filePath 录像保存的绝对路径
     * @param error    错误码
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean startRecord(String filePath, int error) {
        if (port > -1) {
            nativeStartRecord(port, filePath, error);
        }
        return true;
    }

    /**
     * 设置本地H264录像的参数。
     *
     * @param width  录像的宽度
     * @param height 录像的高度
     * @param fps    帧率
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setRecordParam(int width, int height, int fps) {
        if (port > -1) {
            // The final argument is always 1, and fps is sent in the position the native signature
            // names nType.
            nativeSetRecParam(port, width, height, fps, 1);
        }
        return true;
    }

    /**
     * 停止本地的H264录像。
     *
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean stopRecord() {
        if (port > -1) {
            nativeStopRecord(port);
        }
        return true;
    }

    /**
     * 打开回放录像
     *
     * @param filePath 本地录像文件的绝对路径
     * @param millis   回放的起始时间
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean openPlayRec(String filePath, int millis) {
        if (port > -1) {
            nativeOpenRecFile(port, filePath, millis);
        }
        return true;
    }

    /**
     * 关闭当前回放录像
     *
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean closePlayRec() {
        if (port > -1) {
            nativeCloseRecFile(port);
        }
        return true;
    }

    /**
     * 暂停回放录像。
     *
     * @param isPause 是否暂停
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean pausePlayRec(boolean isPause) {
        if (port > -1) {
            // The native side takes an int flag: true becomes 1, false becomes 0.
            nativeRecPause(port, isPause ? 1 : 0);
        }
        return true;
    }

    /**
     * 设置回放时的速度。
     *
     * @param nSpeed 回放速度
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setPlayRecSpeed(int nSpeed) {
        if (port > -1) {
            nativeRecSetSpeed(port, nSpeed);
        }
        return true;
    }

    /**
     * 获取回放时的速度。
     *
     * @return 回放速度, 未获取port时为-1
     */
    public long getPlayRecSpeed() {
        if (port > -1) {
            return nativeRecGetSpeed(port);
        }
        return -1;
    }

    /**
     * 设置当前回放的时间。
     *
     * @param millis   回放的时间[毫秒]
     * @param filePath 本地录像文件的绝对路径
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean seekPlayRec(int millis, String filePath) {
        if (port > -1) {
            nativeRecSeek(port, millis, filePath);
        }
        return true;
    }

    /**
     * 设置是否录制H264
     *
     * @param bRec          true 录制<br>
     *                      false 不录制
     * @param fileNameBase  H264文件路径
     * @param nFileTotalSec 第一个时间参数
     * @param nType         第二个时间参数
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean setH264FileRecParam(boolean bRec, String fileNameBase,
                                       int nFileTotalSec, int nType) {
        if (port > -1) {
            nativeSetH264FileRecParam(port, bRec ? 1 : 0, fileNameBase,
                    nFileTotalSec, nType);
        }
        return true;
    }

    /**
     * 开始从H264文件解码
     *
     * @param fileNameBase H264文件路径
     * @param dec_I        是否只解码I帧 true 只解码
     *                     false 所有帧
     * @param nSpeed       等待解码时延
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean startDecH264(String fileNameBase, boolean dec_I, int nSpeed) {
        if (port > -1) {
            nativeStartDecH264File(port, fileNameBase, dec_I ? 1 : 0, nSpeed);
        }
        return true;
    }

    /**
     * 添加要解码的H264文件
     *
     * @param fileNameBase H264文件路径
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean addDevH264(String fileNameBase) {
        if (port > -1) {
            nativeAddDecH264File(port, fileNameBase);
        }
        return true;
    }

    /**
     * 停止解码H264文件
     *
     * @return true 操作成功.<br>
     * false 操作失败.
     */
    public boolean stopDecH264() {
        if (port > -1) {
            nativeStopDecH264File(port);
        }
        return true;
    }

    @Override
    public void decCallBack(final DecType type, byte[] data, int dataSize, int width,
                            int height, int rate, int ch, int flag) {
        // Runs synchronously on whatever thread invokes nativeDecCallBack; unlike recCallBack, it
        // is not posted to the main thread. data is logged as an array reference, not its
        // contents.
        LogUtil.D("rec", "decCallBack port=" + port + " type=" + type + ";data=" + data
                + ";dataSize=" + dataSize + ";width=" + width + ";height=" + height
                + ";rate=" + rate + ";ch=" + ch + ";flag=" + flag);
        // The read lock lets decode callbacks overlap. setOnDecCallBack waits for in-flight calls
        // to finish before it swaps the listener.
        decLock.readLock().lock();
        try {
            if (mDecCallBack != null) {
                mDecCallBack.decCallBack(type, data, dataSize, width, height, rate,
                        ch, flag);
            }
        } finally {
            decLock.readLock().unlock();
        }
    }

    @Override
    public void recCallBack(final RecEventType eventType, final int data, final int flag) {
        LogUtil.D("rec", "recCallBack port=" + port + ";type=" + eventType + ";data=" + data
                + ";flag=" + flag);
        // This outer check only avoids posting when no listener is set. The listener can change
        // before the post runs, hence the second check under the lock.
        if (mRecCallBack != null) {
            // Delivery happens later on the main thread, in post order. The int data and flag are
            // widened to long for OnRecCallBack.
            postMainThread(new Runnable() {
                @Override
                public void run() {
                    recLock.readLock().lock();
                    try {
                        if (mRecCallBack != null) {
                            mRecCallBack.recCallBack(eventType, data, flag);
                        }
                    } finally {
                        recLock.readLock().unlock();
                    }
                }
            });
        }
    }
}
