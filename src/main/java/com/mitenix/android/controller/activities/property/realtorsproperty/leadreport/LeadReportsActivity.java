/*
 * Shows a realtor's lead report for a date range: it fetches visitors grouped by property from the
 * server, flattens them into header and visitor rows for the list, and fills the purchased, used
 * and available counters. Tapping an unpaid lead opens a purchase dialog, then a BrainTree drop-in
 * payment, then a server call that records the purchased leads and restarts the screen. Tapping
 * any other lead opens buyer or renter details; for a committed buyer, the buyer's profile is
 * fetched first and the committed realtor is shown in a dialog. The user id and auth id come from
 * stored user info and may be replaced by an intent extra. The last tapped row, the amount and the
 * lead count are kept in fields so that the asynchronous payment steps can use them later.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.leadreport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.braintree.BrainTreePayment;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor.BuyerInfoActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor.RenterInfoActivity;
import com.mitenix.android.controller.fragment.PurchaseLeadDialogFragment;
import com.mitenix.android.helper.progressbar.ProgressDialogHandler;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.enums.PropertyLeadStatus;
import com.mitenix.android.model.pojo.RealtorNProptyManager;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.RealtorCommittedModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.SimpleItemDecoration;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar back and info buttons and for both date fields, and
 * receives row taps from LRAdapter through onItemClick.
 */
