/*
 * Robolectric tests for list screens backed by BackendServer state: a realtor's associates and an
 * admin's list of realtors and property managers. Users come from RealEstateTestData, and
 * associates are stored in server state under the realtor's userId or added through the app's
 * dialog. The tests wait for server state and the list adapters to change, so a screen's loading
 * and the server's replies can finish in any order.
 */
package com.mitenix.android.controller.activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.realtorproptymgrs.RealtorNProptyMgrsListActivity;
import com.mitenix.android.controller.activities.associates.AssociatesListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A realtor adds an associate; an admin lists the realtors and property managers. */
@RunWith(RobolectricTestRunner.class)
public class RealtorTeamAndAdminTest {

    /**
     * Created fresh for each test; the tests both seed and inspect its state.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realtorAddsAssociateAndSeesIt() throws Exception {
        JsonObject realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        AssociatesListActivity associates = Robolectric.buildActivity(AssociatesListActivity.class).setup().get();
        // Idling lets the first load of the associates list finish before the add dialog opens.
        shadowOf(Looper.getMainLooper()).idle();

        associates.findViewById(R.id.btnAddAssociates).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.EdtEmail_message)).setText("partner@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.forget_btn_ok).performClick();

        // A one-slot array lets the lambda keep the list it found, since a lambda can only capture
        // effectively final locals.
        List<JsonObject>[] saved = new List[1];
        // Associates are keyed by the realtor's userId; the wait ends once a non-empty list is
        // stored there.
        waitUntil(() -> (saved[0] = server.state().realEstate.associates.get(realtor.get("userId").getAsString())) != null
                && !saved[0].isEmpty());
        assertEquals("partner@example.com", saved[0].get(0).get("email").getAsString());
        ListView list = associates.findViewById(R.id.mAssociatesListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void twoDeletesConfirmedBeforeTheFirstReplyRemoveBothAssociates() throws Exception {
        JsonObject realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        // This list is the one put into server state, so deletions the server makes show up in it
        // directly.
        List<JsonObject> kept = new ArrayList<>();
        for (String email : new String[] {"ann@example.com", "bob@example.com"}) {
            JsonObject associate = new JsonObject();
            associate.addProperty("associate_id", server.state().realEstate.newAssociateId());
            associate.addProperty("email", email);
            kept.add(associate);
        }
        server.state().realEstate.associates.put(realtor.get("userId").getAsString(), kept);
        AssociatesListActivity associates = Robolectric.buildActivity(AssociatesListActivity.class).setup().get();
        ListView list = associates.findViewById(R.id.mAssociatesListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // This button switches the list into delete mode, which gives each row its own delete
        // button.
        associates.findViewById(R.id.btnDeleteAssociates).performClick();
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView builds a fresh row for index i, and both deletes are
            // confirmed before the first reply is handled.
            list.getAdapter().getView(i, null, list).findViewById(R.id.btn_DeleteAssociate).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        // Both associates must be gone from server state and from the adapter.
        waitUntil(() -> kept.isEmpty() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void adminListsRealtorsAndPropertyManagers() throws Exception {
        RealEstateTestData.user(server, "2", "Rita");
        RealEstateTestData.user(server, "1", "Paul");
        RealEstateTestData.user(server, "3", "Ben");
        // The logged-in user is created with type "6", unlike the realtor, buyer and other user
        // seeded above.
        RealEstateTestData.loggedInUser(server, "6", "Ada");

        RealtorNProptyMgrsListActivity list = Robolectric.buildActivity(RealtorNProptyMgrsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcRealtorProptyMgrs);
        // Waits for at least two rows, not an exact count.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
    }
}
