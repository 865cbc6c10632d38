/*
 * Checks the camera list on the main screen and two ways of adding a camera: scanning a code
 * (through the real capture screen or an injected result) and the QR Wi-Fi method, where the phone
 * shows a code for the camera to read. setUp creates the server and a paid property, opens the
 * camera account and logs in. Each test then seeds CameraCloud devices, or server and preference
 * state, and drives the screens. Results are read back from CameraCloud (owner, sharedWith, name)
 * and from installedAt on the property.
 */
package com.mitenix.android.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrScanActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.capture.ZXingCaptureActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property's cameras: the device list, adding one by scanning its code and by the QR Wi-Fi method. */
@RunWith(RobolectricTestRunner.class)
public class CameraDevicesTest {

    /**
     * Uid used for most devices seeded into CameraCloud in these tests.
     */
    private static final String CAMERA = "C99762101001234";

    /**
     * Kept as a field because one test adds a second property directly to server.state().
     */
    private BackendServer server;
    private JsonObject property;

    @Before
    public void setUp() throws Exception {
        server = CameraTestSupport.serverForApp();
        property = CameraTestSupport.realtorWithPaidProperty(server);
        CameraTestSupport.cameraAccount(CameraTestSupport.cameraUser(property), "Passw0rd1");
        Activity login = CameraTestSupport.logIn(CameraTestSupport.cameraUser(property), "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        // Takes the main screen's Intent off the login's started queue, which setUp otherwise
        // leaves unused.
        shadowOf(login).getNextStartedActivity();
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDeviceListShowsTheAccountsCameras() throws Exception {
        // The device must be owned by the logged-in account to appear in its list.
        CameraCloud.get().addDevice(CAMERA).owner = CameraTestSupport.cameraUser(property);
        CameraCloud.get().device(CAMERA).name = "Front door";

        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The list fills asynchronously; layout is done only after the adapter holds exactly one
        // item, so a child view exists to read.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        TextView name = list.getChildAt(0).findViewById(R.id.tv_device_name);
        assertEquals("Front door", name.getText().toString());
    }

    @Test
    public void aSharedCameraIsAddedByScanningItsCodeAndJoinsTheProperty() throws Exception {
        // The camera belongs to another account; the scanned code below names that owner, so the
        // result should be a share rather than an owner change.
        CameraCloud.get().addDevice(CAMERA).owner = "owner@example.com";
        ScanDevInfoActivityCM scan = Robolectric.buildActivity(ScanDevInfoActivityCM.class).setup().get();
        scan.findViewById(R.id.ibtn_qr_scan).performClick();
        Intent toCapture = shadowOf(scan).getNextStartedActivity();
        assertEquals(ZXingCaptureActivity.class.getName(), toCapture.getComponent().getClassName());

        ZXingCaptureActivity capture = Robolectric.buildActivity(ZXingCaptureActivity.class, toCapture).setup().get();
        // The capture screen hosts a CaptureFragment in fl_my_container, which receives camera
        // preview frames.
        CaptureFragment camera = (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // A generated QR bitmap is fed in as a preview frame; decoding it makes the capture screen
        // set its result and finish.
        camera.onPreviewFrame(qrCode("uid=" + CAMERA + "&user=owner@example.com&flags=64"));
        assertTrue(capture.isFinishing());
        // Passes the capture screen's own result code and Intent back to the scan screen, as
        // Android would on return.
        shadowOf(scan).receiveResult(toCapture, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // Success means the logged-in account was added to sharedWith, while owner stays the other
        // account.
        waitUntil(() -> CameraCloud.get().device(CAMERA).sharedWith.containsKey(CameraTestSupport.cameraUser(property)));
        // Advances 6 seconds so the scan screen's delayed move to the main screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivityCM.class.getName(), nextScreen(scan));
        waitUntil(() -> CameraTestSupport.installedAt(property, CAMERA));
    }

    @Test
    public void aCameraInstalledAtAnotherPropertyIsFreedForThisOneWhenTheRealtorAgrees() throws Exception {
        String moved = "C99762101005678";
        // A second property built by hand in server state; its cameras_list holds the moved camera
        // and its goscom_email follows the cw_<id>@ pattern.
        String otherId = server.state().realEstate.newPropertyId();
        JsonObject other = new JsonObject();
        other.addProperty("property_id", otherId);
        other.addProperty("address", "3 Oak Road");
        other.addProperty("goscom_email", "cw_" + otherId + "@camera-accounts.example");
        JsonObject installed = new JsonObject();
        installed.addProperty("camera_id", moved);
        JsonArray cameras = new JsonArray();
        cameras.add(installed);
        other.add("cameras_list", cameras);
        server.state().realEstate.properties.put(otherId, other);
        // The camera's owner is that other property's camera account, which is what marks it as
        // installed elsewhere.
        CameraCloud.get().addDevice(moved).owner = "cw_" + otherId + "@camera-accounts.example";
        // Stores this test's property under property_model_for_camera, the preference the scan
        // screen reads to learn which property is current.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication())
                .setResponse("property_model_for_camera", property.toString());

        ScanDevInfoActivityCM scan = Robolectric.buildActivity(ScanDevInfoActivityCM.class).setup().get();
        scan.findViewById(R.id.ibtn_qr_scan).performClick();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_CODE", "uid=" + moved + "&flags=40"));
        // the question comes once the camera's property is known, after the scan screen's other dialogs
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("This camera is already installed at"));
        String asked = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(asked, asked.startsWith("This camera is already installed at 3 Oak Road") && asked.contains("12 Elm Street"));
        // Agreeing frees the camera: its owner becomes null, it leaves the other property, and the
        // uid is filled in for adding here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView uid = scan.findViewById(R.id.et_device_id);
        waitUntil(() -> moved.equals(uid.getText().toString()));
        assertNull(CameraCloud.get().device(moved).owner);
        assertFalse(CameraTestSupport.installedAt(other, moved));
    }

    @Test
    public void aCameraAddedByTheQrWifiMethodIsBoundAndJoinsTheProperty() throws Exception {
        // Registered with no owner and onLan false, so the camera cannot be bound until it has
        // read the code.
        CameraCloud.get().addDevice(CAMERA);
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        info.devUid = CAMERA;
        info.devName = "Porch";
        info.devType = 1;
        info.addType = 2;
        info.ssid = "HomeNet";
        info.wifiPsw = "secret99";
        // The QR screen encodes AddDeviceInfo's uid, ssid and password into the image it shows, so
        // the fields must be set before it is built.
        AddQrActivityCM qr = Robolectric.buildActivity(AddQrActivityCM.class).setup().get();
        ImageView shown = qr.findViewById(R.id.iv_qrcode);
        // The image is drawn asynchronously; until then the drawable is not a BitmapDrawable.
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable);

        // the camera reads the code on the phone's screen and joins the home network it names
        String seen = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) shown.getDrawable()).getBitmap());
        // The payload format is uid, then ssid, then pwd, as query-style pairs joined by '&'.
        assertEquals("uid=" + CAMERA + "&ssid=HomeNet&pwd=secret99", seen);
        CameraCloud.get().device(CAMERA).onLan = true;

        qr.findViewById(R.id.btn_can_listen).performClick();
        Intent toScan = shadowOf(qr).getNextStartedActivity();
        AddQrScanActivityCM scan = Robolectric.buildActivity(AddQrScanActivityCM.class, toScan).setup().get();
        waitUntil(() -> CameraTestSupport.cameraUser(property).equals(CameraCloud.get().device(CAMERA).owner));
        // Advances 7 seconds after the bind, so the delayed move to the main screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertEquals(MainActivityCM.class.getName(), nextScreen(scan));
        waitUntil(() -> CameraTestSupport.installedAt(property, CAMERA));
    }

    /**
     * Renders text as a 300x300 QR code: each set BitMatrix module becomes a black pixel and every
     * other pixel white, which is enough for the capture fragment to decode.
     */
    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}


