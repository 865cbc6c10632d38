package com.mitenix.android.utils.constants;

/**
 * Shared keys for values passed between screens, saved on the device or carried in notifications,
 * plus a few numeric limits. Every field is a compile-time constant, so its value is copied into
 * each class that reads it. After changing a value, rebuild every user or the old copies keep the
 * old string.
 */
public class AppConstants {
	/*
	 * Name To be compared for Coming from Zillow Activity after Add New
	 * Property;
	 */
	public static final String IS_COMING_From_ZILLOW_ACTIVITY_AFTER_ADD_NEW_PROPERTY = "going_to_property_profile_from_zillow_url";
	public static final String IS_VACANT_HOME = "vacant_home_buyer";
	public static final String IS_ZILLOW_ADDRESS_NULL = "ZILLOW_DATA_NULL";

	/**
	 * This is a constant boolean, so branches that test it are fixed when the code is compiled.
	 * Flipping it takes a rebuild of every class that checks it.
	 */
	public static final boolean IS_PAYPAL_DISABLED = true;

	/*
	 * Constant Use for import From DriverLicense or Not like Name Email And
	 * Zipcode From Drivelicense
	 */
	public static final String ISComingFromDriverLicense = "ISComingFromDriverLicense";

	/*
	 * Constants use for show and hide installation instruction from the top at
	 * Add Cameras Activity
	 */
	public static final String ISWorkingInstallationInstruction = "";

	/*
	 * CONSTANT USE FOR ADD MITENIX PROPERTY AND SHOW ALL ZIWAO TYPE PROPERTY ON
	 * MAP WITH COLOR FROM LIST (FREE LIST)
	 */
	public static final String IS_COMING_FROM_PROPERTY_MANAGE_ACTIVITY = "is_coming_from_property_manage_activity";

	public static final String GO_TO_PROPERTY_MANAGE_ACTIVITY = "go_to_manage_property_activity";

	public static final String GO_TO_AVAILABLE_SCHEDULE_ACTIVITY = "go_to_available_schedule_activity";

	/**
	 * This key is separate from the one above it. It marks the manage-property screen as reached
	 * from the available-schedule screen.
	 */
	public static final String GO_TO_PROPERTY_MANAGE_ACTIVITY_SCHEDULE_ACTIVITY = "go_to_manage_property_activity_from_realtor_available_schedule_activity";

	/*
	 * CONSTANT USE FOR REFRESH HOMEFRAGMENT AFTER SUCCESSFUL PAYMENT
	 * TRANSACTION
	 */
	public static final String IS_COMING_FROM_PURCHASE_ITEM_ACTIVITY = "is_coming_from_purchase_item_activity";

	public static final String GO_TO_VIDEO_CHATTING_ACTIVITY = "go_to_video_chatting_activity";

	public static final String IS_SHOW_NOTIFICATION_DIALOG = "show_notification_dialog";

	// This is Used For Start Chating Directly With Buyer When Show the PopUP
	// For Add Property Yes CLick
	public static final String IS_COMING_FROM_REALTOR_PROPERTY_ACTIVITY = "is_coming_from_realtor_propertY_activity";

	public static final String IS_COMING_FROM_REALTOR_HOME = "IS_COMING_FROM_REALTOR_HOME";

	/**
	 * The key actually stored and read is "isSubmit", not the field name, so every reader must use
	 * this constant rather than a literal.
	 */
	public static final String IS_APPROVED_FOR_PROPERTY_ACCESS = "isSubmit";

	/**
	 * Keys are matched as exact, case-sensitive strings. Keep each spelling as it stands: a
	 * changed value stops matching data or extras written under the old one.
	 */
	public static final String FROM_ADMIN_LOCATED_ACTIVITY = "from_admin_loacted_screen";
	public static final String isCOMING_FROM_ADMIN_LOCATED_PROPERTY = "admin_loacted_property";
	public static final String IS_ADMIN_ACCOUNTING = "accounting";

	public static final String ONE_TOUCH_LOCK = "ONE_TOUCH_LOCK";
	public static final String PROPERTY_VISITOR = "property_visitor";

