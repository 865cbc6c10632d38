/*
 * Drives the camera settings pages under Robolectric against CameraCloud: a test seeds the
 * camera's settings JsonObject where it matters, opens a page, works its views as a user would,
 * then polls the same settings (or the started intent, dialog or toast) until the page's change
 * shows up. Pages that fill a RecyclerView are given a measure and layout pass by hand so their
 * rows exist to click. A screen that a page starts is built from the intent it started, and its
 * result is handed back with receiveResult, so a flow across two activities runs without a real
 * task stack.
 */
package com.mitenix.android.camera.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.alexa.AlexaActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.share.ShareActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting.TimePickerActivityCM;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.mitenix.android.camera.ulifeplus.views.FileDownLoadDialog;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.WifiSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings pages that each read one thing from the camera and change it. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest extends CameraSettingsBase {

    /**
     * The camera's settings object in CameraCloud, reached through a plain field, so writes made
     * here before a page opens are what the page reads, and the page's writes are what the waits
     * below poll.
     */
    private JsonObject camera() {
        return CameraCloud.get().device(CAMERA).settings;
    }

    @Test
    public void theCamerasClockIsResetFromThePhone() throws Exception {
        // The time-zone value is in place before the page opens, since the page loads the camera's
        // settings when it starts.
        camera().addProperty("un_TimeZone", 5);
        TimeSettingActivityCM time = open(TimeSettingActivityCM.class);
        time.findViewById(R.id.btn_reset_time).performClick();
        // Before any toast is shown getLatestToast is null, hence the null check; the toast's view
        // is read as a TextView and must carry the reset-success string.
        waitUntil(() -> ShadowToast.getLatestToast() != null && time.getString(R.string.time_setting_reset_time_success)
                .equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    @Test
    public void theSharePageShowsTheCamerasCode() throws Exception {
        ShareActivityCM share = open(ShareActivityCM.class);
        ImageView code = share.findViewById(R.id.iv_qrcode);
        // The QR image arrives asynchronously, so the test polls until the ImageView holds a
        // BitmapDrawable.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void alexaOpensTheSkillsPage() {
        AlexaActivityCM alexa = open(AlexaActivityCM.class);
        alexa.findViewById(R.id.jump_alexa).performClick();
        // getNextStartedActivity returns the intent the click fired; it must be a VIEW intent
        // whose data points at the skills store.
        Intent web = shadowOf(alexa).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://skills-store.amazon.com/"));
    }

    @Test
    public void theDeviceInfoPageFormatsTheTfCard() throws Exception {
        // A non-zero used size means that reaching 0 below can only come from the format request
        // reaching the camera.
        camera().addProperty("a_used_size", 500);
        DevInfoActivityCM info = open(DevInfoActivityCM.class);
        info.findViewById(R.id.btn_format_sd).performClick();
        // The click only opens a confirm dialog; nothing is sent until its sure button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> camera().get("a_used_size").getAsInt() == 0);
    }

    @Test
    public void theDeviceInfoPageSwitchesTheCameraTo60Hz() throws Exception {
        DevInfoActivityCM info = open(DevInfoActivityCM.class);
        SettingItemView hz = info.findViewById(R.id.siv_shan);
        // The item is tapped only once the page has enabled it.
        waitUntil(hz::isEnabled);
        tap(hz);
        // The first entry of the list dialog is picked, and the camera's Hz setting is then
        // expected to read 60.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> camera().get("Hz").getAsInt() == 60);
    }

    @Test
    public void aNewerFirmwareIsFetchedByTheCameraUntilCancelled() throws Exception {
        // Giving the device a newer firmware version makes the presenter's version check report
        // hasNewer, which the next line waits on before the update item is tapped.
        CameraCloud.get().device(CAMERA).newerFirmware = "1.0.0.1";
        DevInfoActivityCM info = open(DevInfoActivityCM.class);
        waitUntil(() -> info.mPresenter.versionInfo != null && info.mPresenter.versionInfo.hasNewer);
        tap(info.findViewById(R.id.siv_yy_soft));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        waitUntil(() -> camera().has("upgrade_from"));
        // The update button must make the camera record the download source it was given.
        assertEquals("127.0.0.1:6002", camera().get("upgrade_from").getAsString());

        // the download dialog opens with the camera's first progress report
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FileDownLoadDialog);
        // The dialog's content frame holds the download layout as its first child; the layout's
        // child at index 2 is the control clicked here, and clicking it must make the camera drop
        // upgrade_from, which is how cancelling shows.
        ViewGroup download = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        download.getChildAt(2).performClick();
        waitUntil(() -> !camera().has("upgrade_from"));
    }

    @Test
    public void anUpperTemperatureAlarmIsTurnedOn() throws Exception {
        // The nested temp object is kept so the final check reads the alarm flag straight from it.
        JsonObject temp = camera().getAsJsonObject("temp");
        TempSettingActivityCM page = open(TempSettingActivityCM.class);
        TextView upper = page.findViewById(R.id.tv_currentUpperLimit);
        // An upper limit starting with "40" on screen shows the page has loaded the camera's
        // temperature settings.
        waitUntil(() -> upper.getText().toString().startsWith("40"));

        page.findViewById(R.id.right_text).performClick();
        // right_text is clicked before and after the switch is toggled; idling between lets the
        // first click's posted work run before the toggle.
        shadowOf(Looper.getMainLooper()).idle();
        ((SwitchButton) page.findViewById(R.id.switch_button_upper_limit)).toggle(false);
        page.findViewById(R.id.right_text).performClick();

        // The flag name is spelled as the camera's settings spell it.
        waitUntil(() -> temp.get("alarm_enale").getAsInt() == 1);
    }

    @Test
    public void aLullabyIsChosenForTheCamera() throws Exception {
        // Each media source is given a 1000 ms duration, so ShadowMediaPlayer can prepare the
        // tune; the next test leaves this out on purpose.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoothingMusicActivityCM music = openLullabies();

        ((RecyclerView) music.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        music.findViewById(R.id.right_text).performClick();
        // The row at index 1, the second row, is chosen, and the camera is expected to store ring
        // number 2 for it.
        waitUntil(() -> camera().get("alarm_ring_no").getAsInt() == 2);
    }

    @Test
    public void aLullabyThePhoneCannotPlayIsStillOfferedWithoutACrash() throws Exception {
        SoothingMusicActivityCM music = openLullabies();

        // no media info: the phone's player cannot be made for the tune
        ((RecyclerView) music.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // With no media info the player for the tune cannot be made; the page must stay open
        // rather than finish.
        assertTrue(!music.isFinishing());
    }

    /** Opens the lullaby page of a camera that plays them, its list laid out. */
    private SoothingMusicActivityCM openLullabies() throws Exception {
        // The capability flag is set before any page reads the camera's capabilities.
        camera().getAsJsonObject("capability").addProperty("align1", 1);
        open(DevSettingActivityCM.class);
        // Opening the device settings page is what fills the device's capabilities in
        // DeviceManager here; the lullaby page is opened only once getDevCap is non-null.
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(CAMERA).getDevCap() != null);
        SoothingMusicActivityCM music = open(SoothingMusicActivityCM.class);
        RecyclerView list = music.findViewById(R.id.recyclerView);
        // More than one item is needed so the callers can click the row at index 1.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        // RecyclerView makes its child views only during layout, which Robolectric does not run on
        // its own; without this measure and layout getChildAt returns null. measure(0, 0) passes
        // UNSPECIFIED specs.
        list.layout(0, 0, 480, 1600);
        return music;
    }

    @Test
    public void theCameraIsMovedToAnotherWifiNetwork() throws Exception {
        ConfigWifiActivityCM wifi = open(ConfigWifiActivityCM.class);
        RecyclerView list = wifi.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Tapping the single listed network opens a dialog asking for its password.
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("secret123");
        // The SSID is set to a different name just before sending, so the wait can only pass once
        // the page's change moves it to the listed network.
        camera().addProperty("a_SSID", "old");
        dialog.findViewById(R.id.btn_set).performClick();
        waitUntil(() -> "home".equals(camera().get("a_SSID").getAsString()));
    }

    @Test
    public void aCamerasPushesAreTurnedOffInTheMessageSettings() throws Exception {
        MessageSettingsNewActivityCM settings = Robolectric.buildActivity(MessageSettingsNewActivityCM.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        SwitchButton push = list.getChildAt(0).findViewById(R.id.switch_button);
        // Push starts on for the camera's owner, so the toggle below turns it off; toggle(false)
        // flips the switch without animating.
        assertTrue(push.isChecked());

        push.toggle(false);
        String user = CameraCloud.get().device(CAMERA).owner;
        // pushFlags is keyed by the owner's user name; Integer.valueOf(0).equals is false while
        // the entry is still missing, so the wait keeps polling instead of failing on a null.
        waitUntil(() -> Integer.valueOf(0).equals(CameraCloud.get().device(CAMERA).pushFlags.get(user)));
    }

    @Test
    public void aCameraNotYetInTheDeviceListIsShownInTheMessageSettings() throws Exception {
        // A second device with the same owner is added only in CameraCloud, not to the app's
        // device list, and the page must still list it as a second row.
        CameraCloud.get().addDevice("C99762101009999").owner = CameraCloud.get().device(CAMERA).owner;
        MessageSettingsNewActivityCM settings = Robolectric.buildActivity(MessageSettingsNewActivityCM.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // After layout both rows exist as child views, not only as adapter items.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void theLightsTurnOnTimeIsPickedAndSaved() throws Exception {
        SettingLightActivityCM light = open(SettingLightActivityCM.class);
        TextView turnOn = light.findViewById(R.id.tv_turn_on_right);
        // The turn-on time starts as 00:00 on screen.
        waitUntil(() -> "00:00".equals(turnOn.getText().toString()));

        light.findViewById(R.id.btn_turn_on).performClick();
        // started(...) gives the intent the light page fired for the picker; the picker is built
        // from it so its result can be handed back against the same intent.
        Intent toPicker = started(light, TimePickerActivityCM.class);
        TimePickerActivityCM picker = Robolectric.buildActivity(TimePickerActivityCM.class, toPicker).setup().get();
        ((WheelView<?>) picker.findViewById(R.id.wheelView_hour)).setSelection(7);
        picker.findViewById(R.id.right_text).performClick();
        // Hour wheel index 7 comes back as the time 07:00, shown on the light page.
        shadowOf(light).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("07:00", turnOn.getText().toString());

        // Idling runs what the result posted before saving; the save must then store hour 7 on the
        // camera.
        shadowOf(Looper.getMainLooper()).idle();
        light.findViewById(R.id.right_text).performClick();
        waitUntil(() -> camera().get("un_on_hour").getAsInt() == 7);
    }

    @Test
    public void theGalleryListsTheCamerasSavedVideos() throws Exception {
        // A three-byte file is written into the record directory for the logged-in user and this
        // camera, so the gallery should list exactly that one file by name.
        File video = new File(FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, CAMERA), "20240101_120000_000.mp4");
        byte[] recording = {1, 2, 3};
        Files.write(video.toPath(), recording);
        GalleryActivityCM gallery = open(GalleryActivityCM.class);
        RecyclerView list = gallery.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(video.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        // Reading the started intent's URI through the content resolver must give back the same
        // three bytes, which shows the URI resolves to the saved file.
        assertArrayEquals(recording, gallery.getContentResolver().openInputStream(view.getData()).readAllBytes());
    }

    @Test
    public void offlineTheWifiIsGivenToTheCameraByQrCode() {
        WifiSettingActivityCM wifi = open(WifiSettingActivityCM.class);
        wifi.findViewById(R.id.btn_wifi_setting_offline).performClick();
        // The offline config screen is built from the intent the wifi page started, so it carries
        // that page's extras.
        ConfigActivityCM config = Robolectric.buildActivity(ConfigActivityCM.class, started(wifi, ConfigActivityCM.class)).setup().get();
        ((TextView) config.findViewById(R.id.et_wifi_ssid)).setText("guest");
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("guestpass1");

        config.findViewById(R.id.btn_add_dev_next_step).performClick();
        started(config, AddQrActivityCM.class);
        assertEquals("guest", AddDeviceInfo.getInfo().ssid);
        // The next step must start the QR screen and leave the typed SSID and this camera's uid in
        // the shared AddDeviceInfo.
        assertEquals(CAMERA, AddDeviceInfo.getInfo().devUid);
    }
}
