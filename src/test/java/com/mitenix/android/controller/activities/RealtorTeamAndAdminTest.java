package com.mitenix.android.controller.activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.realtorproptymgrs.RealtorNProptyMgrsListActivity;
import com.mitenix.android.controller.activities.associates.AssociatesListActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A realtor adds an associate; an admin lists the realtors and property managers. */
@RunWith(RobolectricTestRunner.class)
public class RealtorTeamAndAdminTest {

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
        JsonObject realtor = user("2", "Rita");
        logIn(realtor, 2);
        AssociatesListActivity associates = Robolectric.buildActivity(AssociatesListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        associates.findViewById(R.id.btnAddAssociates).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.EdtEmail_message)).setText("partner@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.forget_btn_ok).performClick();

        List<JsonObject>[] saved = new List[1];
        waitUntil(() -> (saved[0] = server.state().realEstate.associates.get(realtor.get("userId").getAsString())) != null
                && !saved[0].isEmpty());
        assertEquals("partner@example.com", saved[0].get(0).get("email").getAsString());
        ListView list = associates.findViewById(R.id.mAssociatesListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void adminListsRealtorsAndPropertyManagers() throws Exception {
        user("2", "Rita");
        user("1", "Paul");
        user("3", "Ben");
        logIn(user("6", "Ada"), 6);

        RealtorNProptyMgrsListActivity list = Robolectric.buildActivity(RealtorNProptyMgrsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcRealtorProptyMgrs);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
    }

    private JsonObject user(String type, String firstName) {
        JsonObject user = new JsonObject();
        String userId = server.state().newUserId();
        user.addProperty("userId", userId);
        user.addProperty("authId", "token" + userId);
        user.addProperty("type", type);
        user.addProperty("fname", firstName);
        user.addProperty("lname", "Stone");
        user.addProperty("email", firstName.toLowerCase() + userId + "@example.com");
        user.addProperty("phone", "5550100" + userId);
        user.addProperty("countryCode", "+1");
        server.state().users.put(userId, user);
        return user;
    }

    private static void logIn(JsonObject user, int type) {
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("result", "success");
        login.add("data", user);
        prefs.setResponse("UserLoginInfo", new Gson().toJson(login));
        prefs.setResponse("UserInfoData", new Gson().toJson(user));
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setUSerType("userType", type);
    }
}
