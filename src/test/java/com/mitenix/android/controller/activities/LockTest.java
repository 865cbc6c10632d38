/*
 * Robolectric tests of a property's Bluetooth lock, run against one backend server shared by the
 * whole class. The helpers write a realtor and a paid property into the server state and into
 * shared preferences. They can also link the property's lock-cloud account and connect a lock in
 * range as an admin add. Each test builds the activity under test and clicks through its views. It
 * then waits with waitUntil until the asynchronous result shows up in the property JSON, the
 * server state, a view or a toast. The main looper is drained after every test.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.ManagePropertyActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.ttlock.activity.DeviceFirmwareUpdateActivity;
import com.mitenix.android.ttlock.activity.FoundDeviceActivity;
import com.mitenix.android.ttlock.activity.MainActivity;
import com.mitenix.android.ttlock.activity.TTLockSettingActivity;
import com.mitenix.android.ttlock.enumtype.Operation;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.sp.MyPreference;
import com.mitenix.android.utils.CIWAOAPP;
import com.ttlock.bl.sdk.api.StandInLock;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.RealEstateTestData.startedFrom;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth lock of a property: its lock-cloud account, adding, passcodes, unlock, settings. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * Obtained once for the class; the helpers write users and properties straight into its
     * state() maps rather than going through the app.
     */
    private static final BackendServer SERVER = BackendTestSupport.server();
    /**
     * Counts the locks made by lockInRange and is never reset between tests, so each lock in the
     * class gets a fresh name and address; for the third lock the name is "S202_3" and the address
     * ends in "03".
     */
    private static int lockCount;

    /** Starts the server before the first test's application reads the setting. */
    @BeforeClass
    public static void startServer() {
        // The returned server is ignored; only the side effect of the call is needed here.
        BackendTestSupport.server();
    }

    @After
    public void idleMainLooper() {
        // Runs the main-looper work still queued when the test ends, so posted callbacks from one
        // test do not run during the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A logged-in realtor with a paid property, stored as the app stores them. */
    private static JsonObject realtorWithPaidProperty() {
        JsonObject realtor = new JsonObject();
        String userId = SERVER.state().newUserId();
        realtor.addProperty("userId", userId);
        // The auth token is built from the id, so user "7" gets "token7".
        realtor.addProperty("authId", "token" + userId);
        realtor.addProperty("type", "2");
        // Registering the realtor in the server's users map lets later lookups, such as
        // SERVER.state().user in linkedAccount, find the same object.
        SERVER.state().users.put(userId, realtor);
        JsonObject property = new JsonObject();
        String propertyId = SERVER.state().realEstate.newPropertyId();
        property.addProperty("property_id", propertyId);
        property.addProperty("realtor_id", userId);
        property.addProperty("user_id", userId);
        property.addProperty("address", "12 Main St");
        property.addProperty("city", "Springfield");
        property.addProperty("state", "IL");
        property.addProperty("zipcode", "62701");
        // A paid flag of "1" is what lets the lock button proceed; an unpaid home only gets an
        // inactive alert.
        property.addProperty("paid", "1");
        SERVER.state().realEstate.properties.put(propertyId, property);
        // The realtor is saved as UserInfoData, and the same property JSON is saved under both
        // AddNewProperty and TTLOCK_MODEL_DATA.
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        prefs.setResponse("UserInfoData", realtor.toString());
        prefs.setResponse("AddNewProperty", property.toString());
        prefs.setResponse("TTLOCK_MODEL_DATA", property.toString());
        // Returns the very object placed in the server's properties map, so fields the server adds
        // later, such as ttlock_id, can be checked on it directly.
        return property;
    }

    /** The property's lock-cloud account, registered and logged in as the app leaves it. */
    private static void linkedAccount(JsonObject property) throws Exception {
        String propertyId = property.get("property_id").getAsString();
        // Credentials follow the property id: property "3" gets user "Vendor_3" with password
        // "secret3". Registration itself is called with the property id, not the username.
        String username = "Vendor_" + propertyId;
        String password = "secret" + propertyId;
        ResponseService.registration(propertyId, password);
        // Logs in, parses the auth reply as JSON and stores its access_token under ACCESS_TOKEN,
        // as the app would after logging in.
        String token = new JSONObject(ResponseService.auth(username, password)).getString("access_token");
        MyPreference.putStr(RuntimeEnvironment.getApplication(), MyPreference.ACCESS_TOKEN, token);
        // The credentials go on the property as ttlock_username/ttlock_pwd and on the realtor as
        // ttLockUsername/ttLockPassword. The realtor is then saved again, because the UserInfoData
        // copy saved earlier lacks them.
        property.addProperty("ttlock_username", username);
        property.addProperty("ttlock_pwd", password);
        JsonObject realtor = SERVER.state().user(property.get("realtor_id").getAsString());
        realtor.addProperty("ttLockUsername", username);
        realtor.addProperty("ttLockPassword", password);
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("UserInfoData", realtor.toString());
    }

    private static StandInLock lockInRange() {
        lockCount++;
        return StandInLock.placeInRange("S202_" + lockCount, String.format("C1:00:00:00:00:%02X", lockCount));
    }

    /** A property with its account and a lock in range already added to it. */
    private static JsonObject propertyWithLock() throws Exception {
        final JsonObject property = realtorWithPaidProperty();
        linkedAccount(property);
        StandInLock lock = lockInRange();
        // The session operation is set to ADD_ADMIN before connect, so the connection is handled
        // as adding an admin. Completion is seen only when the server-side property gains
        // ttlock_id.
        CIWAOAPP.bleSession.setOperation(Operation.ADD_ADMIN);
        CIWAOAPP.mTTLockAPI.connect(lock.getMac());
        waitUntil(() -> property.has("ttlock_id"));
        return property;
    }

    private static MainActivity lockScreenShowingTheLock() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lock screen is taken as ready once llUnlockLayout becomes visible.
        waitUntil(() -> activity.findViewById(R.id.llUnlockLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static ManagePropertyActivity locksOpenedWithTheLockButton() throws Exception {
        final ManagePropertyActivity activity = Robolectric.buildActivity(ManagePropertyActivity.class).setup().get();
        // Both location permissions are granted after setup but before the click, so the lock
        // button's path runs with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.btnAddLock).performClick();
        // The lock button opens a dialog, and its btnViewListing button continues to the locks
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnViewListing).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the started intent that peekNextStartedActivity only
        // looked at.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void lockButtonRegistersThePropertysLockAccountAndOpensTheLocks() throws Exception {
        JsonObject property = realtorWithPaidProperty();
        String propertyId = property.get("property_id").getAsString();

        ManagePropertyActivity activity = locksOpenedWithTheLockButton();
        assertEquals("Vendor_" + propertyId, property.get("ttlock_username").getAsString());
        // The app generates the password; only its length of 16 is fixed, so only that is checked.
        assertEquals(16, property.get("ttlock_pwd").getAsString().length());
        // A non-empty stored access token shows the app also logged in to the account it
        // registered.
        assertFalse(MyPreference.getStr(activity, MyPreference.ACCESS_TOKEN).isEmpty());
    }

    @Test
    public void aLockAccountTheServerLacksIsRegisteredAnewAndOpensTheLocks() throws Exception {
        JsonObject property = realtorWithPaidProperty();
        // The account is registered first with a password the app never learns. The check below
        // passes only if the credentials the app stores on the property can log in afterwards.
        ResponseService.registration(property.get("property_id").getAsString(), "an earlier password");

        locksOpenedWithTheLockButton();
        assertTrue(new JSONObject(ResponseService.auth(property.get("ttlock_username").getAsString(),
                property.get("ttlock_pwd").getAsString())).has("access_token"));
    }

    @Test
    public void aLockFoundByTheScanIsAddedToTheProperty() throws Exception {
        final JsonObject property = realtorWithPaidProperty();
        linkedAccount(property);
        StandInLock lock = lockInRange();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgAddLockBtn).performClick();
        final FoundDeviceActivity found = startedFrom(main, FoundDeviceActivity.class);
        // One second of looper time lets the scan report devices to the found-device list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = found.findViewById(R.id.list);
        int row = 0;
        // Searches the rows by lock name because earlier locks of the class may also be listed; if
        // the name never appears, getItemAtPosition throws once row passes the end.
        while (!lock.getName().equals(((ExtendedBluetoothDevice) list.getItemAtPosition(row)).getName())) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The found-device screen finishing marks the add as complete.
        waitUntil(found::isFinishing);

        assertEquals(lock.getName(), property.get("ttlock_serial").getAsString());
        // The permanent code must be exactly seven digits, and the lock must have left setting
        // mode.
        assertTrue(property.get("permanent_code").getAsString().matches("\\d{7}"));
        assertFalse(lock.isSettingMode());
        assertEquals(found.getString(R.string.ttlock_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aOneTimePasscodeFromTheLockCloudIsShown() throws Exception {
        propertyWithLock();
        final MainActivity activity = lockScreenShowingTheLock();

        activity.findViewById(R.id.btnGetPassCode).performClick();
        final TextView shown = activity.findViewById(R.id.tvshowPwd);
        waitUntil(() -> shown.getText().length() != 0);

        // The passcode the lock cloud issued most recently is the last entry in its passcodes
        // list.
        String issued = SERVER.state().lockCloud.passcodes.get(SERVER.state().lockCloud.passcodes.size() - 1)
                .get("keyboardPwd").getAsString();
        assertTrue(shown.getText().toString().startsWith("Passcode " + issued + ", valid until "));
    }

    @Test
    public void theBuyersOneTouchUnlockOpensTheLock() throws Exception {
        JsonObject property = propertyWithLock();
        // Works on a deep copy, so adding realtorInfo for the buyer's saved location leaves the
        // property itself unchanged.
        JsonObject visited = property.deepCopy();
        JsonObject realtorInfo = new JsonObject();
        realtorInfo.add("ttlock_id", property.get("ttlock_id"));
        realtorInfo.add("ttlock_username", property.get("ttlock_username"));
        realtorInfo.add("ttlock_pwd", property.get("ttlock_pwd"));
        visited.add("realtorInfo", realtorInfo);
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("SaveUserLocation", visited.toString());
        // Bluetooth is switched on in the shadow adapter before the buyer screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerGotPinLockActivity.class)
                .putExtra("unlockproperty", "1234").putExtra("ttlock_in_videocalling", true);
        BuyerGotPinLockActivity activity = Robolectric.buildActivity(BuyerGotPinLockActivity.class, intent).setup().get();

        final TextView unlockButton = activity.findViewById(R.id.imgUnLockOneTouchBtn);
        unlockButton.performClick();
        // The unlock is seen through the button text changing to "Door is now open".
        waitUntil(() -> "Door is now open".contentEquals(unlockButton.getText()));
    }

    @Test
    public void deletingTheChosenLockLeavesTheAccountsOtherLock() throws Exception {
        final JsonObject property = propertyWithLock();
        final String first = property.get("ttlock_id").getAsString();
        // A second lock is added to the same account. The property's ttlock_id then moves to the
        // new lock, which is how completion is detected.
        CIWAOAPP.bleSession.setOperation(Operation.ADD_ADMIN);
        CIWAOAPP.mTTLockAPI.connect(lockInRange().getMac());
        waitUntil(() -> !first.equals(property.get("ttlock_id").getAsString()));
        MainActivity main = lockScreenShowingTheLock();
        final ListView list = main.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 2);
        // Row 1 of the two-lock list is chosen for deletion.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The toast count is taken before deleting, so a newer toast marks the end of the delete.
        final int toasts = ShadowToast.shownToastCount();

        main.findViewById(R.id.btnDeleteLock).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);

        // The first lock, keyed by its integer id, must still be in the lock cloud.
        assertTrue(SERVER.state().lockCloud.locks.containsKey(Integer.valueOf(first)));
    }

    @Test
    public void lockSettingsShowTheLockTimeAndFirmware() throws Exception {
        propertyWithLock();
        MainActivity main = lockScreenShowingTheLock();
        ListView list = main.findViewById(R.id.list);
        // Tapping row 0 opens the settings screen of that lock.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        TTLockSettingActivity settings = startedFrom(main, TTLockSettingActivity.class);
        final TextView lockTime = settings.findViewById(R.id.tvModelNumber);
        waitUntil(() -> lockTime.getVisibility() == View.VISIBLE);
        // The lock time is shown as year-month-day and hours:minutes.
        assertTrue(lockTime.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        settings.findViewById(R.id.rlUpdateFirmWare).performClick();
        DeviceFirmwareUpdateActivity firmware = startedFrom(settings, DeviceFirmwareUpdateActivity.class);
        final TextView info = firmware.findViewById(R.id.tv_firmware_info);
        // The firmware screen must end up reporting the latest-firmware text.
        waitUntil(() -> info.getText().toString().contains(firmware.getString(R.string.ttlock_firmware_latest)));
    }
}
