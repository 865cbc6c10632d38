/*
 * Tests the device settings screen and the pages it opens for the CAMERA that CameraSettingsBase
 * signs in with. Each test seeds the camera's settings JSON in CameraCloud or the property's
 * cameras_list. It then opens a screen, either through forCamera or through started after a tap,
 * and changes a control. Finally it polls with waitUntil until the very JsonObject it seeded shows
 * the new value, so a change counts only once the app has written it back there.
 */
package com.mitenix.android.camera.settings;

import android.os.Looper;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.CameraTestSupport;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

import com.google.gson.JsonArray;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.move.SettingMoveMotionActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.record.TFRecordActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.sound.SettingSoundMotionActivityCM;
import com.mitenix.android.camera.ulifeplus.views.MotionLevelView;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The device settings screen and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingsTest extends CameraSettingsBase {

    @Test
    public void theSettingsPageShowsAndChangesTheCamerasSwitches() throws Exception {
        // With pir_detect_switch set to 1 before the screen opens, the switch must come up
        // checked.
        CameraCloud.get().device(CAMERA).settings.addProperty("pir_detect_switch", 1);
        DevSettingActivityCM settings = Robolectric.buildActivity(DevSettingActivityCM.class,
                forCamera(DevSettingActivityCM.class)).setup().get();
        SettingItemView pir = settings.findViewById(R.id.siv_pir);
        waitUntil(pir::isSwitchChecked);

        ((SwitchButton) pir.findViewById(R.id.sb_switch)).toggle(false);
        // The toggle must reach the camera as 0, and the switch must stay unchecked.
        waitUntil(() -> CameraCloud.get().device(CAMERA).settings.get("pir_detect_switch").getAsInt() == 0);
        assertFalse(pir.isSwitchChecked());
    }

    @Test
    public void unbindingTheCameraRemovesItFromTheAccountAndTheProperty() throws Exception {
        JsonObject installed = new JsonObject();
        installed.addProperty("camera_id", CAMERA);
        JsonArray cameras = new JsonArray();
        cameras.add(installed);
        // The property lists this camera, so the unbind can be seen as its entry leaving
        // cameras_list.
        property.add("cameras_list", cameras);
        DevSettingActivityCM settings = Robolectric.buildActivity(DevSettingActivityCM.class,
                forCamera(DevSettingActivityCM.class)).setup().get();

        settings.findViewById(R.id.siv_del_dev).performClick();
        // The unbind starts only when the dialog's positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Both must hold: the camera has no owner in CameraCloud and the property's list is empty.
        waitUntil(() -> CameraCloud.get().device(CAMERA).owner == null && cameras.size() == 0);
        waitUntil(() -> MainActivityCM.class.getName().equals(CameraTestSupport.nextScreen(settings)));
        // After going back to the device list, DeviceManager must no longer know the camera.
        assertNull(DeviceManager.getInstance().findDeviceById(CAMERA));
    }

    @Test
    public void nightVisionTurnedOnReachesTheCamera() throws Exception {
        DevSettingActivityCM settings = Robolectric.buildActivity(DevSettingActivityCM.class,
                forCamera(DevSettingActivityCM.class)).setup().get();
        tap(settings.findViewById(R.id.siv_night));
        // started checks that the last screen opened is the night page and returns its intent for
        // building it.
        SettingNightActivityCM night = Robolectric.buildActivity(SettingNightActivityCM.class,
                started(settings, SettingNightActivityCM.class)).setup().get();
        SettingItemView auto = night.findViewById(R.id.siv_night_auto);
        // Automatic night mode shows as on at first.
        waitUntil(auto::isSwitchChecked);

        SettingItemView on = night.findViewById(R.id.siv_night_switch);
        ((SwitchButton) on.findViewById(R.id.sb_switch)).toggle(false);

        JsonObject camera = CameraCloud.get().device(CAMERA).settings;
        // Forcing night vision on must set un_day_night to 1 and un_auto to 0 on the camera, and
        // the auto switch must turn off.
        waitUntil(() -> camera.get("un_day_night").getAsInt() == 1 && camera.get("un_auto").getAsInt() == 0);
        assertFalse(auto.isSwitchChecked());
    }

    @Test
    public void aNewMotionSensitivityIsSavedOnLeaving() throws Exception {
        JsonObject camera = CameraCloud.get().device(CAMERA).settings;
        // The camera's value 60 shows as slider level 50, and a slider at 90 is saved as 30, so
        // the page converts between the two scales instead of copying the number.
        camera.addProperty("c_sensitivity", 60);
        DevSettingActivityCM settings = Robolectric.buildActivity(DevSettingActivityCM.class,
                forCamera(DevSettingActivityCM.class)).setup().get();
        tap(settings.findViewById(R.id.siv_move_motion));
        SettingMoveMotionActivityCM motion = Robolectric.buildActivity(SettingMoveMotionActivityCM.class,
                started(settings, SettingMoveMotionActivityCM.class)).setup().get();
        MotionLevelView level = motion.findViewById(R.id.mlv_move);
        waitUntil(() -> level.getLevel() == 50);

        level.mSeekBar.setProgress(90);
        // onStopTrackingTouch is called by hand, as the end of a drag would call it.
        level.onStopTrackingTouch(level.mSeekBar);
        // The new sensitivity is sent when the page is left.
        motion.onBackPressed();

        waitUntil(() -> camera.get("c_sensitivity").getAsInt() == 30);
    }

    @Test
    public void soundDetectionLevelIsSavedToTheCamera() throws Exception {
        JsonObject audio = CameraCloud.get().device(CAMERA).settings.getAsJsonObject("audio");
        // un_sensitivity 2 shows as level 50, and a slider at 10 is saved as 1.
        audio.addProperty("un_sensitivity", 2);
        SettingSoundMotionActivityCM sound = Robolectric.buildActivity(SettingSoundMotionActivityCM.class,
                forCamera(SettingSoundMotionActivityCM.class)).setup().get();
        MotionLevelView level = sound.findViewById(R.id.mlv_sound);
        waitUntil(() -> level.getLevel() == 50);

        level.mSeekBar.setProgress(10);
        level.onStopTrackingTouch(level.mSeekBar);
        // On this page the right-hand title button saves, not the back key.
        sound.findViewById(R.id.right_text).performClick();

        waitUntil(() -> audio.get("un_sensitivity").getAsInt() == 1);
    }

    @Test
    public void tfCardRecordingIsTurnedOnAndSaved() throws Exception {
        DevSettingActivityCM settings = Robolectric.buildActivity(DevSettingActivityCM.class,
                forCamera(DevSettingActivityCM.class)).setup().get();
        tap(settings.findViewById(R.id.siv_tf_record_click_item));
        TFRecordActivityCM record = Robolectric.buildActivity(TFRecordActivityCM.class,
                started(settings, TFRecordActivityCM.class)).setup().get();
        SettingItemView recording = record.findViewById(R.id.siv_tf_record);
        // Idled so the page's posted loading runs before the switch is flipped.
        shadowOf(Looper.getMainLooper()).idle();

        ((SwitchButton) recording.findViewById(R.id.sb_switch)).toggle(false);
        // The title button saves, after which un_manual_record_switch must become 1.
        record.findViewById(R.id.right_text).performClick();

        JsonObject camera = CameraCloud.get().device(CAMERA).settings;
        waitUntil(() -> camera.get("un_manual_record_switch").getAsInt() == 1);
    }

    @Test
    public void aRenamedCameraShowsInTheListAndOnBothServers() throws Exception {
        JsonObject installed = new JsonObject();
        installed.addProperty("camera_id", CAMERA);
        // The name starts out as the camera id, which the info screen must show before renaming.
        installed.addProperty("camera_name", CAMERA);
        JsonArray cameras = new JsonArray();
        cameras.add(installed);
        property.add("cameras_list", cameras);
        // The property with this camera is saved under property_model_for_camera before the info
        // screen opens.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("property_model_for_camera", property.toString());
        DevInfoActivityCM info = Robolectric.buildActivity(DevInfoActivityCM.class,
                forCamera(DevInfoActivityCM.class)).setup().get();
        TextView shownName = info.findViewById(R.id.siv_dev_name).findViewById(R.id.tv_left_text_main);
        waitUntil(() -> shownName.isShown() && CAMERA.equals(shownName.getText().toString()));
        tap(info.findViewById(R.id.siv_dev_name));
        ModifyDevNameActivityCM rename = Robolectric.buildActivity(ModifyDevNameActivityCM.class,
                started(info, ModifyDevNameActivityCM.class)).setup().get();
        EditText name = rename.findViewById(R.id.et_dev_name);
        // The rename field is filled in with the current name.
        assertEquals(CAMERA, name.getText().toString());

        name.setText("Porch");
        // Leaving the rename page submits the new name.
        rename.onBackPressed();

        // The new name must reach both the camera cloud and the property's camera entry, and
        // DeviceManager's device must show it too.
        waitUntil(() -> "Porch".equals(CameraCloud.get().device(CAMERA).name) && "Porch".equals(installed.get("camera_name").getAsString()));
        assertEquals("Porch", DeviceManager.getInstance().findDeviceById(CAMERA).deviceName);
    }
}