	public static final String CALLING_ACTIVITY = "calling_activity";
	public static final String GO_TO_BUYER_GOT_PIN_LOCK_ACTIVITY = "go_to_buyer_got_pin_screen";
	public static final String SHOW_DIALOG_REALTOR_FINISH_CALL_INSTANTLY = "realtor_cut_call_instantly";
	public static final String OTC_CODE_FOR_ONLY_USER_CUT_CALL = "get_otc_code_when_realtor_cut_call";
	public static final String REFRESH_LIST_DATA = "refresh_datea";
	public static final String USER_TAPS_45_SECONDS_CODE = "user_taps_45_seconds_code";
	public static final String IS_FINISH_CURRENT_ACTIVITY = "finish_current_activity";
	public static final long TIMER_BACKGROUND = 40000;
	public static final String IS_SHOWING_PIN_LOCK_POPUP = "show_pin_lock_popup";
	public static final String LOCK_TIME = "LockTime";
	public static final String GET_LOCK_TIME = "get_lock_time";

	public static final String IS_NAVIGATE_TO_BACK_ACTIVITY = "isNavaigateToBackActivity";
	public static final String OTP_SAVE_APP_QUITE = "ot";
	public static final String OtpCompleted = "otpCompleted";
	public static final String REALTOR_PROPTY_MGRS = "realtor_propty_mgrs";
	public static final int ID_CHECK_ATTEMPTS = 6;
	public static final int QUESTION_SHOW_COUNT_ATTEMPTS = 3;
	public static final String USER_PROPERTY_NOT_ACTIVE_YET = "property_not_active_yet";

	public static final String EDITING_ADD_NEW_PROPERTY = "editing_add_new_property";

	// Constants use for take value of user come first time on register with
	// Address on it
	public static final String IS_USER_COME_FIRST_TIME = "user_register_address__first_time";
	public static final String FIRST_TIME_ADD_PROPERTY = "first_time_add_proprty";
	public static final String IS_TT_LOCK_CODE = "ttlock_in_videocalling";

	public static final String FROM_ADMIN_ADDED_NEW_PROPERTY_AGAIN = "again_added_property_from_admin_loacted_screen";

	/* Constants use For take value when user finish first time profile */
	public static final String FROM_BUYER_PROFILE_AT_REGISTRATION_TIME = "FROM_BUYER_PROFILE_AT_REGISTRATION_TIME";
	public static final String BUYER_RENTER_CURRENT_LOCATION = "buyer_renter_current_location";
	public static final String BUYER_RENTER_INCOMPLETE_FINAL_REGISTRATION = "buyer_renter_incomplete_final_registration";
	public static final String UNLOCK_DOOR_OTP = "unlockDoorOTP";
	public static final String UNLOCK_DOOR_TT_LOCK__OTP = "unlockDoorTTlockOTP";

	public static final String FILTER_UN_TT_LOCK_SUCCESS = "filetr_tt_unlock";

	/* Constants use ask for user and open dialog to allow access or not */
	public static final String REQUEST_ACCESS_HOME = "requestAccessHome";
	public static final String BUNDLE_EXTRA_STRING_KEY_NOTIFICATION_REQUEST_ACCESS_HOME = "notofication_request_home";

	// Constants fro show local notification on Buyer home page of is Occupied
	// page received
	public static final String USER_NOT_AVAILABLE_MESSAGE_AT_BACKGROUND_AT_BUYER = "user_not_available_content_at_buyer_home_page";

	/**
	 * This has the same value as isCommingFromDetalisBuyerActivity further down, so both names
	 * read and write one key.
	 */
	public static final String ISCommingFromDetalisBuyerActivity = "IsCommingFromDetalisBuyerActivity";

	public static final String START_CALL_WITH_REALTOR = "startVideoCallRealtor";

	public static final String ADMIN_LOCATED_PROPERTY = "AdminPropertyLocatedActivity";
	public static final String ACCOUNT_UPDATE_ACTIVITY = "accountupdateActivity";
	public static final String AVAILABLE_SCHEDULE = "AvailableSchedule";
	public static final String ADDRESS = "Address";
	public static final String PATH = "path";
	public static final String DETAILS_PROPERTY_ACTIVITY = "DetailsBuyerProperty";
	public static final String ADD_NEW_PROPERTY = "AddNewProperty";
	/**
	 * This has the same value as ADD_NEW_PROPERTY, so either name addresses the same entry.
	 */
	public static final String AddNewProperty = "AddNewProperty";
	public static final String ADD_NON_MITENIX_PROPERTY = "AddNonMitenixPorperty";

	public static final String Notification = "MITENIX";

