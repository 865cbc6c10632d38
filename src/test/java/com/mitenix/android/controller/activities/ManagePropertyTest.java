/*
 * Robolectric tests of the Manage property screen and the screens it starts, each against a server
 * from BackendTestSupport.serverForApp() that is set up again before every test. The manage helper
 * creates a logged-in realtor and a listed property with a given paid flag through
 * RealEstateTestData. It stores the property in shared preferences and builds
 * ManagePropertyActivity. Tests click buttons, follow the started screens with startedFrom, and
 * wait with waitUntil for the change in the realtor or property JSON or the server state. The
 * realtor and property fields are set only by manage, so every other helper needs it called first.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.addlock.AddLockActivity;
import com.mitenix.android.controller.activities.addlock.LockInstructionActivity;
import com.mitenix.android.controller.activities.addlock.LockWebViewActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.iniviteavialableschedule.AvailableScheduleActivityRealtors;
import com.mitenix.android.controller.activities.installer.AddInstallerActivity;
import com.mitenix.android.controller.activities.installer.InformationInstallerListActivity;
import com.mitenix.android.controller.activities.packegeandrates.ProductOfferListActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.CancelServicesActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.ManagePropertyActivity;
import com.mitenix.android.controller.activities.sellersapproval.SellerApprovalActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.RealEstateTestData.startedFrom;
import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A realtor manages one of their homes from Manage property: visiting schedule, occupant
 * approval, installers, keypad lock, activation and status. Most of it needs a paid home.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagePropertyTest {

    /**
     * Replaced before each test by setUp.
     */
    private BackendServer server;
    /**
     * Both stay null until manage runs, so propertyId, realtorId, storeProperty and statusIntent
     * fail before it.
     */
    private JsonObject realtor;
    private JsonObject property;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnpaidHomeKeepsApprovalInstallersAndLockClosed() {
        ManagePropertyActivity manage = manage("0");
        // Each of the three buttons must raise an alert whose title says the home is "not active"
        // or "inactive". Idling lets the dialog appear, and dismissing it makes the next button
        // read its own dialog.
        for (int button : new int[]{R.id.btnSellerApproval, R.id.btnAddInstaller, R.id.btnAddLock}) {
            manage.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains("not active")
                    || String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains("inactive"));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // No screen may have been started by any of the three clicks.
        assertNull(shadowOf(manage).getNextStartedActivity());
    }

    @Test
    public void anOccupiedHomeShowsTheOccupantsScheduleAndIsSaved() throws Exception {
        JsonArray schedules = new JsonArray();
        JsonObject schedule = new JsonObject();
        schedule.addProperty("days", "1,1,1,1,1,0,0");
        schedule.addProperty("start_time", "09:00");
        schedule.addProperty("end_time", "17:00");
        schedules.add(schedule);
        // The property only exists once manage has run. Schedules are added afterwards and stored
        // again, and a second activity is built so it reads the updated preferences.
        ManagePropertyActivity manage = manage("1");
        property.add("schedules", schedules);
        storeProperty();
        manage = Robolectric.buildActivity(ManagePropertyActivity.class).setup().get();

        manage.findViewById(R.id.btnAvailableSchedule).performClick();
        AvailableScheduleActivityRealtors available = startedFrom(manage, AvailableScheduleActivityRealtors.class);
        available.findViewById(R.id.chkBox_OccupiedProperties).performClick();
        available.findViewById(R.id.btnOccupantSchedule).performClick();
        ScheduleNotAvailabilityActivity shown = startedFrom(available, ScheduleNotAvailabilityActivity.class);
        RecyclerView days = shown.findViewById(R.id.mRecyclerView);
        // The single schedule entry gives a single row.
        assertEquals(1, days.getAdapter().getItemCount());

        // Leaving the schedule screen saves it; the occupied flag of "1" shows the save reached
        // the property.
        available.onBackPressed();
        waitUntil(() -> "1".equals(RealEstateTestData.string(property, "occupied")));
    }

    @Test
    public void sellerApprovalListsOccupantsAndInvitesOne() throws Exception {
        ManagePropertyActivity manage = manage("1");
        // The occupant list is a growable ArrayList rather than the fixed-size view returned by
        // Arrays.asList.
        server.state().realEstate.occupants.put(propertyId(), new java.util.ArrayList<>(java.util.Arrays.asList("old@example.com")));

        manage.findViewById(R.id.btnSellerApproval).performClick();
        SellerApprovalActivity approval = startedFrom(manage, SellerApprovalActivity.class);
        TextView emails = approval.findViewById(R.id.txtEmails);
        waitUntil(() -> emails.getText().toString().contains("old@example.com"));

        ((EditText) approval.findViewById(R.id.sellerEdtEmail)).setText("owner@example.com");
        approval.findViewById(R.id.btnGo).performClick();
        // Inviting adds the new email to the server's occupant list for this property.
        waitUntil(() -> server.state().realEstate.occupants.get(propertyId()).contains("owner@example.com"));
    }

    @Test
    public void aNewInstallerIsAddedThenDeleted() throws Exception {
        ManagePropertyActivity manage = manage("1");
        manage.findViewById(R.id.btnAddInstaller).performClick();
        InformationInstallerListActivity list = startedFrom(manage, InformationInstallerListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // The add button asks for an email in a dialog, and confirming it opens
        // AddInstallerActivity.
        list.findViewById(R.id.btn_AddInstaller).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.EdtEmail_message)).setText("ian@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.forget_btn_ok).performClick();
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddInstallerActivity add = startedFrom(list, AddInstallerActivity.class);
        ((EditText) add.findViewById(R.id.act_add_installer_EdtFirstName)).setText("Ian");
        ((EditText) add.findViewById(R.id.act_add_installer_EdtLastName)).setText("Fix");
        ((Spinner) add.findViewById(R.id.countrySpinner)).setSelection(1);
        // The looper is idled after the country choice, so work posted by that selection runs
        // before the state is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) add.findViewById(R.id.spinner_state)).setSelection(3);
        ((EditText) add.findViewById(R.id.reg_second_EdtStreet)).setText("1 Tool Rd");
        ((EditText) add.findViewById(R.id.Edt_City)).setText("Austin");
        ((EditText) add.findViewById(R.id.reg_second_EdtZipCode)).setText("73301");
        add.findViewById(R.id.btn_AddAccount).performClick();
        // A one-element array lets the lambda below store the list, since a lambda may only
        // capture effectively final locals.
        List<JsonObject>[] installers = new List[1];
        waitUntil(() -> (installers[0] = server.state().realEstate.installers.get(realtorId())) != null && installers[0].size() == 1);
        // The new installer exists on the server as a user of type "8".
        assertEquals("8", server.state().userByEmail("ian@example.com").get("type").getAsString());

        // Back on the list the installer shows; opening it offers to delete it.
        InformationInstallerListActivity again = Robolectric.buildActivity(InformationInstallerListActivity.class, list.getIntent()).setup().get();
        ListView rows = again.findViewById(R.id.mListView);
        // The adapter may still be null until the load finishes.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AddInstallerActivity open = startedFrom(again, AddInstallerActivity.class);
        open.findViewById(R.id.btn_DeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits on the same list instance captured above until the delete empties it.
        waitUntil(() -> installers[0].isEmpty());
    }

    @Test
    public void aKeypadLockIsAddedAndItsPagesShowTheProgrammingCode() throws Exception {
        ManagePropertyActivity manage = manage("1");
        manage.findViewById(R.id.btnAddLock).performClick();
        // The lock button's dialog leads to AddLockActivity through btnTakeMeThere.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakeMeThere).performClick();
        AddLockActivity add = startedFrom(manage, AddLockActivity.class);
        ((EditText) add.findViewById(R.id.addLock_edtLockSerialNum)).setText("KP-100");
        ((EditText) add.findViewById(R.id.addLock_edtLockCombination)).setText("2468");
        add.findViewById(R.id.btn_addLock_Next).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        // After Next, the property carries a programming_code, read here so the pages below can be
        // checked against it.
        String code = property.get("programming_code").getAsString();

        LockInstructionActivity instructions = startedFrom(add, LockInstructionActivity.class);
        assertEquals("2468", ((TextView) instructions.findViewById(R.id.tv_combinationCode)).getText().toString());
        instructions.findViewById(R.id.btn_ConnectLockInternet).performClick();
        LockWebViewActivity page = startedFrom(instructions, LockWebViewActivity.class);
        // The connect page is loaded from HTML data, which must show the programming code in bold.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<b>" + code + "</b>"));

        instructions.findViewById(R.id.btn_Install_instruction).performClick();
        LockWebViewActivity install = startedFrom(instructions, LockWebViewActivity.class);
        // The install page is a bundled asset loaded by URL, not by data.
        assertEquals("file:///android_asset/install_lock.html", shadowOf((WebView) install.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aLockOnAnotherHomeIsMovedOnlyWhenConfirmed() throws Exception {
        manage("1");
        // A second property is made from a copy with a new id and already holds serial "KP-100".
        JsonObject other = property.deepCopy();
        other.addProperty("property_id", server.state().realEstate.newPropertyId());
        other.addProperty("lock_serial", "KP-100");
        server.state().realEstate.properties.put(other.get("property_id").getAsString(), other);
        // AddLockActivity is built directly and reads the property stored by manage.
        AddLockActivity add = Robolectric.buildActivity(AddLockActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.addLock_edtLockSerialNum)).setText("KP-100");
        ((EditText) add.findViewById(R.id.addLock_edtLockCombination)).setText("2468");
        add.findViewById(R.id.btn_addLock_Next).performClick();

        // Before the alert is confirmed, the serial must not have moved to this property.
        waitUntil(() -> lastAlertMessage() != null && lastAlertMessage().contains("another"));
        assertTrue(!property.has("lock_serial"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // After confirming, the serial must be on this property and gone from the other one.
        waitUntil(() -> property.has("lock_serial") && !other.has("lock_serial"));
    }

    @Test
    public void paymentPlanOpensThePackagesOnlyForAnInactiveHome() throws Exception {
        ManagePropertyActivity manage = manage("0");
        manage.findViewById(R.id.btnPaymentPlan).performClick();
        waitUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        // An unpaid home opens the product offer list.
        assertEquals(ProductOfferListActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());

        // The same property JSON is marked paid without rebuilding the activity; the second click
        // must then only show the already-active alert.
        property.addProperty("paid", "1");
        manage.findViewById(R.id.btnPaymentPlan).performClick();
        waitUntil(() -> lastAlertMessage() != null);
        assertEquals("This home is already active", lastAlertMessage());
    }

    @Test
    public void statusOfAnInactiveHomeChangesAndReactivationNeedsLeads() throws Exception {
        ManagePropertyActivity manage = manage("0");
        manage.findViewById(R.id.btnCancelServices).performClick();
        CancelServicesActivity status = startedFrom(manage, CancelServicesActivity.class);
        status.findViewById(R.id.chkBoxSold).performClick();
        // Checking Sold sets the property status to "4".
        waitUntil(() -> "4".equals(RealEstateTestData.string(property, "status")));

        // Reactivating without purchased leads still finishes the screen but leaves paid at "0".
        status.findViewById(R.id.chkBoxActiviatedHome).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(status::isFinishing);
        assertEquals("0", property.get("paid").getAsString());
        // The status screen's result is fed back to the manage screen by hand, which then shows an
        // alert about leads.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains("leads"));

        // With purchasedLeads at "5", a fresh status screen can reactivate the home: paid becomes
        // "1" and usedLeads becomes "2".
        realtor.addProperty("purchasedLeads", "5");
        status = Robolectric.buildActivity(CancelServicesActivity.class, statusIntent()).setup().get();
        status.findViewById(R.id.chkBoxActiviatedHome).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(status::isFinishing);
        assertEquals("1", property.get("paid").getAsString());
        assertEquals("2", realtor.get("usedLeads").getAsString());
    }

    @Test
    public void cancellingAPaidHomeAsksFirstThenStopsTheService() throws Exception {
        manage("1");
        CancelServicesActivity status = Robolectric.buildActivity(CancelServicesActivity.class, statusIntent()).setup().get();
        // Choosing no longer for sale asks for confirmation first; once confirmed, the home
        // becomes unpaid with status "2".
        status.findViewById(R.id.chkBoxNoLongerForSale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(status::isFinishing);
        assertEquals("0", property.get("paid").getAsString());
        assertEquals("2", property.get("status").getAsString());
    }

    // ---- helpers

    private ManagePropertyActivity manage(String paid) {
        // The logged-in user has type "2".
        realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        property = RealEstateTestData.listedProperty(server, realtor, paid);
        storeProperty();
        return Robolectric.buildActivity(ManagePropertyActivity.class).setup().get();
    }

    private void storeProperty() {
        // Overwrites the stored copy, so activities built after this see the property's current
        // fields.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("AddNewProperty", property.toString());
    }

    private String propertyId() {
        return property.get("property_id").getAsString();
    }

    private String realtorId() {
        return realtor.get("userId").getAsString();
    }

    private Intent statusIntent() {
        // The extra is built from the property's current JSON each time, so a status screen built
        // later sees changes such as purchased leads.
        return new Intent(RuntimeEnvironment.getApplication(), CancelServicesActivity.class)
                .putExtra("AdminPropertyLocatedActivity", RealEstateTestData.model(property));
    }

}
