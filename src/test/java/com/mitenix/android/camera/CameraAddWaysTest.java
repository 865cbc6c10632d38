/*
 * Runs the device-adding screens end to end under Robolectric, against a backend server and a
 * CameraCloud registry that plays the camera's part. Each test picks an add method through
 * chooseWay. It then builds every following activity from the Intent the previous one started,
 * fills in fields and taps buttons. Meanwhile it flips flags on the CameraCloud device (onLan,
 * listening, owner) to show what the camera can do at that moment. Success is judged by four
 * things: the device's owner becoming the logged-in user, the a_SSID setting it received, the main
 * screen being started, and the camera being listed at the property. State shared across steps is
 * the property and user fields plus the AddDeviceInfo singleton, which setUp releases and refills
 * before each test.
 */
package com.mitenix.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.BindDeviceActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.ConnectDeviceActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.DescriptionActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.SetWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.SetWifisActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addlan.AddLanTipsActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice.AddVoiceConfigWifiActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice.AddVoiceGifActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice.AddVoiceNoticeActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice.AddVoiceScanActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddDevNoticeActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The add methods of the add-method screen: smart Wi-Fi, LAN, voice and the camera's own access point. */
@RunWith(RobolectricTestRunner.class)
public class CameraAddWaysTest {

    /**
     * Uid written into AddDeviceInfo and registered with CameraCloud in setUp, so the screens and
     * the cloud refer to the same device.
     */
    private static final String CAMERA = "C99762101001234";

