/*
 * Drives the registration screens under Robolectric against the backend returned by
 * BackendTestSupport: each test fills views by id, clicks a button, then checks which activity was
 * started next and what the server state holds. Tests seed SERVER.state() (users, occupant
 * invites) and shared preferences before building an activity, because the screens read them on
 * creation or on submit. Steps that reach the server are awaited with waitUntil on a condition
 * such as an alert message or a queued started activity, while clicks handled on the spot are
 * asserted at once. The Data parcel under the "RealtorInfo" extra carries the user from one step
 * to the next, so a test can start mid-flow by building that intent itself.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.RegistrationUserTypeActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.CommonBuyerRenterActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.LoanGetApprovedActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.FinalRenterRegistration;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.RealtorsFirstRegistrationActivity;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.RealtorsSecondRegistrationActivity;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.realtors_broker.BrokerBenefitsActivity;
import com.mitenix.android.controller.activities.registration.slidingtutorail.SlidingTutorialActivity;
import com.mitenix.android.controller.activities.smsverification.SmsCodeVerification;
import com.mitenix.android.controller.activities.usertypeInformation.UserTypeInformation;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a buyer (sign-up, address, SMS check, questionnaire) and a broker. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Static so the static helpers can reach it; it is reassigned before every test rather than
     * kept from an earlier one.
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
        // Runs callbacks still queued on the main looper, such as late network responses, before
        // the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts to EditText, so an id that names a different view type fails with ClassCastException.
     */
    private static void setText(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, unlike
        // peekNextStartedActivity used in the waits, and this throws NullPointerException if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds a Data with fixed name, phone 5559876543 and password, plus the given email and type;
     * userId starts as "0" until a test or the server sets one.
     */
    private static Data newUser(String email, String type) {
        Data user = new Data();
        user.setFname("Sam");
        user.setLname("Okafor");
        user.setPhone("5559876543");
        user.setEmail(email);
        user.setPassword("secret12");
        user.setUserId("0");
        user.setType(type);
        return user;
    }

    @Test
    public void buyerSignUpRefusesATakenEmailAndGoesOnToTheAddress() throws Exception {
        // The sign-up screen reads the user type from the "userType" preference; the final
        // assertion expects this 3 to come back as type "3" in the forwarded Data.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setUSerType("userType", 3);
        JsonObject taken = new JsonObject();
        taken.addProperty("email", "taken@example.com");
        // A server user holding only this email makes the first submit hit the duplicate-email
        // check.
        SERVER.state().users.put(SERVER.state().newUserId(), taken);
        final CommonBuyerRenterActivity activity = Robolectric.buildActivity(CommonBuyerRenterActivity.class).setup().get();
        setText(activity, R.id.act_reg_buyer_EdtFirstName, "Sam");
        setText(activity, R.id.act_reg_buyer_EdtLastName, "Okafor");
        setText(activity, R.id.act_reg_buyer_MobileNo, "5559876543");
        setText(activity, R.id.act_reg_buyer_Email, "taken@example.com");
        setText(activity, R.id.act_reg_buyer_ConfrimEmail, "taken@example.com");
        setText(activity, R.id.act_reg_buyer_Password, "secret12");
        ((CheckBox) activity.findViewById(R.id.buyer_checkboxAccept)).setChecked(true);

        activity.findViewById(R.id.act_commonReg_buyer_Renter_btn_submit).performClick();
        waitUntil(() -> lastAlertMessage() != null);
        // The alert text is compared with the app's own string resource, so it follows any change
        // to that resource.
        assertEquals(activity.getString(R.string.email_already_exits), lastAlertMessage());

        // Email and confirmation are changed together so the two fields still match for the second
        // submit.
        setText(activity, R.id.act_reg_buyer_Email, "new.buyer@example.com");
        setText(activity, R.id.act_reg_buyer_ConfrimEmail, "new.buyer@example.com");
        activity.findViewById(R.id.act_commonReg_buyer_Renter_btn_submit).performClick();
        // Peeking leaves the intent queued, so the get on the next line still returns it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealtorsSecondRegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The sign-up fields travel to the address step as a parcelable Data under "RealtorInfo".
        Data user = next.getExtras().getParcelable("RealtorInfo");
        assertEquals("new.buyer@example.com", user.getEmail());
        assertEquals("3", user.getType());
    }

    @Test
    public void addressStepCreatesTheAccountAndStartsTheSmsCheck() throws Exception {
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setUSerType("userType", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtorsSecondRegistrationActivity.class);
        // Supplies the Data the sign-up step would have forwarded, so this test starts directly at
        // the address step.
        intent.putExtra("RealtorInfo", newUser("address.buyer@example.com", "3"));
        final RealtorsSecondRegistrationActivity activity = Robolectric.buildActivity(RealtorsSecondRegistrationActivity.class, intent).setup().get();

        ((Spinner) activity.findViewById(R.id.countrySpinner)).setSelection(1);
        // Selection callbacks are posted to the main looper, so idling after each setSelection
        // lets the listener run before the next spinner is touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spinner_state)).setSelection(14);
        // Same idle for the state spinner, so its selection is applied before the text fields are
        // filled and the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        setText(activity, R.id.reg_second_EdtStreet, "12 Main St");
        setText(activity, R.id.Edt_City, "Springfield");
        setText(activity, R.id.reg_second_EdtZipCode, "62701");
        // Submitting the address creates the account on the server; the next activity is queued
        // only after that reply arrives.
        activity.findViewById(R.id.act_reg_Sec_btn_Submit).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsCodeVerification.class.getName(), next.getComponent().getClassName());
        Data created = next.getExtras().getParcelable("RealtorInfo");
        // Looks up the server record by the userId the app put into the forwarded Data, which
        // shows the account was created under the server's id.
        JsonObject stored = SERVER.state().user(created.getUserId());
        assertEquals("address.buyer@example.com", stored.get("email").getAsString());
        // The test expects the state at spinner index 14 to be stored as "Illinois" and country
        // index 1 to give country code "1".
        assertEquals("Illinois", stored.get("state").getAsString());
        assertEquals("1", created.getCountryCode());
    }

    @Test
    public void smsCheckAcceptsOnlyTheTextedCodeAndOpensTheNextStepOfTheUsersType() throws Exception {
        Data buyer = newUser("sms.buyer@example.com", "3");
        buyer.setUserId("sms-buyer");
        buyer.setCountryCode("1");
        // Writes the user straight into the server, skipping the earlier steps; country code "1"
        // plus phone 5559876543 gives the key "15559876543" used in sentCodes below.
        SERVER.state().users.put("sms-buyer", new Gson().toJsonTree(buyer).getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsCodeVerification.class);
        intent.putExtra("RealtorInfo", buyer);
        final SmsCodeVerification activity = Robolectric.buildActivity(SmsCodeVerification.class, intent).setup().get();
        final SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(activity);
        // Both the "ot" preference and the device registration are written asynchronously after
        // creation, so the test waits for both before reading the texted code.
        waitUntil(() -> prefs.getResponse("ot", null) != null && SERVER.state().devices.containsKey(Utils.getDeviceToken()));
        String code = SERVER.state().sentCodes.get("15559876543");

        // Picks a code that cannot match: "22222" when the texted code is "11111", otherwise
        // "11111".
        typeCode(activity, code.equals("11111") ? "22222" : "11111");
        activity.findViewById(R.id.act_smsVerification_btn_submit).performClick();
        // Asserted without waiting, so the code comparison and its alert complete within the
        // click.
        assertEquals(activity.getString(R.string.invalid_otp), lastAlertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        typeCode(activity, code);
        activity.findViewById(R.id.act_smsVerification_btn_submit).performClick();
        // Type "3" sends the verified user on to FinalBuyerRegistration.
        assertEquals(FinalBuyerRegistration.class.getName(), startedClass(activity));

        Data broker = newUser("sms.broker@example.com", "2");
        broker.setUserId("sms-broker");
        broker.setCountryCode("1");
        broker.setPhone("5550001111");
        // Clears "ot" so that the wait below cannot be satisfied by the value the buyer's screen
        // left behind.
        prefs.clear("ot");
        // Reuses the same intent with the extra replaced by the broker, whose phone gives the key
        // "15550001111".
        intent.putExtra("RealtorInfo", broker);
        final SmsCodeVerification brokerActivity = Robolectric.buildActivity(SmsCodeVerification.class, intent).setup().get();
        waitUntil(() -> SERVER.state().sentCodes.containsKey("15550001111") && prefs.getResponse("ot", null) != null);
        typeCode(brokerActivity, SERVER.state().sentCodes.get("15550001111"));
        brokerActivity.findViewById(R.id.act_smsVerification_btn_submit).performClick();
        // Type "2" sends the verified user to RealtorsHomeActivity instead.
        assertEquals(RealtorsHomeActivity.class.getName(), startedClass(brokerActivity));
    }

    private static void typeCode(SmsCodeVerification activity, String code) {
        // One character per box, so the code must have at least five characters or charAt throws
        // StringIndexOutOfBoundsException.
        int[] ids = {R.id.sms_edtText1, R.id.sms_edtText2, R.id.sms_edtText3, R.id.sms_edtText4, R.id.sms_edtText5};
        for (int i = 0; i < ids.length; i++) {
            setText(activity, ids[i], String.valueOf(code.charAt(i)));
        }
    }

    @Test
    public void questionnaireSavesTheProfileAndGoesToLoanApproval() throws Exception {
        Data buyer = newUser("questionnaire@example.com", "3");
        buyer.setUserId("q-buyer");
        SERVER.state().users.put("q-buyer", new Gson().toJsonTree(buyer).getAsJsonObject());
        // The questionnaire reads the current user from the "UserInfoData" preference as Gson
        // JSON, so it is stored in the same form.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("UserInfoData", new Gson().toJson(buyer));
        final FinalBuyerRegistration activity = Robolectric.buildActivity(FinalBuyerRegistration.class).setup().get();
        // Square footage and cash are entered as lower and upper limits in paired fields.
        setText(activity, R.id.act_final_Buyer_EdtSF, "1200");
        setText(activity, R.id.actFinalBuyerUpperSF, "2400");
        setText(activity, R.id.act_final_Buyer_EdtBR, "3");
        setText(activity, R.id.act_final_Buyer_EdtBA, "2");
        setText(activity, R.id.act_final_Buyer_EdtStories, "1");
        setText(activity, R.id.act_final_buyer_cash, "250000");
        setText(activity, R.id.act_final_buyer_cashUpperLimit, "400000");
        setText(activity, R.id.act_buyer_workMonth, "24");
        ((CheckBox) activity.findViewById(R.id.buyer_chkBoxSellNo)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.buyer_chkBoxWorkingRealtorsNo)).setChecked(true);
        // performClick toggles the checkbox and fires its listener; Yes shows the loan amount
        // field and No hides it again.
        activity.findViewById(R.id.buyer_chkBoxLoanYes).performClick();
        assertTrue(activity.findViewById(R.id.act_final_buyer_loanAmount).isShown());
        activity.findViewById(R.id.buyer_chkBoxLoanNo).performClick();
        assertFalse(activity.findViewById(R.id.act_final_buyer_loanAmount).isShown());

        activity.findViewById(R.id.act__finalReg_buyer_submit_btn).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent loan = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanGetApprovedActivity.class.getName(), loan.getComponent().getClassName());
        JsonObject profile = SERVER.state().profiles.get("q-buyer");
        assertEquals("3", profile.get("br").getAsString());
        // With No chosen for the loan, the saved profile holds "0" as loan_amt.
        assertEquals("0", profile.get("loan_amt").getAsString());

        // The captured intent is passed to the loan screen so it receives the same extras the
        // questionnaire sent.
        LoanGetApprovedActivity loanScreen = Robolectric.buildActivity(LoanGetApprovedActivity.class, loan).setup().get();
        loanScreen.findViewById(R.id.btnWillDoItLetter).performClick();
        assertEquals(BuyerHomeActivity.class.getName(), startedClass(loanScreen));
    }

    @Test
    public void laterOnTheLoanScreenOpensTheBuyerHomeOnce() {
        // The extra marks the loan screen as reached from the buyer profile at registration, the
        // case this test covers.
        Intent loan = new Intent(RuntimeEnvironment.getApplication(), LoanGetApprovedActivity.class)
                .putExtra("FROM_BUYER_PROFILE_AT_REGISTRATION_TIME", true);
        LoanGetApprovedActivity loanScreen = Robolectric.buildActivity(LoanGetApprovedActivity.class, loan).setup().get();
        loanScreen.findViewById(R.id.btnWillDoItLetter).performClick();
        assertEquals(BuyerHomeActivity.class.getName(), startedClass(loanScreen));
        // A second get returning null shows that the click started exactly one activity.
        assertNull(shadowOf(loanScreen).getNextStartedActivity());
    }

    @Test
    public void invitedOccupantSavesTheRenterProfileAndIsShownTheTutorial() throws Exception {
        Data renter = newUser("invited.renter@example.com", "4");
        renter.setUserId("r-renter");
        SERVER.state().users.put("r-renter", new Gson().toJsonTree(renter).getAsJsonObject());
        // Seeds an occupant invite for this renter's email before the renter questionnaire is
        // submitted.
        SERVER.state().occupantInvites.add("invited.renter@example.com");
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("UserInfoData", new Gson().toJson(renter));
        final FinalRenterRegistration activity = Robolectric.buildActivity(FinalRenterRegistration.class).setup().get();
        int[] fields = {R.id.act_final_renter_EdtSF, R.id.act_final_renter_Upper_EdtSF, R.id.act_final_renter_EdtBR, R.id.act_final_renter_EdtBA,
                R.id.act_final_renter_EdtStories, R.id.etFamilyPeople, R.id.act_final_renter_WorkDescription, R.id.act_final_renter_EdtWorkExperince,
                R.id.act_final_renter_MonthlyIncome, R.id.act_final_renter_creditScore, R.id.act_final_renter_TimeToMove};
        // Values line up with fields by index, so the two arrays must stay the same length and
        // order.
        String[] values = {"800", "1200", "2", "1", "1", "2", "Nurse", "5", "5200", "720", "2"};
        for (int i = 0; i < fields.length; i++) {
            setText(activity, fields[i], values[i]);
        }
        ((CheckBox) activity.findViewById(R.id.renter_chkBoxPetsNo)).setChecked(true);

        activity.findViewById(R.id.act__finalReg_renter_submit_btn).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(SlidingTutorialActivity.class.getName(), startedClass(activity));
        // Lower and upper square footage are joined with a hyphen, and the upper value is grouped:
        // 800 and 1200 become "800-1,200".
        assertEquals("800-1,200", SERVER.state().profiles.get("r-renter").get("sf").getAsString());
        SlidingTutorialActivity tutorial = Robolectric.buildActivity(SlidingTutorialActivity.class).setup().get();
        // Three clicks on next pass through the tutorial pages and open BuyerHomeActivity.
        for (int page = 0; page < 3; page++) {
            tutorial.findViewById(R.id.btn_tutorial_next).performClick();
        }
        assertEquals(BuyerHomeActivity.class.getName(), startedClass(tutorial));
    }

    @Test
    public void brokerChoosesItsTypeAndFillsTheFirstStep() throws Exception {
        RegistrationUserTypeActivity typeScreen = Robolectric.buildActivity(RegistrationUserTypeActivity.class).setup().get();
        // The information button opens the user-type explanation without choosing a type.
        typeScreen.findViewById(R.id.toolbar_Image_InformationBtn).performClick();
        assertEquals(UserTypeInformation.class.getName(), startedClass(typeScreen));
        typeScreen.findViewById(R.id.act_reg_type_btn_broker).performClick();
        assertEquals(BrokerBenefitsActivity.class.getName(), startedClass(typeScreen));
        // Choosing broker stores user type "2", which Utils.getUserType reads back.
        assertEquals("2", Utils.getUserType(typeScreen));

        // Each screen in the chain is built separately, since Robolectric only records intents and
        // does not launch them.
        BrokerBenefitsActivity benefits = Robolectric.buildActivity(BrokerBenefitsActivity.class).setup().get();
        benefits.findViewById(R.id.act_benefits_register).performClick();
        assertEquals(RealtorsFirstRegistrationActivity.class.getName(), startedClass(benefits));

        final RealtorsFirstRegistrationActivity activity = Robolectric.buildActivity(RealtorsFirstRegistrationActivity.class).setup().get();
        setText(activity, R.id.reg_EdtFirstName, "Lee");
        setText(activity, R.id.reg_Edt_LastName, "Park");
        setText(activity, R.id.reg_EdtCompanyName, "Park Realty");
        setText(activity, R.id.reg_Edt_MobileNo, "5552223333");
        setText(activity, R.id.reg_Edt_Email, "broker.new@example.com");
        setText(activity, R.id.reg_EdtConfirmEmail, "broker.new@example.com");
        setText(activity, R.id.reg_EdtPassword, "secret12");
        ((CheckBox) activity.findViewById(R.id.reg_chkBoxAccept)).setChecked(true);
        activity.findViewById(R.id.act__reg_first_submit_btn).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealtorsSecondRegistrationActivity.class.getName(), next.getComponent().getClassName());
        Data broker = next.getExtras().getParcelable("RealtorInfo");
        assertNotNull(broker);
        // The company name, a field the buyer form lacks, is carried in the Data passed to the
        // address step.
        assertEquals("Park Realty", broker.getCompany());
    }
}
