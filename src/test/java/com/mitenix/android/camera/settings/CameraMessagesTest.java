/*
 * Covers camera alarms from end to end: a push reaching the phone, the notification, the message
 * centre list and its detail screens, deletion, per-camera push switches, the message history and
 * the background CoreService. setUp builds a paid property whose camera user owns CAMERA, signs
 * that user in, drains the screens the login opened, and waits until the device list shows that
 * one camera. It keeps the service start the list asked for in coreServiceStart. anAlarmIsPushed
 * refreshes the push token, has CameraCloud raise an alarm and delivers it to this phone's token,
 * which is where most tests begin.
 */
package com.mitenix.android.camera.settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.CameraTestSupport;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.obravia.platform.api.contact.PushType;
import com.mitenix.android.camera.ulifeplus.service.CoreService;
import com.mitenix.android.camera.ulifeplus.service.ZaldefenFirebaseInstanceIDService;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.NotificationUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitenix.android.camera.ulifeplus.ui.message.center.MPSHistoryMsgActivity;
import com.mitenix.android.camera.ulifeplus.ui.message.center.CenterRecyclerViewAdapter;
import com.mitenix.android.camera.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.message.detail.MessageDetailActivity;
import com.mitenix.android.camera.ulifeplus.ui.message.detail.MessageDetailActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.custompushnotification.CameraPushNotificationActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;
import standin.push.PushDevice;
import standin.push.PushService;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera's alarm pushed to the phone, kept in the message centre and opened from there. */
@RunWith(RobolectricTestRunner.class)
public class CameraMessagesTest {

    /**
     * Camera id added to CameraCloud in setUp and named "Back yard" there, the name the screens
     * are expected to show.
     */
    private static final String CAMERA = "C99762101007777";

    /**
     * Property JSON from setUp; tests add camera entries to it and then wait for the app's changes
     * to appear in the same objects.
     */
    private JsonObject property;
    /** The core service's start that the device list asked for. */
    private android.content.Intent coreServiceStart;

