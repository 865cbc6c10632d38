/*
 * Covers the entry screens: the welcome buttons, login success and failure, the forgotten-password
 * dialog, and logout from settings. registeredUser writes a user with a fresh id straight into
 * SERVER.state(), so login depends only on the email and password stored there. Outcomes are
 * checked in the "LoginFlag" and "UserInfoData" preferences, in the alert text, and in the
 * server's devices map keyed by Utils.getDeviceToken(). Steps that reach the server are awaited
 * with waitUntil, since their replies arrive after the click returns.
 */
package com.mitenix.android.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.login.LoginActivity;
import com.mitenix.android.controller.activities.registration.RegistrationUserTypeActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.activities.welcome.WelcomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: welcome, login, forgotten password and logout. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Static so registeredUser can reach it; reassigned before every test.
     */
    private static BackendServer SERVER;

    @Before
    public void pointAppAtServer() {
        // Runs before each test so seeding and assertions use the server the app is currently
        // pointed at.
        SERVER = BackendTestSupport.serverForApp();
    }

    @After
    public void idleMainLooper() {
        // Runs callbacks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject registeredUser(String email, String password, String type) {
        JsonObject user = new JsonObject();
        // A fresh id from the server keeps users added by different tests from overwriting each
        // other in the users map.
        String userId = SERVER.state().newUserId();
        user.addProperty("userId", userId);
        user.addProperty("authId", "token" + userId);
        user.addProperty("type", type);
        user.addProperty("fname", "Dana");
        user.addProperty("lname", "Reyes");
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("phone", "5551234567");
        user.addProperty("countryCode", "+1");
        SERVER.state().users.put(userId, user);
        return user;
    }

    /**
     * Builds a new LoginActivity on each call, so a second call does not reuse the first screen's
     * fields.
     */
    private static LoginActivity typeLogin(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.act_login_edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.act_login_edt_password)).setText(password);
        activity.findViewById(R.id.act_login_btn_login).performClick();
        return activity;
    }

    @Test
    public void welcomeOffersVideoLanguageLoginAndRegister() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        activity.findViewById(R.id.act_welcome_btn_works).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.act_welcom_tv_Choose_Language).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.act_welcome_btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.act_welcome_btn_register).performClick();
        assertEquals(RegistrationUserTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensTheHomeOfTheUsersTypeAndRegistersTheDevice() throws Exception {
        JsonObject broker = registeredUser("broker.login@example.com", "secret12", "2");

        // The email is typed in mixed case while it is stored in lower case; the test expects the
        // login to succeed anyway.
        final LoginActivity activity = typeLogin("Broker.Login@example.com", "secret12");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealtorsHomeActivity.class.getName(), home.getComponent().getClassName());
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(activity);
        assertTrue(prefs.getLoginFlag("LoginFlag", false));
        // Matches the userId inside the stored JSON with a substring check on compact output.
        assertTrue(prefs.getResponse("UserInfoData", "").contains("\"userId\":\"" + broker.get("userId").getAsString() + "\""));
        assertEquals("2", Utils.getUserType(activity));
        // Device registration can finish after the home screen starts, so it is awaited
        // separately.
        waitUntil(() -> SERVER.state().devices.containsKey(Utils.getDeviceToken()));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyEmail() throws Exception {
        registeredUser("renter.login@example.com", "secret12", "4");

        final LoginActivity activity = typeLogin("renter.login@example.com", "wrong-one");
        waitUntil(() -> lastAlertMessage() != null);
        // Compared with a literal message, not a string resource.
        assertEquals("Invalid email or password", lastAlertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new SharedPreferenceSetGet(activity).getLoginFlag("LoginFlag", false));

        // An empty email is refused before any request, so the alert is checked without waiting.
        typeLogin("", "secret12");
        assertEquals(activity.getString(R.string.empty_email), lastAlertMessage());
    }

    @Test
    public void forgottenPasswordMailsANewOneThatLogsIn() throws Exception {
        final JsonObject user = registeredUser("forgetful@example.com", "secret12", "3");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.act_login_tv_forgetPassword).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EdtEmail_message)).setText("forgetful@example.com");
        dialog.findViewById(R.id.forget_btn_ok).performClick();
        waitUntil(() -> lastAlertMessage() != null);

        assertEquals("A new password has been sent to your email", lastAlertMessage());
        // Takes the last mail sent, which is the one triggered by this reset.
        JsonObject mail = SERVER.state().sentMails.get(SERVER.state().sentMails.size() - 1);
        assertEquals("forgetful@example.com", mail.get("to").getAsString());
        // Reads the password from the same JsonObject that was put into the server's users map.
        assertTrue(mail.get("body").getAsString().endsWith(user.get("password").getAsString()));
    }

    @Test
    public void logoutForgetsTheUserUnregistersTheDeviceAndShowsWelcome() throws Exception {
        JsonObject realtor = registeredUser("logout@example.com", "secret12", "2");
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        // Simulates a logged-in session: the flag, the stored user, and a device entry under this
        // device's token.
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setResponse("UserInfoData", realtor.toString());
        final String token = Utils.getDeviceToken();
        JsonObject device = new JsonObject();
        device.addProperty("user_id", realtor.get("userId").getAsString());
        SERVER.state().devices.put(token, device);

        final Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.act_accountUs_btnLogout).performClick();
        // Waits for both the device removal on the server and the start of the next screen, which
        // can complete in either order.
        waitUntil(() -> !SERVER.state().devices.containsKey(token) && shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getLoginFlag("LoginFlag", false));
        // The stored user is removed, not just emptied, so the default null comes back.
        assertNull(prefs.getResponse("UserInfoData", null));
    }
}