	/*********** Constants for SharedPrefrences Objects strating *********/
	public static final String PORPERTY_LIST = "PropertyListModel";
	/**
	 * Entries in this block are saved on the device. Changing a value here leaves anything already
	 * saved under the old key unread.
	 */
	public static final String USER_INFORMATION = "userInfo";
	public static final String Notification_Details = "notification_Deatils";
	public static final String BUYER_COMMITTED_LIST_OBJECT = "buyer_committed_list_object";
	public static final String MULTIPLE_BUYER = "multiple_buyer";
	public static final String ASSOCIATES_LIST = "associates_list";

	public static final String BUYER_PROPERTY_SINGLE_OBJECT = "buyer_single_property_object";
	public static final String LEADS_DATA_ON_FRAGMENTS = "leads_data_on_fragment";
	public static final String LEADS_DATA_ON_FRAGMENTS_DISCOUNT_PRICE = "discount_price";
	public static final String OPEN_HOUSE_LIST = "open_house_list";
	public static final String OPEN_HOUSE_OBJECT = "open_house_single_object";
	public static final String IMAGE_PATH_LIST = "IMAGE_OATH_LIST_FROM_GALLERY";
	public static final String RealtorsHomeActivity = "RealtorsHomeActivity";
	public static final String BUYER_HOME_ACTIVITY = "BuyerHomeActivity";
	public static final String INSTALLER_LIST = "installerlist";
	public static final String INSTALLER_INFORMATION = "InformationInstallerListActivity";
	public static final String INSTALLER_Email = "email_installer";
	public static final String OCCUPIED_VALUE = "occupied";
	public static final String FLASH_MODE = "flash_mode";

	/********* Constants for notification *******/
	public static final String UserAcceptVideoCall = "userAcceptVideoCall";
	/**
	 * These are bare file names with no directory. The caller decides where they are read from.
	 */
	public static final String PATH_PDF_HOME_BUYING_FILE = "home_buying_made_easy_home.pdf";

	public static final String PATH_PDF_HOME_IMPROVEMENT_FILE = "home_improvement.pdf";

	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

	/**
	 * The key matched is the value "buyerStopWaiting", not the field name.
	 */
	public static final String BuyerStopWatching = "buyerStopWaiting";
	public static final String ProgrammingCode = "programmingCode";

	public static final String DontAllowAccess = "dontAllowAccess";
	public static final String SaveUserLocation = "SaveUserLocation";

	public static final String ISSHOWINGCONTENT = "isShowingContent";
	/**
	 * This is a package-style action string. Sender and receiver must both use this exact value,
	 * or the broadcast never reaches its receiver.
	 */
	public static final String PropertyRequestAccess = "com.chromeinfotech.mitenix.zbroadcastreceiver";

	/** Constant Name check Buyer Leeft Home or Not **/
	public static final String BUYER_LEFT_HOME = "buyerLeftHome";
	public static final String BUYER_LEFT_OCCUPANT_PN = "buyerLeftOccupantPn";
	public static final String USER_LEFT_POP_UP_ON_COMMUNICATON = "USER_LEFT_POP_UP_ON_COMMUNICATON";

	// used for changing the button name on skip clikc at seller's activity
	public static final String CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY = "CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP";
	/** Constant Name for notification dialog */
	public static final String IS_NOTIFICATION_CAME_IN_BACKGROUND = "is_notification_came_in_background";
	public static final String Notification_DATA_AT_BACKGROUND = "notification_data_at_background";
	public static final String Notification_DATA_AT_BACKGROUND_ONLY_FOR_TYPE_OTP = "save_notification_type_for_otc_code_only_in_background";
	public static final String NOTIFICATION_WRAPPER_DATA_BACKGROUND = "notification_wrapper_data";
	public static final String START_VIDEO_CALL = "startVideoCall";

	/* points use for the make an offer button show only in fav side home */
	public static final String SHOW_MAKE_AN_OFFER_BUTTON = "show_make_an_offer_button";

	public static final String IS_CAMERA_ADDED_SOON = "camera_added_sson_on_mitenix_server";
	public static final String AUTH_ID = "auth_Id";
	public static final String USER_INFORMATION_AT_LOGIN = "UserInfoData";

	public static final String ACTION_ACCEPT_FROM_SERVICE = "action_accept";
	public static final String VOICE_CHAT="voice_chat";

	public static final int LOCATION_ACCURACY = 30;
	public static final String YES_ACTION = "YES_ACTION";
	public static final String STOP_ACTION = "STOP_ACTION";
	public static final String AUDIO_ACTION = "AUDIO_ACTION";
	/**
	 * These include the leading dot so they can be appended straight onto a base name. For
	 * example, "rec" + AUDIO_M4A gives "rec.m4a".
	 */
	public static final String AUDIO_ACC = ".aac";
	public static final String AUDIO_M4A = ".m4a";

