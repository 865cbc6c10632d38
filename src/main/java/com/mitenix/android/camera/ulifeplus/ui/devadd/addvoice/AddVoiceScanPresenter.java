/*
 * Runs sound pairing for a new camera. init builds a tone generator, raises music volume and makes
 * one 19-frequency table for both a VoicePlayer and a VoiceRecognizer. startScan plays the encoded
 * SSID and password while the recognizer listens, and it posts the presenter itself on the handler
 * as a two-minute timeout. A decoded reply of type 3 whose uid equals the expected uid stops the
 * scan and asks the platform to bind, and OnPlatformEvent passes the bind result to the view. The
 * isScanStart flag makes a second startScan during a running scan do nothing.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.LanScanUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

import voice.SSIDWiFiInfo;
import voice.WiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class AddVoiceScanPresenter extends BasePresenter<AddVoiceScanContract.View> implements AddVoiceScanContract.Presenter,
        VoiceRecognizerListener, LanScanUtil.DLanScanCallback, Runnable {

    /**
     * 2 * 60 * 1000 = 120000 ms, the delay before run reports a timeout.
     */
    final int TIME_OUT = 2 * 60 * 1000;
    final int WHAT_CHECK_CAM_STATUS = 101;

    ToneGenerator toneGenerator;
    Device mDevice;
    VoicePlayer player;
    VoiceRecognizer recognizer;

    /**
     * Besides the status-check message, this handler carries the timeout runnable and the
     * recognizer results posted from onRecognizeEnd, so all of them run on its thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_CHECK_CAM_STATUS) {
                mDevice.getConnection().checkDoorCamStatus(0);
            }
        }
    };

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();

        // Only bindSmartDevice results are acted on: code 0 shows a success toast and runs the
        // add-device step before telling the view, and any other code becomes a message through
        // ErrorCodeUtil and a failed-bind view.
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            if (code == 0) {
                showToast(mActivity.getString(R.string.bind_dev_success));
                addDeviceOnMitenixServer();
                mView.showBindDevStatusView(true);
            } else {
                String info = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(info);
                mView.showBindDevStatusView(false);
            }
        }else if (PlatResult.PlatCmd.getDeviceList == cmd){

        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        // Events for any uid other than the device being added are dropped.
        if (!TextUtils.equals(uid, AddDeviceInfo.getInfo().devUid)) {
            return;
        }
        DevResult.DevCmd devCmd = result.getDevCmd();
        if (DevResult.DevCmd.checkDoorCamStatus == devCmd) {

        }
    }

    @Override
    public void init() {
        dbg.D("scan", AddDeviceInfo.getInfo().toString());
        // A repeated init releases the old generator first so it does not keep holding audio
        // resources.
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
        autoSetAudioVolumn();

        // Example: a voiceHZ of 4000 gives 4000, 4150, 4300 up to 4000 + 18 * 150 = 6700; the
        // player and recognizer get the same table so both use one frequency grid.
        int[] freqs = new int[19];
        int baseFreq = AddDeviceInfo.getInfo().voiceHZ;
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = baseFreq + i * 150;
        }

        player = new VoicePlayer();
        player.setFreqs(freqs);

        recognizer = new VoiceRecognizer(44100);
        recognizer.setFreqs(freqs);
        recognizer.setListener(this);

    }

    public void autoSetAudioVolumn() {
        AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        int maxVolumn = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast truncates: a maximum of 15 gives 12, and a maximum of 7 gives 5.6 and so 5;
        // flag 0 sets the volume without showing the volume UI.
        int autoVolumn = (int) (maxVolumn * 0.8);
        // 将音乐音量设为最大音量的80%
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, autoVolumn, 0);
    }

    boolean isScanStart;

    @Override
    public void startScan() {
        // The flag keeps a second call from posting another timeout or restarting the recognizer
        // while a scan runs.
        if (!isScanStart) {
            isScanStart = true;
            handler.postDelayed(this, TIME_OUT);
            mView.startScanDevView();
            String ssid = AddDeviceInfo.getInfo().ssid;
            String wifiPsw = AddDeviceInfo.getInfo().wifiPsw;
            dbg.D("scan", "startScan::ssid=" + ssid + ",wifiPsw=***");

            // The recognizer starts before playback so it is already listening when the data goes
            // out.
            recognizer.start();
            player.play(DataEncoder.encodeSSIDWiFi(ssid, wifiPsw), 2, 1000);
        }
    }

    @Override
    public void stopScan() {
        // Removing the timeout here means run cannot fire after a match or teardown; a call made
        // while no scan runs does nothing.
        if (isScanStart) {
            dbg.D("scan", "stopScan");
            recognizer.stop();
            handler.removeCallbacks(this);
            isScanStart = false;
        }
    }

    @Override
    public void releaseScanLan() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        if (mDevice != null) {
            handler.removeMessages(WHAT_CHECK_CAM_STATUS);
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
    }

    @Override
    public void onRecognizeStart(float _soundTime) {
        dbg.D("scan", "onRecognizeStart::" + _soundTime);
    }

    @Override
    public void onRecognizeEnd(final float _soundTime, final int _result, final String _hexData) {
        // Posted to the handler so decoding, the view update and the bind request run on the
        // handler's thread, not on the thread the recognizer calls back on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String info = "onRecognizeEnd::" + _soundTime + "," + _result + "," + _hexData;
                dbg.D("scan", info);

                // Only a result of 0 is decoded; any other result is just logged.
                if (_result == 0) {
                    boolean isMatched = false;
                    byte[] bs = _hexData.getBytes();
                    int infoType = DataDecoder.decodeInfoType(bs);
                    // Type 3 carries a uid. A different uid passes false, which onLanScanMatched
                    // ignores, so listening goes on until a match or the timeout. Types 1 and 0
                    // are only logged, with the password masked.
                    if (infoType == 3) {
                        String uid = DataDecoder.decodeString(_result, bs);
                        isMatched = TextUtils.equals(uid, AddDeviceInfo.getInfo().devUid);
                        onLanScanMatched(isMatched, uid, AddDeviceInfo.getInfo().devUid, 0);
                        info = isMatched ? AddDeviceInfo.getInfo().devUid : uid;
                    } else if (infoType == 1) {
                        SSIDWiFiInfo ssidWiFiInfo = DataDecoder.decodeSSIDWiFi(_result, bs);
                        info = "ssid:" + ssidWiFiInfo.ssid + ",pwd:***";
                    } else if (infoType == 0) {
                        WiFiInfo wiFiInfo = DataDecoder.decodeWiFi(_result, bs);
                        info = "mac:" + wiFiInfo.mac + ",pwd:***";
                    } else {
                        info = "unknow data";
                    }
                    dbg.D("scan", "onRecognizeEnd Status_Success::" + info);
                }
            }
        });
    }

    @Override
    public void onLanScanMatched(boolean isMatched, String scanDevId, String devId, int ybind) {
        if (isMatched) {
            // Stopping first cancels the timeout so it cannot report failure while the bind is
            // pending; the bind uses devId, the expected uid, which equals the heard one here.
            stopScan();
            mView.startBindDevView();

            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            mPlatModule.bindSmartDevice(devId, true, devName, devType);
        }
    }

    @Override
    public void onLanScanTimeOut() {
        stopScan();
        mView.showScanDevTimeOut();
    }

    /**
     * Run by the handler when the posted timeout expires, unless stopScan removed it first.
     */
    @Override
    public void run() {// 计时器 120秒
        onLanScanTimeOut();
    }

}
