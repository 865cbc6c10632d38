/*
 * Finds property listings near a location and shows them both as map markers and as a scrolling
 * list, with a search field and a filter panel. A location comes from the first device fix, the
 * last known location, or a geocoded search. getMitenixAndOpenHouseProperties then posts it to the
 * server and merges the PropertiesInfoModel and OpenHouseZillowModel results into mPropertyList,
 * which feeds the adapter and setPropertyMarker. Sorts and filters run in AsyncTasks and redraw
 * both views, and a camera listener swaps plain pins for price labels as the zoom crosses a
 * threshold. Marker tags are indexes into mPropertyListOnMap, so any code that redraws markers
 * must refill that list in the same order. Tapping a marker or a row opens a detail screen; some
 * listings first fetch an XML document from their own URL.
 */
package com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.controller.adapter.openHouse.OpenHousePropertyAdapter;
import com.mitenix.android.helper.AvailableScheduleHelper;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.customzillowparse.CustomZillowParser;
import com.mitenix.android.model.openhouse.OpenHouseZillowModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyApiResponse;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.model.zillowmodel.zillowproperty.ZillowUpdatedApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.AppLocationManager;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.SimpleItemDecoration;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.utils.maputil.CurrencyFormat;
import com.mitenix.android.utils.maputil.IconGenerator;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click, map-ready, location, text-change, list-row and editor-action
 * callback; setReference, onListener, onCreate and setRecycleViewSetup register it with each
 * source.
 */
