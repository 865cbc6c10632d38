/*
 * Drives the admin's agent screens under Robolectric against BackendServer. setUp empties the
 * server and points the app at it; a test then seeds users through RealEstateTestData, logs one
 * in, builds the activity and uses waitUntil, which idles the main looper until the server's
 * answer has been handled. Form results go back to the list by receiveResult, and two helpers read
 * the accounting rows that AdminAccountAgentReportsActivity puts in lLayout_Accounting.
 */
package com.mitenix.android.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.accounting.AdminAccountAgentReportsActivity;
import com.mitenix.android.controller.activities.admin.agents.AddAgentActivity;
import com.mitenix.android.controller.activities.admin.agents.AgentListActivity;
import com.mitenix.android.controller.activities.admin.realtorproptymgrs.RealtorDetailActivity;
import com.mitenix.android.model.pojo.RealtorNProptyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin's agents (list, add), the accounting and agent reports, and free leads for a realtor. */
@RunWith(RobolectricTestRunner.class)
public class AdminAgentsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // The app is created before this class loads, so the server is emptied and handed to the
        // app anew for every test.
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        // Runs whatever the test left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminAddsAnAgentAndTheListShowsIt() throws Exception {
        RealEstateTestData.user(server, "7", "Alan");
        RealEstateTestData.loggedInUser(server, "6", "Ada");
        AgentListActivity list = Robolectric.buildActivity(AgentListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcAgents);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // With one real agent the row is an entry, not the view holding txtNoData.
        assertNull("an agent's row says Nothing found", rows.getChildAt(0).findViewById(R.id.txtNoData));

        list.findViewById(R.id.fabAdd).performClick();
        // The intent is kept so the list's result can be delivered against it later.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddAgentActivity form = Robolectric.buildActivity(AddAgentActivity.class, add.intent).setup().get();
        ((Spinner) form.findViewById(R.id.account_countrySpinner)).setSelection(1);
        // Spinner selection callbacks are posted, so idling delivers the country choice before the
        // state spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) form.findViewById(R.id.account_spinner_state)).setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        text(form, R.id.account_EdtFirstName, "Greta");
        text(form, R.id.account_Edt_LastName, "Hall");
        text(form, R.id.account_Edt_MobileNo, "5550123456");
        text(form, R.id.account_second_EdtStreet, "3 Oak Rd");
        text(form, R.id.account_EdtCity, "Springfield");
        text(form, R.id.account_EdtZipCode, "62701");
        text(form, R.id.account_Edt_Email, "greta@example.com");
        text(form, R.id.account_EdtConfirmEmail, "greta@example.com");
        text(form, R.id.account_EdtPassword, "Secret#123");
        text(form, R.id.editAgentCode, "GHall");
        form.findViewById(R.id.account_btnSubmit).performClick();
        // The form sets RESULT_OK only after the server has accepted the new user.
        waitUntil(() -> shadowOf(form).getResultCode() == Activity.RESULT_OK);

        JsonObject agent = server.state().userByEmail("greta@example.com");
        // The new user gets the same type "7" as the seeded Alan.
        assertEquals("7", agent.get("type").getAsString());
        // The result is handed back as startActivityForResult would; the list then reloads and
        // must show both users.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void accountingForTheAdminAndTheAgentsOwnReport() throws Exception {
        JsonObject agent = RealEstateTestData.user(server, "7", "Alan");
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        JsonObject purchase = new JsonObject();
        purchase.add("user_id", realtor.get("userId"));
        purchase.add("agent_id", agent.get("userId"));
        purchase.addProperty("camera", "2");
        // One purchase links the realtor to the agent with camera count "2", which both reports
        // must show as cameras sold.
        server.state().realEstate.purchases.add(purchase);

        RealEstateTestData.loggedInUser(server, "6", "Ada");
        // The accounting extra selects the admin's accounting view; the agent's own report below
        // is opened without it.
        Intent accounting = new Intent(RuntimeEnvironment.getApplication(), AdminAccountAgentReportsActivity.class)
                .putExtra("accounting", true);
        AdminAccountAgentReportsActivity admin = Robolectric.buildActivity(AdminAccountAgentReportsActivity.class, accounting).setup().get();
        waitUntil(() -> "2".equals(valueOf(admin, "# of Cameras sold")));
        // The admin's view is expected to lay out 12 rows, the agent's own report 7.
        waitUntil(() -> showsRows(admin, 12));

        // Logging in as the agent switches whose report the next activity loads.
        RealEstateTestData.logIn(agent);
        AdminAccountAgentReportsActivity own = Robolectric.buildActivity(AdminAccountAgentReportsActivity.class).setup().get();
        waitUntil(() -> "2".equals(valueOf(own, "# of Cameras sold")));
        waitUntil(() -> showsRows(own, 7));
        // The agent's realtor filter: "All" and the realtor who used the agent's code.
        Spinner realtors = own.findViewById(R.id.spinner_realtorName);
        waitUntil(() -> realtors.getAdapter() != null && realtors.getAdapter().getCount() == 2);
    }

    @Test
    public void adminGivesARealtorFreeLeads() throws Exception {
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        RealEstateTestData.loggedInUser(server, "6", "Ada");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtorDetailActivity.class)
                .putExtra("realtor_propty_mgrs", new Gson().fromJson(realtor, RealtorNProptyManager.class));
        RealtorDetailActivity detail = Robolectric.buildActivity(RealtorDetailActivity.class, intent).setup().get();
        text(detail, R.id.editEnterLead, "5");
        detail.findViewById(R.id.btnSave).performClick();
        TextView purchased = detail.findViewById(R.id.txtPurchasedCount);
        waitUntil(() -> "5".equals(purchased.getText().toString()));
        // The test reads the server's change through the same object user() returned.
        assertEquals("5", realtor.get("purchasedLeads").getAsString());
    }

    /**
     * Scans the report's rows for the label equal to key and returns the text of that row's
     * tv_Values; rows without a tv_Keys are skipped, and null is returned when no label matches,
     * which the callers' "2".equals(...) treats as not yet.
     */
    private static String valueOf(Activity report, String key) {
        LinearLayout rows = report.findViewById(R.id.lLayout_Accounting);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.tv_Keys);
            if (label != null && key.equals(label.getText().toString())) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_Values)).getText().toString();
            }
        }
        return null;
    }

    /** Whether the report shows that many rows, one under the other, each across the whole list. */
    private static boolean showsRows(Activity report, int count) {
        LinearLayout rows = report.findViewById(R.id.lLayout_Accounting);
        // The width check matters: before layout every width is 0, and 0 == 0 would pass for every
        // row. With 12 rows and one narrower than the list, the &= below makes the result false.
        boolean shown = rows.getChildCount() == count && rows.getWidth() > 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown &= rows.getChildAt(i).getWidth() == rows.getWidth();
        }
        return shown;
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