	// This define before browsing any web page from zillow page and decide
	// again for zillow
	public static final String MITENIX_MAP_TO_SHOW_ONLY_HOME_URL_DATA = "to_show_only_home_url_data";
	public static final String ZILLOW_HOME_URL_RESPONSE = "zillow_home_url_link_response";
	public static final String MITENIX_MAP_OPEN_HOUSE_OBJECT_PROPERTY_INFOMODEL = "going_open_hosue_from_zilllow";
	public static final String IS_FOUND_HOME_LINK_ONLY = "is_found_only_home_link_url";

	public static final String ZILLOW = "zillow_property_deatils";

	public static final String OPEN_HOUSE_LIST_ITEM_POSITION = "open_house_list_item_postion";

	public static final String CommingFromMAP = "coming_form_map_for_zillow";
	public static final String CommingFromAddNewPorperty = "AddnewPorperty_realtor";
	public static final String GO_TO_NOTIFICATION_OTC_DAILOG = "go_to_notification_dailog";

	public static final String FINISH_CALL = "finishCall";
	/**
	 * This is the same value as ISCommingFromDetalisBuyerActivity, so setting either one is seen
	 * through both.
	 */
	public static final String isCommingFromDetalisBuyerActivity = "IsCommingFromDetalisBuyerActivity";
	public static final String BUYER_ENTER_HOME_PN = "buyerEnterHome";

	public static final String OFFER_DETAILS_MODEL = "offer_details_model_data";
	public static final String OFFER_PARCABLE_DATA = "parcable_data";

	public static final String PROPERTY_MODEL_FOR_CAMERA = "property_model_for_camera";
	
	public static final String PAID = "paid";
	/**
	 * This is the same value as REQUEST_ACCESS_HOME, so the two names are interchangeable.
	 */
	public static final String RequestAccessHome = "requestAccessHome";

	/** Constant Name To take The value of Realtor Busy **/
	public static final String REALTOR_BUSY = "realtorBusy";
	/**
	 * This is the third name for "requestAccessHome". All three address one key.
	 */
	public static final String mRequestAccessHome = "requestAccessHome";
	/**
	 * This is the same value as UserAcceptVideoCall.
	 */
	public static final String mUserAcceptVideoCall = "userAcceptVideoCall";
	public static final String mISBUSYBUTTONCLIKCEKD = "isBusyButtonClicked";
	/** Constant Name To take The value of Realtor Busy **/
	public static final String REALTOR_BUSY_INTENT = "realtorsBusy";
	// full path for Lock_Hi url
	public static final String PATHINSTALLLOCK = "file:///android_asset/install_lock.html";
	public static final String PATH_WIFI_LOCK = "file:///android_asset/lock_wifi.html";
	/**
	 * This is the bare name of the file in PATH_WIFI_LOCK. Rename both together or the two stop
	 * pointing at one asset.
	 */
	public static final String LockWifiPathName = "lock_wifi.html";
	public static final String URL_APP_HOW_ITS_WORKS = "https://www.youtube.com/watch?v=qCUYfLQ03KI";

	// Constant for Realtors Id

	public static final String REALTOTS_ID = "realtor_id";

	public static final String UPDATED_REALTOR_ID = "updatedRealtorId";

	public static final String REQUEST_ACCEPT = "requestAccept";
	public static final String USER_ON_CAMERA_LIST_REFRESH_LIST_ONLY = "USER_ON_CAMERA_LIST_REFRESH_LIST";
	public static final String AGENT_DATA = "agent_data";

	public static final String CAMERA_DETECT_MOTION = "cameraDetectMotion";
	public static final String UNLOCK_PROPERTY = "unlockproperty";

	public static final String SINGLE_PROPERTY_ACTIVITY = "single_property_activity";

	// Constant used for take value of user comming from offline video screenn
	// or from addd property activiity
	public static final String CAME_FROM_PROPERTY_EVAUALTION = "CAME_FROM_PROPERTY_EVAUALTION";

	// Show profile btn fisrt time when user first time come
	public static final String SHOW_PROFILE_BTN_FIRST_TIME = "SHOW_PROFILE_BUTTON_FISRT_TIME";

	public static final String FROM_INSTALLER_HOME_PAGE = "installer_home_page";

	public static final String PROPERTY_MODEL_FOR_TT_LOCK = "TTLOCK_MODEL_DATA";
	public static final String TT_LOCK_ID = "TT_LOCK_ID";

}
