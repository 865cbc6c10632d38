/*
 * Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple:bga-qrcode-core, not on Maven Central).
 * The real view shows the camera and decodes its frames; there is no camera here, so it decodes
 * the frames handed to onPreviewFrame while spotting is on and tells the delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    public void stopCamera() {
        mCameraOn = false;
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        mSpotting = true;
    }

    public void stopSpotAndHiddenRect() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * A camera frame: decoded while the camera is on and spotting; a code found goes to the
     * delegate once, and spotting stops as with the real view.
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!mCameraOn || !mSpotting || mDelegate == null) {
            return;
        }
        String text = QRCodeDecoder.syncDecodeQRCode(frame);
        if (text != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(text);
        }
    }
}