public class MitenixPropertyMapActivity extends BaseActivity implements View.OnClickListener,
        OnMapReadyCallback, AppLocationManager.AppLocationChangeListener, TextWatcher, OpenHousePropertyAdapter.OpenHouseOnItemClickCallback, TextView.OnEditorActionListener {

    private final String TAG = this.getClass().getSimpleName();
    private SupportMapFragment mapFragment;
    private ImageView backButton, toolbarBackBtn, settingBtn, infoBtn, toolbar_back_image;
    private Button btnListMap;
    private LinearLayout llContaineListView;

    private RelativeLayout rlForSale, rlForRent, rlContainerMapView, rlBottomToolbar;
    /**
     * Toggled by the filter button in filterOpenHouseList. hideFilterUi also clears it, so when
     * the panel is closed by back, typing or onStop, the next button press opens it again instead
     * of doing nothing visible.
     */
    private boolean isFilterListViewShowing;
    private TextView txtActivityTitle;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Set once setPropertyMarker has drawn markers. clearMapUtility clears it at the start of
     * every setPropertyMarker call, so each call redraws from scratch.
     */
    private boolean isPropertyMarkerSet;

    private AppLocationManager mAppLocationManager;
    /*
     * Request code for the location permission
     */
    private static final int REQ_PERMISSION_LOCATION = 73;
    /**
     * Compared against 0 when a location request is denied, to decide on the settings dialog.
     */
    private int mLocationPermissionDeniedCount;
    private AlertDialog mAppPermissionDialog;

    /**
     * Label makers for price markers. mIconFactory draws labels for PropertiesInfoModel entries
     * whose home_for is "2", and mRedIconFactory draws labels for every other entry. Their styles
     * are set in onCreate.
     */
    private IconGenerator mRedIconFactory, mIconFactory;

    private AutoCompleteTextView etSearchPlace;

    private RecyclerView rcOpenHouseList;
    private LinearLayoutManager mLinearLayoutManager;
    private OpenHousePropertyAdapter mAdapter;

    /**
     * Filled by getUserData from the stored user info. userID and userAuthId go into every
     * property request through getParams_2, and they stay null if the stored info is missing or
     * cannot be parsed.
     */
    private String userAuthId, userType, userID, userCity, addressInEditText;


    private CustomDialog customDialog;
    private boolean isOpenHouseOpnRunning, isMitenixPropertyOpnRunning;
    private ProgressDialog mProgressDialog, mProgressDialogFilter;
    /**
     * Refreshed each time a rent, sale or open-time filter runs. "Open now" checks use this
     * instant.
     */
    private Date dateCurrentTime = new Date();
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    private Validator validator = new Validator();

    // GoogleMap
    private GoogleMap mMap;
    /**
     * The centre for property requests and camera moves. onMapReady fills it from the last known
     * location, and onLocationChanged or onGpsConnected fill it only while it is still null.
     * makeGeoCodingRequest replaces it with the searched point, so once a search has run, later
     * device fixes no longer move it.
     */
    private Location mDeviceLocation;
    /**
     * The combined list of both model types. The price and square-feet sorts reorder it in place,
     * the rent, sale and open-time filters read from it, and searchingplace empties it before each
     * new search.
     */
    private ArrayList<Object> mPropertyList = new ArrayList<>();
    /**
     * Starts at -1, which no real zoom level equals, so the first camera callback is treated as a
     * zoom change and the pin-or-label state is settled then.
     */
    private float previousZoomLevel = -1.0f;
    private boolean isZooming = false;

    /**
     * Holds the markers currently on the map, in drawing order. The camera listener walks it to
     * relabel markers, and clearMapUtility empties it together with the map.
     */
    private ArrayList<Marker> mMarkerList = new ArrayList<>();
    /**
     * To store marker
     */
    private HashMap<Marker, Integer> markerIntegerHashMap = new HashMap<>();
    /**
     * To store markerLocation
     */
    private HashMap<String, String> markerLocation = new HashMap<>();
    /**
     * True while markers show plain pin icons and false while they show price labels.
     * setPropertyMarker sets it to true after drawing, and the camera listener flips it each time
     * the zoom crosses THRESHOLD_ZOOM_VAL_FOR_PRICE.
     */
    private boolean isShowCircleMarker;
    /**
     * Default zoom level
     */
    private final int DEFAULT_MAP_ZOOM_LEVEL = 8;
    /**
     * Threshold level for showing property price
     */
    private final float THRESHOLD_ZOOM_VAL_FOR_PRICE = 11.0f;
    /**
     * Coordinate offset to keep flat icons from appearing on top of each other
     */
    static final float COORDINATE_OFFSET = 0.00005f;
    private Button btnFilter;
    ArrayAdapter arrayAdapterFilter;
    String zillowUrl = null;
    /**
     * Holds the last response parsed in convertXmlIntoJson. The catch block there reads it to
     * report a zpid, so it can still hold a response from an earlier tap.
     */
    private ZillowUpdatedApiResponse zillowUpdatedApiResponse;
    /**
     * A second preference helper, created in initObjects. It stores and clears the cached
     * "open_house_list" response, while sharedPreferenceSetGet above reads the stored user info.
     */
    private SharedPreferenceSetGet setGet;

    private View mapView;
    /**
     * While true, getParams_2 sends getCities "1". The first successful response that carries a
     * city list sets it to false, so later requests send "0" and the suggestions adapter is built
     * only once.
     */
    private boolean isCityListNeeded = true;
    private ArrayList<String> mCityList = new ArrayList<>();

    // Mitenix Property Data
    private List<PropertiesInfoModel> mitenixPropertyList = new ArrayList<>();
    // Open House Property Data
    private List<OpenHouseZillowModel> openHousePropertyList = new ArrayList<>();

    /**
     * A copy of the list last passed to setPropertyMarker. Marker tags index into this copy, so
     * marker taps and zoom relabelling keep working after mPropertyList is cleared by a search or
     * reordered by a sort.
     */
    private ArrayList<Object> mPropertyListOnMap = new ArrayList<>();
    private ListView filterListView;
    private RelativeLayout rlfilterListView;
    /**
     * Set to true by filter codes 3 to 7. goToOpenHouseList then shows filteredOpenHouseList
     * instead of mPropertyList. Sort codes 0 to 2 and leaving the screen by back reset it.
     */
    private boolean isFilterApplied = false;
    /**
     * Rebuilt on each run of getSortedListByRentSaleOpenToday. It holds entries of both model
     * types, taken from mPropertyList in their current order.
     */
    List<Object> filteredOpenHouseList = new ArrayList<>();
    /**
     * A scratch value shared by the filter loop and getDayNameOfPropertyFromSingleModelObject. The
     * loop writes it for each occupied listing just before the day-name lookup reads it, so the
     * two calls must stay in that order.
     */
    private String propertyCurrentDateFilterOpenToday = "";

    // Current Date Info
    private String mCurrentDate, mCurrentDayName;
    /**
     * Set by getCurrentDayAndTime to the current hour, then converted to its 12-hour form.
     */
    private int mCurrentTime;

    /**
     * setReference must run before onListener, setRecycleViewSetup and setItemInfilterListView,
     * because those three use the views it looks up. Calling getMapAsync inside setReference is
     * what later brings onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mitenix_map_property);

        mContext = MitenixPropertyMapActivity.this;

        mAppLocationManager = new AppLocationManager(mContext);
        mAppLocationManager.setLocationChangeListener(this);
        // The listener is registered before init, so fixes that arrive through the manager reach
        // onLocationChanged and onGpsConnected.
        mAppLocationManager.init();

        mIconFactory = new IconGenerator(this);
        mIconFactory.setStyle(9);

        mRedIconFactory = new IconGenerator(this);
        mRedIconFactory.setStyle(3);

        // The location-settings check starts here only when fine-location permission is already
        // held. After a later grant, onRequestPermissionsResult starts it instead.
        if (PermissionManager.checkAccessFineLocationPermission(this, REQ_PERMISSION_LOCATION)) {
            mAppLocationManager.checkLocationSettings(null);
        }
        // The remaining setup calls depend on each other's order; getCurrentDayAndTime runs last
        // and fills the date fields that the "Open Today" and "Open Now" filters compare against.
        setReference();
        initObjects();
        getUserData();
        onListener();
        setRecycleViewSetup();
        setItemInfilterListView();
        getCurrentDayAndTime();
    }

    /**
     * Captures today's date, day name and hour once, in onCreate. All date filters compare against
     * this snapshot; only dateCurrentTime is refreshed at each filter run.
     */
    private void getCurrentDayAndTime() {
        Calendar calendar = Calendar.getInstance();
        mCurrentTime = calendar.get(Calendar.HOUR_OF_DAY);
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            // If the day-name lookup throws, the assignment of mCurrentDate on the next line is
            // skipped too, so both stay null.
            mCurrentDayName = DateFormatUtils.getDayNameFromSpecficDate(currentYear + "-" + currentMonth + "-" + currentDate);
            // The parts are joined without zero padding; month 3 and day 5 give the form year-3-5.
            // isCheckTodayDates parses this string, so the missing padding does not matter there,
            // but isTodayExitsInList compares it to other text directly.
            mCurrentDate = currentYear + "-" + currentMonth + "-" + currentDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Utils.printLog(TAG, "current Time >>>" + mCurrentTime);
        Utils.printLog(TAG, "current mCurrentDate >>>" + mCurrentDate);

        // Builds a clock string from the 24-hour hour; hour 15 gives "15:00:00". The helper turns
        // it into 12-hour text without an AM/PM marker, and Integer.parseInt then needs that text
        // to hold only digits.
        String crTime = String.valueOf(mCurrentTime + ":00:00");
        String time12 = DateFormatUtils.formatTime12HourWithoutAm(crTime);
        mCurrentTime = Integer.parseInt(time12);

        Utils.printLog(TAG, "current Time >>> 12 Format " + Integer.parseInt(time12));
        Utils.printLog(TAG, "current Day Name " + mCurrentDayName);
        Utils.printLog(TAG, "current Day Finalllll " + mCurrentTime);
    }

    /**
     * The order of these labels is the contract for filter codes 0 to 7 used in
     * showFilterListViewToUser, sortingDataAccordingToFilterCondition and
     * getSortedListByRentSaleOpenToday. Inserting or moving a label shifts every code after it.
     */
    private void setItemInfilterListView() {
        List<String> listItems = new ArrayList<>();
        listItems.add("Price High to Low");
        listItems.add("Price Low To High");
        listItems.add("Square Feet Low To High");
        listItems.add("For Rent Only");
        listItems.add("For Sale Only");
        listItems.add("Open This Week");
        listItems.add("Open Today");
        listItems.add("Open Now");

        // The single-choice row layout shows a radio mark next to each label.
        arrayAdapterFilter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, listItems);
        filterListView.setAdapter(arrayAdapterFilter);
    }

    private void setRecycleViewSetup() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rcOpenHouseList.setHasFixedSize(true);
        rcOpenHouseList.setLayoutManager(mLinearLayoutManager);
        rcOpenHouseList.addItemDecoration(new SimpleItemDecoration(this));
        // The suggestion dropdown offset is set here, not with the other search-field setup, and
        // it needs the etSearchPlace view that setReference has already found.
        etSearchPlace.setDropDownVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.dp_5));
        mAdapter = new OpenHousePropertyAdapter(mContext);
        rcOpenHouseList.setAdapter(mAdapter);
    }

    /**
     * ArrayAdapter keeps the list object it is given, so after mCityList is replaced by a new list
     * this method has to run again for the suggestions to show the new cities.
     */
    private void setCityListAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.row_city_list, mCityList);
        etSearchPlace.setAdapter(adapter);
    }

    @Override
    protected void setReference() {
        backButton = (ImageView) findViewById(R.id.backButton);

        btnListMap = (Button) findViewById(R.id.btnListMap);
        btnFilter = (Button) findViewById(R.id.btnFilter);

        etSearchPlace = (AutoCompleteTextView) findViewById(R.id.etSearchPlace);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.propertyMap);
        // mapView is kept so that onMapReady can find the location button inside the map's view
        // tree and move it.
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);
        rcOpenHouseList = (RecyclerView) findViewById(R.id.rcOpenHouseList);

        llContaineListView = (LinearLayout) findViewById(R.id.llContaineListView);
        rlContainerMapView = (RelativeLayout) findViewById(R.id.rlContainerMapView);
        rlBottomToolbar = (RelativeLayout) findViewById(R.id.rlBottomToolbar);
        filterListView = (ListView) findViewById(R.id.filterListView);
        rlfilterListView = (RelativeLayout) findViewById(R.id.rlfilterListView);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        setGet = new SharedPreferenceSetGet(mContext);
    }


    @Override
    protected void onListener() {
        backButton.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnListMap.setOnClickListener(this);
        // A Boolean tag of true means the map view is showing. changeLayoutVisibiltyAsNeed, the
        // filter listener, and a successful property load flip the tag and the button text
        // together.
        btnListMap.setTag(true);

        // Both routes to a search end in performSearch: the keyboard's search action through
        // onEditorAction, and picking a suggestion through the item-click listener below.
        etSearchPlace.setOnEditorActionListener(this);
        // Two watchers are attached. The activity's own watcher toggles the bottom toolbar in
        // afterTextChanged, and the anonymous one below reacts on every change.
        etSearchPlace.addTextChangedListener(this);
        etSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When the field becomes empty, the suggestions dropdown is opened again. Every
                // change, including setText from setAddressIntoEditSearchPlace, also closes the
                // filter panel.
                if (charSequence.length() == 0) {
                    etSearchPlace.showDropDown();
                }
                hideFilterUi();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSearchPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                performSearch();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;

            case R.id.btnListMap:
                Utils.hideSoftKeyboard(MitenixPropertyMapActivity.this, etSearchPlace);
                changeLayoutVisibiltyAsNeed();
                break;

            case R.id.btnFilter:
                filterOpenHouseList();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open filter panel. Otherwise the activity finishes,
        // the filter flag is reset, and the cached "open_house_list" response is removed from
        // preferences.
        if (rlfilterListView.getVisibility() == View.VISIBLE) {
            hideFilterUi();
        } else {
            super.onBackPressed();
            isFilterApplied = false;
            setGet.clear("open_house_list");
        }
    }

    /**
     * Opens the filter panel when it is closed and closes it when it is open, tracking the state
     * in isFilterListViewShowing.
     */
    private void filterOpenHouseList() {
        Utils.printLog(TAG, "Clicked ");
        if (isFilterListViewShowing) {
            isFilterListViewShowing = false;
            hideFilterUi();
        } else {
            isFilterListViewShowing = true;
            showFilterListViewToUser();
        }
    }

    /**
     * Resetting the flag here keeps the filter button's toggle in step whatever closed the panel.
     */
    private void hideFilterUi() {
        isFilterListViewShowing = false;
        filterListView.setVisibility(View.GONE);
        rlfilterListView.setVisibility(View.GONE);
    }

    private void showFilterUi() {
        rlfilterListView.setVisibility(View.VISIBLE);
        filterListView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the map together with its bottom toolbar; showListViewUI below shows the list
     * container, and callers use the two together to switch to list view.
     */
    private void hideMapViewUI() {
        rlContainerMapView.setVisibility(View.GONE);
        rlBottomToolbar.setVisibility(View.GONE);
    }

    private void showListViewUI() {
        llContaineListView.setVisibility(View.VISIBLE);
    }


    private void showFilterListViewToUser() {
        showFilterUi();
        // A new listener is attached each time the panel opens. setOnItemClickListener replaces
        // the previous one, so a tap runs only one listener.
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                hideFilterUi();
                Utils.printLog(TAG, "clicked position=> " + position);
                isFilterListViewShowing = false;
                Log.e(TAG, "Final List Size => " + mPropertyList.size());
                // The three sort codes switch the screen to list view when the map is showing,
                // which is detected by the button label reading "List", ignoring case. Filter
                // codes 3 to 7 leave the current view as it is.
                if ((position == 0 || position == 1 || position == 2)) {
                    if (btnListMap.getText().toString().equalsIgnoreCase("List")) {
                        btnListMap.setTag(false);
                        btnListMap.setText(R.string.map);
                        hideMapViewUI();
                        showListViewUI();
                    }

                }

                // The tap position is passed on as the filter code, so position 0 is "Price High
                // to Low" and position 7 is "Open Now".
                sortingDataAccordingToFilterCondition(position);
            }
        });
    }


    private void sortingDataAccordingToFilterCondition(final int position) {
        // Codes 0 to 2 reorder mPropertyList and display the whole list. Every other code builds
        // filteredOpenHouseList from mPropertyList and displays that.
        if (position == 0 || position == 1 || position == 2) {
            filteringInAsynTask(position);
        } else {
            isFilterApplied = true;
            // The instant is refreshed on each filter run, so "Open Now" is judged at the moment
            // of the tap and not at screen creation.
            dateCurrentTime = new Date();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Any failure while creating or showing the dialog is caught, so the
                    // background filtering still goes ahead.
                    try {
                        mProgressDialogFilter = Utils.getProgressDialog(MitenixPropertyMapActivity.this, "",
                                getString(R.string.loading), true, null, null);
                        mProgressDialogFilter.setCancelable(false);
                        mProgressDialogFilter.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // The filtered list is built on the background thread; onPostExecute then
                    // draws markers and refreshes the list on the main thread.
                    getSortedListByRentSaleOpenToday(position);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    try {
                        if (mProgressDialogFilter != null) {
                            Utils.dismissProgressDialog(mProgressDialogFilter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The markers and the list both come from filteredOpenHouseList;
                    // setPropertyMarker copies it into mPropertyListOnMap so that the marker tags
                    // match this result.
                    setPropertyMarker(filteredOpenHouseList);
                    mAdapter.setData(filteredOpenHouseList);
                    mAdapter.notifyDataSetChanged();
                    Utils.printLog(TAG, "List Size Else " + filteredOpenHouseList.size());
                }
            }.execute();
        }

    }

    private void filteringInAsynTask(final int position) {
        try {
            // Sorting clears the filter flag, so a later switch to list view shows the full
            // mPropertyList in its new order.
            isFilterApplied = false;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressDialogFilter = Utils.getProgressDialog(MitenixPropertyMapActivity.this,
                            "", getString(R.string.loading), true, null, null);
                    mProgressDialogFilter.setCancelable(false);
                    mProgressDialogFilter.show();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    getSortedPriceSqaureFeet(position);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (mProgressDialogFilter != null) {
                        Utils.dismissProgressDialog(mProgressDialogFilter);
                    }

                    // Both views receive the re-sorted mPropertyList. setPropertyMarker copies it,
                    // so marker tags follow the new order.
                    setPropertyMarker(mPropertyList);

                    mAdapter.setData(mPropertyList);
                    Log.e(TAG, "At Last Final List Size onPostExecute()=> " + mPropertyList.size());
                }

            }.execute();
        } catch (Exception e) {
            // This catch covers only failures while creating or starting the task; an exception
            // thrown inside doInBackground is not caught here.
            e.printStackTrace();
        }

    }

    private void getSortedPriceSqaureFeet(final int position) {
        // Each side's price and square-feet text is reduced to digits, and both are read with
        // Long.parseLong, so every value that reaches the comparison must reduce to a plain whole
        // number or the sort throws NumberFormatException. For example, "$1,250,000" becomes
        // "1250000".
        Collections.sort(mPropertyList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                String finalPrice1 = "", finalPrice2 = "", finalSquareFeet1 = "",
                        finalSquareFeet2 = "";
                String price1 = "", price2 = "";
                // An OpenHouseZillowModel price is used exactly as stored, while its square feet
                // drop commas and "sqft" and turn "--" into 0; " 1,820 sqft" becomes "1820".
                if (o1 instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) o1;
                    price1 = singleObjModelOne.price;
                    finalPrice1 = price1;
                    finalSquareFeet1 = singleObjModelOne.finishedSqFt.replaceAll(",", "").
                            replaceAll("sqft", "").replaceAll("--", "0").trim();
                } else if (o1 instanceof PropertiesInfoModel) {
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) o1;
                    // A listing with zillow profile "1" and a HomeLink model takes its price and
                    // square feet from the HomeLink model. If the HomeLink price is null, both
                    // values become "0" and the entry sorts as zero; if only the HomeLink square
                    // feet are null, they become "0".
                    if (houseZillowModel.getZillowProfileUsed().equals("1") && houseZillowModel.getHomeLinkDataModel() != null) {
                        if (houseZillowModel.getHomeLinkDataModel().getPrice() != null) {
                            price1 = houseZillowModel.getHomeLinkDataModel().getPrice();
                            finalPrice1 = price1.replace("$", "").replace("£", "").
                                    replace("₹", "").trim().replaceAll(",", "");

                            String squreFeet = houseZillowModel.getHomeLinkDataModel().getSf() != null ?
                                    houseZillowModel.getHomeLinkDataModel().getSf().trim() : "0";
                            finalSquareFeet1 = squreFeet.replaceAll(",", "").replaceAll("sqft", "").
                                    replaceAll("--", "0").replaceAll(" ", "").trim();
                        } else {
                            finalPrice1 = "0";
                            finalSquareFeet1 = "0";
                        }
                    } else {
                        // Any other PropertiesInfoModel uses its own price and square feet, with
                        // currency signs, commas, spaces and "sqft" removed.
                        price1 = houseZillowModel.getPrice();
                        finalPrice1 = price1.replace("$", "").replace("£", "").
                                replace("₹", "").trim().replaceAll(",", "");

                        finalSquareFeet1 = houseZillowModel.getSf().trim().replaceAll(",", "").
                                replaceAll("sqft", "").replaceAll(" ", "").
                                replaceAll("--", "0").trim();
                    }
                }
                if (o2 instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel singleObjModelTwo = (OpenHouseZillowModel) o2;
                    price2 = singleObjModelTwo.price;
                    finalPrice2 = price2;

                    finalSquareFeet2 = singleObjModelTwo.finishedSqFt.replaceAll(",", "").
                            replaceAll("sqft", "").replaceAll("--", "0").trim();
                } else if (o2 instanceof PropertiesInfoModel) {
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) o2;
                    if (houseZillowModel.getZillowProfileUsed().equals("1") && houseZillowModel.getHomeLinkDataModel() != null) {
                        if (houseZillowModel.getHomeLinkDataModel().getPrice() != null) {
                            price2 = houseZillowModel.getHomeLinkDataModel().getPrice();
                            finalPrice2 = price2.replace("$", "").replace(",", "").
                                    replace("£", "").replace("₹", "").trim();

                            String squreFeet = houseZillowModel.getHomeLinkDataModel().getSf() != null ?
                                    houseZillowModel.getHomeLinkDataModel().getSf().trim() : "0";
                            finalSquareFeet2 = squreFeet.replaceAll(",", "").replaceAll("sqft", "").
                                    replaceAll("--", "0").replaceAll(" ", "").trim();
                        } else {
                            finalPrice2 = "0";
                            finalSquareFeet2 = "0";
                        }
                    } else {
                        price2 = houseZillowModel.getPrice();
                        finalPrice2 = price2.replace("$", "").replace(",", "").
                                replace("£", "").replace("₹", "").trim();

                        finalSquareFeet2 = houseZillowModel.getSf().trim().replaceAll(",", "").
                                replaceAll("sqft", "").replaceAll(" ", "").
                                replaceAll("--", "0").trim();
                    }
                }

                Utils.printLog(TAG, "finalPrice2=>" + price1);
                Utils.printLog(TAG, "finalPrice1 =>" + price2);

                // Code 0 sorts from high to low: the comparator returns 1 when the second price is
                // larger, which moves o1 after o2. For prices 200000 and 350000 as o1 and o2 it
                // returns 1, so 350000 comes first.
                if (position == 0) {
                    return Long.parseLong(finalPrice2.trim()) > Long.parseLong(finalPrice1.trim()) ? 1 :
                            (Long.parseLong(finalPrice2.trim()) == Long.parseLong(finalPrice1.trim()) ? 0 : -1);
                } else if (position == 1) {
                    // Code 1 reverses the test and sorts from low to high.
                    return Long.parseLong(finalPrice1.trim()) > Long.parseLong(finalPrice2.trim()) ? 1 :
                            (Long.parseLong(finalPrice1.trim()) == Long.parseLong(finalPrice2.trim()) ? 0 : -1);
                } else {
                    // Code 2, and any code other than 0 or 1, sorts by square feet from low to
                    // high.
                    return Long.parseLong(finalSquareFeet1) > Long.parseLong(finalSquareFeet2) ? 1 :
                            (Long.parseLong(finalSquareFeet1) == Long.parseLong(finalSquareFeet2) ? 0 : -1);
                }
            }
        });
        // A second sort groups the entries by isZillowProperty. Collections.sort is stable, so the
        // price or square-feet order from the first sort is kept inside each group.
        filterMitenixPropertiesFromListFirst();
    }

    private void filterMitenixPropertiesFromListFirst() {
        // Orders entries by plain String.compareTo of their isZillowProperty values, so the
        // smaller string comes first. An entry of neither model type compares as "", which sorts
        // before any non-empty value.
        Collections.sort(mPropertyList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                String isZillowProperty1 = "", isZillowProperty2 = "";
                if (o1 instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel openHouseZillowModelOne = (OpenHouseZillowModel) o1;
                    isZillowProperty1 = openHouseZillowModelOne.isZillowProperty;
                } else if (o1 instanceof PropertiesInfoModel) {
                    PropertiesInfoModel propertiesInfoModelOne = (PropertiesInfoModel) o1;
                    isZillowProperty1 = propertiesInfoModelOne.isZillowProperty;
                }

                if (o2 instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel openHouseZillowModelTwo = (OpenHouseZillowModel) o2;
                    isZillowProperty2 = openHouseZillowModelTwo.isZillowProperty;
                } else if (o2 instanceof PropertiesInfoModel) {
                    PropertiesInfoModel propertiesInfoModelTwo = (PropertiesInfoModel) o2;
                    isZillowProperty2 = propertiesInfoModelTwo.isZillowProperty;
                }

                return isZillowProperty1.compareTo(isZillowProperty2);
            }
        });
    }

    /**
     * Rebuilds filteredOpenHouseList from mPropertyList for filter codes 3–7, then groups it with
     * filterMitenixPropertiesFromListFirst. Entries that are neither model type never match.
     */
    private void getSortedListByRentSaleOpenToday(int position) {
        Utils.printLog(TAG, "Inside Else");
        // The list is cleared on each run, so the results of one filter code never carry over into
        // the next.
        filteredOpenHouseList.clear();
        for (int i = 0; i < mPropertyList.size(); i++) {
            Object singleModelObject = mPropertyList.get(i);

            // Rent. An open house needs a status containing "Rent". A Mitenix listing with zillow
            // profile "1" and a HomeLink model uses the HomeLink status. Other Mitenix listings
            // need home_for "2".
            if (position == 3) {
                //  for rent only
                if (singleModelObject instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) singleModelObject;
                    if (singleObjModelOne.status != null) {
                        // String.contains is case-sensitive: a status holding "Rent" matches, but
                        // one holding only "rent" does not.
                        if (singleObjModelOne.status.contains("Rent")) {
                            filteredOpenHouseList.add(mPropertyList.get(i));
                        }
                    }
                } else if (singleModelObject instanceof PropertiesInfoModel) {
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) singleModelObject;
                    Utils.printLog(TAG, "Saleee REnt  =>" + houseZillowModel.getHome_for());
                    if (houseZillowModel.getZillowProfileUsed().equals("1") && houseZillowModel.getHomeLinkDataModel() != null) {
                        // With a HomeLink model present, only the HomeLink status decides, and
                        // home_for is not read for these listings.
                        if (houseZillowModel.getHomeLinkDataModel().getStatus().contains("Rent")) {
                            filteredOpenHouseList.add(mPropertyList.get(i));
                        }
                    } else {
                        if (houseZillowModel.getHome_for() != null) {
                            if (houseZillowModel.getHome_for().equals("2")) {
                                filteredOpenHouseList.add(mPropertyList.get(i));
                            }
                        }
                    }
                }

            } else if (position == 4) {
                // for sale only
                if (singleModelObject instanceof OpenHouseZillowModel) {
                    // Sale. An open house needs a status containing "Sale". A Mitenix listing needs
                    // home_for "1", whatever its zillow profile flag.
                    OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) singleModelObject;
                    if (singleObjModelOne.status != null) {
                        if (singleObjModelOne.status.contains("Sale")) {
                            filteredOpenHouseList.add(mPropertyList.get(i));
                        }
                    }
                } else if (singleModelObject instanceof PropertiesInfoModel) {
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) singleModelObject;
                    Utils.printLog(TAG, "Sale =>" + houseZillowModel.getHome_for());
                    // A listing whose home_for is null never matches "For Sale Only".
                    if (houseZillowModel.getHome_for() != null) {
                        if (houseZillowModel.getHome_for().equals("1")) {
                            filteredOpenHouseList.add(mPropertyList.get(i));
                        }

                    }


                }
            } else if (position == 5) {
                // here open this week
                if (singleModelObject instanceof OpenHouseZillowModel) {
                    // Open this week takes every open house. A Mitenix listing qualifies only when
                    // occupied is "1" and it has at least one schedule.
                    filteredOpenHouseList.add(mPropertyList.get(i));

                } else if (singleModelObject instanceof PropertiesInfoModel) {
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) singleModelObject;
                    // For "Open This Week", a listing whose occupied value is null or anything
                    // other than "1" is left out, even though "Open Today" and "Open Now" include
                    // such listings as open daily.
                    String occupiedStatus = houseZillowModel.getOccupied();
                    if (occupiedStatus != null) {
                        if (occupiedStatus.equals("1")) {
                            if (houseZillowModel.getSchedules() != null && houseZillowModel.getSchedules().size() != 0) {
                                filteredOpenHouseList.add(mPropertyList.get(i));
                            }
                        }
                    }
                }
            } else if (position == 6) {
                // here open today
                int count = 0;
                if (singleModelObject instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) singleModelObject;
                    // isCheckTodayDates reads only the leading yyyy-MM-dd part of ohStartDate,
                    // because DateFormat.parse(String) ignores any text after what it parsed, such
                    // as a time.
                    if (singleObjModelOne.ohStartDate != null) {
                        if (isCheckTodayDates(singleObjModelOne.ohStartDate)) {
                            filteredOpenHouseList.add(mPropertyList.get(i));
                            Utils.printLog(TAG, "count  Zillow =>" + count + "1");
                        }
                    }

                } else if (singleModelObject instanceof PropertiesInfoModel) {
                    // this is for mitenix property open houses
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) singleModelObject;
                    // An occupied Mitenix listing qualifies when its next available schedule date is
                    // today. Unoccupied ones count as open daily and are always included.
                    String occupiedStatus = houseZillowModel.getOccupied();

                    if (occupiedStatus != null && occupiedStatus.equals("1")) {
                        if (houseZillowModel.getSchedules() != null && houseZillowModel.getSchedules().size() != 0) {
                            AvailableScheduleHelper objectAvailSchedule = houseZillowModel.getUserScheduleAvailablity(houseZillowModel);
                            // The next available schedule day is turned into a date string and
                            // stored in the shared scratch field before the same today test is
                            // applied.
                            propertyCurrentDateFilterOpenToday = DateFormatUtils.getNextAddedDateFromCalender(objectAvailSchedule.getAvailableDay(), "YY");
                            Utils.printLog(TAG, "propertyCurrentDateFilterOpenToday =>" + propertyCurrentDateFilterOpenToday);
                            Utils.printLog(TAG, "mCurrentDayName =>" + mCurrentDayName);
                            if (isCheckTodayDates(propertyCurrentDateFilterOpenToday)) {
                                filteredOpenHouseList.add(mPropertyList.get(i));
                                Utils.printLog(TAG, "count  Mitenix =>" + count + "1");
                            }
                        }
                    } else {
                        // this is for open daily
                        filteredOpenHouseList.add(mPropertyList.get(i));
                    }
                }
            } else if (position == 7) {
                // now
                if (singleModelObject instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) singleModelObject;

                    // An open house counts as open now only when its date is today and the current
                    // instant lies strictly between the start and end times; an instant exactly
                    // equal to either boundary does not count.
                    if (isTodayExitsInList(singleObjModelOne)) {
                        if (singleObjModelOne.ohStartDate != null && singleObjModelOne.ohEndDate != null) {
                            // getStartTimeOfProperty converts the time part of both ohStartDate
                            // and ohEndDate, so the same helper produces both ends of the window.
                            if (dateCurrentTime.after(getStartTimeOfProperty(singleObjModelOne.ohStartDate))
                                    && dateCurrentTime.before(getStartTimeOfProperty(singleObjModelOne.ohEndDate))) {
                                filteredOpenHouseList.add(mPropertyList.get(i));
                            }
                        }
                    }
                } else if (singleModelObject instanceof PropertiesInfoModel) {
                    PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) singleModelObject;
                    // this is for mitenix property open houses
                    String occupiedStatus = houseZillowModel.getOccupied();

                    if (occupiedStatus != null && occupiedStatus.equals("1")) {
                        if (houseZillowModel.getSchedules() != null && houseZillowModel.getSchedules().size() != 0) {
                            AvailableScheduleHelper objectAvailSchedule = houseZillowModel.getUserScheduleAvailablity(houseZillowModel);
                            propertyCurrentDateFilterOpenToday = DateFormatUtils.getNextAddedDateFromCalender(objectAvailSchedule.getAvailableDay(), "YY");
                            Utils.printLog(TAG, "propertyCurrentDateFilterOpenToday =>" + propertyCurrentDateFilterOpenToday);
                            Utils.printLog(TAG, "mCurrentDayName =>" + mCurrentDayName);

                            // An occupied Mitenix listing is open now when its next schedule day is
                            // today's day name and the current time is inside that schedule's
                            // hours. Unoccupied listings are always included.
                            if (getDayNameOfPropertyFromSingleModelObject(singleModelObject).equals(mCurrentDayName)) {
                                // The day-name check above reads the scratch date stored two
                                // statements earlier. The time check then compares dateCurrentTime
                                // with the schedule's start and end times and expects the text
                                // "1".
                                if (getTimeExitsBetweenCurrentTime(houseZillowModel).equals("1")) {
                                    filteredOpenHouseList.add(mPropertyList.get(i));
                                }
                            }
                        }
                    } else {
                        // this is for open daily
                        filteredOpenHouseList.add(mPropertyList.get(i));
                    }
                }
            }
        }
        Utils.printLog(TAG, "filteredOpenHouseList size=> =>" + filteredOpenHouseList.size());
        filterMitenixPropertiesFromListFirst();
    }


    /**
     * Returns true only when startDate falls on the same day as mCurrentDate; an earlier day, a
     * later day or a parse failure gives false. SimpleDateFormat is lenient by default, so
     * unpadded values such as year-3-5 still parse.
     */
    public boolean isCheckTodayDates(String startDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
        boolean isToday = false;
        Utils.printLog(TAG, "mCurrentDate => =>" + mCurrentDate);
        try {
            if (dfDate.parse(startDate).equals(dfDate.parse(mCurrentDate))) {
                isToday = true;//Today
            } else if (dfDate.parse(startDate).before(dfDate.parse(mCurrentDate))) {
                isToday = false;//Before Today
            } else {
                isToday = false;//After Today
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return isToday;
    }

    /**
     * Returns the text "1" when dateCurrentTime is strictly after the schedule's start time and
     * strictly before its end time, and "" otherwise. Both times come from
     * Utils.convertStringTimeIntoDate, and the only caller compares the result with "1".
     */
    private String getTimeExitsBetweenCurrentTime(PropertiesInfoModel houseZillowModel) {
        AvailableScheduleHelper objectAvailSchedule = houseZillowModel.getUserScheduleAvailablity(houseZillowModel);

        Date dateScheduleStartTime = Utils.convertStringTimeIntoDate(objectAvailSchedule.getAvailableStartTime());
        Date datescheduleEndTime = Utils.convertStringTimeIntoDate(objectAvailSchedule.getAvailableEndTime());
        Utils.printLog(TAG, "Inside Time Npw availableScheduleHelper.getAvailableStartTime()" + objectAvailSchedule.getAvailableStartTime());
        Utils.printLog(TAG, "Inside Time Npw availableScheduleHelper.getAvailableStartTime()" + objectAvailSchedule.getAvailableEndTime());
        Utils.printLog(TAG, "Inside Time Npw Start" + dateScheduleStartTime);
        Utils.printLog(TAG, "Inside Time Npw End" + datescheduleEndTime);
        Utils.printLog(TAG, "Inside Time Npw dateCurrentTime" + dateCurrentTime);

        if (dateCurrentTime.after(dateScheduleStartTime) && dateCurrentTime.before(datescheduleEndTime)) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * An open house's date comes from its ohStartDate through the date helper and is checked with
     * Utils.checkDatesExitsToday. For a PropertiesInfoModel, the next schedule date text must
     * equal mCurrentDate apart from letter case. This branch also overwrites
     * propertyCurrentDateFilterOpenToday.
     */
    private boolean isTodayExitsInList(Object singleModelObject) {
        boolean isValidDate;

        if (singleModelObject instanceof OpenHouseZillowModel) {
            OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) singleModelObject;
            String compareDate = Utils.getDateStartEndTimeForZillowOpenHouse(singleObjModelOne.ohStartDate, true, true);
            Utils.printLog("Time", "mCurrentDate--" + mCurrentDate);
            isValidDate = Utils.checkDatesExitsToday(compareDate, mCurrentDate);
            Utils.printLog("Time", "isValidDate--" + isValidDate);
        } else {
            Utils.printLog(TAG, "Inside Open Now Today Time Check ");
            PropertiesInfoModel houseZillowModel = (PropertiesInfoModel) singleModelObject;
            AvailableScheduleHelper objectAvailSchedule = houseZillowModel.getUserScheduleAvailablity(houseZillowModel);
            propertyCurrentDateFilterOpenToday = DateFormatUtils.getNextAddedDateFromCalender(objectAvailSchedule.getAvailableDay(), "yy");
            Utils.printLog(TAG, "propertyCurrentDateFilterOpenToday => Insdie " + propertyCurrentDateFilterOpenToday);
            Utils.printLog(TAG, "mCurrentDate => Indeis " + mCurrentDate);
            Utils.printLog(TAG, "Inside Open Now Today Time Check " + mCurrentDate);
            if (propertyCurrentDateFilterOpenToday.equalsIgnoreCase(mCurrentDate)) {
                isValidDate = true;
            } else {
                isValidDate = false;
            }
        }

        return isValidDate;
    }

    /**
     * Splits the value on spaces and converts only the second piece, the time, so the input must
     * hold a date and a time separated by a space, or the index access throws
     * ArrayIndexOutOfBoundsException. The date piece is discarded.
     */
    private Date getStartTimeOfProperty(String comingTime) {
        Utils.printLog(TAG, "dateCurrentTime >>" + dateCurrentTime);
        String[] sepearteDateTime = comingTime.split(" ");
        String dateOnly = sepearteDateTime[0];
        String dateScheduleTime = sepearteDateTime[1];
        Utils.printLog(TAG, "Start Time =>" + dateScheduleTime);
        Date dateScheduleStartTime = Utils.convertStringTimeIntoDate(dateScheduleTime);
        return dateScheduleStartTime;
    }

    /**
     * For a Mitenix listing, the day comes from propertyCurrentDateFilterOpenToday, which the caller
     * must set first. Returns "" when no day can be worked out.
     */
    private String getDayNameOfPropertyFromSingleModelObject(Object singleModelObject) {
        try {
            if (singleModelObject instanceof OpenHouseZillowModel) {
                OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) singleModelObject;
                String date = Utils.getDateStartEndTimeForZillowOpenHouse(singleObjModelOne.ohStartDate, true, true);
                return DateFormatUtils.getDayNameFromSpecficDate(date);
            } else if (singleModelObject instanceof PropertiesInfoModel) {
                if (propertyCurrentDateFilterOpenToday.trim().length() != 0) {
                    return DateFormatUtils.getDayNameFromSpecficDate(propertyCurrentDateFilterOpenToday);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }


    /**
     * A tag of true means the map is showing, so the screen switches to the list through
     * goToOpenHouseList; otherwise it returns to the map. In both directions an open filter panel
     * is closed first.
     */
    private void changeLayoutVisibiltyAsNeed() {

        if (btnListMap.getTag().equals(true)) {
            Utils.printLog(TAG, "Inside if ");
            btnListMap.setTag(false);
            btnListMap.setText(R.string.map);
            if (rlfilterListView.getVisibility() == View.VISIBLE && filterListView.getVisibility() == View.VISIBLE) {
                hideFilterUi();
            }
            goToOpenHouseList();

        } else {
            Utils.printLog(TAG, "Inside else ");
            btnListMap.setTag(true);
            btnListMap.setText(getString(R.string.list));

            llContaineListView.setVisibility(View.GONE);
            rlContainerMapView.setVisibility(View.VISIBLE);
            rlBottomToolbar.setVisibility(View.VISIBLE);
            if (rlfilterListView.getVisibility() == View.VISIBLE && filterListView.getVisibility() == View.VISIBLE) {
                hideFilterUi();
            }
        }
    }


    /**
     * Reads the JSON stored under "UserInfoData". If nothing is stored, Gson returns null, the
     * first getter throws, the exception is caught, and all four user fields stay null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            userCity = userInfo.getCity();

            Utils.printLog(TAG, userType + "\n" + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location updates follow the activity's visibility: started in onStart and stopped in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mAppLocationManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppLocationManager.onStop();

        // The filter panel is closed when the screen stops, so it is not still open when the user
        // comes back.
        if (rlfilterListView.getVisibility() == View.VISIBLE) {
            hideFilterUi();
        }
    }

    /**
     * Sets up the map in this order: gestures and the location button, the marker and camera
     * listeners, the my-location layer, a starting location, and then the first property request
     * when a location is already known.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        //Change button Position
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            // Get the button view
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            // and move it to the bottom
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // The location button loses its top alignment and is pinned to the bottom of its
            // parent, with margins of 40 pixels on the right and bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 40, 40);
        }


        // Set a listener for marker click.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            // The marker's tag is its index in mPropertyListOnMap, set in setPropertyMarker, so
            // the tap opens the entry the marker was drawn for.
            @Override
            public boolean onMarkerClick(Marker marker) {
                // When property list clicked
                showPropertyDescriptionDialog(mPropertyListOnMap.get((Integer) marker.getTag()));
                // Returning true consumes the tap, so the map's default behaviour of centring on
                // the marker and opening an info window does not run.
                return true;
            }
        });

        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Utils.printLog(TAG, "Zoom: " + cameraPosition.zoom);
                if (previousZoomLevel != cameraPosition.zoom) {
                    isZooming = true;
                }

                // Markers are relabelled only when the zoom level actually changes, so panning the
                // map does no work here.
                if (cameraPosition.zoom != previousZoomLevel) {
                    // Labels appear only above zoom 11, and only when pins are showing, so they
                    // are built once per crossing. For example, going from zoom 10 to 12 builds
                    // labels, 12 to 13 does nothing, and 13 back to 10 restores pins.
                    if (cameraPosition.zoom > THRESHOLD_ZOOM_VAL_FOR_PRICE) {

                        if (isShowCircleMarker) {
                            // Each marker's tag indexes its entry in mPropertyListOnMap for its price.
                            for (int i = 0; i < mMarkerList.size(); i++) {
                                Marker marker = mMarkerList.get(i);
                                String price = "0";

                                Object object = mPropertyListOnMap.get((Integer) marker.getTag());
                                if (object instanceof PropertiesInfoModel) {
                                    PropertiesInfoModel mMitenixPropertyObject = (PropertiesInfoModel) object;
                                    // The label price follows the same rule as the sort: the
                                    // HomeLink price for zillow profile "1" with a HomeLink model,
                                    // keeping "0" when that price is null, or else the listing's
                                    // own price.
                                    if (mMitenixPropertyObject.getZillowProfileUsed() != null && mMitenixPropertyObject.getZillowProfileUsed().equals("1") && mMitenixPropertyObject.getHomeLinkDataModel() != null) {
                                        Utils.printLog(TAG, "Inside Adapter Price = > " + mMitenixPropertyObject.getHomeLinkDataModel().getPrice());
                                        if (mMitenixPropertyObject.getHomeLinkDataModel().getPrice() != null) {
                                            price = mMitenixPropertyObject.getHomeLinkDataModel().getPrice();
                                        }

                                    } else {
                                        price = ((PropertiesInfoModel) object).getPrice();
                                    }
                                } else {
                                    price = ((OpenHouseZillowModel) object).price;
                                }

                                showCustomMarker(marker, price);
                            }
                            isShowCircleMarker = false;
                        }
                    } else if (!isShowCircleMarker) {
                        // At or below the threshold, while labels are showing, every marker gets
                        // its pin back, using the same colour rule as setPropertyMarker.
                        for (int i = 0; i < mMarkerList.size(); i++) {
                            final Marker marker = mMarkerList.get(i);

                            Object object = mPropertyListOnMap.get((Integer) marker.getTag());
                            if (object instanceof PropertiesInfoModel) {

                                PropertiesInfoModel propertiesInfoModel = (PropertiesInfoModel) object;
                                if (propertiesInfoModel != null) {
                                    if (propertiesInfoModel.getHome_for() != null) {
                                        if (!propertiesInfoModel.getHome_for().equals("1")) {
                                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_pin));

                                        } else {
                                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin));
                                        }
                                    } else {
                                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin));
                                    }
                                }

                            } else {
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin));
                            }

                        }
                        isShowCircleMarker = true;
                    }
                }

                // The level is stored on every callback, so the next callback compares against the
                // latest zoom and not the first one.
                previousZoomLevel = cameraPosition.zoom;
            }
        });


        // Enable the my location layer when the permission is granted
        if (PermissionManager.checkAccessFineLocationPermission((MitenixPropertyMapActivity) mContext, REQ_PERMISSION_LOCATION)) {
            // The my-location layer is turned on here only if permission is already held;
            // otherwise onRequestPermissionsResult turns it on after a grant.
            mMap.setMyLocationEnabled(true);
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // getBestProvider with true returns only an enabled provider or null, and
        // getLastKnownLocation may still give null. In that case the camera starts at 0,0 and
        // properties wait for the first fix through onLocationChanged or onGpsConnected.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null) {
            mDeviceLocation = locationManager.getLastKnownLocation(provider);
            // Get Geo Address
            if (mDeviceLocation != null) {
                getGeoAddress(mDeviceLocation);
            }
            Utils.printLog(TAG, "Device Location " + mDeviceLocation);
        }

        // Move camera to current selected or device location
        if (mDeviceLocation != null) {
            // The camera is centred on the known location at the default zoom of 8.
            moveCameraToDeviceLocation();
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(0.0, 0.0), DEFAULT_MAP_ZOOM_LEVEL));
        }

        // Show Property on Map
        if (mDeviceLocation != null) {
            // Properties are requested here only when a location already exists; otherwise the
            // first fix triggers the request.
            getMitenixAndOpenHouseProperties();
        }
    }

    /**
     * Resets both marker flags and all marker bookkeeping before clearing the map, so the guard in
     * setPropertyMarker lets the next call draw. mMap must already be set when this runs.
     */
    private void clearMapUtility() {
        isPropertyMarkerSet = false;
        isShowCircleMarker = false;
        mMarkerList.clear();
        markerLocation.clear();
        markerIntegerHashMap.clear();
        mMap.clear();
    }

    /**
     * This method is used to set the property marker on map
     */
    private void setPropertyMarker(List<Object> propertyList) {
        // Every call first clears all markers and then replaces mPropertyListOnMap with a copy of
        // the given list, so the marker tags always index the list that was last drawn.
        clearMapUtility();
        mPropertyListOnMap.clear();
        mPropertyListOnMap.addAll(propertyList);

        // if propertyList size is not 0, then place the markers on the map
        if (mPropertyListOnMap.size() != 0 && !isPropertyMarkerSet) {
            // The loop runs whenever the given list is non-empty, because clearMapUtility has just
            // cleared isPropertyMarkerSet. The index j becomes the marker tag even when earlier
            // entries were skipped for missing coordinates, so the tags stay aligned with
            // mPropertyListOnMap.
            for (int j = 0; j < mPropertyListOnMap.size(); j++) {

                // Get the lat lng values
                Object object = mPropertyListOnMap.get(j);
                // Coordinates stay empty for entries of neither model type, so those entries get
                // no marker.
                String latitude = "";
                String longitude = "";
                PropertiesInfoModel propertiesInfoModel = null;
                // Mitenix property
                if (object instanceof PropertiesInfoModel) {
                    propertiesInfoModel = (PropertiesInfoModel) object;
                    latitude = propertiesInfoModel.getLatitude();
                    longitude = propertiesInfoModel.getLongitude();
                }
                // Open house property
                else if (object instanceof OpenHouseZillowModel) {
                    OpenHouseZillowModel openHouseZillowModelOne = (OpenHouseZillowModel) object;
                    latitude = openHouseZillowModelOne.latitude;
                    longitude = openHouseZillowModelOne.longitude;
                }

                // Set the marker
                if (latitude.length() != 0 && longitude.length() != 0) {
                    // To separate flat icons from being overlapped over each other
                    String[] point = coordinateForMarker(Float.valueOf(latitude), Float.valueOf(longitude));
                    // The coordinates pass through float in coordinateForMarker before they become
                    // a LatLng, and the position used may be shifted from the listing's own point.
                    LatLng markerLatLng = new LatLng(Double.valueOf(point[0]), Double.valueOf(point[1]));
                    // PropertiesInfoModel entries whose home_for is anything but "1" get the blue
                    // pin. Entries with home_for "1", with a null home_for, and every open house
                    // get the red pin.
                    BitmapDescriptor iconBitmapDescriptor;

                    // If property is rent
                    if (propertiesInfoModel != null && propertiesInfoModel.getHome_for() != null) {
                        if (!propertiesInfoModel.getHome_for().equals("1")) {
                            iconBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_pin);

                        } else {
                            iconBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin);
                        }
                    }
                    // If property is sale/foreclosed/others
                    else {
                        iconBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin);
                    }

                    Marker marker = mMap.addMarker(new MarkerOptions().position(markerLatLng).icon(iconBitmapDescriptor));
                    marker.setTag(j);
                    markerIntegerHashMap.put(marker, j);
                    // The key is the list index as text, and the value is the exact "lat,lng" text
                    // of the position used; coordinateForMarker searches these values to find a
                    // free spot for the next marker.
                    markerLocation.put(j + "", point[0] + "," + point[1]);
                    mMarkerList.add(marker);
                }
            }

            // Both flags end true because plain pins were just drawn. The camera move that follows
            // resets the zoom to 8, below the label threshold, which matches the pin state.
            isPropertyMarkerSet = true;
            isShowCircleMarker = true;

            moveCameraToDeviceLocation();
        } else if (mPropertyList.size() == 0) {
            // An empty input with an empty mPropertyList recentres the camera. An empty filter
            // result while mPropertyList still has data leaves the camera where it is, with no
            // markers.
            moveCameraToDeviceLocation();
        }
    }

    /**
     * Tries step i from 0 up to the number of stored markers, first shifting both coordinates up
     * by i offsets and then, from step 1, down by i offsets, and returns the first free position.
     * Three listings at (10, 20) get (10, 20), then (10.00005, 20.00005), then (9.99995,
     * 19.99995).
     */
    private String[] coordinateForMarker(float lat, float lng) {
        String loc[] = new String[2];

        // The bound includes markerLocation.size(), which gives one more upward candidate than
        // there are stored markers.
        for (int i = 0; i <= markerLocation.size(); i++) {
            if (!mapAlreadyHasMarkerForLocation(((lat + (COORDINATE_OFFSET * (float) i)) + "," + (lng + (COORDINATE_OFFSET * (float) i))))) {
                float latAdd = (lat + (COORDINATE_OFFSET * (float) i));
                float lngAdd = (lng + (COORDINATE_OFFSET * (float) i));
                loc[0] = latAdd + "";
                loc[1] = lngAdd + "";
                break;
            }
            if (i != 0) {
                if (!mapAlreadyHasMarkerForLocation(lat - (i * COORDINATE_OFFSET) + "," + (lng - (i * COORDINATE_OFFSET)))) {
                    float lati = lat - (COORDINATE_OFFSET * (float) i);
                    float lngi = lng - (COORDINATE_OFFSET * (float) i);
                    loc[0] = lati + "";
                    loc[1] = lngi + "";
                    break;
                }
            }
        }

        return loc;
    }

    /**
     * A position counts as taken only on an exact text match, so the candidate string is built
     * with the same float arithmetic and string conversion as the stored values.
     */
    private boolean mapAlreadyHasMarkerForLocation(String latLng) {
        return markerLocation.containsValue(latLng);
    }

    /**
     * mDeviceLocation must be non-null before this is called.
     */
    private void moveCameraToDeviceLocation() {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(mDeviceLocation.getLatitude(),
                        mDeviceLocation.getLongitude()), DEFAULT_MAP_ZOOM_LEVEL));
    }

    /**
     * Display price on map (Custom Marker)
     *
     * @param marker
     * @param price
     */
    private void showCustomMarker(final Marker marker, String price) {
        // A price starting with a digit gets "$"; otherwise its first character is used as the
        // currency sign. For "£450,000", the sign is "£" and 450000 goes to
        // CurrencyFormat.withSuffix. An empty price throws at charAt(0), and a remainder that is
        // not a number throws in Double.valueOf.
        String priceDollar = price;
        String finalDollar = "$";

        if (Character.isDigit(price.charAt(0))) {
            finalDollar = "$";
        } else {
            finalDollar = price.substring(0, 1);
            priceDollar = price.substring(1, price.length());
        }
        priceDollar = priceDollar.replaceAll(",", "");
        String finalPrice = CurrencyFormat.withSuffix(Double.valueOf(priceDollar));

        // The tag is the marker's index in mPropertyListOnMap, so the label uses the entry that
        // the marker was drawn for.
        int pos = (int) marker.getTag();
        Object object = mPropertyListOnMap.get(pos);
        if (object instanceof PropertiesInfoModel) {
            PropertiesInfoModel propertiesInfoModel = (PropertiesInfoModel) object;
            // Listings with home_for "2" are drawn with mIconFactory; all other
            // PropertiesInfoModel entries, and the open-house branch below, use mRedIconFactory.
            if (propertiesInfoModel.getHome_for() != null && propertiesInfoModel.getHome_for().equals("2")) {
                // If its rent
                String priceLabel = finalDollar + finalPrice.toUpperCase(Locale.US);
                // Set rent Info
                String dateTimeOpenHouse = "\n" + getTimeDateForMarker(object);
                try {
                    Spannable wordtoSpan = new SpannableString(priceLabel + dateTimeOpenHouse);
                    // The spans start at priceLabel.length(), so only the date and time line after
                    // the newline is black on white. The price part keeps the icon's own style.
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), priceLabel.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wordtoSpan.setSpan(new BackgroundColorSpan(Color.WHITE), priceLabel.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mIconFactory.makeIcon(wordtoSpan)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String priceLabel = finalDollar + finalPrice.toUpperCase(Locale.US);
                    Utils.printLog(TAG, "Price ==>" + price);
                    String dateTimeOpenHouse = "\n" + getTimeDateForMarker(object);
                    Spannable wordtoSpan = new SpannableString(priceLabel + dateTimeOpenHouse);

                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), priceLabel.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wordtoSpan.setSpan(new BackgroundColorSpan(Color.WHITE), priceLabel.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mRedIconFactory.makeIcon(wordtoSpan)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            String finalPriceToShow = finalDollar + finalPrice.toUpperCase(Locale.US);
            String dateTimeOpenHouse = "\n" + getTimeDateForMarker(object);
            // set combined price and date time icon
            setCombinedPriceWithDateTimeUsingSpannableOnMarker(finalPriceToShow, dateTimeOpenHouse, marker);
        }
    }

    /**
     * Draws a two-line label, price then open-house date and time, using the same span layout as
     * the Mitenix branch of showCustomMarker. Any failure leaves the marker's current icon
     * unchanged.
     */
    private void setCombinedPriceWithDateTimeUsingSpannableOnMarker(String finalPriceToShow, String dateTimeOpenHouse, Marker marker) {
        try {
            Spannable wordtoSpan = new SpannableString(finalPriceToShow + dateTimeOpenHouse);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), finalPriceToShow.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new BackgroundColorSpan(Color.WHITE), finalPriceToShow.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(mRedIconFactory.makeIcon(wordtoSpan)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the second marker line. Open houses show their date and hours. Mitenix listings show
     * their next schedule or "Open Daily". Any other object, or a failure, gives "".
     */
    private String getTimeDateForMarker(Object object) {
        String dateTimeWithSchedule = "";
        if (object instanceof OpenHouseZillowModel) {
            dateTimeWithSchedule = getDateStartEndTimeFromOpenHosueObject(object);
        } else {
            if (object instanceof PropertiesInfoModel) {
                try {
                    PropertiesInfoModel propertiesInfoModel = (PropertiesInfoModel) object;
                    dateTimeWithSchedule = getToshowDateAndTimeInMarker(propertiesInfoModel);
                    Utils.printLog(TAG, "dateTimeWithSchedule" + dateTimeWithSchedule);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dateTimeWithSchedule;
    }

    /**
     * Returns the open house's date followed by its start and end times in 12-hour form, joined by
     * "-". It returns "" when either date is null or when any formatting step throws.
     */
    @NonNull
    private String getDateStartEndTimeFromOpenHosueObject(Object object) {
        OpenHouseZillowModel singleObjModelOne = (OpenHouseZillowModel) object;
        if (singleObjModelOne.ohStartDate != null && singleObjModelOne.ohEndDate != null) {
            try {
                Utils.printLog(TAG, "datezzz" + Utils.getDateStartEndTimeForZillowOpenHouse(singleObjModelOne.ohStartDate, true, false));
                String openHouseDateTime = Utils.getDateStartEndTimeForZillowOpenHouse(singleObjModelOne.ohStartDate, true, false) + " " +
                        DateFormatUtils.formatTime12Hour(Utils.getDateStartEndTimeForZillowOpenHouse(singleObjModelOne.ohStartDate, false, false)) +
                        "-" + DateFormatUtils.formatTime12Hour(Utils.getDateStartEndTimeForZillowOpenHouse(singleObjModelOne.ohEndDate, false, false));

                return openHouseDateTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Occupied listings with "1" and at least one schedule show their next date as "MM/dd"
     * followed by the start and end times. An occupied listing with no schedules, or one whose
     * formatting fails, shows "". Any other listing shows the fixed text "Open Daily 7am-7pm".
     */
    private String getToshowDateAndTimeInMarker(PropertiesInfoModel propertiesInfoModel) {
        String availableDateWithTime;

        String occupiedStatus = propertiesInfoModel.getOccupied();

        // if occupied then show the next schedule, otherwise open daily
        if (occupiedStatus != null && occupiedStatus.equals("1")) {
            if (propertiesInfoModel.getSchedules() != null && propertiesInfoModel.getSchedules().size() != 0) {
                try {
                    AvailableScheduleHelper objectAvailSchedule = propertiesInfoModel.getUserScheduleAvailablity(propertiesInfoModel);
                    String availableDate = DateFormatUtils.getNextAddedDateFromCalender(objectAvailSchedule.getAvailableDay(), "MM/dd");
                    availableDateWithTime = availableDate + " "
                            + Utils.formatTime12Hour(Utils.getStartTimeFromScheduleObject(objectAvailSchedule.getAvailableStartTime()))
                            + " - " + Utils.formatTime12Hour(Utils.getStartTimeFromScheduleObject(objectAvailSchedule.getAvailableEndTime()));
                    return availableDateWithTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            availableDateWithTime = "";
        } else {
            availableDateWithTime = "Open Daily " + "7am-7pm";
        }
        return availableDateWithTime;
    }

    /**
     * Loads Mitenix and open-house listings around mDeviceLocation. The request is sent only when
     * both coordinates are non-zero.
     */
    private void getMitenixAndOpenHouseProperties() {
        // The dialog is shown before any check, and every branch below, including the network
        // error callback, dismisses it.
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, null);
        mProgressDialog.show();

        if (validator.checkConnection(this)) {
            if (mDeviceLocation != null && mDeviceLocation.getLatitude() != 0.0 && mDeviceLocation.getLongitude() != 0.0) {
                isMitenixPropertyOpnRunning = true;
                isOpenHouseOpnRunning = true;
                VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
                    @Override
                    public void onResponse(String response) {

                        Utils.dismissProgressDialog(mProgressDialog);
                        Utils.printLog(TAG, response);
                        // The response is parsed whole, and the request counts as successful only
                        // when its result equals the success text from resources, ignoring case.
                        PropertyApiResponse propertyApiResponse = new Gson().fromJson(response, PropertyApiResponse.class);
                        if (propertyApiResponse.getResult().equalsIgnoreCase(getString(R.string.successfully_message))) {

                            // The screen is refreshed when either list in the response is
                            // non-empty; when both are missing or empty, a "city not in database"
                            // dialog appears instead.
                            if ((propertyApiResponse.getPropertyListModel() != null &&
                                    propertyApiResponse.getPropertyListModel().size() != 0)
                                    || (propertyApiResponse.getOpenHouseZillowModelList() != null &&
                                    propertyApiResponse.getOpenHouseZillowModelList().size() != 0)) {

                                List<PropertiesInfoModel> propertiesInfoModelArrayList = new ArrayList<>();

                                if (propertyApiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {
                                    if (propertyApiResponse.getPropertyListModel() != null) {
                                        propertiesInfoModelArrayList.addAll(propertyApiResponse.getPropertyListModel());
                                    }
                                }
                                mitenixPropertyList.clear();
                                mitenixPropertyList.addAll(propertiesInfoModelArrayList);


                                List<OpenHouseZillowModel> openHouseZillowModelList = new ArrayList<>();
                                if (propertyApiResponse.getOpenHouseZillowModelList() != null) {
                                    openHouseZillowModelList = propertyApiResponse.getOpenHouseZillowModelList();
                                    // The city list is read only when the open-house list is
                                    // present and the list is still wanted; the second check below
                                    // covers responses where the open-house list is null.
                                    if (isCityListNeeded) {
                                        isCityListNeeded = false;
                                        mCityList = propertyApiResponse.getCityList();
                                        Log.e(TAG, "City list size => " + mCityList.size());
                                        setCityListAdapter();
                                    }
                                }
                                // The open-house list is replaced in the same way as the other
                                // list, and then the whole response is cached as JSON under
                                // "open_house_list", which onBackPressed clears.
                                openHousePropertyList.clear();
                                openHousePropertyList.addAll(openHouseZillowModelList);

                                // Save Response into SharedPreferences
                                setGet.setResponse("open_house_list", new Gson().toJson(propertyApiResponse));

                                if (isCityListNeeded) {
                                    isCityListNeeded = false;
                                    mCityList = propertyApiResponse.cityList;
                                    Log.e(TAG, "City list size => " + mCityList.size());
                                    setCityListAdapter();
                                }

                                // The combined list holds Mitenix listings first, then open houses.
                                // The map, the list and all filters work from it.
                                mPropertyList.clear();
                                mPropertyList.addAll(mitenixPropertyList);
                                mPropertyList.addAll(openHousePropertyList);

                                mAdapter.setData(mPropertyList);
                                setPropertyMarker(mPropertyList);

                                // Every successful load switches the screen to list view and sets
                                // the button to "map" with tag false, including the first
                                // automatic load after a location fix.
                                hideMapViewUI();
                                showListViewUI();
                                btnListMap.setText(getString(R.string.map));
                                btnListMap.setTag(false);
                                Log.e(TAG, "Final List Size => " + mPropertyList.size());
                            } else {

                                customDialog.showCustomAlertDialog(MitenixPropertyMapActivity.this,
                                        getString(R.string.dialog_title_message),
                                        getString(R.string.city_not_in_database),
                                        getString(R.string.ok),
                                        getString(R.string.empty_string));
                            }
                        } else {
                            Utils.dismissProgressDialog(mProgressDialog);
                            customDialog.showCustomAlertDialog(MitenixPropertyMapActivity.this,
                                    getString(R.string.empty_string),
                                    propertyApiResponse.getMessage(),
                                    getString(R.string.ok),
                                    getString(R.string.empty_string));
                        }
                    }


                    @Override
                    public void onError(String message) {
                        Utils.dismissProgressDialog(mProgressDialog);
                        // A network error only dismisses the dialog; no message is shown to the
                        // user.
                        isMitenixPropertyOpnRunning = false;
                    }
                }, true);
                // The body comes from getParams_2, so getCities reflects isCityListNeeded at the
                // moment the request is built.
                volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
            } else {
                Utils.dismissProgressDialog(mProgressDialog);
            }
        } else {
            Utils.dismissProgressDialog(mProgressDialog);
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection),
                    getString(R.string.ok),
                    getString(R.string.empty_string));
        }
    }

    /**
     * Builds the form fields for the nearby-properties request. The coordinates come from
     * mDeviceLocation, with "0" sent when it is null.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params_2 = new HashMap<>();
        params_2.put("action", "getOtherPropertiesInRange");
        params_2.put("user_id", userID);
        params_2.put("authId", userAuthId);
        params_2.put("latitude", mDeviceLocation != null ? String.valueOf(mDeviceLocation.getLatitude()) : "0");
        params_2.put("longitude", mDeviceLocation != null ? String.valueOf(mDeviceLocation.getLongitude()) : "0");
        params_2.put("getCities", isCityListNeeded ? "1" : "0");

        return params_2;
    }

    /**
     * Mitenix listings go to their profile or Zillow screens. Open houses open
     * OpenHouseDescriptionActivity.
     */
    private void showPropertyDescriptionDialog(Object openhouseobject) {
        if (openhouseobject instanceof PropertiesInfoModel) {
            goToMitenixPrperty(openhouseobject);
        } else {
            OpenHouseZillowModel openHouseZillowModel = (OpenHouseZillowModel) openhouseobject;
            Log.e(TAG, "id => " + openHouseZillowModel.zpid);
            // indexOf gives -1 when the object is not in openHousePropertyList, and that -1 is
            // passed on in the bundle.
            int index = openHousePropertyList.indexOf(openHouseZillowModel);
            Utils.printLog(TAG, "Inside Inex =>" + index + " ziloow id = > " + openHouseZillowModel.zpid);
            Intent intent = new Intent(mContext, OpenHouseDescriptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("open_house_single_object", openHouseZillowModel);
            bundle.putInt("open_house_list_item_postion", index);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Picks one of three routes. If the listing has a URL that decodes to non-blank text, the URL
     * is fetched and the XML result is parsed. Otherwise, zillow profile "1" with a HomeLink model
     * opens ZillowActivity with only the HomeLink data, and every other listing opens
     * PropertyProfileActivity.
     */
    private void goToMitenixPrperty(final Object object) {
        final PropertiesInfoModel propertiesInfoModel1 = (PropertiesInfoModel) object;
        Utils.printLog(TAG, "Inside moodel data " + new Gson().toJson(propertiesInfoModel1));
        Utils.printLog(TAG, "zillowUrl =>" + zillowUrl);
        String zillowUrl = null;
        // The local zillowUrl declared above hides the field of the same name, so the log line
        // before it prints the field, not this listing's URL.
        boolean isZillowProfileUsed = propertiesInfoModel1.getZillowProfileUsed().equals("1");
        // zillow_profile_used - 1 then we need to show home link data else we need to show mitenix user added data.
        if (propertiesInfoModel1.getZillowUrl() != null && propertiesInfoModel1.getZillowUrl().length() != 0) {
            zillowUrl = propertiesInfoModel1.getZillowUrl();
        }

        String decodedurl = null;
        if (zillowUrl != null) {
            // Utils.getDecodingUrl produces the URL that is actually fetched; a result that is
            // empty or only whitespace is treated as no URL.
            decodedurl = Utils.getDecodingUrl(zillowUrl);
            Utils.printLog(TAG, "On Button click Url >>" + decodedurl);

        }

        if ((decodedurl == null || decodedurl.trim().length() == 0)) {
            if (isZillowProfileUsed && propertiesInfoModel1.getHomeLinkDataModel() != null) {
                Utils.printLog(TAG, "On Else Ulr");
                PropertiesInfoModel data = (PropertiesInfoModel) object;
                Intent intent = new Intent(MitenixPropertyMapActivity.this, ZillowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("going_open_hosue_from_zilllow", data);
                bundle.putBoolean("to_show_only_home_url_data", true);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Utils.printLog(TAG, "On Else");
                Intent intent = new Intent(MitenixPropertyMapActivity.this, PropertyProfileActivity.class);
                intent.putExtra("is_coming_from_property_map", true);
                intent.putExtra("Details", propertiesInfoModel1);
                startActivity(intent);
            }

        } else {
            Utils.printLog(TAG, "On Button click Url >>" + decodedurl);
            // A GET of the decoded URL is made; its body is expected to be XML and goes to
            // convertXmlIntoJson together with the listing.
            mProgressDialog = Utils.getProgressDialog(MitenixPropertyMapActivity.this, "", getString(R.string.loading), true, null, TAG);
            mProgressDialog.show();
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(MitenixPropertyMapActivity.this, new VolleyResponseCallback() {
                @Override
                public void onResponse(String Response) {
                    Utils.printLog(TAG, "response >>" + Response);
                    Utils.dismissProgressDialog(mProgressDialog);
                    try {
                        convertXmlIntoJson(Response, propertiesInfoModel1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    Utils.dismissProgressDialog(mProgressDialog);
                    Utils.printLog(TAG, "error >>" + message);
                    Toast.makeText(MitenixPropertyMapActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            });
            volleyNetworkOperations.get_METHOD(MitenixPropertyMapActivity.this, decodedurl);
        }

    }


    /**
     * Converts the XML text into a JSONObject on the calling thread and then maps it into a
     * ZillowUpdatedApiResponse in the background. The result is read on the main thread in
     * onPostExecute.
     */
    private void convertXmlIntoJson(String serverresponse, final PropertiesInfoModel propertiesInfoModel) {
        try {
            XmlToJson xmlToJson = new XmlToJson.Builder(serverresponse).build();
            final JSONObject jsonObject = xmlToJson.toJson();

            assert jsonObject != null;
            Utils.printLog(TAG, "Json Data" + new Gson().toJson(jsonObject.toString()));
            new AsyncTask<Void, Void, ZillowUpdatedApiResponse>() {
                @Override
                protected ZillowUpdatedApiResponse doInBackground(Void... voids) {
                    ZillowUpdatedApiResponse response = new CustomZillowParser().parseZillowPropertyResponse(jsonObject);
                    return response;
                }

                @Override
                protected void onPostExecute(ZillowUpdatedApiResponse response) {
                    super.onPostExecute(response);
                    try {
                        zillowUpdatedApiResponse = response;
                        Utils.printLog(TAG, "data in model" + new Gson().toJson(zillowUpdatedApiResponse));
                        // A message code of "0" is taken as success. The listing's own price is
                        // copied into the response before ZillowActivity opens, so the detail
                        // screen receives the price stored for this listing.
                        if (zillowUpdatedApiResponse != null && zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().
                                getMessage().getCode().equals("0")) {
                            Response mResponse = zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getResponse();
                            mResponse.setPrice(propertiesInfoModel.getPrice());

                            Utils.printLog(TAG, " response  Data in model>> response1 " + new Gson().toJson(mResponse));
                            Utils.printLog(TAG, " response Scuess");
                            Intent intent = new Intent(MitenixPropertyMapActivity.this, ZillowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AddnewPorperty_realtor", false);
                            bundle.putParcelable("zillow_property_deatils", mResponse);
                            intent.putExtra("DetailsMap", propertiesInfoModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Any other code shows the message text from the response in an alert.
                            Utils.showAlertMessage(mContext, null, "" + zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().
                                    getMessage().getText(), "", 35);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The field is assigned only in onPostExecute, so at this point it holds the response
            // from an earlier tap, or null when there was none.
            if (zillowUpdatedApiResponse != null) {
                Utils.showToast(MitenixPropertyMapActivity.this, "ZipId" + zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getRequest().getZpid());
            } else {
                Utils.showToast(MitenixPropertyMapActivity.this, getString(R.string.server_unreachable));
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Utils.printLog(TAG, "Inside Location Changed");
        // Assign current device location to object
        if (mDeviceLocation == null) {
            // Only the first fix is used, and only while no location exists yet; the property
            // request follows, and location updates are stopped.
            mDeviceLocation = location;
            // Get Geo Address
            getGeoAddress(mDeviceLocation);
            // Show Properties on Map
            getMitenixAndOpenHouseProperties();
            // Stop Location Update
            mAppLocationManager.onStop();
        }

    }

    @Override
    public void onGpsConnected(Location location) {
        Utils.printLog(TAG, "Inside onGpsConnected Changed");
        // Does the same as onLocationChanged but leaves location updates running.
        if (mDeviceLocation == null) {
            mDeviceLocation = location;
            getGeoAddress(mDeviceLocation);
            getMitenixAndOpenHouseProperties();
        }
    }

    /**
     * Written by getGeoAddress and read by its background task when that task runs, not captured
     * per call, so two calls close together can both use the later coordinates.
     */
    public double latitude, longitude;

    /**
     * This method is used to get the geo location address
     *
     * @param location
     */
    private void getGeoAddress(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                // The address is looked up through a web request built by Utils.getLocationInfo,
                // off the main thread.
                String webApiUrl = Utils.getLocationInfo(MitenixPropertyMapActivity.this, latitude, longitude);
                List<Address> list = Utils.getAddressByWebApi(webApiUrl, -1);
                return list;
            }

            @Override
            protected void onPostExecute(List<Address> addressList) {
                super.onPostExecute(addressList);
                try {
                    // A null list throws here; the exception is caught and the progress dialog is
                    // dismissed.
                    if (addressList.size() != 0) {
                        // First line address
                        String address = addressList.get(0).getAddressLine(0);
                        String city = addressList.get(0).getLocality();
                        String state = addressList.get(0).getAdminArea();
                        String subLocality = addressList.get(0).getSubLocality();
                        String subadminarea = addressList.get(0).getSubAdminArea();
                        String countyOnly = addressList.get(0).getAdminArea();
                        String streetName = addressList.get(0).getFeatureName();
                        String country = addressList.get(0).getCountryName();
                        String zipCode = addressList.get(0).getPostalCode();
                        String shortAddress = addressList.get(0).getFeatureName();

                        Utils.printLog(TAG, "address>" + address + "\n"
                                + "city>" + city + "\n" + "state>" + state + "\n"
                                + "country>" + country);
                        // Only the locality and the admin area of the first address reach the
                        // search field.
                        setAddressIntoEditSearchPlace(city, state);

                        // Location updates stop after the first non-empty address result.
                        mAppLocationManager.stopLocationUpdates();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);
                }
            }
        }.execute();

    }

    /**
     * This method is used to setup the address into edit text
     *
     * @param city
     * @param state
     */
    private void setAddressIntoEditSearchPlace(String city, String state) {
        Utils.printLog(TAG, "Inside setAddressIntoFields() method");
        addressInEditText = city + state;

        // setText fires both text watchers, so the filter panel closes and the bottom toolbar is
        // toggled. A null city or state shows up as "null" through string concatenation.
        etSearchPlace.setText(city + ", " + state);
        // The cursor moves to the end of the new text.
        etSearchPlace.setSelection(etSearchPlace.getText().length());

        Utils.printLog(TAG, "Address in edit text " + addressInEditText);
    }


    /**
     * On a grant, the my-location layer is turned on and the location-settings check starts. On a
     * denial, a dialog leading to the app's settings page is offered once; later denials only
     * centre the map at 0,0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    // Enable the my location layer if the permission has been granted.
                    if (mMap != null && PermissionManager.checkAccessFineLocationPermission((Activity) mContext, REQ_PERMISSION_LOCATION)) {
                        // Permission is checked again because setMyLocationEnabled needs it. When
                        // mMap is still null, onMapReady turns the layer on later instead.
                        mMap.setMyLocationEnabled(true);
                    }
                    // Call For location setting
                    mAppLocationManager.checkLocationSettings(null);
                } else {
                    // permission denied
                    Utils.printLog(TAG, "Permission denied: Inside onRequestPermissionsResult() method");
                    boolean isFineLocationDenied = ActivityCompat.shouldShowRequestPermissionRationale(MitenixPropertyMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean isCoarseLocationDenied = ActivityCompat.shouldShowRequestPermissionRationale(MitenixPropertyMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // The settings dialog appears only while the denial count is still 0 and at
                    // least one rationale check is false. The count then moves past 0.
                    if (mLocationPermissionDeniedCount == 0 && (!isFineLocationDenied || !isCoarseLocationDenied)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MitenixPropertyMapActivity.this);
                        builder.setTitle(getString(R.string.app_permission));
                        builder.setMessage(getString(R.string.location_permission_msg));
                        builder.setCancelable(false);
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // mAppPermissionDialog is assigned before the dialog is shown, so
                                // the field is set by the time this button runs.
                                mAppPermissionDialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(getString(R.string.open_setting), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //App Setting
                                Intent myAppSettings = new Intent();
                                // Opens this app's details page in the system settings as a new
                                // task, kept out of history and the recent-apps list.
                                myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                myAppSettings.setData(Uri.parse("package:" + getPackageName()));
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(myAppSettings);
                            }
                        });
                        mAppPermissionDialog = builder.create();
                        mAppPermissionDialog.setCanceledOnTouchOutside(false);
                        mAppPermissionDialog.show();

                        // After the first dialog the count is 1, so every later denial takes the
                        // else branch.
                        mLocationPermissionDeniedCount++;
                    } else {
                        //Set the default location on app for opening map
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(0.0, 0.0), DEFAULT_MAP_ZOOM_LEVEL));
                    }
                }
                break;
        }
    }

    /**
     * Called from google api onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.printLog(TAG, "Location setting onActivityResult");
        // Decide what to do based on the original request code

        switch (requestCode) {
            // Handles the answer from the location-settings prompt started through
            // AppLocationManager.
            case AppLocationManager.REQUEST_CHECK_SETTINGS:
                /*
                 * If the result code is Activity.RESULT_OK, start
                 * location updates
                 */
                switch (resultCode) {
                    // Updates start only when the client is connected and not already requesting,
                    // so a second request is never registered.
                    case Activity.RESULT_OK:
                        // Check again if google api client is connected
                        if (mAppLocationManager.getGoogleApiClient().isConnected() && !mAppLocationManager.isRequestingLocationUpdates()) {
                            // Location Update
                            mAppLocationManager.startLocationUpdates();
                        }
                        break;

                    case Activity.RESULT_CANCELED:
                        Utils.printLog(TAG, "User decline to enable device location.");
                        break;
                }
                break;
        }
    }

    // Go to open house listing location

    private void goToOpenHouseList() {
        // Switches to list view first. With an empty search field it shows an alert and leaves the
        // adapter unchanged; otherwise it shows the filtered list when a rent, sale or open filter
        // is active, and the full list when not.
        rlContainerMapView.setVisibility(View.GONE);
        rlBottomToolbar.setVisibility(View.GONE);
        llContaineListView.setVisibility(View.VISIBLE);

        if (etSearchPlace.getText().toString().trim().length() == 0) {
            Utils.showAlertMessage(mContext, null, getString(R.string.enter_address_), "", 1);
        } else {
            // Show the full or the filtered list if data is available
            if (mPropertyList != null && mPropertyList.size() != 0) {
                // The adapter is left as it is when mPropertyList is empty, so an earlier result
                // can stay on screen.
                if (!isFilterApplied) {
                    mAdapter.setData(mPropertyList);
                } else {
                    mAdapter.setData(filteredOpenHouseList);
                }
            }
        }


    }

    /**
     * Builds the fields for a city-based request, using the trimmed search text as the city and
     * "0" for each coordinate when no location exists.
     */
    private Map<String, String> getParamsToGetOpenHosueZillowProperty() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getZillowProperties");
        map.put("city", etSearchPlace.getText().toString().trim());
        map.put("latitude", mDeviceLocation != null ? String.valueOf(mDeviceLocation.getLatitude()) : "0");
        map.put("longitude", mDeviceLocation != null ? String.valueOf(mDeviceLocation.getLongitude()) : "0");

        return map;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * While an input method is active, the bottom toolbar is hidden so that it does not sit above
     * the keyboard; otherwise it is shown.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive()) {
            Utils.printLog(TAG, "Software Keyboard was shown");
            rlBottomToolbar.setVisibility(View.GONE);
        } else {
            Utils.printLog(TAG, "Software Keyboard was not shown");
            rlBottomToolbar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is hidden whenever the window loses focus, for example when a dialog opens.
        if (!hasFocus) {
            Utils.hideSoftKeyboard(MitenixPropertyMapActivity.this, null);
        }
    }

    /**
     * Row taps follow the same routing as marker taps: open houses open
     * OpenHouseDescriptionActivity, and PropertiesInfoModel entries go through goToMitenixPrperty.
     */
    @Override
    public void recyclerViewListClicked(int position, Object openhouseobject) {
        if (openhouseobject instanceof OpenHouseZillowModel) {

            OpenHouseZillowModel openHouseZillowModel = (OpenHouseZillowModel) openhouseobject;
            int index = openHousePropertyList.indexOf(openHouseZillowModel);
            Utils.printLog(TAG, "Inside Inex =>" + index + " ziloow id = > " + openHouseZillowModel.zpid);
            Intent intent = new Intent(mContext, OpenHouseDescriptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("open_house_single_object", openHouseZillowModel);
            bundle.putInt("open_house_list_item_postion", index);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (openhouseobject instanceof PropertiesInfoModel) {
            goToMitenixPrperty(openhouseobject);
        }
    }


    /**
     * Returns true only for the search action, so other editor actions keep their default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        } else {
            result = false;
        }
        return result;
    }

    private void openListViewOnSearch() {
        // Runs only while the button reads "List", ignoring case, which is the label shown while
        // the map is visible.
        if (btnListMap.getText().toString().equalsIgnoreCase("List")) {
            btnListMap.setTag(false);
            btnListMap.setText(R.string.map);
            rlContainerMapView.setVisibility(View.GONE);
            rlBottomToolbar.setVisibility(View.GONE);
            llContaineListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the keyboard, sets the filter adapter again, closes the panel, and starts the
     * geocoding search for the typed text.
     */
    private void performSearch() {
        closeKeyborad();
        filterListView.setAdapter(arrayAdapterFilter);
        hideFilterUi();

        searchingplace();


    }

    /**
     * A city matches either when an entry equals the text ignoring case, or when an entry contains
     * the text, case-sensitively. For example, typed "ab" matches an entry "AB", and typed "AB"
     * matches "ABC", but typed "ab" does not match "ABC". Empty text gives false.
     */
    private boolean isCityAvaialbleInListList() {

        if (etSearchPlace.getText().toString().trim().length() != 0) {
            for (int i = 0; i < mCityList.size(); i++) {
                Utils.printLog(TAG, "itme => " + mCityList.get(i));
                if (mCityList.get(i).equalsIgnoreCase(etSearchPlace.getText().toString())) {

                    return true;
                } else if (mCityList.get(i).contains(etSearchPlace.getText().toString())) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private void searchingplace() {
        Utils.printLog(TAG, "searching Place ");
        // The list is emptied before the request, so old results do not show while geocoding runs;
        // markers stay until the next setPropertyMarker.
        mPropertyList.clear();
        mAdapter.setData(mPropertyList);
        makeGeoCodingRequest(etSearchPlace.getText().toString().trim());
    }

    private void closeKeyborad() {
        try {
            etSearchPlace.clearFocus();
            // Focus is cleared before the keyboard is hidden by window token; any failure here is
            // only logged.
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(etSearchPlace.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeGeoCodingRequest(String searchAddress) {
        // Shows a dialog, geocodes the address, and on an "OK" status loads properties around the
        // first match. "ZERO_RESULTS" shows the city-not-found dialog, any other status shows the
        // response's error_message, and a null or unreadable response shows the server-unreachable
        // dialog.
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        // Spaces and reserved characters are percent-encoded before going into the query.
        String replaceSpcaeAddress = Uri.encode(searchAddress);
        // The address is sent already encoded, followed by the map key from the app resources.
        String strUrl = HostUrl.geocodingBaseUrl + "address=" + replaceSpcaeAddress + "&key=" + getResources().getString(R.string.google_map_key);
        Utils.printLog(TAG, HostUrl.geocodingBaseUrl + "address=" + replaceSpcaeAddress);

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(MitenixPropertyMapActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);
                        String resultsStatus = jsonObj.getString("status");
                        Utils.printLog(TAG, "Inside jsonObj" + response);


                        if (resultsStatus.equalsIgnoreCase("OK")) {

                            JSONArray resultJsnArr = jsonObj.getJSONArray("results");
                            //Getting the first object of the json array
                            JSONObject resultJsnObj = resultJsnArr.getJSONObject(0);
                            // Only the first result is used, and its geometry.location gives the
                            // latitude and longitude.
                            JSONObject geometryJsnObj = resultJsnObj.getJSONObject("geometry");
                            JSONObject locationJsnObj = geometryJsnObj.getJSONObject("location");


                            double lattitude = Double.valueOf(locationJsnObj.getString("lat"));
                            double longitude_B = Double.valueOf(locationJsnObj.getString("lng"));
                            // The searched point replaces the device location for all later
                            // requests and camera moves; later device fixes leave it in place
                            // because the location callbacks only act while it is null.
                            mDeviceLocation = new Location("");
                            mDeviceLocation.setLatitude(lattitude);
                            mDeviceLocation.setLongitude(longitude_B);

                            // load mitenix and open house properties for the found location
                            getMitenixAndOpenHouseProperties();


                        } else if (resultsStatus.equalsIgnoreCase("ZERO_RESULTS")) {
                            customDialog.showCustomAlertDialog(MitenixPropertyMapActivity.this,
                                    getString(R.string.dialog_title_message),
                                    getString(R.string.city_not_in_database),
                                    getString(R.string.ok),
                                    getString(R.string.empty_string));

                        } else {
                            // If the response has no error_message, getString throws, and the
                            // catch below shows the server-unreachable dialog instead.
                            String error_message = jsonObj.getString("error_message");
                            customDialog.showCustomAlertDialog(MitenixPropertyMapActivity.this,
                                    getString(R.string.dialog_title_message),
                                    error_message,
                                    getString(R.string.ok),
                                    getString(R.string.empty_string));
                        }
                    } else {
                        customDialog.showCustomAlertDialog(MitenixPropertyMapActivity.this,
                                getString(R.string.dialog_title_message),
                                getString(R.string.server_unreachable),
                                getString(R.string.ok),
                                getString(R.string.empty_string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    customDialog.showCustomAlertDialog(MitenixPropertyMapActivity.this,
                            getString(R.string.dialog_title_message),
                            getString(R.string.server_unreachable),
                            getString(R.string.ok),
                            getString(R.string.empty_string));
                }
            }

            @Override
            public void onError(String message) {
                // A network error only dismisses the dialog, without a message.
                Utils.dismissProgressDialog(mProgressDialog);
            }
        });

        // The geocoding request is sent as a GET; the URL already carries the encoded address and
        // the key.
        volleyNetworkOperations.get_METHOD(this, strUrl);
    }

}