public class LeadReportsActivity extends BaseActivity implements View.OnClickListener,
        LRAdapter.OnItemClickCallback {
    /**
     * Used as the log tag, and also passed to the detail screens as the "PropertyVisitorActivity"
     * extra, so they receive this class's simple name.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageView toolbar_back_image;
    private Context mContext;
    private TextView txtPurchasedCount;
    private TextView txtUsedCount;
    private TextView txtAvailableCount;
    private EditText editFromDate;
    private EditText editToDate;

    /**
     * Raw data string from the last successful report response; onItemClick reads "leadPrice" and
     * "discountPrice" from it. It stays null until the first successful response arrives.
     */
    private String sendDataOnFragment;
    private TextView txtBlackDivider;
    private RecyclerView rcLeadReport;
    private LRAdapter mLeadAdapter;
    /**
     * Sent with every report and purchase request; filled by getUserAuthId and, for type 6 users
     * with the parcel extra, replaced by getDataFromRealtorAndPropertyManagerActivity.
     */
    private String userID;
    private String userAuthId;
    //    mCustomerIDExit : if set, the client token has to be fetched
    //    from the server before opening the payment UI
    private String mCustomerIDExit;
    /**
     * A single dialog helper shared by the profile, payment-error and payment-result messages.
     */
    private CustomDialog customDialog = new CustomDialog();
    /**
     * The row tapped last; getParams_2 and updateServerAboutPurchasedLead read its buyerId after
     * asynchronous steps, so it must be set before either of them runs.
     */
    private PropertyVisitor mPropertyVisitor;
    /**
     * Kept so that a successful purchase can relaunch this screen with the same extras, such as
     * the realtor parcel.
     */
    private Intent starterIntent;
    private ImageView infoBtn;
    /**
     * One reused list that mixes property header rows (isLeadReportHeader) with the visitor rows
     * under them; it is cleared before each rebuild.
     */
    private ArrayList<PropertyVisitor> mLeadReportList =
            new ArrayList<PropertyVisitor>();
    private String userType;
    private ImageView settingBtn;

    // Date Range Fields
    private final String DATE_RANGE_FORMAT = "dd MMM, yy";
    /**
     * The request pattern is used for the start_date and end_date params and for date comparisons;
     * DATE_RANGE_FORMAT is the pattern of the text shown in the two date fields, and every
     * conversion goes between these two.
     */
    private final String POST_REQ_DATE_FORMAT = "yyyy-MM-dd";

    // Brain Tree Payment Module variables
    private BrainTreePayment mBrainTreePayment;
    /**
     * The amount last handed to the drop-in UI; after a nonce arrives it is sent as a string to
     * doPaymentForPurchaseLead.
     */
    private long mAmount;
    /**
     * Either 1 or 10, depending on the purchase option chosen; it is sent as the "leads" param
     * once the payment succeeds.
     */
    private int mNumOfLeadToBePurchased;
    /**
     * Built at field initialisation with this activity, before onCreate runs; it reads and writes
     * the "UserInfoData" entry.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Parsed from the stored "UserInfoData" JSON; after a payment that returns a customerId, it is
     * updated and written back.
     */
    private Data userInfo;
    /**
     * Created fresh for each payment nonce; each response path of the payment and update calls
     * hides it if it exists.
     */
    private ProgressDialogHandler progressDialogHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_reports);
        mContext = this;
        starterIntent = getIntent();
        setReference();
        initObjects();
        getUserAuthId();
        onListener();
        getDataFromRealtorAndPropertyManagerActivity();
        handleToolbarItemsVisibility();
        setInitialDateRange();
        // The payment helper gets this activity; its drop-in result comes back through
        // onActivityResult under request code 43.
        mBrainTreePayment = new BrainTreePayment(this);

        getLeadReportListFromServer();
        //init the recycler
        rcLeadReport.setHasFixedSize(true);
        // A linear layout with item decoration; LRAdapter receives the flattened header and
        // visitor rows through setData.
        rcLeadReport.setLayoutManager(new LinearLayoutManager(mContext));
        rcLeadReport.addItemDecoration(new SimpleItemDecoration(this));
        mLeadAdapter = new LRAdapter(mContext);
        rcLeadReport.setAdapter(mLeadAdapter);
    }

    /**
     * This method is going to set the initial range on the lead report date range feature
     * First, set 'to' date to current date
     * Secondly, set the 'from' date to 7 days earlier to till date
     * Finally, set the text to these fields
     */
    private void setInitialDateRange() {

        // Calendar is lenient by default, so a negative day rolls back into the previous month.
        // For example, on day 3 the from day becomes -4, which resolves to seven days earlier in
        // the previous month.
        Calendar toDate = Calendar.getInstance();
        Calendar fromDate = Calendar.getInstance();
        fromDate.set(Calendar.DAY_OF_MONTH,
                toDate.get(Calendar.DAY_OF_MONTH) - 7);

        // Both ends are shown in the display pattern; getApiParamsForVisitors converts them to the
        // request pattern when the request is sent.
        String ffd = DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(fromDate,
                DATE_RANGE_FORMAT);
        String ftd = DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(toDate,
                DATE_RANGE_FORMAT);
        editFromDate.setText(ffd);
        editToDate.setText(ftd);
    }


    /*
    * Make visible and invisible the items from the toolbar
    * */
    private void handleToolbarItemsVisibility() {
        // The info button opens the help dialog through showInformationToUser, and the settings
        // icon is hidden on this screen.
        infoBtn.setVisibility(View.VISIBLE);
        infoBtn.setImageResource(R.drawable.ic_question_mark);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * this method is getting user's authId
     * by parsing the stored user info json
     */
    private void getUserAuthId() {
        // Any failure, such as a missing preference or JSON that cannot be parsed, is caught and
        // only printed, which leaves the id fields and userType null.
        try {
            Gson gson = new Gson();

            // Reads the JSON stored under "UserInfoData", with null as the default when the key is
            // absent.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();

            // A customer id is kept only when it is not blank; otherwise mCustomerIDExit stays
            // null, and the payment opens without fetching a client token.
            if (userInfo.getCustomerId() != null &&
                    userInfo.getCustomerId().trim().length() != 0) {
                mCustomerIDExit = userInfo.getCustomerId();
            }
            Utils.printLog(TAG, userType + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is responsible to get Realtor/ Property Manager's 'userID' and
     * 'accessToken and on the bases of this parsing will do
     */
    private void getDataFromRealtorAndPropertyManagerActivity() {
        /*
         * Check getExtra bundle is not null and type == 6 (i.e Property Manager, Realtor)
        */
        if ((getIntent().getExtras() != null)
                && (userType.equals(String.valueOf(6)))
                && (getIntent().getExtras().getParcelable("realtor_propty_mgrs") != null)) {

            //Assign Realtor/ Property manager values
            RealtorNProptyManager realtorNProptyManager =
                    (RealtorNProptyManager) getIntent().getExtras().getParcelable("realtor_propty_mgrs");

            // These values replace the ones from stored user info, so the report and any purchase
            // are made for the account passed in by the calling screen.
            userID = realtorNProptyManager.userId;
            userAuthId = realtorNProptyManager.accessToken;
        }
    }

    @Override
    protected void setReference() {
        // Called from onCreate before onListener and handleToolbarItemsVisibility, which use these
        // views.
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        //Information buttoon
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        txtPurchasedCount = (TextView) findViewById(R.id.txtPurchasedCount);
        txtUsedCount = (TextView) findViewById(R.id.txtUsedCount);
        txtAvailableCount = (TextView) findViewById(R.id.txtAvailableCount);
        //Date range fields
        editFromDate = (EditText) findViewById(R.id.editFromDate);
        editToDate = (EditText) findViewById(R.id.editToDate);
        txtBlackDivider = (TextView) findViewById(R.id.txtBlackDivider);
        rcLeadReport = (RecyclerView) findViewById(R.id.rcLeadReport);
    }

    /**
     * Left empty; onCreate still calls it as part of the base activity's setup sequence.
     */
    @Override
    protected void initObjects() {

    }


    /**
     * Visitors of type "3" take the buyer path; every other type opens RenterInfoActivity with the
     * visitor parcel and this class's name.
     */
    private void goToVisitorDetailScreen(PropertyVisitor vstr) {
        Utils.printLog(TAG, "Insdie ====> " + new Gson().toJson(vstr));
        if (vstr.type.equals("3")) {
            //there are two cases :
            // isShowDialogForCommittedRealtor = true  then show dialog and get buyer details
            // from server ( call serveice to get pop up on success )
            // if false call buyer info activity
            if (isShowDialogForCommittedRealtor(vstr)) {
                getBuyerDetailFromServer(vstr);
            } else {
                gotoBuyerInfoActivity(vstr);
            }
        } else {
            Intent intent = new Intent(LeadReportsActivity.this, RenterInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("property_visitor", vstr);
            bundle.putString("PropertyVisitorActivity", TAG);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    /**
     * Builds the two-line property text for a visitor row. For example, with address A, city C,
     * state S and zip Z, an empty unit gives "A\nC, S, Z" and unit 5 gives "A; 5\nC, S, Z". A null
     * visitor gives an empty string, and other null fields are concatenated as the text "null".
     */
    private String setupLeadReport(PropertyVisitor vstr) {
        String report = "";
        if (vstr != null) {
            if (vstr.propertyUnit == null || vstr.propertyUnit.length() == 0) {
                report = vstr.address + "\n" + vstr.city + ", " + vstr.state + ", "
                        + vstr.zipcode;
            } else {
                report = vstr.address + "; " + vstr.propertyUnit + "\n" + vstr.city + ", "
                        + vstr.state + ", " + vstr.zipcode;
            }
        }

        return report;
    }


    /**
     * Sends getUserProfile for the tapped buyer. If workWithRealtor is "1" and a committed realtor
     * model is present, that realtor's name, email and mobile number are shown; otherwise a
     * not-committed message is shown. Null data or a network error falls back to
     * BuyerInfoActivity, while a parse exception is only printed.
     */
    private void getBuyerDetailFromServer(final PropertyVisitor vstr) {
        VolleyNetworkOperations volleyNetworkOperations =
                new VolleyNetworkOperations(this, new VolleyResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Utils.printLog(TAG, "Response => " +
                                response);
                        try {
                            String data = Utils.parseApiResponseData(response);
                            if (data != null) {
                                // The parsed profile overwrites the default instances held in
                                // finalUserRegistrationModel and buyerModel.
                                finalUserRegistrationModel = new Gson().fromJson(data, FinalUserRegistrationModel.class);
                                if (finalUserRegistrationModel.workWithRealtor.equals("1")) {
                                    buyerModel = finalUserRegistrationModel.realtorCommittedModel != null ?
                                            finalUserRegistrationModel.realtorCommittedModel : null;
                                    if (buyerModel != null) {
                                        String contentDialog = getString(R.string.content_committed_buyer_profile_infoo);
                                        // The arguments are first name, last name, email and
                                        // mobile number, in that order, and this order must match
                                        // the placeholders in the content string resource.
                                        customDialog.showCustomAlertDialog(LeadReportsActivity.this, getString(R.string.empty_string),
                                                String.format(contentDialog, buyerModel.committedFirstName,
                                                        buyerModel.committedLastName,
                                                        buyerModel.realtor_emailCommitted,
                                                        buyerModel.committedMobileNumber),
                                                getString(R.string.ok),
                                                "");

                                    } else {
                                        customDialog.showCustomAlertDialog(LeadReportsActivity.this, getString(R.string.empty_string),
                                                getString(R.string.buyer_not_commited_msg),
                                                getString(R.string.ok),
                                                "");
                                    }
                                } else {
                                    customDialog.showCustomAlertDialog(LeadReportsActivity.this, getString(R.string.empty_string),
                                            getString(R.string.buyer_not_commited_msg),
                                            getString(R.string.ok),
                                            "");
                                }
                            } else {
                                gotoBuyerInfoActivity(vstr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        gotoBuyerInfoActivity(vstr);
                    }
                });
        // The params come from mPropertyVisitor rather than vstr; these are the same object
        // because onItemClick stores the row before routing to this call.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }


    /**
     * Requests the profile of the tapped row's buyerId, using that row's visitor type.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getUserProfile");
        params.put("userId", mPropertyVisitor.buyerId);
        params.put("type", mPropertyVisitor.type);
        return params;
    }


    /**
     * Opens the buyer detail screen with the same extras keys that the renter screen uses.
     */
    private void gotoBuyerInfoActivity(PropertyVisitor vstr) {
        Intent intent = new Intent(LeadReportsActivity.this, BuyerInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("property_visitor", vstr);
        bundle.putString("PropertyVisitorActivity", TAG);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * leadStatus is parsed as an integer, so a non-numeric value throws a NumberFormatException
     * that is not caught here; only the committed status value returns true.
     */
    private boolean isShowDialogForCommittedRealtor(PropertyVisitor vstr) {
        int status = Integer.valueOf(vstr.leadStatus);
        if (status == PropertyLeadStatus.committed.getType()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaced each time a profile response with data arrives in getBuyerDetailFromServer.
     */
    private FinalUserRegistrationModel finalUserRegistrationModel = new FinalUserRegistrationModel();
    private RealtorCommittedModel buyerModel = new RealtorCommittedModel();

    @Override
    protected void onListener() {
        // The date fields get click listeners so that a tap opens a date picker through onClick.
        toolbar_back_image.setOnClickListener(this);
        editFromDate.setOnClickListener(this);
        editToDate.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; ids not handled here are ignored.
        switch (view.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.toolbar_Image_InformationBtn:
                showInformationToUser();
                break;

            case R.id.editFromDate:
                openDatePickerDialog(editFromDate);
                break;
            case R.id.editToDate:
                openDatePickerDialog(editToDate);
                break;
            default:
                break;
        }

    }

    /**
     * Uses a new CustomDialog instance instead of the shared customDialog field.
     */
    private void showInformationToUser() {
        new CustomDialog().showCustomAlertDialog(this, getString(R.string.empty_string),
                getString(R.string.property_visitors_info_content), getString(R.string.ok), "");
    }

    private void parsedata() {
    }


    @Override
    public void onItemClick(int position, Object object) {
        PropertyVisitor pVstr = (PropertyVisitor) object;
        Utils.printLog(TAG, "Insdie object  ====> " + new Gson().toJson(pVstr));
        mPropertyVisitor = pVstr;
        int status = Integer.valueOf(pVstr.leadStatus);
        if ((status == PropertyLeadStatus.unpaid.getType()) &&
                (Integer.parseInt(userType) != 6)) {
            Bundle bundle = new Bundle();
            PurchaseLeadDialogFragment pldf = new PurchaseLeadDialogFragment();
            // Arguments are set only when report data exists; if either price key is missing, the
            // JSONException is printed and the dialog receives a bundle without those prices.
            if (sendDataOnFragment.trim().length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(sendDataOnFragment);
                    String leadPrice = jsonObject.getString("leadPrice");
                    String discountPrice = jsonObject.getString("discountPrice");
                    Utils.printLog(TAG, "leadprice " +
                            leadPrice + ", discountPrice=>" + discountPrice);

                    bundle.putString("leads_data_on_fragment", leadPrice);
                    bundle.putString("discount_price", discountPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pldf.setArguments(bundle);
            }

            pldf.setActionListener(new PurchaseLeadDialogFragment.OnActionListener() {
                @Override
                public void purchaseSingleLead() {
                    // A single lead sets the count to 1 and the amount to 20; the package option
                    // below sets the count to 10 and the amount to 10.
                    mNumOfLeadToBePurchased = 1;
                    //send to payment
                    openDropInUIForPayment(20);

                }

                @Override
                public void purchasePackageOfLead() {
                    mNumOfLeadToBePurchased = 10;
                    //send to payment
                    openDropInUIForPayment(10);
                }
            });
            // The fragment's actions call back into openDropInUIForPayment, which starts the
            // payment flow.
            pldf.show(getSupportFragmentManager(), "Purchase Lead Fragment");
        } else {
            //goto the next screen
            goToVisitorDetailScreen(pVstr);
        }


    }

    /**
     * The picker starts on the date currently shown in the field, parsed with the display pattern,
     * or on today when the field is blank.
     */
    private void openDatePickerDialog(final EditText editText) {
        Calendar date;
        if (editText.getText().toString().trim().length() == 0) {
            date = Calendar.getInstance();
        } else {
            date = DateFormatUtils.getCalendarInstanceFromFormatedDate(DATE_RANGE_FORMAT, editText.getText().toString().trim());
        }
        DatePickerDialog dpd = new DatePickerDialog(this,
                R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only year, month and day are set, so the time-of-day fields keep the
                        // current time.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);

                        //for the from date we have to verify if from date is smaller than the to date
                        if (editText == editFromDate) {
                            // Both sides are compared in the request pattern: the picked from date
                            // against the current to date. A from date equal to the to date is
                            // accepted.
                            if (validateDateRange(
                                    DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate,
                                            POST_REQ_DATE_FORMAT),
                                    DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, POST_REQ_DATE_FORMAT,
                                            editToDate.getText().toString().trim()))) {

                                editFromDate.setText(DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate,
                                        DATE_RANGE_FORMAT));

                                // Only a valid choice updates the field and fetches the report
                                // again; an invalid choice shows an alert and leaves the field
                                // unchanged.
                                getLeadReportListFromServer();
                            } else {
                                Utils.showAlertMessage(LeadReportsActivity.this, null,
                                        getString(R.string.from_date_should_be_smaller_than_to_date),
                                        "", 0);
                            }
                        } else if (editText == editToDate) {//for the to date we have to verify if to date is greate than from date
                            // The mirror check for the to date: the current from date must not be
                            // later than the picked to date.
                            if (validateDateRange(DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, POST_REQ_DATE_FORMAT,
                                    editFromDate.getText().toString().trim()),
                                    DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate,
                                            POST_REQ_DATE_FORMAT))) {

                                editToDate.setText(DateFormatUtils.convertCalendarInstanceInRequestedDateFormat(newDate,
                                        DATE_RANGE_FORMAT));

                                getLeadReportListFromServer();
                            } else {
                                Utils.showAlertMessage(LeadReportsActivity.this, null,
                                        getString(R.string.to_date_should_be_greater_than_from),
                                        "", 0);
                            }
                        }
                    }
                },
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
        ) {
            // On versions before Lollipop, the dialog window background is made transparent after
            // creation.
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

        };

        dpd.show();

    }

    /**
     * Both strings are parsed with the request pattern; the result is true when from is before to
     * or equal to it, so a range of a single day passes.
     */
    private boolean validateDateRange(String dateFrom, String dateTo) {
        Calendar fromCal = DateFormatUtils.getCalendarInstanceFromFormatedDate(POST_REQ_DATE_FORMAT, dateFrom);
        Calendar toCal = DateFormatUtils.getCalendarInstanceFromFormatedDate(POST_REQ_DATE_FORMAT, dateTo);
        return fromCal.before(toCal) || fromCal.equals(toCal);
    }

    /**
     * Expects a data object holding purchasedLeads, usedLeads and a visitors array of properties,
     * each with its own visitors array. Each property with at least one visitor adds a header row
     * followed by its visitor rows, and properties with no visitors add nothing. For example, one
     * property with two visitors and another with none give three rows.
     */
    private void getLeadReportListFromServer() {
        VolleyNetworkOperations volleyNetworkOperations =
                new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Utils.printLog(TAG, response);
                        try {
                            Utils.printLog(TAG, "Response " + response);
                            String data = Utils.parseApiResponseData(response);
                            if (data != null) {
                                // The same data string is kept for the purchase dialog's prices.
                                sendDataOnFragment = Utils.parseApiResponseData(response);
                                // clear the array befoer setting it to the adapter cause it will
                                // append the values again and again and will create duplicate views
                                mLeadReportList.clear();

                                JSONObject dataObj = new JSONObject(data);
                                int purchasedLeads = dataObj.getInt("purchasedLeads");
                                int usedLeads = dataObj.getInt("usedLeads");
                                Gson gson = new Gson();
                                JSONArray visitors = dataObj.getJSONArray("visitors");
                                //get all the visitors list
                                for (int i = 0; i < visitors.length(); i++) {
                                    JSONObject propertyObj = visitors.getJSONObject(i);

                                    String propertyId = propertyObj.getString("property_id");
                                    String propertyAddress = propertyObj.getString("address");
                                    String propertyCity = propertyObj.getString("city");
                                    String propertyUnit = propertyObj.getString("unit");
                                    String propertyState = propertyObj.getString("state");
                                    String propertyZipcode = propertyObj.getString("zipcode");
                                    String uniqueLeads = propertyObj.getString("uniqueLeads");


                                    PropertyVisitor headerData = new PropertyVisitor();
                                    headerData.address = propertyAddress;
                                    headerData.city = propertyCity;
                                    headerData.state = propertyState;
                                    headerData.propertyUnit = propertyUnit;
                                    headerData.zipcode = propertyZipcode;
                                    headerData.propertyAddress = getVisitorAddress(headerData);
                                    headerData.uniqueLeads = uniqueLeads;


                                    JSONArray visitor = propertyObj.getJSONArray("visitors");
                                    if (visitor.length() != 0) {
                                        headerData.isLeadReportHeader = true;
                                        mLeadReportList.add(headerData);
                                    }
                                    for (int j = 0; j < visitor.length(); j++) {
                                        // Each visitor row is parsed with Gson, then given the
                                        // property's address in both formats and the property id,
                                        // which the rows do not carry on their own.
                                        PropertyVisitor propertyVisitor = gson.fromJson(visitor.get(j).toString(),
                                                PropertyVisitor.class);
                                        propertyVisitor.propertyAddress = headerData.propertyAddress;
                                        propertyVisitor.mVisitorPropertyAddress = setupLeadReport(headerData);
                                        propertyVisitor.propertyId = propertyId;
                                        mLeadReportList.add(propertyVisitor);
                                    }
                                }
                                txtPurchasedCount.setText(String.valueOf(purchasedLeads));
                                txtUsedCount.setText(String.valueOf(usedLeads));
                                // Available is purchased minus used; for example, 10 purchased and
                                // 3 used shows 7.
                                txtAvailableCount.setText(String.valueOf(purchasedLeads - usedLeads));

                                // The divider text is shown only when the report has no rows.
                                if (mLeadReportList.size() == 0) {
                                    txtBlackDivider.setVisibility(View.VISIBLE);
                                } else {
                                    txtBlackDivider.setVisibility(View.INVISIBLE);
                                }

                                Utils.printLog(TAG, "Report size => " + mLeadReportList.size());
                                // set the data to the adapter
                                mLeadAdapter.setData(mLeadReportList);
                            } else {
                                // With no data, the list is emptied in the adapter and a generic
                                // error toast is shown.
                                mLeadReportList.clear();
                                mLeadAdapter.setData(mLeadReportList);
                                Utils.showToast(mContext, getString(R.string.something_went_wrong));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Utils.showToast(mContext, getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A network error also empties the list, so rows from an earlier date
                        // range do not stay on screen.
                        mLeadReportList.clear();
                        mLeadAdapter.setData(mLeadReportList);
                        Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }
                });
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForVisitors());
    }


    /**
     * Reads the current text of both date fields, so those fields must hold dates in the display
     * pattern before a request is made.
     */
    public Map<String, String> getApiParamsForVisitors() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getLeadsReports");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        //Date range is appended in api ( YYYY-mm-dd format)
        params.put("start_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT,
                POST_REQ_DATE_FORMAT, editFromDate.getText().toString().trim()));
        params.put("end_date", DateFormatUtils.convertDateFormat(DATE_RANGE_FORMAT, POST_REQ_DATE_FORMAT,
                editToDate.getText().toString().trim()));
        return params;
    }


    /**
     * for purchasing the lead
     * first we will check if customerId is set or not , if set then will simple call the
     * getToken keyword to get the client token otherwise simply open the dropin UI
     */
    private void openDropInUIForPayment(long amount) {
        mAmount = amount;
        if (mCustomerIDExit == null
                || (mCustomerIDExit.trim().length() == 0)) {
            mBrainTreePayment.submitRequestForPaymentNonce(43, Double.valueOf(amount).doubleValue(), null);
        } else {
            serverOperationToGetToken(amount);
        }

    }


    /**
     * THis method is responsible to get the clienttoken from the server if we have the customer id
     * in our system
     *
     * @param amount
     */
    private void serverOperationToGetToken(final long amount) {
        // Opens the drop-in only when "success" equals "1"; any other reply is ignored, and errors
        // are only logged, so no payment UI appears in those cases.
        VolleyNetworkOperations volleyNetworkOperations =
                new VolleyNetworkOperations(this, new VolleyResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Utils.printLog(TAG, "Response Client Token =>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("success")) {
                                String successVal = jsonObject.getString("success");
                                if (successVal.equals("1")) {
                                    String clientToken = jsonObject.getString("clientToken");
                                    mBrainTreePayment.
                                            submitRequestForPaymentNonce(43, Double.valueOf(amount).doubleValue(), clientToken);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Utils.printLog(TAG, "Response Error Client Token  message=>" +
                                message);
                    }
                });
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getParamsForClientToken());
    }


    /**
     * Sends the stored customer id to the getClientToken action.
     */
    private Map<String, String> getParamsForClientToken() {
        HashMap<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "id=>" + mCustomerIDExit);
        params.put("action", "getClientToken");
        params.put("customerId", mCustomerIDExit);
        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.printLog(TAG, "  onActivityResult=>");
        if (requestCode == 43) {
            mBrainTreePayment.parsePaymentNonceResponse(requestCode, resultCode, data,
                    new BrainTreePayment.PaymentNonceCallback() {
                        @Override
                        public void onPaymentNonceError(String message) {
                            Utils.printLog(TAG, "  onActivityResult ERROR =>" + message);
                            customDialog.showCustomAlertDialog(LeadReportsActivity.this, "",
                                    message, getString(R.string.ok), "");
                        }

                        @Override
                        public void onPaymentNonceSuccess(String paymentNonce) {
                            Utils.printLog(TAG, "  onActivityResult Succes =>"
                                    + paymentNonce);

                            progressDialogHandler = new ProgressDialogHandler(mContext);
                            progressDialogHandler.show();
                            mBrainTreePayment.doPaymentForPurchaseLead(paymentNonce, userID,
                                    String.valueOf(mAmount),
                                    new BrainTreePayment.PaymentCallback() {
                                        @Override
                                        public void onPaymentError(String message) {
                                            if (progressDialogHandler != null) {
                                                progressDialogHandler.hide();
                                            }
                                            customDialog.showCustomAlertDialog(LeadReportsActivity.this, "",
                                                    message, getString(R.string.ok), "");
                                        }

                                        @Override
                                        public void onPaymentSuccess(String paymentResponse) {
                                            try {
                                                JSONObject jsonObjectResponse = new JSONObject(paymentResponse);
                                                if (jsonObjectResponse.has("success")) {
                                                    boolean isSuccess =
                                                            jsonObjectResponse.getString("success").equals("1") ?
                                                                    true : false;
                                                    if (isSuccess) {
                                                        //save the customer id ( hit the server for updating
                                                        // purchase for this property )

                                                        if (jsonObjectResponse.has("customerId")) {
                                                            mCustomerIDExit =
                                                                    jsonObjectResponse.getString("customerId");
                                                            Utils.printLog(TAG, "mCustomerIDExit => " + mCustomerIDExit);
                                                            // Saving the id to preferences means the next launch
                                                            // reads it in getUserAuthId, and later purchases
                                                            // take the client-token path.
                                                            userInfo.setCustomerId(mCustomerIDExit);
                                                            setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                                                        }

                                                        updateServerAboutPurchasedLead(paymentResponse);

                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (progressDialogHandler != null) {
                                                    progressDialogHandler.hide();
                                                }
                                            }

                                        }
                                    }, true);
                        }

                        @Override
                        public void onPaymentNonceCancelled() {
                            Utils.showToast(mContext, getString(R.string.payment_cancelled));
                            if (progressDialogHandler != null) {
                                progressDialogHandler.hide();
                            }
                        }
                    });
        }
    }


    /**
     * This Method is responsible for hitting server for updating the lead reports
     * after purchase and then restarting the screen on success
     *
     * @param paymentResponse
     */
    private void updateServerAboutPurchasedLead(String paymentResponse) {

        //hit the server for updating the purchase

        VolleyNetworkOperations volleyNetworkOperations =
                new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
                    // The progress dialog is hidden before the reply is parsed, so it closes on
                    // both success and failure.
                    @Override
                    public void onResponse(String response) {
                        Utils.printLog(TAG, "lead respponse " + response);
                        if (progressDialogHandler != null) {
                            progressDialogHandler.hide();
                        }
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // A "success" result finishes this screen and restarts it with
                            // starterIntent, so the new instance reloads the report and counters.
                            if (jsonObj.has("result") && jsonObj.getString("result").equals("success")) {
                                finish();
                                startActivity(starterIntent);
                            } else {
                                Utils.showAlertMessage(mContext, null,
                                        getString(R.string.something_went_wrong),
                                        "", 0);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Utils.showAlertMessage(mContext, null,
                                    getString(R.string.something_went_wrong),
                                    "", 0);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (progressDialogHandler != null) {
                            progressDialogHandler.hide();
                        }
                        Utils.showAlertMessage(mContext, null,
                                getString(R.string.something_went_wrong),
                                "", 0);
                    }
                }, false);

        // Posts the purchased lead count together with the buyerId of the tapped row held in
        // mPropertyVisitor.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "addPurchasedLeads");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("leads", String.valueOf(mNumOfLeadToBePurchased));
        params.put("buyerId", mPropertyVisitor.buyerId);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }


    /**
     * Builds the header address from trimmed parts and skips any that are null or blank. For
     * example, address A, unit 5, city C, state S and zip Z give "A; 5\nC, S, Z"; a newline is
     * added only after a unit.
     */
    private String getVisitorAddress(PropertyVisitor property) {
        StringBuilder strAddress = new StringBuilder();
        if (property.address != null && property.address.trim().length() != 0) {
            strAddress.append(property.address.trim());
        }
        if (property.propertyUnit != null && property.propertyUnit.trim().length() != 0) {
            strAddress.append("; ");
            strAddress.append(property.propertyUnit.trim());
            strAddress.append("\n");
        }
        if (property.city != null && property.city.trim().length() != 0) {
            strAddress.append(property.city.trim());
            strAddress.append(", ");
        }
        if (property.state != null && property.state.trim().length() != 0) {
            strAddress.append(property.state.trim());
            strAddress.append(", ");
        }
        if (property.zipcode != null && property.zipcode.trim().length() != 0) {
            strAddress.append(property.zipcode.trim());
        }
        return strAddress.toString();
    }
}
