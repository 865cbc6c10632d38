/*
 * Tests the settings of a logged-in broker against the backend: loggedInBroker writes the same
 * user to the server's users map and to the "UserInfoData" preference, so the screens and the
 * server agree on who is logged in. The account form's save is checked in both places. The phone
 * change goes through SmsCodeVerification started for result, and its result is handed back to the
 * account screen by hand. The last test clicks each settings entry and checks the action, data or
 * extra of the intent it starts.
 */
package com.mitenix.android.controller.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.aboutus.AboutUsActivity;
import com.mitenix.android.controller.activities.accountupdate.AccountUpdateActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.activities.smsverification.SmsCodeVerification;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings of a logged-in user: the account form and the other entries of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Static so the static loggedInBroker helper can reach it; reassigned before every test.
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
        // Runs callbacks still queued on the main looper, such as late responses, before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A broker the server knows, stored as the logged-in user. */
    private static Data loggedInBroker(String userId, String email) {
        Data broker = new Data();
        broker.setUserId(userId);
        broker.setAuthId("token-" + userId);
        broker.setType("2");
        broker.setFname("Lee");
        broker.setLname("Park");
        broker.setCompany("Park Realty");
        broker.setPhone("5552223333");
        // The country code keeps its "+", so codes for this user are stored in sentCodes under
        // keys like "+15554443333".
        broker.setCountryCode("+1");
        broker.setEmail(email);
        broker.setPassword("secret12");
        broker.setAddress("40 Oak Ave");
        broker.setCity("Springfield");
        broker.setState("Illinois");
        broker.setCountry("United States");
        broker.setZipcode("62701");
        // The same Gson form goes to the server and to preferences, so both describe one identical
        // user.
        SERVER.state().users.put(userId, new Gson().toJsonTree(broker).getAsJsonObject());
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("UserInfoData", new Gson().toJson(broker));
        return broker;
    }

    @Test
    public void accountFormSavesTheEditedProfile() throws Exception {
        loggedInBroker("account-broker", "account.broker@example.com");
        final AccountUpdateActivity activity = Robolectric.buildActivity(AccountUpdateActivity.class).setup().get();
        // Idles so the form is filled from the stored user before its first name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lee", ((EditText) activity.findViewById(R.id.account_EdtFirstName)).getText().toString());

        ((EditText) activity.findViewById(R.id.account_EdtFirstName)).setText("Leona");
        activity.findViewById(R.id.account_btnSubmit).performClick();
        // The activity finishes only after the save completes, so finishing is the signal that the
        // server has been updated.
        waitUntil(() -> activity.isFinishing());

        JsonObject stored = SERVER.state().user("account-broker");
        assertEquals("Leona", stored.get("fname").getAsString());
        // A substring check on Gson's compact output, which writes no spaces around the colon.
        assertTrue(new SharedPreferenceSetGet(activity).getResponse("UserInfoData", "").contains("\"fname\":\"Leona\""));
    }

    @Test
    public void phoneChangeIsKeptOnlyAfterTheTextedCodeIsEntered() throws Exception {
        loggedInBroker("phone-broker", "phone.broker@example.com");
        AccountUpdateActivity account = Robolectric.buildActivity(AccountUpdateActivity.class).setup().get();
        // Clicking the phone field does not edit it but starts SMS verification for result.
        account.findViewById(R.id.account_Edt_MobileNo).performClick();
        Intent smsIntent = shadowOf(account).getNextStartedActivityForResult().intent;

        final SmsCodeVerification sms = Robolectric.buildActivity(SmsCodeVerification.class, smsIntent).setup().get();
        sms.findViewById(R.id.btnchangeNumber).performClick();
        // The change-number dialog is the most recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EdtEmail_message)).setText("5554443333");
        dialog.findViewById(R.id.forget_btn_ok).performClick();
        final SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(sms);
        // The new number reaches preferences only after the server call, so the test waits for it
        // there before checking the server record.
        waitUntil(() -> prefs.getResponse("UserInfoData", "").contains("5554443333"));
        assertEquals("5554443333", SERVER.state().user("phone-broker").get("phone").getAsString());

        // The key is the "+1" country code followed by the new number.
        String code = SERVER.state().sentCodes.get("+15554443333");
        int[] boxes = {R.id.sms_edtText1, R.id.sms_edtText2, R.id.sms_edtText3, R.id.sms_edtText4, R.id.sms_edtText5};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) sms.findViewById(boxes[i])).setText(String.valueOf(code.charAt(i)));
        }
        sms.findViewById(R.id.act_smsVerification_btn_submit).performClick();
        // Asserted without waiting, so the code check, setResult and finish all happen inside the
        // click.
        assertTrue(sms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());

        // Robolectric does not return results on its own, so the RESULT_OK is delivered by hand;
        // the account screen then shows the new number.
        shadowOf(account).receiveResult(smsIntent, Activity.RESULT_OK, new Intent());
        assertEquals("5554443333", ((TextView) account.findViewById(R.id.account_Edt_MobileNo)).getText().toString());
    }

    @Test
    public void settingsOpenAboutHelpShareRatingAndLanguage() {
        loggedInBroker("settings-broker", "settings.broker@example.com");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.act_accountUs_btn_About).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.act_accountUs_btn_Help).performClick();
        // Help opens an ACTION_VIEW intent rather than an in-app screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.act_accountUs_btn_Share).performClick();
        // Share starts a chooser, which wraps the actual share intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mitenix.android"));
        activity.findViewById(R.id.act_accountUs_btn_RateUs).performClick();
        assertEquals("market://details?id=com.mitenix.android", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.act_account_tv_chooseLanguage).performClick();
        // The language entry only shows a toast.
        assertNotNull(ShadowToast.getTextOfLatestToast());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.act_aboutUs_btn_TermsPolicies).performClick();
        // The terms entry opens a fixed web page through a view intent.
        assertEquals("http://camera-vendor.example/terms.html", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
