/*
 * Walks the realtor's app from the home screen to the visitors of a listed home and to the lead
 * report covering all homes, against a local backend server. The helper visitor() seeds the server
 * with a user, that user's saved profile and a visit made today. Between them, the two tests cover
 * both cases of a visitor's lead. In the first, the realtor has two purchased leads, so both
 * visitors are paid and their profiles open. In the second, the realtor has none, so the lone
 * visitor must be bought, and a payment that is not approved must change neither the realtor's
 * count nor the server's paid leads.
 */
package com.mitenix.android.controller.activities;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.braintreepayments.api.dropin.DropInActivity;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AdminPropertyLocatedActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.leadreport.LeadReportsActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor.BuyerInfoActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor.PropertyVisitorActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor.RenterInfoActivity;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.RealEstateTestData.startedFrom;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A realtor's visitors and leads: the visitors of one home and the lead report of all, each
 * visitor's profile, and buying the lead of an unpaid visitor (the payment stand-in approves none).
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsAndLeadsTest {

    private BackendServer server;
    private JsonObject realtor;
    private JsonObject property;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        // Each test's home is property "1" of this realtor, and visitor() attaches its visits to
        // this property.
        property = RealEstateTestData.listedProperty(server, realtor, "1");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitorsAndTheLeadReportOpenTheVisitorsProfiles() throws Exception {
        // Two purchased leads, one for each visitor added below.
        realtor.addProperty("purchasedLeads", "2");
        visitor("3", "Ben");
        visitor("4", "Rose");
        RealtorsHomeActivity home = Robolectric.buildActivity(RealtorsHomeActivity.class).setup().get();

        PropertyVisitorActivity visitors = visitorsOfTheHome(home);
        ListView rows = visitors.findViewById(R.id.lvVisitors);
        // The list fills after a server reply, so the test waits until the adapter exists and
        // holds both visitors.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Both leads were paid from the realtor's two.
        assertEquals("0", ((TextView) visitors.findViewById(R.id.txtAvailableCount)).getText().toString());
        // Row 0 must be the buyer added first, since its click has to open BuyerInfoActivity; the
        // BR field then shows the "br" value 3 from visitor()'s profile.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        BuyerInfoActivity buyer = startedFrom(visitors, BuyerInfoActivity.class);
        waitUntil(() -> "3".equals(((TextView) buyer.findViewById(R.id.act_final_Buyer_EdtBR)).getText().toString()));

        home.findViewById(R.id.home_realtors_btnLeadReport).performClick();
        LeadReportsActivity report = startedFrom(home, LeadReportsActivity.class);
        RecyclerView list = report.findViewById(R.id.rcLeadReport);
        // The home's header row, then its two visitors.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // A RecyclerView that was never measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null; a 480 by 1600 layout gives room to
        // bind all three rows.
        list.layout(0, 0, 480, 1600);
        // Position 2 is the second visitor, the renter Rose, so this click must open
        // RenterInfoActivity.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rlVisitorViewHolder).performClick();
        RenterInfoActivity renter = startedFrom(report, RenterInfoActivity.class);
        // The renter screen shows 720, the credit_score saved in visitor()'s profile.
        waitUntil(() -> "720".equals(((TextView) renter.findViewById(R.id.act_final_renter_creditScore)).getText().toString()));
    }

    @Test
    public void anUnpaidLeadIsOfferedForSaleAndAnUnapprovedPaymentLeavesItUnpaid() throws Exception {
        visitor("3", "Ben");
        RealtorsHomeActivity home = Robolectric.buildActivity(RealtorsHomeActivity.class).setup().get();
        PropertyVisitorActivity visitors = visitorsOfTheHome(home);
        ListView rows = visitors.findViewById(R.id.lvVisitors);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // With no purchased leads, the lone visitor's row carries lead status 4.
        assertEquals(Integer.valueOf(4), ((PropertyVisitor) rows.getAdapter().getItem(0)).leadStatus);

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase offer is a dialog fragment that appears only after the main looper runs,
        // and it is found by its tag.
        DialogFragment offer = (DialogFragment) visitors.getSupportFragmentManager().findFragmentByTag("Purchase Lead Fragment");
        offer.getDialog().findViewById(R.id.btnPurchaseSingleLead).performClick();
        RealEstateTestData.payInDropIn(visitors);

        waitUntil(() -> "Payment not approved".equals(lastAlertMessage()));
        // Only the drop-in was opened: a bought lead would have reopened the visitors.
        assertEquals(DropInActivity.class.getName(), shadowOf(visitors).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(visitors).getNextStartedActivity());
        assertEquals(null, RealEstateTestData.string(realtor, "purchasedLeads"));
        // The server keeps its paid leads per realtor id, and this realtor's list must still be
        // empty.
        assertTrue(server.state().realEstate.paidLeads.get(realtor.get("userId").getAsString()).isEmpty());
    }

    // ---- helpers

    /** Home → My properties → the home → its visitors, as the realtor goes there. */
    private static PropertyVisitorActivity visitorsOfTheHome(RealtorsHomeActivity home) throws Exception {
        // Clicking My properties starts the realtor's property list.
        home.findViewById(R.id.home_realtors_btnMyProperties).performClick();
        RealtorsPropertyActivity mine = startedFrom(home, RealtorsPropertyActivity.class);
        ListView homes = mine.findViewById(R.id.propertiesListView);
        // The realtor's one listed home arrives from the server, so the test waits for the single
        // row before clicking it.
        waitUntil(() -> homes.getAdapter() != null && homes.getAdapter().getCount() == 1);
        homes.performItemClick(homes.getAdapter().getView(0, null, homes), 0, 0);
        // The home screen opens only after a server reply, so the test waits for its intent to be
        // queued before reading it.
        waitUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
        AdminPropertyLocatedActivity located = startedFrom(mine, AdminPropertyLocatedActivity.class);
        located.findViewById(R.id.btnPropertyVisitors).performClick();
        return startedFrom(located, PropertyVisitorActivity.class);
    }

    /** A buyer (3) or renter (4) with a saved profile who visited the home today. */
    private void visitor(String type, String firstName) {
        // The type passed in is the user type, 3 for a buyer and 4 for a renter, and it decides
        // which info screen opens for this visitor.
        JsonObject user = RealEstateTestData.user(server, type, firstName);
        user.addProperty("address", "5 Elm St");
        user.addProperty("city", "Springfield");
        user.addProperty("state", "IL");
        user.addProperty("zipcode", "62702");
        JsonObject profile = new JsonObject();
        profile.add("userId", user.get("userId"));
        // Both visitors get the same profile values, so only the user type tells them apart; the
        // tests check br 3 and credit_score 720.
        String[][] fields = {{"br", "3"}, {"ba", "2"}, {"sf", "1200-2400"}, {"stories", "1"}, {"cash", "250000 - 400000"},
                {"ocean", "0"}, {"mount", "0"}, {"lake", "0"}, {"cityview", "0"}, {"building", "0"}, {"condo", "1"},
                {"property", "0"}, {"pets", "0"}, {"need_sell_house", "0"}, {"work_with_realtor", "0"},
                {"loan_qualified", "0"}, {"buyer_type", "2"}, {"income", "5200"}, {"credit_score", "720"}};
        for (String[] field : fields) {
            profile.addProperty(field[0], field[1]);
        }
        // Profiles are stored under the user's id as a string, the same key the info screens look
        // up.
        server.state().profiles.put(user.get("userId").getAsString(), profile);
        JsonObject visit = new JsonObject();
        visit.addProperty("request_id", server.state().realEstate.newRequestId());
        // The visitor's user id goes under buyer_id for renters too.
        visit.add("buyer_id", user.get("userId"));
        visit.add("property_id", property.get("property_id"));
        // Stamped with the current time, so the visit falls on the day the test runs.
        visit.addProperty("req_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        visit.addProperty("exit_date", "");
        server.state().realEstate.visits.add(visit);
    }

}
