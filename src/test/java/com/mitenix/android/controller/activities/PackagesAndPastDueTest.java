/*
 * Drives the realtor's package purchase and past-due payment screens end to end against the test
 * server, then reads the server's records. packages() logs a realtor in, lists an unpaid home and
 * opens the package list from Manage property; checkout() fills the shipping form, and each test
 * goes on into the payment drop-in through RealEstateTestData.payInDropIn. The realtor and
 * property fields hold the very JSON objects the server keeps, so assertions on them see what the
 * server changed. Payments are refused unless a test sets paymentsApproved before payInDropIn
 * answers the drop-in.
 */
package com.mitenix.android.controller.activities;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.packegeandrates.ProductOfferCheckoutActivity;
import com.mitenix.android.controller.activities.packegeandrates.ProductOfferListActivity;
import com.mitenix.android.controller.activities.packegeandrates.SlidingPackageInfoActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AdminPropertyLocatedActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.ManagePropertyActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A realtor buys packages for an inactive home (list, package pages, checkout with an agent's
 * discount code, the payment drop-in) and pays a past-due balance from the home screen. The
 * payment gateway stand-in approves nothing unless a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagesAndPastDueTest {

    /**
     * Set by packages() or the past-due test; user() puts this same object in the server's users
     * map, so its pastDue value follows the server.
     */
    private BackendServer server;
    private JsonObject realtor;
    /**
     * The home listed by packages(), the same object held in the server's properties map, which is
     * why its paid value can be checked after paying.
     */
    private JsonObject property;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper so it finishes inside the test that posted it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packagesArePaidAtCheckoutWithAnAgentCode() throws Exception {
        // user() returns the object it stored on the server, so the agent code added next is the
        // one the server checks.
        JsonObject agent = RealEstateTestData.user(server, "7", "Alma");
        agent.addProperty("agentCode", "ALMA7");
        ProductOfferListActivity list = packages();
        LinearLayout services = list.findViewById(R.id.llServicesItemHolder);
        services.getChildAt(1).findViewById(R.id.imageView_ArrowImage).performClick();
        SlidingPackageInfoActivity info = RealEstateTestData.startedFrom(list, SlidingPackageInfoActivity.class);
        ViewPager pager = info.findViewById(R.id.vpPager);
        // Takes the current page as the view the adapter's instantiateItem returns, rather than
        // looking it up among the pager's children.
        View page = (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertEquals("Cloud recording", ((TextView) page.findViewById(R.id.txtProductName)).getText().toString());
        TextView leads = page.findViewById(R.id.txtPreLeads);
        assertEquals(View.VISIBLE, leads.getVisibility());
        assertEquals("1 prepaid lead", leads.getText().toString());

        ProductOfferCheckoutActivity checkout = checkout(list);
        // 1 lock, 4 cameras, 1 sign ($574) and the home's app service: 2 leads a month at $4.
        assertEquals("$582", ((TextView) checkout.findViewById(R.id.txtTotalPrepaidLeadAmount)).getText().toString());
        ((EditText) checkout.findViewById(R.id.editDiscountCode)).setText("ALMA7");
        // A valid code opens the drop-in; approval is switched on only after this click but before
        // payInDropIn hands back the card nonce the payment uses.
        checkout.findViewById(R.id.btnGoToPaypal).performClick();
        server.state().realEstate.paymentsApproved = true;
        RealEstateTestData.payInDropIn(checkout);

        String notified = checkout.getString(R.string.mitenix_been_notified_for_purchase);
        // The confirmation is an alert whose title, not its message, holds the
        // notified-for-purchase text, so the wait reads the latest alert's title.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && notified.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        JsonObject items = server.state().realEstate.purchases.get(0);
        assertEquals(agent.get("userId").getAsString(), items.get("agent_id").getAsString());
        assertEquals("4", items.get("camera").getAsString());
        assertEquals(3, items.get("leads").getAsInt());
        // Only the street typed at checkout is checked; whatever follows it in the stored address
        // is not.
        assertTrue(items.get("shippingAddress").getAsString().startsWith("1 Ship Rd"));
        // paid moves from the "0" that packages() listed the home with to "1".
        assertEquals("1", property.get("paid").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdminPropertyLocatedActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedAndAnUnapprovedPaymentBuysNothing() throws Exception {
        // Same home and shipping details as the first test, but no agent exists and approval stays
        // off.
        ProductOfferCheckoutActivity checkout = checkout(packages());
        EditText code = checkout.findViewById(R.id.editDiscountCode);
        code.setText("NOPE");
        checkout.findViewById(R.id.btnGoToPaypal).performClick();
        waitUntil(() -> "This discount code is not valid.".equals(lastAlertMessage()));
        // A refused code clears the field and opens no drop-in, so the second click below goes
        // ahead with no code at all.
        assertEquals("", code.getText().toString());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // With the field empty the click opens the drop-in; the payment is refused because this
        // test never sets paymentsApproved.
        checkout.findViewById(R.id.btnGoToPaypal).performClick();
        RealEstateTestData.payInDropIn(checkout);
        waitUntil(() -> "Payment not approved".equals(lastAlertMessage()));
        assertTrue(server.state().realEstate.purchases.isEmpty());
        // The refused payment leaves no purchase and the home still unpaid.
        assertEquals("0", property.get("paid").getAsString());
    }

    @Test
    public void aPastDueBalanceIsAskedForUntilAPaymentGoesThrough() throws Exception {
        realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        realtor.addProperty("pastDue", "1");
        ActivityController<RealtorsHomeActivity> home = Robolectric.buildActivity(RealtorsHomeActivity.class).setup();
        payPastDue(home.get(), "Payment not approved");
        assertEquals("1", realtor.get("pastDue").getAsString());

        // Pausing and resuming the home brings the past-due prompt back for a second attempt;
        // approval is turned on before that attempt reaches the drop-in.
        home.pause().resume();
        server.state().realEstate.paymentsApproved = true;
        // null means no refusal is expected, so payPastDue only waits for the dialogs to close.
        payPastDue(home.get(), null);
        assertEquals("0", realtor.get("pastDue").getAsString());
    }

    // ---- helpers

    /** The packages of an inactive home, opened from Manage property's payment plan. */
    private ProductOfferListActivity packages() throws Exception {
        realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        property = RealEstateTestData.listedProperty(server, realtor, "0");
        // Written before the activity is built, so the home is in place when Manage property
        // starts.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("AddNewProperty", property.toString());
        ManagePropertyActivity manage = Robolectric.buildActivity(ManagePropertyActivity.class).setup().get();
        manage.findViewById(R.id.btnPaymentPlan).performClick();
        // The payment plan button starts the list after some delay, so the test waits for a
        // started activity before taking it.
        waitUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        ProductOfferListActivity list = RealEstateTestData.startedFrom(manage, ProductOfferListActivity.class);
        LinearLayout products = list.findViewById(R.id.llProductItemHolder);
        // Product rows load after the list starts; four rows mean the offers have arrived.
        waitUntil(() -> products.getChildCount() == 4);
        return list;
    }

    /** Checkout of the list's default choice, shipped to an address, terms accepted. */
    private ProductOfferCheckoutActivity checkout(ProductOfferListActivity list) {
        list.findViewById(R.id.btnCheckout).performClick();
        ProductOfferCheckoutActivity checkout = RealEstateTestData.startedFrom(list, ProductOfferCheckoutActivity.class);
        ((Spinner) checkout.findViewById(R.id.countrySpinner)).setSelection(1);
        // Idles after picking the country so its effects run before a state is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) checkout.findViewById(R.id.spinner_state)).setSelection(3);
        ((EditText) checkout.findViewById(R.id.reg_second_EdtStreet)).setText("1 Ship Rd");
        ((EditText) checkout.findViewById(R.id.Edt_City)).setText("Austin");
        ((EditText) checkout.findViewById(R.id.reg_second_EdtZipCode)).setText("73301");
        ((CheckBox) checkout.findViewById(R.id.chTermsCondition)).setChecked(true);
        // Nothing is submitted here; each test presses the pay button itself.
        return checkout;
    }

    /**
     * Says yes to the home's past-due prompt and pays in the drop-in; waits for the server, and for
     * the refusal shown when one is expected.
     */
    private void payPastDue(RealtorsHomeActivity home, String refusal) throws Exception {
        String prompt = home.getString(R.string.payment_due_realtor_home_txt);
        waitUntil(() -> prompt.equals(lastAlertMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        RealEstateTestData.payInDropIn(home);
        // A refusal shows its own alert, which is closed here so the final wait can see no dialog
        // showing.
        if (refusal != null) {
            waitUntil(() -> refusal.equals(lastAlertMessage()));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

}
