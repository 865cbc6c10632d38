/*
 * Passes decoded frames and touch input to native GL drawing across two threads. update runs on
 * the caller's thread: it copies the frame and touch values under frameLock, then asks for a
 * render. onDrawFrame runs on the GL thread, reads the same fields under that lock and passes them
 * to GL2JNILib.step. GL2JNILib.init runs again whenever initDone is false: after a frame size
 * change, a new surface size, or cleanCache. Rendering is on demand, so a frame is drawn only
 * after an update.
 */
package com.mitenix.android.camera.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Surface of the fisheye (VR) picture: the native GL2JNILib corrects and draws each frame with the
 * touch state VrVideoView keeps in the public fields. Drawing needs the vendor key: until
 * matchKey has accepted one, frames are kept but not drawn.
 */
public class GL2JNIView extends GLSurfaceView {

    /** 1 while a double tap has switched the view, 0 otherwise. */
    public static int clickDouble = 0;

    /**
     * correctMode and initialModel are read only by init, so changes take effect at the next
     * re-init; screen is also passed to every step.
     */
    public int correctMode;
    public int initialModel;
    public int screen;
    public int screenSize;
    public int m_touchStatus;
    public int m_tx, m_ty;
    public int m_clickSig;
    public boolean m_autoRotSig;
    public boolean m_disOld;
    public float m_zoomSig0, m_zoomSig1, m_zoomSig2;

    /**
     * Volatile because matchKey writes it on the caller's thread and onDrawFrame reads it on the
     * GL thread.
     */
    private volatile boolean keyMatched;
    /**
     * Guards the frame, frame and view sizes, initDone, wide and the touch fields between the
     * caller's thread and the GL thread.
     */
    private final Object frameLock = new Object();
    private byte[] frame;
    private int frameWidth, frameHeight;
    private boolean wide;
    private int viewWidth, viewHeight;
    private boolean initDone;

    public GL2JNIView(Context context) {
        super(context);
        // Requests an OpenGL ES 2.0 context; this must happen before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public static byte[] getCiphertext() {
        return GL2JNILib.getCiphertext();
    }

    /** The native check answers 0 for a key it accepts. */
    public void matchKey(String key) {
        // A null key never reaches the native check and counts as not matched.
        keyMatched = key != null && GL2JNILib.matchKey(key) == 0;
    }

    public void update(ByteBuffer buffer, int width, int height, int touchStatus, int tx, int ty, int clickSig,
                       boolean autoRot, float zoom0, float zoom1, float zoom2, boolean disOld, int doubleClick,
                       boolean isWide) {
        synchronized (frameLock) {
            // With disOld set, the previous frame stays and only the touch state is refreshed.
            if (buffer != null && !disOld) {
                // Reads through a duplicate, so the caller's buffer position is not moved, and the
                // copy lets the caller reuse the buffer after update returns.
                byte[] data = new byte[buffer.remaining()];
                buffer.duplicate().get(data);
                frame = data;
                // A frame of another size makes the next draw run init again.
                if (width != frameWidth || height != frameHeight) {
                    initDone = false;
                }
                frameWidth = width;
                frameHeight = height;
            }
            m_touchStatus = touchStatus;
            m_tx = tx;
            m_ty = ty;
            m_clickSig = clickSig;
            m_autoRotSig = autoRot;
            m_zoomSig0 = zoom0;
            m_zoomSig1 = zoom1;
            m_zoomSig2 = zoom2;
            // clickDouble is static, so every instance shares it.
            clickDouble = doubleClick;
            wide = isWide;
        }
        // Called outside the lock; the GL thread then runs onDrawFrame.
        requestRender();
    }

    /**
     * After this, draws return early until update brings a frame, and that draw runs init again.
     */
    public void cleanCache() {
        synchronized (frameLock) {
            frame = null;
            initDone = false;
        }
    }

    private class Renderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            synchronized (frameLock) {
                viewWidth = width;
                viewHeight = height;
                initDone = false;
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Checked before taking the lock; frames keep arriving meanwhile, and the first render
            // after a key is accepted draws the latest one.
            if (!keyMatched) {
                return;
            }
            synchronized (frameLock) {
                if (frame == null) {
                    return;
                }
                if (!initDone) {
                    // wide selects screenSize as the last argument, otherwise screen.
                    GL2JNILib.init(viewWidth, viewHeight, frameWidth, frameHeight, initialModel, correctMode,
                            wide ? screenSize : screen);
                    initDone = true;
                }
                // Masking with 0x7fffffff keeps the low 31 bits of the millisecond clock, so the
                // int is never negative; it wraps to 0 every 2^31 ms, about 24.9 days.
                GL2JNILib.step(m_touchStatus, m_tx, m_ty, (int) (System.currentTimeMillis() & 0x7fffffff),
                        m_autoRotSig ? 1 : 0, m_zoomSig0, m_zoomSig1, m_zoomSig2, clickDouble, frame, frame.length,
                        screen);
            }
        }
    }
}
