/*
 * Shows package and rate offers fetched from the server as rows, lets the user set quantities for
 * products and tick services, and passes the selection to a checkout screen. onCreate wires the
 * views and reads the intent, then sends a request. Its response callback fills mProductOfferList,
 * sorts products ahead of services and inflates one row per offer, keeping a ProductViewHolder per
 * row whose index points back into that list. At checkout the rows are read back into ProductOffer
 * objects; with no property yet, the add-property screen opens first and its result triggers
 * checkout. A cancelled checkout returns the list, which is merged in before the rows are rebuilt.
 */
package com.mitenix.android.controller.activities.packegeandrates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AddNewPropertyActivity;
import com.mitenix.android.helper.KeyboardUtil;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.pojo.ProductOffer;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.view.PackageNRateEditText;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * Handles clicks for the back and checkout buttons, and receives the keyboard visibility callback
 * registered in onCreate.
 */
public class ProductOfferListActivity extends BaseActivity implements View.OnClickListener, KeyboardUtil.KeyboardVisibilityListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    private final int CHECKOUT_SCREEN = 1;
    private final int ADD_NEW_PROPERTY = 2;
    /**
     * Offer names are compared to server names by case-insensitive equality or containment;
     * INSURANCE is lowercase because it is searched for in a name that has been lowercased.
     */
    public static final String CLOUD_RECORDING = "Cloud Recording";
    public static final String MITENIX_APP = "MITENIX App";
    public static final String INSTALLATION_SUPPORT = "Installation & Support";
    public static final String INSURANCE = "insurance";
    /**
     * Set from the IS_COMING_FROM_REALTOR_HOME extra; when true, the leads info block is shown
     * once the offers load.
     */
    private boolean isComingFromRealtorHome;

    private ImageView btnBack;
    private Button btnCheckout;
    private LayoutInflater mInflater;
    private LinearLayout llProductItemContainer, llServicesItemContainer, llDummyLayout, llMonthlyChargeServicesHolder,llMitenixLeadsInfo;
    private TextView txtSpecialOfferText, txtSpecialOffer, txtPropertyAddress, txtSelectMonthlyChargeFor,
            txtMitenixLeadsAmount, txtCloudRecordingDescription;
    private RelativeLayout rlCheckoutBtnHolder;
    /**
     * Offers in display order. mViewHolderList holds one holder per inflated row, each with its
     * index into this list, so the two must be rebuilt together.
     */
    private ArrayList<ProductOffer> mProductOfferList;
    private ArrayList<ProductViewHolder> mViewHolderList;
    private Context mContext;
    private CustomDialog customDialog;
    /**
     * Set when a cancelled checkout returns; editable rows then start at "0" instead of the
     * per-product defaults, unless a saved quantity exists.
     */
    private boolean isSetDefaultQty;
    private AppBarLayout appBarLayout;
    /**
     * Last reported keyboard state, so the app bar is only expanded or collapsed on a real change.
     */
    private boolean isKeyboardVisible;
    /**
     * Quantity field of the camera row and the Cloud Recording checkbox; the camera quantity
     * drives whether cloud recording is ticked.
     */
    private EditText editCameras;
    private CheckBox chCloudRecording, chMitenixApp;

    private PropertiesInfoModel propertiesInfoModel;
    /**
     * Set in getSelectedProductItem as the inverse of the Installation & Support checkbox, then
     * passed to checkout.
     */
    private boolean isShowShippingAddress;
    private boolean isComingFromRealtorPropertyActivity, isComingFromManagePropertyActivity;
    private Data userInfo;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Price string of the offer named "discounted lead" in the server response; it is null until
     * that response is parsed.
     */
    private String mDiscountedLeadAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_offers);
        mContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setReference must run before getDataFromPreviousActivity, which changes the visibility
        // and text of views it looks up.
        setReference();
        getDataFromPreviousActivity();
        getUserData();
        initObjects();
        onListener();
        // Keyboard changes measured on the nsContent view are reported to
        // onKeyboardVisibilityChanged.
        KeyboardUtil.setKeyboardVisibilityListener(this, R.id.nsContent, this);
        // Shows the tag line with 0 until the server response supplies the discounted lead price.
        setDiscountLeadText("0");
        mInflater = LayoutInflater.from(this);
        customDialog = new CustomDialog();
        // Both lists must exist before the request is sent, because the response callback appends
        // to mProductOfferList and createProductItemList appends to mViewHolderList.
        mProductOfferList = new ArrayList<>();
        mViewHolderList = new ArrayList<>();

        // call server for product offers
        if (Utils.checkInternetConnection(this)) {
            getProductOfferListFromServer();
        } else {
            // Without a connection nothing is requested, the lists stay empty and no rows are
            // shown.
            customDialog.showCustomAlertDialog(this, "", getString(R.string.check_connection), getString(R.string.ok), "");
        }
    }

    /**
     * Called only from the response callback, after all items are parsed, so the leads line is
     * formatted with the server's discounted lead price.
     */
    private void checkActivityComingFrom() {
        Utils.printLog(TAG, "Inside Activity Come From");
        if (isComingFromRealtorHome) {
            Utils.printLog(TAG, "Inside Activity Come From IF=> ");
            txtSpecialOffer.setText("Packages & Rates");
            llMitenixLeadsInfo.setVisibility(View.VISIBLE);
            String data = getString(R.string.product_offer_screen_tag_leads_value);
            txtMitenixLeadsAmount.setText(String.format(data, mDiscountedLeadAmount));
        } else {
            llMitenixLeadsInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setReference() {
        btnBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnCheckout = (Button) findViewById(R.id.btnCheckout);
        llProductItemContainer = (LinearLayout) findViewById(R.id.llProductItemHolder);
        rlCheckoutBtnHolder = (RelativeLayout) findViewById(R.id.rlCheckoutBtnHolder);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        llServicesItemContainer = (LinearLayout) findViewById(R.id.llServicesItemHolder);
        txtPropertyAddress = (TextView) findViewById(R.id.txtPropertyAddress);
        txtSpecialOfferText = (TextView) findViewById(R.id.tv_showSchedule_point);
        txtSpecialOffer = (TextView) findViewById(R.id.txtSpecialOffer);
        txtMitenixLeadsAmount = (TextView) findViewById(R.id.txtMitenixLeadsAmount);
        txtSelectMonthlyChargeFor = (TextView) findViewById(R.id.txtSelectMonthlyChargeFor);
        llDummyLayout = (LinearLayout) findViewById(R.id.llDummyLayout);
        llMonthlyChargeServicesHolder = (LinearLayout) findViewById(R.id.llMonthlyChargeServicesHolder);
        llMitenixLeadsInfo = (LinearLayout) findViewById(R.id.llMitenixLeadsInfo);
        txtCloudRecordingDescription = (TextView) findViewById(R.id.txtCloudRecordingDesc);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        btnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onListener() {
        btnBack.setOnClickListener(this);
        btnCheckout.setOnClickListener(this);
    }

    /**
     * Reads a property passed under AddNewProperty. A paid value of "1" hides the monthly charge
     * services block, "0" shows it, and any other value leaves the layout default. With a property
     * present, a missing or false realtor extra sets the manage-property flag instead.
     * setAddPropertyBtnVisibility runs on every path but only acts when no property was passed.
     */
    private void getDataFromPreviousActivity() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("AddNewProperty") != null) {
                propertiesInfoModel = (PropertiesInfoModel) getIntent().getExtras().getParcelable("AddNewProperty");
                Utils.printLog(TAG, "At Special offer Activity " + new Gson().toJson(propertiesInfoModel));
                if (propertiesInfoModel != null && propertiesInfoModel.getPaid() != null) {
                    if (propertiesInfoModel.getPaid().trim().equals("1"))
                        llMonthlyChargeServicesHolder.setVisibility(View.GONE);
                    else if (propertiesInfoModel.getPaid().trim().equals("0"))
                        llMonthlyChargeServicesHolder.setVisibility(View.VISIBLE);
                }
                if (getIntent().getExtras().getBoolean("is_coming_from_realtor_propertY_activity")) {
                    isComingFromRealtorPropertyActivity = true;
                } else
                    isComingFromManagePropertyActivity = true;
                setAddPropertyBtnVisibility();
            } else
                setAddPropertyBtnVisibility();
        } else
            setAddPropertyBtnVisibility();
        // Read separately from the property extra, so it applies whether or not a property was
        // passed.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_COMING_FROM_REALTOR_HOME")) {
            isComingFromRealtorHome = true;
        }
    }

    /**
     * Without a property, the checkout button becomes an add-property button and the address lines
     * are hidden; onActivityResult reverses this once a property is added.
     */
    private void setAddPropertyBtnVisibility() {
        if (propertiesInfoModel == null) {
            btnCheckout.setText(getString(R.string.add_a_property));
            txtPropertyAddress.setVisibility(View.GONE);
            txtSelectMonthlyChargeFor.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the stored user record from shared preferences as JSON; a parse failure is printed
     * and leaves userInfo unset.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            String userInfoData = setGet.getResponse("UserInfoData", null);
            userInfo = gson.fromJson(userInfoData, Data.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btnCheckout:
                // Read on both paths, because reading the rows also updates isShowShippingAddress
                // and stores each row's typed quantity back into mProductOfferList.
                ArrayList<ProductOffer> offers = getSelectedProductItem();
                if (propertiesInfoModel != null) {
                    Intent intent = new Intent(this, ProductOfferCheckoutActivity.class);
                    intent.putExtra("product_offers", offers);
                    intent.putExtra("isShowShippingAddress", isShowShippingAddress);
                    intent.putExtra("is_coming_from_property_manage_activity", isComingFromManagePropertyActivity);
                    intent.putExtra("is_coming_from_realtor_propertY_activity", isComingFromRealtorPropertyActivity);
                    intent.putExtra("per_lead_amount", mDiscountedLeadAmount);
                    intent.putExtra("property_model", propertiesInfoModel);
                    // The result comes back in onActivityResult, where a cancel with data restores
                    // the edited selection.
                    startActivityForResult(intent, CHECKOUT_SCREEN);
                }
                else {
                    Intent intent = new Intent(this, AddNewPropertyActivity.class);
                    // Identifies the caller by the string form of this class, the word class
                    // followed by its full name.
                    intent.putExtra("calling_activity", ProductOfferListActivity.class.toString());
                    startActivityForResult(intent, ADD_NEW_PROPERTY);
                }

                break;
        }
    }

    /**
     * Fills the tag line resource, a format string, with the lead price; called with "0" at start
     * and again with the server price.
     */
    private void setDiscountLeadText(String discountLead) {
        String data = getString(R.string.product_offer_screen_tag_line);
        txtSpecialOfferText.setText(String.format(data, discountLead));
    }


    /**
     * @return selected product item
     */
    private ArrayList<ProductOffer> getSelectedProductItem() {
        // Builds the checkout list from the rows and also writes their state back into the offers,
        // so it changes entries of mProductOfferList as a side effect.
        ArrayList<ProductOffer> productOffers = new ArrayList<>();
        for (ProductViewHolder viewHolder : mViewHolderList) {
            int position = viewHolder.getViewHolderPosition();
            ProductOffer pf = mProductOfferList.get(viewHolder.getViewHolderPosition());
            // Only service rows (the always-included id "1" one with its checkbox hidden) and the
            // Installation & Support row have a checkbox. Every other row is read by its quantity field.
            if (viewHolder.getChSelectProduct().getVisibility() != View.GONE) {
                // A row whose checkbox is visible or invisible is judged by the checkbox: checked
                // rows are added with isProductSelected "1". An unchecked service named Insurance
                // is still added, marked "0".
                pf.isProductSelected = viewHolder.getChSelectProduct().isChecked() ? "1" : "0";
                if (viewHolder.getChSelectProduct().isChecked()) {
                    productOffers.add(pf);
                } else if (pf.isProduct.equals("0") && pf.name.equalsIgnoreCase("Insurance")) {
                    pf.isProductSelected = "0";
                    productOffers.add(pf);
                }
                // If no such row exists, isShowShippingAddress keeps its previous value.
                if (pf.name.equalsIgnoreCase(INSTALLATION_SUPPORT)) {
                    if (viewHolder.getChSelectProduct().isChecked()) {
                        isShowShippingAddress = false;
                    }else
                        isShowShippingAddress = true;
                }
            } else {
                // A quantity row is added only when its quantity is non-empty and not "0". For
                // example, "3" adds the offer with quantityVal "3", while "" or "0" skips it. The
                // typed value is saved either way, so a rebuild shows it again.
                String qtyVal = viewHolder.getEtLeadQty().getText().toString().trim();
                Utils.printLog(TAG, "name => " + viewHolder.getTxtName().getText() + " qty => " + qtyVal);
                if (qtyVal.length() != 0 && !qtyVal.equals("0")) {
                    pf.isProductSelected = "0";
                    pf.quantityVal = qtyVal;
                    productOffers.add(pf);
                    Utils.printLog(TAG, "item added" + viewHolder.getTxtName().getText());
                }
                pf.quantityVal = qtyVal;
                mProductOfferList.set(position, pf);
            }
        }

        return productOffers;
    }

    /**
     * Returns true at the first name containing "sign" in any case, such as "Street Sign"; an
     * empty list gives false.
     */
    public static boolean validateSignFields(ArrayList<ProductOffer> selectedItem) {
        boolean isValid = false;
        for (ProductOffer item : selectedItem) {
            if (item.name.toLowerCase(Locale.ENGLISH).contains("sign")) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled checkout carries back the list it was given, possibly edited; other checkout
        // results are ignored here.
        if (requestCode == CHECKOUT_SCREEN && resultCode == RESULT_CANCELED) {
            if (data != null) {
                ArrayList<ProductOffer> offers = data.getParcelableArrayListExtra("product_list");
                // Makes the rebuild start editable rows at "0" unless the returned quantity is
                // set.
                isSetDefaultQty = true;
                for (ProductOffer offer : offers) {
                    // Matched with indexOf, so which entry is found depends on ProductOffer's
                    // equals; returned offers not found are skipped.
                    int index = mProductOfferList.indexOf(offer);
                    if (index != -1) {
                        ProductOffer pf = mProductOfferList.get(index);
                        // Products take the returned quantity, and take the selection only when
                        // not editable; services take only the selection.
                        if (offer.isProduct.equals("1")) {
                            pf.quantityVal = offer.quantityVal;
                            if (offer.editable.equals("0"))
                                pf.isProductSelected = offer.isProductSelected;
                            mProductOfferList.set(index, pf);
                        } else {
                            pf.isProductSelected = offer.isProductSelected;
                            mProductOfferList.set(index, pf);
                        }

                    }
                }

                // Old rows and holders are removed before rebuilding, because
                // createProductItemList appends and holders must index the new rows; stale holders
                // would point at removed views.
                if (llProductItemContainer.getChildCount() != 0) {
                    llProductItemContainer.removeAllViews();
                }
                if (llServicesItemContainer.getChildCount() != 0) {
                    llServicesItemContainer.removeAllViews();
                }

                if (mViewHolderList != null) {
                    mViewHolderList.clear();
                }

                createProductItemList();
            }
        } else if ( requestCode == ADD_NEW_PROPERTY && resultCode == RESULT_OK) {
            if (data != null) {
                propertiesInfoModel = (PropertiesInfoModel) data.getExtras().getParcelable("AddNewProperty");
                // With the property now set, this click takes the checkout branch and opens the
                // checkout screen at once, before the button text below is restored.
                btnCheckout.performClick();
                btnCheckout.setText(getString(R.string.checkout));
                txtPropertyAddress.setVisibility(View.VISIBLE);
                txtSelectMonthlyChargeFor.setVisibility(View.VISIBLE);
                txtPropertyAddress.setText(propertiesInfoModel.getCombinedAddress());
            } else {
                Utils.showToast(mContext, getString(R.string.something_went_wrong));
            }
        }

    }

    private void createProductItemList() {

        // Inflates one row per offer in list order; isProduct decides whether the row goes into
        // the products or the services container.
        for (int i = 0; i < mProductOfferList.size(); i++) {
            View view = mInflater.inflate(R.layout.row_product_offer, null);

            final TextView txtDescription = (TextView) view.findViewById(R.id.txtProductDesc);
            final PackageNRateEditText etLeadQty = (PackageNRateEditText) view.findViewById(R.id.editLeadQty);
            final TextView txtLeads = (TextView) view.findViewById(R.id.txtLeads);
            TextView txtEqualSign = (TextView) view.findViewById(R.id.txtEqualsSign);
            final TextView txtTotalLead = (TextView) view.findViewById(R.id.txtTotalLeads);
            LinearLayout llLeadInputHolder = (LinearLayout) view.findViewById(R.id.llLeadInputHolder);
            final LinearLayout llRowContainer = (LinearLayout) view.findViewById(R.id.llRowContainer);
            ImageView imgArrow = (ImageView) view.findViewById(R.id.imageView_ArrowImage);
            CheckBox chSelectProduct = (CheckBox) view.findViewById(R.id.chProduct);
            LinearLayout llNameContainer = (LinearLayout) view.findViewById(R.id.llNameContainer);
            RelativeLayout rlViewHolder = (RelativeLayout) view.findViewById(R.id.rlViewHolder);

            final ProductOffer productOffer = mProductOfferList.get(i);
            // The holder records index i so getSelectedProductItem can map the row back to
            // mProductOfferList.
            mViewHolderList.add(new ProductViewHolder(txtDescription, etLeadQty, chSelectProduct, i));

            // Opens the info slider on the whole list at this row's index, read from the row
            // container tag set below before any click can happen.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.printLog(TAG, "Index Size => " + mProductOfferList.size());
                    Intent intent = new Intent(ProductOfferListActivity.this, SlidingPackageInfoActivity.class);
                    intent.putExtra("product_services_list", mProductOfferList);
                    intent.putExtra("current_item", (int) llRowContainer.getTag());
                    startActivity(intent);
                }
            };
            imgArrow.setOnClickListener(clickListener);
            rlViewHolder.setTag(i);
            imgArrow.setTag(i);
            llRowContainer.setTag(i);
            // Back and Done both move focus to the dummy layout and hide the keyboard, which also
            // runs the blur branch of the focus listener.
            etLeadQty.setBackPressListener(new PackageNRateEditText.OnBackPressListener() {
                @Override
                public void onBackPress() {
                    llDummyLayout.requestFocus();
                    Utils.hideSoftKeyboard(ProductOfferListActivity.this, llDummyLayout);
                }
            });
            etLeadQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int keycode, KeyEvent event) {
                    // Identifier of the action. This will be either the identifier you supplied,
                    // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (keycode == EditorInfo.IME_ACTION_DONE)) {
                        Utils.printLog(TAG, "Done click");
                        llDummyLayout.requestFocus();
                        Utils.hideSoftKeyboard(ProductOfferListActivity.this, llDummyLayout);
                    }
                    return false;
                }
            });
            // Gaining focus clears the field so a new number can be typed; leaving it empty puts
            // "0" back, which in turn runs the text watcher and resets the total.
            etLeadQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (etLeadQty.getText().toString().trim().length() != 0) {
                            etLeadQty.setText("");
                        }
                    } else {
                        if (etLeadQty.getText().toString().trim().length() == 0) {
                            etLeadQty.setText("0");
                        }
                    }
                }
            });
            // Products show a unit price and a running total; services get a checkbox instead of a
            // quantity.
            if (productOffer.isProduct.equals("1")) {
               txtDescription.setText(productOffer.name);
               txtLeads.setText("$ " + productOffer.item_price);
                txtTotalLead.setText("$ " + productOffer.item_price);
                Utils.printLog(TAG, "Price => " + productOffer.item_price);
                if (productOffer.leads.trim().length() != 0) {
                    int lead = Integer.valueOf(productOffer.leads);
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Total is quantity times unit price as whole numbers, formatted with
                        // default locale grouping. For example, quantity 4 at price 1500 shows "$
                        // 6,000" in an English locale. An empty field counts as 0; both values
                        // must parse as whole numbers.
                        long totalLead = Long.valueOf((etLeadQty.getText().toString().trim().length() != 0 ? etLeadQty.getText().toString().trim() : "0")) * Long.valueOf(productOffer.item_price);
                        txtTotalLead.setText("$ " + NumberFormat.getInstance().format(totalLead));
                        // For a camera row, the field is remembered for the Cloud Recording
                        // listener, and the cloud recording checkbox follows the total: ticked and
                        // enabled when nonzero, unticked and disabled at zero. This has effect
                        // only once that checkbox has been assigned.
                        if (productOffer.name.toLowerCase(Locale.ENGLISH).contains("camera")) {
                            editCameras = etLeadQty;
                            if (chCloudRecording != null) {
                                chCloudRecording.setChecked((totalLead != 0));
                                if (totalLead == 0) {
                                    chCloudRecording.setEnabled(false);
                                } else {
                                    chCloudRecording.setEnabled(true);
                                }
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                };

                // if the product is not editable
                if (productOffer.editable.equals("0")) {
                    // Fixed-price rows hide the input and widen the name column to weight 5.3.
                    llLeadInputHolder.setVisibility(View.GONE);
                    txtEqualSign.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llNameContainer.getLayoutParams();
                    params.weight = 5.3f;
                    llNameContainer.setLayoutParams(params);
                    // Installation & Support is the non-editable product that gets a checkbox,
                    // restored from any saved selection.
                    if (productOffer.name.equalsIgnoreCase(INSTALLATION_SUPPORT)) {
                        chSelectProduct.setVisibility(View.VISIBLE);
                        if (productOffer.isProductSelected != null)
                            chSelectProduct.setChecked(productOffer.isProductSelected.equals("1"));
                    }
                    Utils.printLog(TAG, "Inside Editable => " + mDiscountedLeadAmount);
                    if ( productOffer.leads.equals("0"))
                      txtTotalLead.setText(getString(R.string.free));
                    else {
                        Utils.printLog(TAG, "Inside Editable Else => " + mDiscountedLeadAmount);
                        // The price of a non-editable product is its leads times the discounted
                        // lead amount. For example, leads 3 and amount 5 show "$ 15". The leads
                        // must parse as a whole number.
                        txtTotalLead.setText("$ "+new DecimalFormat("0.##").format(Long.valueOf(productOffer.leads) * Double.valueOf(mDiscountedLeadAmount)));
                    }

                } else {
                    String qtyDefaultVal = "0";
                    // if the product is editable
                    if (!isSetDefaultQty) {
                        // if the product is a street sign
                        if (productOffer.name.toLowerCase().contains("street".toLowerCase())) {
                            qtyDefaultVal = "6";
                        }
                        // if the product is a camera
                        else if (productOffer.name.toLowerCase().contains("camera".toLowerCase())) {
                            qtyDefaultVal = "4";
                        } else// any other product
                            qtyDefaultVal = "1";
                    }
                    // The watcher is attached before setText, so the initial value already
                    // computes the total and, for cameras, the cloud recording state.
                    etLeadQty.addTextChangedListener(textWatcher);
                    // a previously chosen quantity overrides the default
                    if ( productOffer.quantityVal != null && productOffer.quantityVal.trim().length() != 0)
                        qtyDefaultVal = productOffer.quantityVal.trim();
                    etLeadQty.setText(qtyDefaultVal);
                }

                llProductItemContainer.addView(view);
            } else {
                chSelectProduct.setVisibility(View.VISIBLE);
                llLeadInputHolder.setVisibility(View.GONE);
                txtEqualSign.setVisibility(View.INVISIBLE);
                txtDescription.setText(productOffer.name);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llNameContainer.getLayoutParams();
                params.weight = 5.3f;
                llNameContainer.setLayoutParams(params);

                // The Cloud Recording row also fills the separate description line with twice the
                // discounted lead amount.
                if (productOffer.name.toLowerCase(Locale.ENGLISH).contains(CLOUD_RECORDING.toLowerCase(Locale.ENGLISH))) {
                    addCloudRecordingAndInsuranceInstruction(llServicesItemContainer);
                    Utils.printLog(TAG, "clicked  CLOUD_RECORDING");
                    chCloudRecording = chSelectProduct;
                    // Keeps cloud recording ticked, with a dialog, while the camera quantity is
                    // non-empty and not "0"; ticking it while that quantity is exactly "0" is
                    // undone. The setChecked calls here fire the listener again, and that second
                    // call matches neither branch. This relies on editCameras having been set by
                    // the camera row, which is built earlier because products sort ahead of
                    // services.
                    chCloudRecording.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if ( !isChecked && editCameras.getText().toString().trim().length() != 0 && !editCameras.getText().toString().trim().equals("0")) {
                                chCloudRecording.setChecked(true);
                                customDialog.showCustomAlertDialog(ProductOfferListActivity.this, "", getString(R.string.cloud_recording_required_msg), getString(R.string.ok), "");
                            } else if ( isChecked && editCameras.getText().toString().trim().length() != 0 && editCameras.getText().toString().trim().equals("0")) {
                                chCloudRecording.setChecked(false);
                            }
                        }
                    });
                }

                if (productOffer.name.toLowerCase(Locale.ENGLISH).contains(MITENIX_APP.toLowerCase(Locale.ENGLISH))) {
                    Utils.printLog(TAG, "clicked  MITENIX_APP");
                    chMitenixApp = chSelectProduct;
                    // Any uncheck of the Mitenix App service is undone and a dialog is shown; the
                    // re-check fires the listener again with true and does nothing.
                    chMitenixApp.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!isChecked) {
                                Utils.printLog(TAG, "clicked");
                                chMitenixApp.setChecked(true);
                                customDialog.showCustomAlertDialog(ProductOfferListActivity.this, "", getString(R.string.mitenix_app_required_msg), getString(R.string.ok), "");
                            }
                            Utils.printLog(TAG, "clicked");
                        }
                    });
                }
                // Insurance rows are ticked and locked.
                if (productOffer.name.toLowerCase(Locale.ENGLISH).contains(INSURANCE)) {
                    chSelectProduct.setChecked(true);
                    chSelectProduct.setEnabled(false);
                }
                // The offer with id "1" is ticked, locked and its whole row set to GONE. Its
                // checkbox is only INVISIBLE, so getSelectedProductItem still reads it through the
                // checkbox branch.
                if (productOffer.id.equals("1")) {
                    Utils.printLog(TAG, "Mitenix App");
                    chSelectProduct.setChecked(true);
                    chSelectProduct.setEnabled(false);
                    chSelectProduct.setVisibility(View.INVISIBLE);
                    imgArrow.setVisibility(View.INVISIBLE);
                    txtDescription.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.GONE);
                }

                // A saved selection, such as one returned from checkout, overrides the ticks set
                // above, including the locked ones.
                if (productOffer.isProductSelected != null) {
                    Utils.printLog(TAG, "clicked  isProductSelected");
                    chSelectProduct.setChecked(productOffer.isProductSelected.equals("1"));
                }

                // Leads label: 0 gives Free, other values below 2 give the singular text, and 2 or
                // more give the plural text, which is then hidden. Null leads count as 0;
                // otherwise leads must parse as a whole number.
                int lead = 0;
                if (productOffer.leads != null) {
                    lead = Integer.parseInt(productOffer.leads.trim());
                }
                if (lead == 0) {
                    txtTotalLead.setText(getString(R.string.free));
                } else if (lead < 2) {
                    txtTotalLead.setText(productOffer.leads + " " + getString(R.string.lead_per_month));
                } else {
                    txtTotalLead.setText(productOffer.leads + " " + getString(R.string.leads_per_month));
                    txtTotalLead.setVisibility(View.INVISIBLE);
                }
                llServicesItemContainer.addView(view);
            }
            // After the last row, focus moves to the dummy layout so no quantity field keeps
            // focus, and the keyboard is closed.
            if (i == mProductOfferList.size() - 1) {
                llDummyLayout.requestFocus();
                Utils.hideSoftKeyboard(this, llDummyLayout);
            }
        }

    }

    /**
     * Twice the discounted lead amount with two decimals, for example 7.5 becomes "15.00"; the
     * amount must already have been read from the response.
     */
    private void addCloudRecordingAndInsuranceInstruction(LinearLayout llServicesItemContainer) {
        DecimalFormat df2 = new DecimalFormat("#.00");
        double input = Double.valueOf(mDiscountedLeadAmount) * (double) 2;
        System.out.println("double : " + input);
        System.out.println("double : " + df2.format(input));
        System.out.println("double : " + df2.format(input));
        txtCloudRecordingDescription.setText(String.format(getString(R.string.cloud_recording_insurance_policy_price), String.valueOf(df2.format(input))));
    }

    private void getProductOfferListFromServer() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    // A null result from Utils.parseApiResponseData leads to the error toast
                    // below.
                    String data = Utils.parseApiResponseData(response);
                    if (data != null) {
                        JSONArray dataArray = new JSONArray(data);
                        Utils.printLog(TAG, "Response => " + response);

                        Gson gson = new Gson();

                        // All items are read before any row is built, so the discounted lead price
                        // is known when the rows are built, wherever it appears in the array.
                        for (int i = 0; i < dataArray.length(); i++) {
                            ProductOffer offer = gson.fromJson(dataArray.get(i).toString(), ProductOffer.class);

                            if ( offer.name.equalsIgnoreCase("discounted lead")) {
                                Utils.printLog(TAG, "offer.price => " + offer.price);
                                mDiscountedLeadAmount = offer.price;
                                setDiscountLeadText(offer.price);
                            } else if ( offer.name.equalsIgnoreCase("regular lead")) {
                                // the regular lead is not listed
                            } else {
                                // Products are always listed; services only when no paid property
                                // is known, meaning no property, no paid value, or a paid value
                                // other than "1".
                                if (offer.isProduct.equals("1"))
                                    mProductOfferList.add(offer);
                                else if ( offer.isProduct.equals("0") && (propertiesInfoModel == null || propertiesInfoModel.getPaid() == null || !propertiesInfoModel.getPaid().equals("1") ))
                                    mProductOfferList.add(offer);
                            }
                        }

                        checkActivityComingFrom();

                        // Sorting the product item list ( first product list after service list)
                        Collections.sort(mProductOfferList, Collections.reverseOrder(new Comparator<ProductOffer>() {
                            @Override
                            public int compare(ProductOffer o1, ProductOffer o2) {
                                return o1.isProduct.compareTo(o2.isProduct);
                            }
                        }));

                        createProductItemList();

                        if (propertiesInfoModel != null)
                        txtPropertyAddress.setText(propertiesInfoModel.getCombinedAddress());
                    } else {
                        Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }
                } catch (Exception ex) {
                    // Any exception shows the same toast as a failed request, and rows added
                    // before it stay on screen.
                    ex.printStackTrace();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String message) {
                Utils.showToast(mContext, getString(R.string.something_went_wrong));
            }
        });

        // The POST goes to HostUrl.serverUrl with the parameters below, and the callback above
        // handles the reply.
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForOffers());
    }

    /**
     * The only request parameter is the action name.
     */
    public Map<String, String> getApiParamsForOffers() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getMitenixItems");
        return params;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {

        if (keyboardVisible) {
            rlCheckoutBtnHolder.setVisibility(View.GONE);
            if (!isKeyboardVisible) {
                isKeyboardVisible = true;
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        appBarLayout.setExpanded(false);
                    }
                });
            }
        } else {
            rlCheckoutBtnHolder.setVisibility(View.VISIBLE);
            if (isKeyboardVisible) {
                isKeyboardVisible = false;
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        appBarLayout.setExpanded(true);
                    }
                });

            }
        }
    }
}
