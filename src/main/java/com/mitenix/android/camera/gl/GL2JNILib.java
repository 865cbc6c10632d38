/*
 * Static native bindings into the gl2jni library, loaded when the class initializes. No Java state
 * is kept, and each call goes directly to native code.
 */
package com.mitenix.android.camera.gl;

public class GL2JNILib {
    public static native void init(int width, int height, int videoWidth,
            int videoHeight,int modelType,int correctModel,int screenModel);

    public static native void step(int type, int tx, int ty, int ms,
            int autoRotateS, float zoomS_0, float zoomS_1, float zoomS_2,
            int dClick, byte[] rawData, int nFrameSize, int fishModel);



    public static native int matchKey(String key);

    public static native byte[] getCiphertext();
    static {
        // Runs once, before the first native call on this class.
        System.loadLibrary("gl2jni");
    }
}
