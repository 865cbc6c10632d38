/*
 * Runs the identity check screen against the backend for a buyer whose profile holds an address,
 * city, zip code and birth date. The helper logs that buyer in through stored preferences, opens
 * UserBackgroundIdentityCheckActivity and waits for four questions. In each row it clicks either
 * an option that matches the buyer's own data or one that doesn't, so the first rightOnes rows get
 * right answers. After submitting, it waits for the success alert and for the server to set
 * attemptResult to "2". The two tests share this path and differ only in the count of right rows.
 */
package com.mitenix.android.controller.activities;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck.UserBackgroundIdentityCheckActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity check: the quiz service asks about the buyer's own address and birth year; right
 * answers pass the check, which the server records.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // A server is fetched fresh before each test; logInBuyer adds its user to this server's
        // state.
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightAnswersPassTheCheck() throws Exception {
        answerAndExpectAPass(4);
    }

    /** Two right answers are what the check expects, so two of the four pass it too. */
    @Test
    public void twoRightAnswersPassTheCheck() throws Exception {
        answerAndExpectAPass(2);
    }

    private void answerAndExpectAPass(int rightOnes) throws Exception {
        JsonObject buyer = logInBuyer();
        UserBackgroundIdentityCheckActivity check = Robolectric.buildActivity(UserBackgroundIdentityCheckActivity.class).setup().get();
        ListView questions = check.findViewById(R.id.questionsListView);
        // Polls until the adapter exists and holds four rows, because the list may still be empty
        // when setup returns.
        waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 4);

        // These are the buyer's own address, city, zip code and birth year from logInBuyer; an
        // option whose text is in this list counts as a right answer.
        List<String> known = Arrays.asList("1 Elm St", "Cupertino", "95014", "1980");
        for (int i = 0; i < questions.getAdapter().getCount(); i++) {
            // Passing null as convertView builds a fresh row view for index i instead of reusing
            // one.
            ViewGroup row = (ViewGroup) questions.getAdapter().getView(i, null, questions);
            for (int id : new int[]{R.id.rdBtnQues1, R.id.rdBtnQues2, R.id.rdBtnQues3, R.id.rdBtnQues4, R.id.rdBtnQues5}) {
                RadioButton choice = row.findViewById(id);
                // Because == binds looser than <, this compares "is a known value" with "row
                // should be right". With rightOnes = 2, rows 0 and 1 click their first known
                // option and rows 2 and 3 click their first unknown one. A row with no option that
                // fits stays unanswered.
                if (known.contains(choice.getText().toString()) == i < rightOnes) {
                    choice.performClick();
                    break;
                }
            }
        }
        check.findViewById(R.id.btnSubmitQuestions).performClick();

        waitUntil(() -> check.getString(R.string.bg_check_success_message).equals(lastAlertMessage()));
        // buyer is the same JsonObject placed in server.state().users, so this polls the server's
        // own record of the result.
        waitUntil(() -> "2".equals(buyer.get("attemptResult").getAsString()));
    }

    private JsonObject logInBuyer() {
        JsonObject user = new JsonObject();
        String userId = server.state().newUserId();
        user.addProperty("userId", userId);
        user.addProperty("authId", "token" + userId);
        user.addProperty("type", "3");
        user.addProperty("fname", "Ben");
        user.addProperty("lname", "Stone");
        user.addProperty("email", "ben" + userId + "@example.com");
        user.addProperty("address", "1 Elm St");
        user.addProperty("city", "Cupertino");
        user.addProperty("state", "CA");
        user.addProperty("zipcode", "95014");
        // The year in "6-2-1980" is the 1980 in the list of known answers.
        user.addProperty("mDob", "6-2-1980");
        user.addProperty("idCheckAttempts", "0");
        user.addProperty("attemptResult", "0");
        server.state().users.put(userId, user);
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("result", "success");
        login.add("data", user);
        // Saves the login response as {"result":"success","data":user} together with the bare user
        // and the login flag, so the screen finds a logged-in buyer without a login call.
        prefs.setResponse("UserLoginInfo", new Gson().toJson(login));
        prefs.setResponse("UserInfoData", new Gson().toJson(user));
        prefs.setLoginFlag("LoginFlag", true);
        return user;
    }
}
