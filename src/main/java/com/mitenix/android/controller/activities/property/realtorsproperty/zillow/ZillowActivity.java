/*
 * Shows one property's details: address, room counts, price, description and a photo pager. The
 * data comes from one of three sources, chosen by intent extras: a parsed listing parcel, home
 * link data already stored on the property model or cached in shared preferences, or a server
 * request that resolves the listing URL. onCreate binds the views and then lets
 * getDataFromAddNewProperty read the extras, fill the widgets and build imagesList before the
 * inner pager adapter is attached. Buttons lead to navigation, the schedule screen, the special
 * offer screen or the property profile screen, and "use this" posts a flag to the server. The
 * preference key "zillow_home_url_link_response" holds the fetched home link data, and it is
 * cleared on back navigation and before moving to the offer or profile screens.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.zillow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.packegeandrates.SpecialOfferActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.helper.AvailableScheduleHelper;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeUrlAddress;
import com.mitenix.android.model.zillowmodel.zillowproperty.Address;
import com.mitenix.android.model.zillowmodel.zillowproperty.EditedFacts;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single click listener serves every button; onClick dispatches on the view id. The pager
 * adapter is an inner class, so it reads imagesList, the flags and the models of this activity
 * directly.
 */
public class ZillowActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private ViewPager vpPager;
    private TextView tv_userAddress;
    private TextView tv_userBathrooms;
    private TextView tv_ForSale;
    private Button btnZillowNext;
    private TextView tv_appliances;
    private TextView tv_rooms;
    private TextView tv_description;
    private ImageView toolbar_Image_backArrow;
    private ImageView imgView_Map;
    private TextView tv_description_heading;
    private TextView tv_rooms_heading;
    private TextView tv_appliances_heading;
    /**
     * Starts as an empty Response and is replaced only when the "zillow_property_deatils" parcel
     * extra is present. It is read by setDataIntoWidgtes, getImageUrlFromModelForViewPager,
     * openGoogleMapPath and the pager's image click handler.
     */
    private Response response = new Response();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Image URLs shown by the pager, whose getCount returns this list's size. Each of the two
     * image loaders clears the list before refilling it, so the loader that runs last decides the
     * pages.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * Set to true only by the image loaders, and only when they find at least one URL.
     * manageViewPagerVisibility uses it to decide between attaching an adapter and hiding the
     * pager container.
     */
    private boolean isImageAvailable;
    private RelativeLayout rl_ViewPager;
    /**
     * The property being added or viewed, taken from the "AddNewProperty" or
     * "going_open_hosue_from_zilllow" extra. It is passed to the next screens, saved to
     * preferences as JSON, and supplies fallback values for the home link data.
     */
    private PropertiesInfoModel propertiesInfoModel;
    private Button btnTakeMeThere;
    private Button btnCreateYourOwn;
    private Button btnUseThis;
    private LinearLayout llCreateYourOwn;
    private boolean isComingFromAddNewProperty;
    private boolean isFirstTimeAddProperty;
    private Button btnAvailableSchedule;
    /**
     * Comes from the "DetailsMap" extra. In that flow it supplies the property id, the occupancy
     * and the cached schedules used by gotoScheduleActivity.
     */
    private PropertiesInfoModel propertyModelDetails;
    /**
     * The schedules handed to ScheduleNotAvailabilityActivity. It is either taken from a model,
     * replaced by the server reply, or rebuilt as a single vacant schedule.
     */
    private ArrayList<PropertySchedule> propertyScheduleList = new ArrayList<>();
    /**
     * Property id sent both in the schedule request and in the home link request; it stays "" when
     * no extra sets it.
     */
    private String propertyIdForSchedule = "";
    /**
     * "1" sends gotoScheduleActivity down the occupied path; any other value uses the default
     * vacant schedule. A null occupancy on the model is stored as "0".
     */
    private String Occupied = "0";
    /**
     * Preferences wrapper that holds the "AddNewProperty" JSON and the cached home link response
     * between screens.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Full parsed reply of the home link request; only its data part is copied into
     * zillowHomeLinkDataModel.
     */
    ZillowHomeLinkModel zillowHomeLinkModel;
    /**
     * Listing URL taken from the property model and sent as the "url" parameter of the home link
     * request.
     */
    private String homeLinkUrl;
    /**
     * Set from the "is_found_only_home_link_url" extra. When true, viewPagerSetup and
     * openGoogleMapPath use the home link data instead of response.
     */
    boolean isFoundHomeLinkUrl;
    /**
     * Home link data currently on screen. It comes from the property model, from the preference
     * cache or from the server reply, and gaps in it are filled by setDataIntoZillowModelIfNull.
     */
    ZillowHomeLinkDataModel zillowHomeLinkDataModel;
    private boolean isAgainAddedPorpertyWhileEditing;
    /**
     * Set just before onBackPressed is called from the use-this handler, so that back navigation
     * in the admin-located flow rebuilds the property list instead of simply popping this screen.
     */
    private boolean isBtnUseThisClicked;
    /**
     * Read from the "from_admin_loacted_screen" extra. It changes what the use-this button does,
     * which extras go to the profile screen, and how back navigation behaves.
     */
    boolean isCameFromAdminLocatedViaProfileScreen;
    /**
     * Makes setViewPageHeight run only on the first focus gain of the window.
     */
    private boolean viewPagerConfigured;
    private boolean isComeFromMapToShowOnlyDataFromUrl = false; //to  show only data of home link



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zillow);

        // The order matters: the views must be bound before getDataFromAddNewProperty, which
        // changes button visibility and fills text views, and listeners are attached last.
        setReference();
        getDataFromAddNewProperty();
        initObjects();
        onListener();

    }

    /**
     * Sizes the pager container to a 4:3 frame based on the screen width, whatever the screen
     * height.
     */
    private void setViewPageHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        RelativeLayout rlPagerContainer = (RelativeLayout) findViewById(R.id.rl_ViewPager);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPagerContainer.getLayoutParams();
        // The multiplication runs before the division, so a 1080 px wide screen gives 1080 * 3 / 4
        // = 810 px with a single integer truncation at the end.
        params.height = (width * 3 / 4);
        rlPagerContainer.setLayoutParams(params);

    }

    /**
     * Description : get data from previous screen and updte into the widgets ....
     * **/
    private void getDataFromAddNewProperty() {
        // The three ifs below are independent and are not chained with else, so one launch whose
        // extras match several conditions runs several of them in turn. Any exception in them is
        // only logged, and the screen keeps what it showed until then.
        try{

            Utils.printLog(TAG, "inside getDataFromAddNewProperty() ");
            // Listing-parcel flow: the screen is filled from the parsed Response, and its images
            // come from response unless isFoundHomeLinkUrl is set.
            if(getIntent().getExtras() != null && getIntent().getExtras().getParcelable("zillow_property_deatils") != null){
                response = getIntent().getExtras().getParcelable("zillow_property_deatils");

                isComingFromAddNewProperty = getIntent().getExtras().getBoolean("AddnewPorperty_realtor");
                Utils.printLog(TAG, "inside getDataFromAddNewProperty() " + new Gson().toJson(response));
                Utils.printLog(TAG, "inside isComingFromAddNewProperty>> " + isComingFromAddNewProperty);

                // The Next button is kept only when the screen is reached while adding a new
                // property.
                if(!isComingFromAddNewProperty){
                    btnZillowNext.setVisibility(View.GONE);
                }
                if(getIntent().getExtras().getParcelable("AddNewProperty") != null)
                    propertiesInfoModel = getIntent().getExtras().getParcelable("AddNewProperty");

                //Data from map Screen to get available Schedule
                if(getIntent().getExtras().getParcelable("DetailsMap") != null){
                    propertyModelDetails = getIntent().getExtras().getParcelable("DetailsMap");
                    Utils.printLog(TAG, "DetailsMap" + new Gson().toJson(propertyModelDetails));

                    btnAvailableSchedule.setVisibility(View.VISIBLE);
                    btnTakeMeThere.setVisibility(View.GONE);
                    btnZillowNext.setVisibility(View.GONE);
                    propertyIdForSchedule = propertyModelDetails.getPropertyId();

                    Utils.printLog(TAG, "map data"+new Gson().toJson(propertyModelDetails));
                    Occupied = propertyModelDetails.getOccupied() != null ? propertyModelDetails.getOccupied():"0";
                }               setDataIntoWidgtes();
                viewPagerSetup();
            }
            // Home-link-only flow. The flags are copied before fetchfromHomeUrlAndSetIntoWidgtes
            // runs, because viewPagerSetup checks isFoundHomeLinkUrl to take images from the home
            // link data, and the later button and back handlers depend on the other flags.
            if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_found_only_home_link_url")){

                isComingFromAddNewProperty = getIntent().getExtras().getBoolean("AddnewPorperty_realtor");
                isFoundHomeLinkUrl         = getIntent().getExtras().getBoolean("is_found_only_home_link_url");
                isAgainAddedPorpertyWhileEditing         = getIntent().getExtras().getBoolean("again_added_property_from_admin_loacted_screen");
                isFirstTimeAddProperty          = getIntent().getExtras().getBoolean("first_time_add_proprty");
                isCameFromAdminLocatedViaProfileScreen = getIntent().getExtras().getBoolean("from_admin_loacted_screen");


                Utils.printLog(TAG, "inside isComingFromAddNewProperty>> " + isComingFromAddNewProperty);
                Utils.printLog(TAG, "inside isAgainAddedPorpertyWhileEditing>> " + isAgainAddedPorpertyWhileEditing);
                Utils.printLog(TAG, "inside isFirstTimeAddProperty>> " + isFirstTimeAddProperty);
                Utils.printLog(TAG, "inside isCameFromAdminLocatedViaProfileScreen>> " + isCameFromAdminLocatedViaProfileScreen);

                fetchfromHomeUrlAndSetIntoWidgtes();
            }

            // Flow that arrives from the map to show only home link data: the model comes from its
            // own extra, the schedule button is shown, and setdateIntoModelToShowHomeurldata is
            // called directly, without the property id and URL setup done in
            // fetchfromHomeUrlAndSetIntoWidgtes.
            if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("to_show_only_home_url_data")){

                isComeFromMapToShowOnlyDataFromUrl = getIntent().getExtras().getBoolean("to_show_only_home_url_data");

                propertiesInfoModel = getIntent().getExtras().getParcelable("going_open_hosue_from_zilllow");
                Utils.printLog(TAG, "insideUrl propertiesInfoModel "+new Gson().toJson(propertiesInfoModel));
                Utils.printLog(TAG, "inside isComeFromMapToShowOnlyDataFromUrl>> " + isComeFromMapToShowOnlyDataFromUrl);

                if(isComeFromMapToShowOnlyDataFromUrl){
                    assert propertiesInfoModel != null;
                    // A null occupancy counts as "0", which makes gotoScheduleActivity use the
                    // vacant default schedule.
                    Occupied = propertiesInfoModel.getOccupied() != null ? propertiesInfoModel.getOccupied():"0";
                    Utils.printLog(TAG,"occupied => "+Occupied);
                    btnAvailableSchedule.setVisibility(View.VISIBLE);
                    btnTakeMeThere.setVisibility(View.GONE);
                    btnZillowNext.setVisibility(View.GONE);


                    setdateIntoModelToShowHomeurldata();
                }



            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Description : Read the property from the previous screen and show its home link data,
     * fetching it from the server when it is not available ...
     * **/
    private void fetchfromHomeUrlAndSetIntoWidgtes() {

        // Only the create-your-own and use-this choice row stays visible for this flow.
        hideAllButtonsVisibilty();
        llCreateYourOwn.setVisibility(View.VISIBLE);

        // The property id and listing URL read here become the parameters of the home link request
        // made when no stored data is found.
        if(getIntent().getExtras().getParcelable("AddNewProperty") != null){
            propertiesInfoModel = getIntent().getExtras().getParcelable("AddNewProperty");

            assert propertiesInfoModel != null;
            propertyIdForSchedule = propertiesInfoModel.getPropertyId();

            assert propertiesInfoModel != null;
            homeLinkUrl = propertiesInfoModel.getListingUrl();

            Utils.printLog(TAG, "inside homeLinkUrl>> " + homeLinkUrl);
            Utils.printLog(TAG, "inside propertyIdForSchedule>> " + propertyIdForSchedule);
            Utils.printLog(TAG, "inside data >> "+setGet.getResponse("zillow_home_url_link_response", null));

        }
        // Works without the extra as well, but it needs propertiesInfoModel to be set; an
        // exception raised there is caught by the handler in getDataFromAddNewProperty.
        setdateIntoModelToShowHomeurldata();
    }

    /**
     * Picks the home link data source in order: the data stored on the property model, then the
     * cached preference JSON, and finally a server request when neither yields a model.
     */
    private void setdateIntoModelToShowHomeurldata() {

        Utils.printLog(TAG,"inside set date IntoModelTo ShowHome url data => "+new Gson().toJson(propertiesInfoModel.getHomeLinkDataModel()));

        // With stored data whose address fields are empty, the gaps are filled from the property
        // model and the model is saved again under "AddNewProperty".
        if(propertiesInfoModel.getHomeLinkDataModel() != null){
            Utils.printLog(TAG, "inside setdateIntoModelToShowHomeurldata() If ");
            zillowHomeLinkDataModel = propertiesInfoModel.getHomeLinkDataModel();

            //check whether the modelobject set or not
            if( zillowHomeLinkDataModel != null && ZillowHomeLinkDataModel.isZillowPropertyFieldsAddressEmpty(zillowHomeLinkDataModel) ){
                Utils.printLog(TAG, "Inside setdateIntoModel() operation  => Empty ");

                zillowHomeLinkDataModel = setDataIntoZillowModelIfNull();

                setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));

                Utils.printLog(TAG, "Inside set data operation  => zillowHomeLinkDataModel => "+new Gson().toJson(zillowHomeLinkDataModel));
                propertiesInfoModel.setHomeLinkDataModel(zillowHomeLinkDataModel);
                Utils.printLog(TAG, "Inside set data operation  => zillowHomeLinkDataModel => "+new Gson().toJson(propertiesInfoModel));
            }

        }else{
            Utils.printLog(TAG, "inside setdateIntoModelToShowHomeurldata() Else  ");
            // Gson returns null for a null JSON string, so when nothing is cached
            // zillowHomeLinkDataModel becomes null and the server request below is made.
            zillowHomeLinkDataModel = new Gson().fromJson(setGet.getResponse("zillow_home_url_link_response", null), ZillowHomeLinkDataModel.class);
        }


        if(zillowHomeLinkDataModel != null){

            Utils.printLog(TAG, "inside zillowHomeLinkModel not null>> " + new Gson().toJson(zillowHomeLinkDataModel));

            setDataIntoWidgtesFromHomeUrl();

            // The normal flows go through viewPagerSetup. The map flow loads images straight from
            // the home link data, because in that flow isFoundHomeLinkUrl is false and
            // viewPagerSetup would read response instead.
            if(!isComeFromMapToShowOnlyDataFromUrl){
                //setimages to view pager
                viewPagerSetup();
            }else{
                addImageIntoViewPagerFromUrlResponse();
                manageViewPagerVisibility();
            }


        }else{

            Utils.printLog(TAG, "inside zillowHomeLinkModel null>> " + new Gson().toJson(zillowHomeLinkModel));


            // The reply handler fills the widgets and the pager itself, so nothing else runs here
            // after the request is sent.
            serverOpertaionToGetZillowPropertyDataFromUrl();
        }
    }

    /**
     * Fills each missing home link field from the property model. Price has "$" removed, so
     * "$250,000" becomes "250,000", and is left null when the model has none. Status is "For Sale"
     * when Home_for is "1", "For Rent" for any other non-null value, and left null when Home_for
     * is null.
     */
    private ZillowHomeLinkDataModel setDataIntoZillowModelIfNull()
    {
        Utils.printLog(TAG, "Indside setDataIntoZillowModelIfNull()====== ");
        // Creates an empty model and address when none exist, so the setters below never run on a
        // null object.
        if(zillowHomeLinkDataModel == null){
            zillowHomeLinkDataModel = new ZillowHomeLinkDataModel();
        }

        if(zillowHomeLinkDataModel.getZillowHomeUrlAddress() == null){
            zillowHomeLinkDataModel.setZillowHomeUrlAddress(new ZillowHomeUrlAddress());
        }

        // Only null fields are overwritten, so any value already received from the server is kept
        // and the property model only fills gaps.
        if(zillowHomeLinkDataModel.getBathrooms() == null){
            zillowHomeLinkDataModel.setBathrooms(propertiesInfoModel.getBa());
        }
        if(zillowHomeLinkDataModel.getBedrooms() == null){
            zillowHomeLinkDataModel.setBedrooms(propertiesInfoModel.getBr());
        }
        if(zillowHomeLinkDataModel.getSf() == null){
            zillowHomeLinkDataModel.setSf(propertiesInfoModel.getSf());
        }
        if(zillowHomeLinkDataModel.getStatus() == null && propertiesInfoModel.getHome_for() != null){
            zillowHomeLinkDataModel.setStatus(propertiesInfoModel.getHome_for().equals("1")?"For Sale":"For Rent");
        }
        if(zillowHomeLinkDataModel.getPrice() == null && propertiesInfoModel.getPrice() != null){
            zillowHomeLinkDataModel.setPrice(propertiesInfoModel.getPrice().replace("$",""));
        }
        if(zillowHomeLinkDataModel.getZillowHomeUrlAddress().getCity() == null){
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setCity(propertiesInfoModel.getCity());
        }
        if(zillowHomeLinkDataModel.getZillowHomeUrlAddress().getState() == null){
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setState(propertiesInfoModel.getState());
        }
        if(zillowHomeLinkDataModel.getZillowHomeUrlAddress().getStreet() == null){
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setStreet(propertiesInfoModel.getAddress());
        }
        if(zillowHomeLinkDataModel.getZillowHomeUrlAddress().getZipcode() == null){
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setZipcode(propertiesInfoModel.getZipcode());
        }
        return zillowHomeLinkDataModel;
    }


    /**
     * Hides the Next, schedule and navigation buttons; callers show the buttons their flow needs
     * afterwards.
     */
    private void hideAllButtonsVisibilty() {
        btnZillowNext.setVisibility(View.GONE);
        btnAvailableSchedule.setVisibility(View.GONE);
        btnTakeMeThere.setVisibility(View.GONE);
        btnZillowNext.setVisibility(View.GONE);


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /**
         * These lines will obtain the width and height of
         * the pager only post onresume and after UI
         * is redrawn
         */
        Utils.printLog( TAG, "Width => "+vpPager.getWidth()+" Height => "+vpPager.getHeight());
        // The flag stops the container from being resized every time focus returns, for example
        // after a dialog or another activity closes.
        if (hasFocus && !viewPagerConfigured) {
            setViewPageHeight();
            viewPagerConfigured = true;
        }
    }

    /**
     * Description : Setup the viewpager based on whether data is null or not... ...
     * **/
    private void viewPagerSetup() {

        Utils.printLog(TAG, "Inside View pager Setup Image "+isImageAvailable);
        // The home link flow takes images from zillowHomeLinkDataModel and the listing flow from
        // response; both then call manageViewPagerVisibility.
        if(isFoundHomeLinkUrl){

            Utils.printLog(TAG, "Inside View pager Setup Else "+isImageAvailable);
            addImageIntoViewPagerFromUrlResponse();

            manageViewPagerVisibility();

            Utils.printLog(TAG, "Inside View pager Setup Else "+isImageAvailable);

        }else{

            getImageUrlFromModelForViewPager();

            Utils.printLog(TAG, "Inside View pager Setup Image After"+isImageAvailable);

            manageViewPagerVisibility();
        }


    }

    /**
     * A new adapter is created on each call and replaces the previous one. With no images the
     * whole container is hidden rather than left as an empty pager.
     */
    private void manageViewPagerVisibility() {
        if(isImageAvailable){
            viewPagerAdapter = new ViewPagerAdapter();
            vpPager.setAdapter(viewPagerAdapter);
        }else{
            rl_ViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Description : Add userfull images into viewPager with Images counter on home screen..and from map screen..
     * **/
    private void addImageIntoViewPagerFromUrlResponse() {

        // Copies the home link image URLs into imagesList when there is at least one, and leaves
        // the list unchanged otherwise.
        if (zillowHomeLinkDataModel != null && zillowHomeLinkDataModel.getImages() != null && zillowHomeLinkDataModel.getImages().size() != 0) {
            isImageAvailable = true;
            imagesList.clear();
            for (int i = 0; i < zillowHomeLinkDataModel.getImages().size(); i++) {
                imagesList.add(zillowHomeLinkDataModel.getImages().get(i));
            }
        }

        // In the map flow the model's stored images, when not empty, replace what the block above
        // loaded, because the list is cleared again first.
        if(isComeFromMapToShowOnlyDataFromUrl){
            if(propertiesInfoModel != null && propertiesInfoModel.getHomeLinkDataModel()!= null
                    && propertiesInfoModel.getHomeLinkDataModel().getImages().size() !=0 ){

                isImageAvailable = true;
                imagesList.clear();
                for (int i = 0; i < propertiesInfoModel.getHomeLinkDataModel().getImages().size(); i++) {
                    imagesList.add(propertiesInfoModel.getHomeLinkDataModel().getImages().get(i));
                }
            }
        }



    }

    /**
     * Description : get images url from model ans set into view Pager .,..
     * **/
    private void getImageUrlFromModelForViewPager() {
        try{
            // Follows response → images → image → url list, and each list element's content is one
            // image URL. A null anywhere along that chain throws, and the catch leaves imagesList
            // and isImageAvailable unchanged.
            if(response != null && response.getImages().getImage().getUrl() != null && response.getImages().getImage().getUrl().size() != 0){
                imagesList.clear();

                int size = response.getImages().getImage().getUrl().size();
                if(size != 0){
                    isImageAvailable = true;
                    for (int i = 0; i < size; i++) {
                        imagesList.add(response.getImages().getImage().getUrl().get(i).getContent());
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        // Must run before any other method here, since every later step dereferences these view
        // fields.
        tv_userAddress     = (TextView)findViewById(R.id.tv_userAddress);
        tv_ForSale         = (TextView)findViewById(R.id.tv_ForSale);
        tv_userBathrooms   = (TextView)findViewById(R.id.tv_userBathrooms);
        tv_appliances      = (TextView)findViewById(R.id.tv_appliances);
        tv_rooms           = (TextView)findViewById(R.id.tv_rooms);
        tv_description     = (TextView)findViewById(R.id.tv_description);
        tv_description_heading     = (TextView)findViewById(R.id.tv_description_heading);
        tv_rooms_heading   = (TextView)findViewById(R.id.tv_rooms_heading);
        tv_appliances_heading   = (TextView)findViewById(R.id.tv_appliances_heading);

        vpPager = (ViewPager) findViewById(R.id.vpPager);
        btnZillowNext = (Button) findViewById(R.id.btnZillowNext);
        imgView_Map = (ImageView) findViewById(R.id.imgView_Map);
        toolbar_Image_backArrow = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        rl_ViewPager = (RelativeLayout) findViewById(R.id.rl_ViewPager);
        btnTakeMeThere = (Button) findViewById(R.id.btnTakeMeThereZillow);
        btnAvailableSchedule = (Button) findViewById(R.id.btnAvailableScheduleZillow);

        llCreateYourOwn = (LinearLayout)findViewById(R.id.llCreateYourOwn);
        btnCreateYourOwn = (Button)findViewById(R.id.btnCreateYourOwn);
        btnUseThis = (Button)findViewById(R.id.btnUseThis);

    }

    @Override
    protected void initObjects() {
    }

    @Override
    protected void onListener() {
        // Seven views share this activity as listener, and onClick tells them apart by view id.
        btnZillowNext.setOnClickListener(this);
        toolbar_Image_backArrow.setOnClickListener(this);
        imgView_Map.setOnClickListener(this);
        btnTakeMeThere.setOnClickListener(this);
        btnAvailableSchedule.setOnClickListener(this);
        btnUseThis.setOnClickListener(this);
        btnCreateYourOwn.setOnClickListener(this);


    }


    /**
     * Back navigation depends on how the screen was reached. Three of the cases rebuild
     * RealtorsPropertyActivity with CLEAR_TOP, and only the last uses the default back behaviour.
     * Every case drops the cached home link response, as goToSpecialOfferActivity does.
     */
    @Override
    public void onBackPressed()
    {

        Utils.printLog(TAG, "inside if on Backpressed(= isCameFromAdminLocatedViaProfileScreen=>"+isCameFromAdminLocatedViaProfileScreen);

        Utils.printLog(TAG, "inside if on Backpressed() isComingFromAddNewProperty ="+isComingFromAddNewProperty);
        Utils.printLog(TAG, "inside Backpressed() =isFirstTimeAddProperty=>"+isFirstTimeAddProperty);

        // The cache is cleared before branching, so the next visit fetches or reads the home link
        // data again.
        setGet.clear("zillow_home_url_link_response");
        if(isFirstTimeAddProperty){
            // In the first-time-add flow the model is saved with these flag values before
            // returning.
            propertiesInfoModel.setZillowProfileUsed("1");
            propertiesInfoModel.setPaid("0");
            propertiesInfoModel.setStatus("2");

            // disableHtmlEscaping keeps characters such as '=' and '&' literal in the saved JSON
            // instead of writing them as unicode escapes, for example inside a listing URL.
            setGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertiesInfoModel));
            Intent intent = new Intent(this, RealtorsPropertyActivity.class);
            intent.putExtra("refresh_datea", true);
            intent.putExtra("go_to_manage_property_activity", true);
            // With CLEAR_TOP, an existing RealtorsPropertyActivity in the task has the activities
            // above it removed, and finish also drops this screen, so back from the list does not
            // return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else { if(isComingFromAddNewProperty){

            Intent intent = new Intent(this, RealtorsPropertyActivity.class);
            intent.putExtra("refresh_datea", true);
            Utils.printLog(TAG, "inside if on Backpressed()");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }else {

            Utils.printLog(TAG, "ion Back pressed => Else:isCameFromAdminLocatedViaProfileScreen=>  "+isCameFromAdminLocatedViaProfileScreen);
            // In the admin-located flow the list is rebuilt only after "use this" was tapped;
            // otherwise the default back behaviour pops this screen.
            if(isCameFromAdminLocatedViaProfileScreen && isBtnUseThisClicked){
                Intent intent = new Intent(this, RealtorsPropertyActivity.class);
                intent.putExtra("refresh_datea", true);
                Utils.printLog(TAG, "inside if on Backpressed()");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else {
                super.onBackPressed();
            }
        }}
    }

    /**
     * Set data into widgets..
     * **/
    private void setDataIntoWidgtes() {
        // Fills the screen from the listing Response. Each heading and its text are made visible
        // only when their value is present, so a missing section stays hidden.
        try{
            if (response.getAddress() != null)
                tv_userAddress.setText(getPropertyAddress(response.getAddress()));


            if (response.getEditedFacts()!= null)
                tv_userBathrooms.setText(getPropertyDeatils(response.getEditedFacts()));


            if(response.getPrice() != null)
                tv_ForSale.setText(getString(R.string.for_sale_price)+response.getPrice());

            // If getEditedFacts is null this line throws, and the catch skips the rooms and
            // description sections as well.
            if(response.getEditedFacts().getAppliances() != null){
                tv_appliances_heading.setVisibility(View.VISIBLE);
                tv_appliances.setVisibility(View.VISIBLE);
                tv_appliances.setText(response.getEditedFacts().getAppliances());
            }
            if(response.getEditedFacts().getRooms() != null){
                tv_rooms_heading.setVisibility(View.VISIBLE);
                tv_rooms.setVisibility(View.VISIBLE);
                tv_rooms.setText(response.getEditedFacts().getRooms());
            }
            if(response.getHomeDescription() != null){
                tv_description_heading.setVisibility(View.VISIBLE);
                tv_description.setVisibility(View.VISIBLE);
                // Literal "<br>" tags are removed without adding a space, so "Big yard<br>Near
                // park" becomes "Big yardNear park".
                tv_description.setText(response.getHomeDescription().replaceAll("<br>",""));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * get address And return from Model in req format To show on the screen....
     * **/
    private StringBuilder getPropertyAddress(Address address) {

        // Builds "street, \ncity, state, zip" from whichever parts are non-null; for example "12
        // Oak St", "Austin", "TX" and "78701" give "12 Oak St, \nAustin, TX, 78701". A missing
        // zipcode leaves the text ending in ", ".
        StringBuilder propertyAddress = new StringBuilder();
        if(address.getStreet() != null)
            propertyAddress.append(address.getStreet()).append(", \n");
        if(address.getCity() != null)
            propertyAddress.append(address.getCity()).append(", ");
        if(address.getState() != null)
            propertyAddress.append(address.getState()).append(", ");
        if(address.getZipcode() != null)
            propertyAddress.append(address.getZipcode());

        return propertyAddress;
    }

    /**
     * get Home Details And return from Model in req format to show on the screen..
     * **/
    private StringBuilder getPropertyDeatils(EditedFacts editedFacts) {

        // First line reads like "3 Bedroom; 2 Bathroom; 1500 SF"; each further fact follows after
        // a blank line, prefixed with its label string.
        StringBuilder userBathroomsDetails = new StringBuilder();
        if(editedFacts.getBedrooms() != null)
            userBathroomsDetails.append(response.getEditedFacts().getBedrooms()).append(" Bedroom; ");
        if(editedFacts.getBathrooms() != null){

            // split takes a regex, so the dot is escaped; "2.5" becomes "2" and "3" stays "3".
            if(editedFacts.getBathrooms().contains(".")){
                String splitIntoTwoEelements[] = editedFacts.getBathrooms().split("\\.");
                userBathroomsDetails.append(splitIntoTwoEelements[0]).append(" Bathroom; ");
            }else {
                userBathroomsDetails.append(editedFacts.getBathrooms()).append(" Bathroom; ");
            }
        }
        if(editedFacts.getFinishedSqFt() != null)
            userBathroomsDetails.append(response.getEditedFacts().getFinishedSqFt()).append(" SF");

        // Each of these optional facts starts a new paragraph with "\n\n", so absent facts leave
        // no empty lines behind.
        if(editedFacts.getYearBuilt() != null)
            userBathroomsDetails.append("\n\n").append(getString(R.string.year_built)).append(response.getEditedFacts().getYearBuilt());
        if(editedFacts.getParkingType() != null)
            userBathroomsDetails.append("\n\n").append(getString(R.string.parking_type)).append(response.getEditedFacts().getParkingType());
        if(editedFacts.getHeatingSources() != null)
            userBathroomsDetails.append("\n\n").append(getString(R.string.heating_sources)).append(response.getEditedFacts().getHeatingSources());
        if(editedFacts.getHeatingSystem() != null)
            userBathroomsDetails.append("\n\n").append(getString(R.string.heating_system)).append(response.getEditedFacts().getHeatingSystem());
        if(editedFacts.getFloorCovering() != null)
            userBathroomsDetails.append("\n\n").append(getString(R.string.floor_covering)).append(response.getEditedFacts().getFloorCovering());

        return userBathroomsDetails;
    }

    @Override
    public void onClick(View view)
    {

        // The map icon and the navigate button both call openGoogleMapPath.
        switch (view.getId())
        {

            case R.id.toolbar_Image_backArrow:

                onBackPressed();

                break;

            case R.id.imgView_Map:
                openGoogleMapPath();
                break;


            case R.id.btnTakeMeThereZillow:
                openGoogleMapPath();
                break;//open google Map

            case R.id.btnZillowNext:
                goToSpecialOfferActivity();
                break;

            case R.id.btnAvailableScheduleZillow:
                gotoScheduleActivity();
                break;

            case R.id.btnCreateYourOwn:
                userCreateYourOwnPropertyDeails();
                break;

            case R.id.btnUseThis:
                userClickOnuseThisButton();
                break;
        }

    }


    /**
     * Leaves this screen for the profile editor so the user can enter the property details by hand
     * instead of using the home link data.
     */
    private void userCreateYourOwnPropertyDeails() {

        gotoPropertyPropfileActivity();
    }

    /**
     * Description : goto property profile activity...
     * **/
    private void gotoPropertyPropfileActivity() {

        Utils.printLog(TAG, "Inside response Else >> Url Else"+new Gson().toJson(propertiesInfoModel));

        // The cached home link response is cleared before leaving, and finish removes this screen
        // from the back stack.
        setGet.clear("zillow_home_url_link_response");
        Intent intent = new Intent(this, PropertyProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AddNewProperty", propertiesInfoModel);
        bundle.putBoolean("Coming_from_addNew_property", true);
        bundle.putBoolean("is_coming_from_realtor_propertY_activity", true);
        bundle.putBoolean("going_to_property_profile_from_zillow_url", true);
        // Extras are added only for the flows that set them; "first_time_add_proprty" is written
        // only when true.
        if(isFirstTimeAddProperty){
            bundle.putBoolean("first_time_add_proprty", true);
        }
        // Putting the same key again replaces its earlier value in the Bundle, so the
        // admin-located flow sends "Coming_from_addNew_property" as false.
        if(isCameFromAdminLocatedViaProfileScreen){
            bundle.putBoolean("from_admin_loacted_screen", true);
            bundle.putBoolean("Coming_from_addNew_property", false);
        }
        intent.putExtras(bundle);
        startActivity(intent);

        Utils.printLog(TAG, "Finsih Task ");
        finish();
    }


    /**
     * Description : perform the operation when user click on use this button ....
     * **/
    private void userClickOnuseThisButton() {
        try{
            // Admin-located flow: the flag is set before onBackPressed, so back rebuilds the
            // property list. The server request is sent without waiting for its reply.
            if(isCameFromAdminLocatedViaProfileScreen){
                isBtnUseThisClicked = true;
                serverOpertaionToSetZillowProfileuserd();
                onBackPressed();

            }else {

                // First-time flow: the model is marked as using the profile and saved before
                // leaving, in the same form onBackPressed saves it.
                if(isFirstTimeAddProperty){
                    propertiesInfoModel.setZillowProfileUsed("1");
                    setGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertiesInfoModel));
                }
                //then send the server request to set the zillow Profile used in server
                serverOpertaionToSetZillowProfileuserd();

                goToSpecialOfferActivity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Description : server Opertaion of set zillowPrifile used
     * in case when user click on useThis button
     * **/
    private void serverOpertaionToSetZillowProfileuserd() {
        // The reply and the error are only logged, so navigation never depends on whether this
        // request succeeds.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "response=> SetZillow Property" + response);

            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "response=> SetZillow message" + message);

            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsToSetZillowProfileUsed());
    }

    /**
     * Description : get params To set the zillow profile used.. in case if user want to use zillow profile...
     * **/
    public Map<String, String> getParamsToSetZillowProfileUsed() {
        // Needs propertiesInfoModel to be set; the request carries only the action name and the
        // property id.
        Map<String, String> params = new HashMap<>();

        Utils.printLog(TAG, "response=> SetZillow propertiesInfoModel.getPropertyId()" + propertiesInfoModel.getPropertyId());
        params.put("action", "setZillowProfileUsed");
        params.put("property_id", propertiesInfoModel.getPropertyId());

        return params;
    }


    /**
     * Description : Go to open house schedule activity..
     * **/
    private void gotoScheduleActivity() {


        try{
            Utils.printLog(TAG, "Inside go to Schedule Activity  "+Occupied);
            // Occupied properties use schedules already on a model or fetch them from the server.
            // Any other value opens the schedule screen with the default vacant schedule.
            if (Occupied.equals("1"))
            {
                // The map flow keeps its schedules on propertiesInfoModel and the map-details flow
                // on propertyModelDetails, so each branch reads from its own model.
                if (isComeFromMapToShowOnlyDataFromUrl)
                {

                    if (propertiesInfoModel.getSchedules() != null)
                    {
                        Utils.printLog(TAG, "inside schdule");
                        propertyScheduleList = (ArrayList<PropertySchedule>) propertiesInfoModel.getSchedules();
                        Utils.printLog(TAG,"inside schdule size =>"+propertyScheduleList.size());
                        gotoScheduleActivityForOccupiedProperty();

                    } else {
                        serverOpertaionToGetBuyerPropertySchedule();
                    }

                }else {


                    if (propertyModelDetails.getSchedules() != null)
                    {
                        Utils.printLog(TAG, "inside schdule");
                        propertyScheduleList = (ArrayList<PropertySchedule>) propertyModelDetails.getSchedules();
                        gotoScheduleActivityForOccupiedProperty();

                    } else {
                        serverOpertaionToGetBuyerPropertySchedule();
                    }}



            }else{
                // The list is cleared first so it holds exactly the one vacant schedule.
                propertyScheduleList.clear();
                aadVacantObjcetIntoList();

                //open activity show availbility of Schedule capacity
                Intent intent = new Intent(this, ScheduleNotAvailabilityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("BuyerHomeActivity", propertyScheduleList);
                // The address is taken from the text view, so the widgets must already be filled
                // when the button is tapped.
                bundle.putString("Address", tv_userAddress.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Description : server operation to get Buyer property schedule ..
     * **/
    private void serverOpertaionToGetBuyerPropertySchedule() {

        // On success the schedules replace the list and are stored back on the model this flow
        // reads, so the next tap opens the schedule screen without another request.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {

                Utils.printLog(TAG, "Response Schedule" + response);
                try {

                    PropertiesInfoModel infoModel = new Gson().fromJson(response, PropertiesInfoModel.class);

                    // Only a result equal to "success" is used. Any other result shows an alert,
                    // and a body that cannot be parsed is caught and only logged.
                    if (infoModel.getResult().equals("success")) {

                        propertyScheduleList.clear();
                        propertyScheduleList = (ArrayList<PropertySchedule>) infoModel.getSchedules();
                        Utils.printLog(TAG, "Response Schedule"+propertyScheduleList.size());

                        if(isComeFromMapToShowOnlyDataFromUrl){
                            propertiesInfoModel.setSchedules(propertyScheduleList);
                        }else{
                            propertyModelDetails.setSchedules(propertyScheduleList);
                        }
                        gotoScheduleActivityForOccupiedProperty();
                    } else {
                        Utils.showAlertMessage(ZillowActivity.this, null, "unable to get Schedule", "", 11);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });


        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetSchedule());
    }
    /**
     * get params to get Schedule....
     * **/
    private Map<String, String> getParamsToGetSchedule() {

        // Sends propertyIdForSchedule, which stays "" when no extra provided a property id.
        Map<String, String> params = new HashMap<>();

        params.put("action", "getSchedulesForProperty");

        params.put("property_id",propertyIdForSchedule);

        return params;
    }
    /**
     * Desription : Create Vacant Schedule..If property is vacant...
     * **/
    private void aadVacantObjcetIntoList() {
        // Builds the vacant schedule: seven day entries all set to "1", from 07:00:00 to 19:00:00.
        // That is the same window the pager shows as "Open Daily 7am - 7pm" for properties that
        // are not occupied.
        PropertySchedule propertySchedule = new PropertySchedule();
        propertySchedule.setDays("1,1,1,1,1,1,1");
        propertySchedule.setStartTime("07:00:00");
        propertySchedule.setEndTime("19:00:00");
        propertyScheduleList.add(propertySchedule);
    }

    /**
     * Descripotion :  goto Schedule Activity ...If property is not Vacant...
     * **/
    private void gotoScheduleActivityForOccupiedProperty() {
        // Opens the schedule screen without finishing, so back returns to this screen.
        Utils.printLog(TAG,"gotoScheduleActivityForOccupiedProperty () gson"+new Gson().toJson(propertyScheduleList));
        Intent intent = new Intent(this, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BuyerHomeActivity", propertyScheduleList);
        bundle.putString("Address", tv_userAddress.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * description : go to special offer activity ....
     * **/
    private void goToSpecialOfferActivity() {

        // The cache is cleared so the home link data is not reused for another property, and
        // finish removes this screen from the back stack.
        setGet.clear("zillow_home_url_link_response");
        Intent intent = new Intent(this,SpecialOfferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AddNewProperty", propertiesInfoModel);
        bundle.putBoolean("is_coming_from_realtor_propertY_activity", true);

        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    /**
     * Description: Open Google Map path to direction from current location to home
     * **/
    private void openGoogleMapPath() {
        // The coordinate source follows isFoundHomeLinkUrl: the home link data, or response's
        // address. Missing coordinates show a toast instead of navigating.
        if(isFoundHomeLinkUrl){
            if(zillowHomeLinkDataModel != null && zillowHomeLinkDataModel.getLatitude() != null && zillowHomeLinkDataModel.getLongitude() != null ){
                Utils.startNavigateActivity(this, zillowHomeLinkDataModel.getLatitude(), zillowHomeLinkDataModel.getLongitude());
            }else{
                Utils.showToast(this,getString(R.string.doesnt_have_valid_address));
            }

        }else{
            try{
                // Blank coordinates count as missing after trim, so "  " shows the toast just as
                // null does.
                if (response.getAddress().getLatitude() != null && response.getAddress().getLatitude().trim().length() != 0 && response.getAddress().getLongitude() != null && response.getAddress().getLongitude().trim().length() != 0) {
                    Utils.startNavigateActivity(this, response.getAddress().getLatitude(), response.getAddress().getLongitude());
                } else {
                    Utils.showToast(this, getString(R.string.doesnt_have_valid_address));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Description : Get data From Zillow  home Link url...
     * **/
    private void serverOpertaionToGetZillowPropertyDataFromUrl() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside Response From Url" + response);
                // An empty or unparsable body, or a reply without a result, leaves the screen as it
                // is. Only a result equal to the success string updates the screen.
                try {
                    // A syntax error is turned into a null model, so the check below treats it
                    // like a failed reply.
                    zillowHomeLinkModel = new Gson().fromJson(response, ZillowHomeLinkModel.class);
                } catch (JsonSyntaxException e) {
                    zillowHomeLinkModel = null;
                }
                if(zillowHomeLinkModel != null && getString(R.string.successfully_message).equals(zillowHomeLinkModel.getResult())){
                    Utils.printLog(TAG, "Inside Response From success" + response);
                    zillowHomeLinkDataModel = zillowHomeLinkModel.getZillowHomeLinkDataModel();

                    //cache it to retrieve later when data is not received from server...
                    setGet.setResponse("zillow_home_url_link_response", new Gson().toJson(zillowHomeLinkDataModel));

                    //check whether the modelobject set or not
                    if( zillowHomeLinkDataModel != null){
                        // When the address fields are empty, the gaps are filled from the property
                        // model, which is then saved under "AddNewProperty".
                        if(ZillowHomeLinkDataModel.isZillowPropertyFieldsAddressEmpty(zillowHomeLinkDataModel) ){
                            Utils.printLog(TAG, "Inside Server operation  => Empty ");

                            zillowHomeLinkDataModel = setDataIntoZillowModelIfNull();
                            Utils.printLog(TAG, "Inside Server operation  => zillowHomeLinkDataModel => "+new Gson().toJson(zillowHomeLinkDataModel));
                            propertiesInfoModel.setHomeLinkDataModel(zillowHomeLinkDataModel);
                            setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));
                            Utils.printLog(TAG, "Inside Server operation  => propertiesInfoModel => "+new Gson().toJson(propertiesInfoModel));


                        }else{
                            Utils.printLog(TAG, "Inside Server operation  => Else data null ");

                        }
                    }else{
                        Utils.printLog(TAG, "Inside Server operation  => Else null ");
                    }

                    // The widgets are filled before the pager, so the address text is ready for
                    // the schedule screens.
                    setDataIntoWidgtesFromHomeUrl();
                    //setimages to view pager

                    viewPagerSetup();
                }

            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Inside message From Url " + message);

            }
        });

        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetDataForProperty());

    }
    /**
     * Description : get params To get data from zillow home Url....
     * **/
    private Map<String, String> getParamsToGetDataForProperty() {
        // Sends the listing URL and the property id collected in
        // fetchfromHomeUrlAndSetIntoWidgtes.
        Map<String, String> params = new HashMap<>();

        params.put("action", "getZillowDetailsFromUrl");
        params.put("url", homeLinkUrl);
        params.put("property_id", propertyIdForSchedule);
        return params;
    }

    /**
     * Description : set data inot widgets from HOme response which is get via url
     *
     * **/
    private void setDataIntoWidgtesFromHomeUrl() {

        try{

            // Fills the screen from the home link data. Every step dereferences
            // zillowHomeLinkDataModel, so a null model throws, and the catch leaves the widgets as
            // they were.
            if(zillowHomeLinkDataModel.getZillowHomeUrlAddress() != null)
                tv_userAddress.setText(getPropertyAddressFromHomeurl(zillowHomeLinkDataModel.getZillowHomeUrlAddress()));

            // The facts line is rebuilt only when an address object exists, since the address and
            // facts are set together.
            if(zillowHomeLinkDataModel.getZillowHomeUrlAddress() != null){

                StringBuilder stringBuilder = new StringBuilder();
                if(zillowHomeLinkDataModel != null)
                    stringBuilder.append(zillowHomeLinkDataModel.getBedrooms()).append(" Bedrooms; ");

                if(zillowHomeLinkDataModel.getBathrooms() != null)
                    stringBuilder.append(zillowHomeLinkDataModel.getBathrooms()).append(" Bathrooms; ");

                if(zillowHomeLinkDataModel != null){

                    // A size already containing "sqft", such as "1,500 sqft", is shown as it is;
                    // "1500" becomes "1500 SF".
                    if(zillowHomeLinkDataModel.getSf() != null && zillowHomeLinkDataModel.getSf().contains("sqft")){
                        stringBuilder.append(zillowHomeLinkDataModel.getSf());
                    }else{
                        stringBuilder.append(zillowHomeLinkDataModel.getSf()).append(" SF");
                    }

                }

                tv_userBathrooms.setText(stringBuilder);

            }

            // The price line is shown only when a price exists. A missing status falls back to the
            // for-sale label string.
            if(zillowHomeLinkDataModel.getPrice() != null){

                String STATUS ;
                if(zillowHomeLinkDataModel.getStatus() != null){
                    STATUS = zillowHomeLinkDataModel.getStatus();
                } else {
                    STATUS = getString(R.string.for_sale_price);
                }


                String price = String.valueOf(zillowHomeLinkDataModel.getPrice() != null?zillowHomeLinkDataModel.getPrice():propertiesInfoModel.getPrice());
                Utils.printLog(TAG, "Inside price"+price);
                Utils.printLog(TAG, "Inside price"+price.replaceAll("[$,]",""));

                // "$" and "," are stripped before formatting, so "$250,000" becomes "250000". That
                // value goes through Utils.getValueWithThousanPlace and is shown after the status
                // and ": $".
                tv_ForSale.setText(STATUS+": $"+Utils.getValueWithThousanPlace(price.replaceAll("[$,]","")));

            }

            // The appliance and room rows are always hidden in this path, whatever
            // setDataIntoWidgtes may have shown earlier.
            tv_appliances_heading.setVisibility(View.GONE);
            tv_appliances.setVisibility(View.GONE);

            tv_rooms_heading.setVisibility(View.GONE);
            tv_rooms.setVisibility(View.GONE);

            if(zillowHomeLinkDataModel.getDescription() != null){
                tv_description_heading.setVisibility(View.VISIBLE);
                tv_description.setVisibility(View.VISIBLE);
                StringBuilder stringBuilderDescription = new StringBuilder();

                stringBuilderDescription.append(zillowHomeLinkDataModel.getDescription().replaceAll("<br>",""));

                // The realtor name and phone are each added on a new line, and only when they are
                // non-blank after trim.
                if(propertiesInfoModel.getRealtor_name() != null && propertiesInfoModel.getRealtor_name().trim().length() != 0){
                    stringBuilderDescription.append("\n").append("Listing Realtor: ").append(propertiesInfoModel.getRealtor_name());
                }
                if(propertiesInfoModel.getRealtorPhone() !=null && propertiesInfoModel.getRealtorPhone().trim().length() != 0){
                    stringBuilderDescription.append("\n").append(propertiesInfoModel.getRealtorPhone());
                }

                tv_description.setText(stringBuilderDescription);


            }else{
                // Hidden when there is no description, so an earlier listing description does not
                // stay on screen.
                tv_description_heading.setVisibility(View.GONE);
                tv_description.setVisibility(View.GONE);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Description: Get full property address.....
     * **/
    private StringBuilder getPropertyAddressFromHomeurl(ZillowHomeUrlAddress address) {

        // Same layout as getPropertyAddress, with ", unit" added from the property model when it
        // has one; for example "12 Oak St, \nAustin, TX, 78701, 4B".
        StringBuilder propertyAddress = new StringBuilder();
        if(address.getStreet() != null)
            propertyAddress.append(address.getStreet()).append(", \n");

        if(address.getCity() != null)
            propertyAddress.append(address.getCity()).append(", ");

        if(address.getState() != null)
            propertyAddress.append(address.getState()).append(", ");

        if(address.getZipcode() != null)
            propertyAddress.append(address.getZipcode());

        if(propertiesInfoModel != null && propertiesInfoModel.getPropertyUnit() != null){

            propertyAddress.append(", ");
            propertyAddress.append(propertiesInfoModel.getPropertyUnit());
        }

        return propertyAddress;
    }


    /**
     * view pager adapter class
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * The shadow drawable is shown while loading and on failure. Images are cached in memory
         * and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.top_grey_shadow).showImageOnFail(R.drawable.top_grey_shadow).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();

        @Override
        public int getCount()
        {
            // The adapter is created only after imagesList is filled, and the list is not changed
            // while the adapter is attached.
            return imagesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page view is also the key returned by instantiateItem, so a view matches only
            // itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position)
        {
            // Each page gets its image, a "position of total" counter and a schedule label; it is
            // added to the container and returned as its own key.
            LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View page = layoutInflater.inflate(R.layout.zillow_image_sliding_pager_item, null);


            ImageView imgZillowhomes = (ImageView) page.findViewById(R.id.imgTour);
            RelativeLayout rlScheduleLayout = (RelativeLayout) page.findViewById(R.id.rlScheduleLayout);
            TextView tvImagesCounter = (TextView) page.findViewById(R.id.tvImagesCounter);
            TextView tvOpenHouseSchedule = (TextView) page.findViewById(R.id.tvOpenHouseSchedule);


            //set images using image loader
            ImageLoader.getInstance().displayImage(imagesList.get(position), imgZillowhomes, options);
            // Tapping an image opens response's home-details link in a browser. When there is no
            // such link, or no images, a toast is shown instead, and an exception from a missing
            // links object is only logged.
            imgZillowhomes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {

                        Utils.printLog(TAG, "clicked"+isImageAvailable);
                        if (isImageAvailable) {
                            if (response.getLinks().getHomeDetails() != null)
                                Utils.openBrowser(ZillowActivity.this, response.getLinks().getHomeDetails());
                            else
                                Toast.makeText(ZillowActivity.this, "Home link is not available", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ZillowActivity.this, "Home link is not available", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            //set counter according to list size
            try {
                String imageListSize = String.valueOf(imagesList.size());
                // Positions count from 0, so the first of 5 images passes "1" and "5" into the
                // counter format string.
                tvImagesCounter.setText(String.format(getString(R.string.image_count_opne_house), String.valueOf(position + 1), imageListSize));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {

                // The schedule overlay is shown only when the screen is not reached while adding a
                // new property. In that case the label depends on occupancy: the next available
                // date and time range when occupied with schedules, empty when occupied without
                // schedules, and a fixed daily text otherwise.
                if (!isComingFromAddNewProperty) {
                    rlScheduleLayout.setVisibility(View.VISIBLE);

                    if (propertiesInfoModel.getOccupied() != null && propertiesInfoModel.getOccupied().equals("1")) {
                        if (propertiesInfoModel.getSchedules() != null && propertiesInfoModel.getSchedules().size() != 0) {
                            AvailableScheduleHelper availableScheduleHelper = propertiesInfoModel.getUserScheduleAvailablity(propertiesInfoModel);
                            // The next available day is formatted as "MM/dd"; the start and end
                            // times are shown in 12-hour form after it.
                            String date = DateFormatUtils.getNextAddedDateFromCalender(availableScheduleHelper.getAvailableDay(), "MM/dd");
                            try {
                                tvOpenHouseSchedule.setText(date + " " + Utils.formatTime12Hour(Utils.getStartTimeFromScheduleObject(availableScheduleHelper.getAvailableStartTime())) + " - " + Utils.formatTime12Hour(Utils.getStartTimeFromScheduleObject(availableScheduleHelper.getAvailableEndTime())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            tvOpenHouseSchedule.setText("");
                        }
                    } else {
                        tvOpenHouseSchedule.setText("Open Daily 7am - 7pm");
                    }
                } else {
                    tvOpenHouseSchedule.setVisibility(View.GONE);
                    rlScheduleLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            ((ViewPager) container).addView(page, 0);
            // The returned page is the key that isViewFromObject compares against and that
            // destroyItem removes.
            return page;
        }

        /**
         * Removes the page from the container when the pager drops that position.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
