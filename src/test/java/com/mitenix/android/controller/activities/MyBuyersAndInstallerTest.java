/*
 * Robolectric tests that drive a realtor's committed-buyer screens and an installer's home against
 * an in-process backend whose state each test seeds before building any activity. Fixtures go
 * straight into server.state() maps and lists, and the screens then fetch them over the backend.
 * waitUntil holds each step until an asynchronous load or server change shows, and startedFrom
 * follows a screen's launched intent into the next activity. The installer tests must call
 * installerOf first, then logIn. Only after that can passwordDialog or chooseTheRealtorsHome find
 * the dialog or spinners they work on.
 */
package com.mitenix.android.controller.activities;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.insatllerhomepage.InstallerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.login.LoginActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist.CommittedBuyerDetailsActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist.RealtorCommittedBuyerListActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist.SinglePropertyDetailsActivity;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.ttlock.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static com.mitenix.android.controller.activities.RealEstateTestData.startedFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A realtor's committed buyers and the homes they visited; an installer's first login (new
 * password), then a realtor's home and its occupants.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBuyersAndInstallerTest {

    /**
     * Reassigned before every test, because JUnit makes a new instance per test method; the tests
     * read and write its state() directly.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        // Runs any main-thread work a test left queued, so it finishes before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCommittedBuyersVisitedHomeOpensItsProfile() throws Exception {
        // The realtor must be the session user, because RealtorsHomeActivity is built directly
        // with no login screen.
        JsonObject realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        JsonObject property = RealEstateTestData.listedProperty(server, realtor, "1");
        JsonObject buyer = RealEstateTestData.user(server, "3", "Ben");
        // The buyer is tied to the realtor only through this profile: work_with_realtor "1" and a
        // realtor_data object holding the realtor's email.
        JsonObject committed = new JsonObject();
        committed.add("email", realtor.get("email"));
        JsonObject profile = new JsonObject();
        profile.addProperty("work_with_realtor", "1");
        profile.add("realtor_data", committed);
        server.state().profiles.put(buyer.get("userId").getAsString(), profile);
        // One visit by the buyer to the one property, which is why the details screen below waits
        // for exactly one home.
        JsonObject visit = new JsonObject();
        visit.add("buyer_id", buyer.get("userId"));
        visit.add("property_id", property.get("property_id"));
        visit.addProperty("req_date", "2026-12-01 10:00:00");
        visit.addProperty("exit_date", "2026-12-01 10:30:00");
        server.state().realEstate.visits.add(visit);

        RealtorsHomeActivity home = Robolectric.buildActivity(RealtorsHomeActivity.class).setup().get();
        home.findViewById(R.id.home_realtors_btnMyBuuyers).performClick();
        RealtorCommittedBuyerListActivity buyers = startedFrom(home, RealtorCommittedBuyerListActivity.class);
        RecyclerView rows = buyers.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Robolectric does no layout pass on its own, so no view holders exist and
        // findViewHolderForAdapterPosition would return null until the list is measured and laid
        // out; 480x800 is just room for row 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_row_item).performClick();

        CommittedBuyerDetailsActivity details = startedFrom(buyers, CommittedBuyerDetailsActivity.class);
        assertEquals("Ben Stone", ((TextView) details.findViewById(R.id.txtBuyerName)).getText().toString());
        ListView homes = details.findViewById(R.id.ListViewCommittedBuyerList);
        // The adapter is checked for null first because it is only set once the visits arrive.
        waitUntil(() -> homes.getAdapter() != null && homes.getAdapter().getCount() == 1);
        // A ListView row is not laid out either, so getView builds the row view that
        // performItemClick needs.
        homes.performItemClick(homes.getAdapter().getView(0, null, homes), 0, 0);

        SinglePropertyDetailsActivity single = startedFrom(details, SinglePropertyDetailsActivity.class);
        single.findViewById(R.id.btnPropertyProfileCommitted).performClick();
        // peek leaves the intent queued, so startedFrom on the last line can still take it after
        // its extra has been read here.
        waitUntil(() -> shadowOf(single).peekNextStartedActivity() != null);
        PropertiesInfoModel profileShown = shadowOf(single).peekNextStartedActivity().getParcelableExtra("Details");
        assertEquals(property.get("property_id").getAsString(), profileShown.getPropertyId());
        // The model carries the realtor's name, so the profile is built with the property's
        // realtor data and not the buyer's.
        assertEquals("Rita Stone", profileShown.getRealtor_name());
        assertTrue(!startedFrom(single, PropertyProfileActivity.class).isFinishing());
    }

    @Test
    public void anInstallerSetsANewPasswordThenSeesARealtorsHomeAndItsOccupants() throws Exception {
        // A plain user, not logged in, because the installer is the one who logs in through
        // LoginActivity below.
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        JsonObject property = RealEstateTestData.listedProperty(server, realtor, "1");
        // Occupant emails are keyed by property id; this one address is what txtOccupantEmails
        // must show later.
        server.state().realEstate.occupants.put(property.get("property_id").getAsString(),
                new ArrayList<>(Arrays.asList("owner@example.com")));
        realtor.addProperty("address", "1 Elm St");
        JsonObject purchase = new JsonObject();
        purchase.add("property_id", property.get("property_id"));
        // A camera count of "2" is the only nonzero figure, and it lands in the second format slot
        // of the purchased-system text checked at the end.
        purchase.addProperty("camera", "2");
        server.state().realEstate.purchases.add(purchase);
        JsonObject installer = installerOf(realtor);

        InstallerHomeActivity home = logIn(installer);
        // The installer still has the first-time password from installerOf, so the home asks for a
        // new one.
        Dialog change = passwordDialog();
        ((EditText) change.findViewById(R.id.EdtEmail_message)).setText("Fixit#2024");
        change.findViewById(R.id.forget_btn_ok).performClick();
        // Passes only once the server has stored the new password on the installer's object.
        waitUntil(() -> "Fixit#2024".equals(installer.get("password").getAsString()));

        chooseTheRealtorsHome(home);
        TextView occupants = home.findViewById(R.id.txtOccupantEmails);
        waitUntil(() -> occupants.getText().toString().contains("owner@example.com"));
        assertEquals("Rita Stone", ((TextView) home.findViewById(R.id.tv_realtorName)).getText().toString());
        assertEquals(realtor.get("phone").getAsString(), ((TextView) home.findViewById(R.id.tv_realtorPhone)).getText().toString());
        String address = ((TextView) home.findViewById(R.id.tv_realtorAddress)).getText().toString();
        // Guards both the street prefix and against a missing part of the address being joined in
        // as the text "null".
        assertTrue(address, address.startsWith("1 Elm St") && !address.contains("null"));
        // Five format arguments; only the purchase's camera count "2" is nonzero, in second place.
        assertEquals(home.getString(R.string.realtor_pusrchased_mitenix_system, "0", "2", "0", "0", "0"),
                ((TextView) home.findViewById(R.id.tv_CiwacoSystemAddress)).getText().toString());
    }

    /**
     * A three-letter password: the alert shows password_invalid, the dialog stays open and the
     * server keeps the first-time password.
     */
    @Test
    public void anInstallersTooShortNewPasswordIsRefused() throws Exception {
        JsonObject installer = installerOf(RealEstateTestData.user(server, "2", "Rita"));
        InstallerHomeActivity home = logIn(installer);
        Dialog change = passwordDialog();
        ((EditText) change.findViewById(R.id.EdtEmail_message)).setText("fix");
        change.findViewById(R.id.forget_btn_ok).performClick();

        assertEquals(home.getString(R.string.password_invalid), lastAlertMessage());
        assertTrue(change.isShowing());
        assertEquals(home.getString(R.string.first_time_installer_password), installer.get("password").getAsString());
    }

    @Test
    public void theLocationGrantForALockGoesOnToTheLocksSignIn() throws Exception {
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        RealEstateTestData.listedProperty(server, realtor, "1");
        JsonObject installer = installerOf(realtor);
        // A password other than the first-time one, so no new-password dialog stands between login
        // and the spinners.
        installer.addProperty("password", "Fixit#2024");
        InstallerHomeActivity home = logIn(installer);
        chooseTheRealtorsHome(home);
        // Lets the spinner selections' callbacks run before the install button reads the chosen
        // home.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.btn_InstallLock).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Robolectric records the permission request as a started activity; taking it here leaves
        // the lock's sign-in as the next started activity checked at the end.
        shadowOf(home).getNextStartedActivity(); // the system's permission screen
        // Robolectric never calls back with a permission result. The grant is set on the
        // application and the result is delivered by hand, with one PERMISSION_GRANTED per
        // permission; two are assumed.
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    /** An installer the realtor added, whose account still has the first-time password. */
    private JsonObject installerOf(JsonObject realtor) {
        // Uses user id "8" and first name "Ian".
        JsonObject installer = RealEstateTestData.user(server, "8", "Ian");
        // The resource string is the same one the too-short-password test expects to stay
        // unchanged on the server.
        installer.addProperty("password", RuntimeEnvironment.getApplication().getString(R.string.first_time_installer_password));
        JsonObject added = new JsonObject();
        added.add("installer_id", installer.get("userId"));
        added.add("realtor_id", realtor.get("userId"));
        // put replaces the realtor's whole installer list, so this installer is the only one
        // linked to the realtor.
        server.state().realEstate.installers.put(realtor.get("userId").getAsString(), new ArrayList<>(Arrays.asList(added)));
        return installer;
    }

    /** The installer picks the realtor, then the realtor's one home. */
    private static void chooseTheRealtorsHome(InstallerHomeActivity home) throws Exception {
        Spinner realtors = home.findViewById(R.id.spinner_realtorName);
        // Two entries with one realtor: index 0 holds something else, so the realtor is at 1. The
        // home spinner below is read the same way.
        waitUntil(() -> realtors.getAdapter() != null && realtors.getAdapter().getCount() == 2);
        realtors.setSelection(1);
        Spinner homes = home.findViewById(R.id.spinner_realtorAddress);
        waitUntil(() -> homes.getAdapter().getCount() == 2);
        homes.setSelection(1);
    }

    /** The installer home's dialog asking for a new password. */
    private static Dialog passwordDialog() {
        // getShownDialogs includes dialogs already dismissed, so the match also needs isShowing
        // and the new-password field.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.EdtEmail_message) != null) {
                return dialog;
            }
        }
        throw new AssertionError("No new password asked for");
    }

    /** The installer logs in; the login opens the installer's home. */
    private static InstallerHomeActivity logIn(JsonObject installer) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.act_login_edt_email)).setText(installer.get("email").getAsString());
        ((EditText) login.findViewById(R.id.act_login_edt_password)).setText(installer.get("password").getAsString());
        login.findViewById(R.id.act_login_btn_login).performClick();
        // Login answers asynchronously, so this waits for the started activity before startedFrom
        // takes it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return startedFrom(login, InstallerHomeActivity.class);
    }
}