    @Before
    public void setUp() throws Exception {
        PushService.reset();
        // the notification helper keeps the notification service of the first test's application
        Field notifications = NotificationUtil.class.getDeclaredField("util");
        notifications.setAccessible(true);
        // The static field util is set to null, so the helper is built again against this test's
        // application.
        notifications.set(null, null);
        BackendServer server = CameraTestSupport.serverForApp();
        property = CameraTestSupport.realtorWithPaidProperty(server);
        String user = CameraTestSupport.cameraUser(property);
        CameraTestSupport.cameraAccount(user, "Passw0rd1");
        CameraCloud.get().addDevice(CAMERA).owner = user;
        CameraCloud.get().device(CAMERA).name = "Back yard";
        Activity login = CameraTestSupport.logIn(user, "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        // Once a screen has opened, this drains every recorded start intent;
        // getNextStartedActivity returns null when none are left.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens opened so far are not what the tests look at
        }
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).create().start().resume().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The device list must show exactly one row, CAMERA, before any test goes on.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The application's next recorded service start, taken as the one the device list asked
        // for; one test checks that it targets CoreService.
        coreServiceStart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera raises a motion alarm, which is pushed to this phone. */
    private static void anAlarmIsPushed() throws Exception {
        // The token is read first and onTokenRefresh is then called directly, so the delivery
        // below targets the token the app just handled.
        String token = FirebaseInstanceId.getInstance().getToken();
        Robolectric.buildService(ZaldefenFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The lambda raises the alarm again on each poll, not only checks, until raiseAlarm
        // reports 1.
        waitUntil(() -> CameraCloud.get().raiseAlarm(CAMERA, 1) == 1);
        // Exactly one push must be delivered to that token.
        assertEquals(1, PushDevice.deliver(token));
    }

    @Test
    public void aMotionAlarmIsNotifiedStoredListedAndOpened() throws Exception {
        anAlarmIsPushed();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted for the alarm.
        assertEquals(1, shadowOf(notifications).size());

        MessageCenterActivityCM center = Robolectric.buildActivity(MessageCenterActivityCM.class).setup().get();
        RecyclerView messages = center.findViewById(R.id.recycler_view);
        // The adapter can still be null when polling starts, so it is checked before counting.
        waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        // The view is measured and laid out at 480 by 800 by hand so the RecyclerView creates its
        // rows; without this, getChildAt(0) would be null.
        messages.measure(0, 0);
        messages.layout(0, 0, 480, 800);
        assertEquals("Back yard", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        messages.getChildAt(0).performClick();
        // The detail screen is built only after its start intent has shown up, since the click's
        // navigation is polled for.
        waitUntil(() -> NotificationDetailActivityCM.class.getName().equals(nextScreen(center)));
        NotificationDetailActivityCM detail = Robolectric.buildActivity(NotificationDetailActivityCM.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals("From Back yard", ((TextView) detail.findViewById(R.id.tv_msgFrom)).getText().toString());

        detail.findViewById(R.id.iBtn_camera).performClick();
        // The camera button in the notification detail must lead to the live play screen.
        assertEquals(PlayActivityCM.class.getName(), nextScreen(detail));

        // The picture detail is opened by calling startActivity with the first row's push message
        // rather than by a tap, and is then built from the recorded intent.
        MessageDetailActivity.startActivity(center, ((CenterRecyclerViewAdapter) messages.getAdapter()).getItemData(0).getPushMessage());
        MessageDetailActivityCM picture = Robolectric.buildActivity(MessageDetailActivityCM.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        assertTrue(picture.findViewById(R.id.btn_save).isShown());
    }

    @Test
    public void aPushedAlarmIsBroadcastOnlyToThisApp() throws Exception {
        anAlarmIsPushed();
        int alarms = 0;
        // Every broadcast carrying the push action must name this app's package, and exactly one
        // such broadcast must have been sent.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.zaldefen.pushmsg.action".equals(sent.getAction())) {
                assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
                alarms++;
            }
        }
        assertEquals(1, alarms);
    }

    @Test
    public void theCentreDeletesTheSelectedAlarms() throws Exception {
        anAlarmIsPushed();
        MessageCenterActivityCM center = Robolectric.buildActivity(MessageCenterActivityCM.class).setup().get();
        RecyclerView messages = center.findViewById(R.id.recycler_view);
        waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);

        center.findViewById(R.id.right_text).performClick();
        // The looper is idled between the edit, select-all and delete taps so each step's posted
        // UI work runs before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        center.findViewById(R.id.btn_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        center.findViewById(R.id.btn_delete).performClick();
        TextView edit = center.findViewById(R.id.right_text);
        // The centre is done when the list is empty and the right button's text is back to the
        // edit label, which means edit mode has ended.
        waitUntil(() -> messages.getAdapter().getItemCount() == 0
                && center.getString(R.string.message_edit).equals(edit.getText().toString()));

        // A new centre loads the stored messages again, so an empty list there shows the deletion
        // was kept.
        MessageCenterActivityCM again = Robolectric.buildActivity(MessageCenterActivityCM.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recycler_view);
        waitUntil(() -> kept.getAdapter() != null);
        assertEquals(0, kept.getAdapter().getItemCount());
    }

    @Test
    public void aCamerasPushesAreTurnedOffForTheProperty() throws Exception {
        JsonObject installed = new JsonObject();
        installed.addProperty("camera_id", CAMERA);
        // Pushes start on as "1"; the test later waits for the app to change this same JsonObject
        // to "0".
        installed.addProperty("pn_on", "1");
        JsonArray cameras = new JsonArray();
        cameras.add(installed);
        property.add("cameras_list", cameras);
        // paused half a minute ago for an hour
        property.addProperty("pn_pause_for", "3600");
        // The current time in seconds minus 30, so the one-hour pause has 3570 seconds left.
        property.addProperty("pn_paused_at", String.valueOf(System.currentTimeMillis() / 1000 - 30));
        // The property with its camera list and pause is saved under property_model_for_camera
        // before the screen opens.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("property_model_for_camera", property.toString());
        CameraPushNotificationActivity settings = Robolectric.buildActivity(CameraPushNotificationActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.pnListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // getView is called directly for row 0 instead of laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Back yard", ((TextView) row.findViewById(R.id.txtCameraName)).getText().toString());
        ((SwitchButton) row.findViewById(R.id.sb_switch)).toggle(false);
        // Back is pressed after the toggle, and the wait then expects the installed entry to read
        // "0".
        settings.onBackPressed();

        waitUntil(() -> "0".equals(installed.get("pn_on").getAsString()));

        // opened again, the pause is still on
        CameraPushNotificationActivity again = Robolectric.buildActivity(CameraPushNotificationActivity.class).setup().get();
        TextView pause = again.findViewById(R.id.tv_PauseSelected);
        waitUntil(() -> pause.getText().length() > 0);
        // With time still left on the pause, the label must show a pause choice and not Do not
        // Pause.
        assertNotEquals("Do not Pause", pause.getText().toString());
    }

    @Test
    public void withTutkPushTheCentresSettingsTurnACamerasAlarmsOffOnThePhone() throws Exception {
        CameraCloud.get().pushType = PushType.TUTK;
        // the app goes by the address reply it kept, so the new push type counts from its next start,
        // which signs in again and opens the device list
        waitUntil(() -> PlatModule.getModule().appGetBSAddress() && PlatModule.pushType == PushType.TUTK);
        RecyclerView devices = Robolectric.buildActivity(MainActivityCM.class).create().start().resume().get()
                .findViewById(R.id.recycler_view);
        // The new device list must show the camera again before the centre is opened.
        waitUntil(() -> devices.getAdapter().getItemCount() == 1);
        MessageCenterActivityCM center = Robolectric.buildActivity(MessageCenterActivityCM.class).setup().get();
        center.findViewById(R.id.btn_setting).performClick();
        // started drops the earlier start intents and checks that the last one opens the message
        // settings screen.
        MessageSettingsActivityCM settings = Robolectric.buildActivity(MessageSettingsActivityCM.class,
                CameraSettingsBase.started(center, MessageSettingsActivityCM.class)).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        ((SwitchButton) list.getChildAt(0).findViewById(R.id.switch_button)).toggle(false);
        // Switching the row off must turn pushes off for CAMERA in DeviceManager on the phone.
        assertFalse(DeviceManager.isPushEnable(CAMERA));
    }

    @Test
    public void theMessageHistoryListsTheDaysAlarms() throws Exception {
        // The alarm is raised without any push to the phone, yet the history screen must list it.
        CameraCloud.get().raiseAlarm(CAMERA, 1);
        MPSHistoryMsgActivity history = Robolectric.buildActivity(MPSHistoryMsgActivity.class).setup().get();
        LRecyclerView list = history.findViewById(R.id.lrv_history_msg);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theCoreServiceSignsInAgainInTheBackground() throws Exception {
        // the device list started the core service; as started by it, it signs in nothing
        assertEquals(CoreService.class.getName(), coreServiceStart.getComponent().getClassName());
        // Start id 1 with the intent the device list used, which the comment above says signs
        // nothing in.
        Robolectric.buildService(CoreService.class, coreServiceStart).create().startCommand(0, 1);
        // With the list cleared, finding the camera afterwards can only come from a new sign-in.
        DeviceManager.getInstance().clearDeviceList();
        // started again by the system after the app's process was gone, it signs in with the saved account
        Robolectric.buildService(CoreService.class).create().startCommand(0, 2);
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(CAMERA) != null);
    }

    @Test
    public void theCoreServicesLoggingEndsWhenItIsDestroyed() throws Exception {
        // Snapshot of the threads alive before the service exists, so only threads started later
        // are looked at.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Two start commands, ids 1 and 2, on the same controller, then destroy.
        Robolectric.buildService(CoreService.class, coreServiceStart).create().startCommand(0, 1).startCommand(0, 2).destroy();
        // started twice and destroyed: no thread of the service is left running
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> !before.contains(thread)
                && thread.getClass().getName().startsWith(CoreService.class.getName() + "$")));
    }
}
