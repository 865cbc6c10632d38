/*
 * Loads two native libraries once, when the class first initializes. It exposes static native
 * calls and a Java lookup that turns a sample rate into the shift length taken by nativeInit.
 */
package com.mitenix.android.camera.audio.aec.jni;

public class PcmAEC {
    static{
        // spica is loaded before AudioAEC, and both load before any native method here can run.
        System.loadLibrary("spica");
        System.loadLibrary("AudioAEC");
    }

    /**
     * Only six exact rates are matched. Any other value, such as 22050, falls to the else and
     * returns 0. For example, 16000 returns 626.
     */
    public static int getShiftlength(int sampleRate) {
        int shiftlength;
        if (sampleRate == 8000)
        {
            shiftlength = 64;
        }
        else if (sampleRate == 10000)
        {
            shiftlength = 100;
        }
        else if (sampleRate == 12000)
        {
            shiftlength = 120;
        }
        else if (sampleRate == 16000)
        {
            shiftlength = 626;
        }
        else if (sampleRate == 44100)
        {
            shiftlength = 448;
        }
        else if (sampleRate == 48000)
        {
            shiftlength = 528;
        }
        else
            shiftlength = 0;
        return shiftlength;
    }

    public static native void nativeAnalyzer(byte[] data);

    public static native void nativeInit(int sampleRate, int shiftlength);
    public static native void nativeUnInit();

    public static native void nativeConvert(int outType,String inPCMPath, String outPCMPath);
}