    /**
     * JSON of the paid property created in setUp; installedAt checks the camera against it at the
     * end of each successful flow.
     */
    private JsonObject property;
    /**
     * Camera account name derived from the property; a successful bind is detected by the device's
     * owner becoming equal to this.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        // The order matters: the server must exist before the property, the property before its
        // camera user, and the account before logging in with it.
        BackendServer server = CameraTestSupport.serverForApp();
        property = CameraTestSupport.realtorWithPaidProperty(server);
        user = CameraTestSupport.cameraUser(property);
        CameraTestSupport.cameraAccount(user, "Passw0rd1");
        Activity login = CameraTestSupport.logIn(user, "Passw0rd1");
        // Login is asynchronous, so setUp holds until it has started its next screen before
        // anything else runs.
        waitUntil(() -> nextScreen(login) != null);
        // Clears the screens recorded during login, so the later nextScreen checks see only what
        // the test itself starts.
        CameraTestSupport.clearStartedScreens();
        // Drops the AddDeviceInfo filled by an earlier test before a fresh one is taken and filled
        // below.
        AddDeviceInfo.release();
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        info.devUid = CAMERA;
        info.devName = "Porch";
        // All four support flags are set, so the add-method screen can offer each button that
        // chooseWay taps.
        info.isSupportWIFI = true;
        info.isSupportLAN = true;
        info.isSupportVOICE = true;
        info.isSupportAP = true;
        // The camera starts registered with no owner and with onLan and listening left as the
        // tests set them.
        CameraCloud.get().addDevice(CAMERA);
    }

    @After
    public void idleMainLooper() {
        // Runs any main-looper tasks the test left pending, so posted work does not spill into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smartWifiGivesTheCameraTheHomeNetworkBindsItAndJoinsTheProperty() throws Exception {
        // The Intent is asserted before building, so a wrong route fails here rather than as a
        // confusing cast or lookup later.
        Intent toConfig = chooseWay(R.id.btn_add_dev_wifi_smart);
        assertEquals(ConfigWifiActivityCM.class.getName(), toConfig.getComponent().getClassName());
        ConfigWifiActivityCM config = Robolectric.buildActivity(ConfigWifiActivityCM.class, toConfig).setup().get();
        ((EditText) config.findViewById(R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("secret99");
        // Next step stores the typed network in AddDeviceInfo and starts the notice screen.
        config.findViewById(R.id.btn_add_dev_next_step).performClick();
        Intent toNotice = shadowOf(config).getNextStartedActivity();
        AddDevNoticeActivityCM notice = Robolectric.buildActivity(AddDevNoticeActivityCM.class, toNotice).setup().get();
        notice.findViewById(R.id.btn_next).performClick();
        Intent toAdd = shadowOf(notice).getNextStartedActivity();
        // After the notice screen, the smart Wi-Fi route arrives at AddWifiActivityCM, which does
        // the search and bind.
        assertEquals(AddWifiActivityCM.class.getName(), toAdd.getComponent().getClassName());

        // the camera, reset and waiting for its settings, is reachable
        CameraCloud.get().device(CAMERA).onLan = true;
        // The add screen is built only after onLan is true, so its search can find the camera on
        // its first attempt.
        AddWifiActivityCM add = Robolectric.buildActivity(AddWifiActivityCM.class, toAdd).setup().get();
        // Binding is done off the test thread, so the test waits for the owner to change rather
        // than asserting at once.
        waitUntil(() -> user.equals(CameraCloud.get().device(CAMERA).owner));
        // The SSID typed on the config screen reaches the camera as its a_SSID setting, showing
        // the network was carried through AddDeviceInfo.
        assertEquals("HomeNet", CameraCloud.get().device(CAMERA).settings.get("a_SSID").getAsString());
        // Advances the main looper clock by 7 seconds, so the delayed move to the main screen
        // fires; nextScreen yields a class name, or null before any start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(MainActivityCM.class.getName(), nextScreen(add));
        // Joining the property happens after the screen change and asynchronously, so it is
        // awaited last.
        waitUntil(() -> CameraTestSupport.installedAt(property, CAMERA));
    }

    @Test
    public void theHomeNetworksPasswordIsHandedOnAsTyped() throws Exception {
        // Goes straight to the config screen; only the value saved on next step is checked here,
        // not the rest of the flow.
        ConfigWifiActivityCM config = Robolectric.buildActivity(ConfigWifiActivityCM.class,
                chooseWay(R.id.btn_add_dev_wifi_smart)).setup().get();
        ((EditText) config.findViewById(R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText(" secret99 ");
        config.findViewById(R.id.btn_add_dev_next_step).performClick();
        // The leading and trailing spaces must survive, so nothing between the EditText and
        // AddDeviceInfo.wifiPsw may trim it.
        assertEquals(" secret99 ", AddDeviceInfo.getInfo().wifiPsw);
    }

    @Test
    public void aCameraFoundOnTheLanIsBound() throws Exception {
        // onLan is set before the LAN screen is built, because that screen starts its search as
        // soon as it is set up.
        CameraCloud.get().device(CAMERA).onLan = true;
        Intent toLan = chooseWay(R.id.btn_add_dev_lan);
        AddLanActivityCM lan = Robolectric.buildActivity(AddLanActivityCM.class, toLan).setup().get();
        waitUntil(() -> user.equals(CameraCloud.get().device(CAMERA).owner));
        // The cloud device takes the name from AddDeviceInfo.devName set in setUp ("Porch").
        assertEquals("Porch", CameraCloud.get().device(CAMERA).name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(MainActivityCM.class.getName(), nextScreen(lan));
        waitUntil(() -> CameraTestSupport.installedAt(property, CAMERA));

        // the tips screen leads on to scanning the camera's code
        AddLanTipsActivity tips = Robolectric.buildActivity(AddLanTipsActivity.class).setup().get();
        // The tips screen is built without an Intent and checked on its own; tapping next should
        // start the code-scan screen.
        tips.findViewById(R.id.btn_next).performClick();
        assertEquals(ScanDevInfoActivityCM.class.getName(), nextScreen(tips));
    }

    @Test
    public void aCameraBoundToAnotherAccountIsRefused() throws Exception {
        // The camera already belongs to another account before the LAN search finds it.
        CameraCloud.get().device(CAMERA).owner = "someone@example.com";
        CameraCloud.get().device(CAMERA).onLan = true;
        AddLanActivityCM lan = Robolectric.buildActivity(AddLanActivityCM.class, chooseWay(R.id.btn_add_dev_lan)).setup().get();
        // The refusal appears as a toast carrying the text of error_code_10101, so the test waits
        // for that exact string.
        String taken = lan.getString(R.string.error_code_10101);
        waitUntil(() -> ShadowToast.showedToast(taken));

        // On refusal: the owner is untouched, the scan button offers a retry, no screen is
        // started, and the camera does not join the property.
        assertEquals("someone@example.com", CameraCloud.get().device(CAMERA).owner);
        assertEquals(lan.getString(R.string.retry_gosscom), ((TextView) lan.findViewById(R.id.btn_lan_scan)).getText().toString());
        assertNull(nextScreen(lan));
        assertFalse(CameraTestSupport.installedAt(property, CAMERA));
    }

    @Test
    public void byVoiceTheCameraHearsTheNetworkAnswersAndIsBound() throws Exception {
        // listening stands for the camera being able to hear the sound the voice route plays;
        // without it the scan screen would not find it.
        CameraCloud.get().device(CAMERA).listening = true;
        AddVoiceNoticeActivity notice = Robolectric.buildActivity(AddVoiceNoticeActivity.class,
                chooseWay(R.id.btn_add_dev_voice)).setup().get();
        // Tapping tv_voice_quest on the notice screen moves on to the animated guide.
        notice.findViewById(R.id.tv_voice_quest).performClick();
        AddVoiceGifActivity guide = Robolectric.buildActivity(AddVoiceGifActivity.class,
                shadowOf(notice).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.btn_a_next).performClick();
        AddVoiceConfigWifiActivity config = Robolectric.buildActivity(AddVoiceConfigWifiActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        ((EditText) config.findViewById(R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("secret99");
        config.findViewById(R.id.btn_add_dev_next_step).performClick();
        Intent toScan = shadowOf(config).getNextStartedActivity();
        assertEquals(AddVoiceScanActivity.class.getName(), toScan.getComponent().getClassName());

        // Building the scan screen starts the voice transmission and search; the bind below is
        // awaited for the same reason as in the smart Wi-Fi test.
        AddVoiceScanActivity scan = Robolectric.buildActivity(AddVoiceScanActivity.class, toScan).setup().get();
        waitUntil(() -> user.equals(CameraCloud.get().device(CAMERA).owner));
        assertEquals("HomeNet", CameraCloud.get().device(CAMERA).settings.get("a_SSID").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(MainActivityCM.class.getName(), nextScreen(scan));
        waitUntil(() -> CameraTestSupport.installedAt(property, CAMERA));
    }

    @Test
    public void throughTheCamerasAccessPointItIsFoundAndGivenTheHomeNetwork() throws Exception {
        // the phone is on the camera's own access point, so the camera answers on the LAN
        CameraCloud.get().device(CAMERA).onLan = true;
        // The AP route begins with a description screen whose next_btn leads to
        // ConnectDeviceActivityCM.
        DescriptionActivityCM description = Robolectric.buildActivity(DescriptionActivityCM.class,
                chooseWay(R.id.btn_add_dev_ap)).setup().get();
        description.findViewById(R.id.next_btn).performClick();
        ConnectDeviceActivityCM connect = Robolectric.buildActivity(ConnectDeviceActivityCM.class,
                shadowOf(description).getNextStartedActivity()).setup().get();
        TextView found = connect.findViewById(R.id.ap_wifi_tv);
        // ap_wifi_tv shows the uid of the camera found on the LAN; the test waits until it names
        // CAMERA before tapping its row.
        waitUntil(() -> CAMERA.equals(found.getText().toString()));
        connect.findViewById(R.id.ap_wifi_layout).performClick();
        // the phone's Wi-Fi sees the home network
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Scan results are set before SetWifiActivityCM is built, so that screen can see the home
        // network when it looks.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:09", "[WPA2-PSK-CCMP]", -40, 2412)));

        SetWifiActivityCM set = Robolectric.buildActivity(SetWifiActivityCM.class,
                shadowOf(connect).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) set.findViewById(R.id.et_wifi_psw)).setText("secret99");
        // right_text confirms; here a_SSID is asserted immediately, so handing the network to the
        // camera completes within the click.
        set.findViewById(R.id.right_text).performClick();
        assertEquals("HomeNet", CameraCloud.get().device(CAMERA).settings.get("a_SSID").getAsString());
        // the phone follows onto the home network
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(home);
        // Advances the looper 2 seconds so the screen's delayed check of the phone's current
        // network runs after the switch to HomeNet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> nextScreen(set) != null);
        // Once back on the home network, the AP route continues to AddWifiActivityCM for the
        // search and bind.
        assertEquals(AddWifiActivityCM.class.getName(), nextScreen(set));
    }

    @Test
    public void theAccessPointScreenShowsTheSoughtCameraThoughAnotherAnswersFirst() throws Exception {
        // A second uid that the screen is told to look for, while CAMERA from setUp is also on the
        // LAN.
        String sought = "C99762101005678";
        CameraCloud.get().device(CAMERA).onLan = true;
        // Both cameras answer on the LAN; CAMERA was registered first, in setUp.
        CameraCloud.get().addDevice(sought).onLan = true;
        ConnectDeviceActivityCM connect = Robolectric.buildActivity(ConnectDeviceActivityCM.class,
                new Intent().putExtra("deviceId", sought)).setup().get();
        TextView found = connect.findViewById(R.id.ap_wifi_tv);
        // Waits for any text at all, then checks that it is the sought uid and not CAMERA.
        waitUntil(() -> found.getText().length() > 0);
        assertEquals(sought, found.getText().toString());
    }

    @Test
    public void aScannedApCameraIsJoinedOnItsHotSpotGivenTheHomeNetworkAndBound() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Both hot spots are visible from the start: the camera's open VR-Porch first and the
        // secured HomeNet second, the order the list rows are expected to follow.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("VR-Porch", "02:00:00:00:00:01", "[ESS]", -30, 2437),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:09", "[WPA2-PSK-CCMP]", -40, 2412)));
        // the code on an AP camera (type 180) made in the factory
        Activity scan = Robolectric.buildActivity(
                com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM.class).setup().get();
        // This is the qrscann package's ScanDevInfoActivityCM, not the qrscan one imported above;
        // receiveResult hands back the scanned text as if the capture screen had returned it.
        scan.findViewById(R.id.ibtn_qr_scan).performClick();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_CODE", "uid=" + CAMERA + "&type=180&flags=33"));
        TextView uid = scan.findViewById(R.id.et_device_id);
        // The scan screen parses the code asynchronously and fills et_device_id with the uid.
        waitUntil(() -> CAMERA.equals(uid.getText().toString()));
        scan.findViewById(R.id.btn_add_dev_next_step).performClick();
        Intent toAdd = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddDevActivityCM.class.getName(), toAdd.getComponent().getClassName());

        // the camera's hot spot is picked and the phone joins it, where the camera answers
        AddDevActivityCM add = Robolectric.buildActivity(AddDevActivityCM.class, toAdd).setup().get();
        // heard_tv opens a dialog listing the hot spots; the dialog and its recycler view appear
        // later, so the test polls for both.
        add.findViewById(R.id.heard_tv).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        // The first row is taken to be the camera's hot spot, because VR-Porch is first in the
        // scan results.
        firstRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).performClick();
        // The phone joins the hot spot before onLan is set, matching a camera that can only be
        // reached over its own access point.
        joined(wifi, "VR-Porch");
        CameraCloud.get().device(CAMERA).onLan = true;
        waitUntil(() -> nextScreen(add) != null);

        // the home network is chosen and handed to the camera; the phone follows onto it
        SetWifisActivityCM set = Robolectric.buildActivity(SetWifisActivityCM.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // The first row here is expected to be the home network; picking it opens a password
        // dialog.
        firstRow(set.findViewById(R.id.recycler_view)).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input)).setText("secret99");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // Unlike the single-network AP screen, handing over the network here is asynchronous, so
        // a_SSID is polled.
        waitUntil(() -> CameraCloud.get().device(CAMERA).settings.get("a_SSID").getAsString().equals("HomeNet"));
        // The phone moves back to HomeNet, after which the screen starts the bind screen.
        joined(wifi, "HomeNet");
        waitUntil(() -> nextScreen(set) != null);

        // once the cloud sees the camera it is bound and joins the property
        BindDeviceActivityCM bind = Robolectric.buildActivity(BindDeviceActivityCM.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        // Each poll also advances the looper 500 ms, so the bind screen's delayed retries run
        // while the test waits for the owner.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return user.equals(CameraCloud.get().device(CAMERA).owner);
        });
        // After the bind, the move to the main screen is delayed, hence another 7-second advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(MainActivityCM.class.getName(), nextScreen(bind));
        waitUntil(() -> CameraTestSupport.installedAt(property, CAMERA));
    }

    /** The phone's Wi-Fi is now on the network ssid. */
    private static void joined(WifiManager wifi, String ssid) {
        // A new WifiInfo with the given SSID becomes the connection info, which is what the
        // screens read as the current network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The first row of a list, laid out. */
    private static View firstRow(RecyclerView list) {
        // Zero measure specs are UNSPECIFIED; the fixed 480x800 layout then makes the RecyclerView
        // create child views, since before layout getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    /** Opens the add-method screen and taps one method; returns the screen it starts. */
    private static Intent chooseWay(int button) {
        // A fresh add-method screen is built on each call; the returned Intent is null if the tap
        // starts nothing.
        AddWaySelectActivity ways = Robolectric.buildActivity(AddWaySelectActivity.class).setup().get();
        ways.findViewById(button).performClick();
        return shadowOf(ways).getNextStartedActivity();
    }
}
