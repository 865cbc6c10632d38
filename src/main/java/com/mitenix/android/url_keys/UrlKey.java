/*
 * Central table of constants for the app's API calls: request parameter names, action-name
 * strings, integer user-role codes and a few fixed page and folder addresses. KEY_ constants are
 * mostly parameter names and VALUE_ constants mostly action names, but the prefixes are not
 * applied consistently, so go by each string. Every member is static final with a constant
 * initializer, so the compiler copies each value into any class that uses it, and changing a value
 * means recompiling those classes too.
 */
package com.mitenix.android.url_keys;

public class UrlKey {

    /**
     * Role codes run 0 to 8 with no gaps or repeats, so each int maps back to exactly one of these
     * names, and as int constants they can serve as switch case labels.
     */
    public static final int USER_TYPE_FIRST_TIME = 0;
    public static final int USER_TYPE_PROPERTY_MANAGER = 1;
    public static final int USER_TYPE_BROKER = 2;
    public static final int USER_TYPE_BUYER = 3;
    public static final int USER_TYPE_RENTER = 4;
    public static final int USER_TYPE_SERVICE_PROVIDER = 5;
    public static final int USER_TYPE_ADMIN = 6;
    public static final int USER_TYPE_AGENT = 7;
    public static final int USER_TYPE_INSTALLER = 8;

    /**
     * Several constants share one string: KEY_ACTION, KEY_REGISTRATION_ACTION, KEY_LICENSE_ACTION
     * and KEY_SMS_ACTION are all "action", and KEY_DATA matches KEY_REGISTRATION_DATA, so swapping
     * one for its twin changes nothing that is sent.
     */
    public static final String KEY_ACTION = "action";
    public static final String KEY_URL = "url";
    public static final String KEY_XML_BG = "xml";
    public static final String KEY_URL_BG = "url";
    /**
     * The user id has two spellings, "user_id" and camel-case "userId" (also used by
     * KEY_LICENSE_USER_ID and KEY_USERID); they are different strings, so choosing the wrong
     * constant sends a differently named parameter.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ID = "userId";
    public static final String KEY_TYPE = "type";

    /**
     * Fixed text "0", the same for every caller; as a final constant it is not a per-user value
     * and cannot be updated at runtime.
     */
    public static final String userId = "0";
    /**
     * Action values meant to be paired with an "action" parameter name, for example action set to
     * createUser.
     */
    public static final String VALUE_REGISTRATION_ACTION = "createUser";
    public static final String VALUE_RENTER_ACTION = "saveProfile";
    public static final String KEY_DATA = "data";

    public static final String KEY_REGISTRATION_ACTION = "action";
    public static final String KEY_REGISTRATION_DATA = "data";

    /**
     * Two upload action values; KEY_LICENSE_USER_ID names the user-id parameter, and
     * KEY_LICENSE_IMAGE holds "uploadedfile", the same file-field name as
     * VALUE_UPLOAD_NARRATION_AUDIO_FILE.
     */
    public static final String VALUE_LICENSE_ACTION = "uploadLicenseImage";
    public static final String VALUE_LICENSE_ORIGINAL = "uploadOrigLicenseImage";
    public static final String KEY_LICENSE_ACTION = "action";
    public static final String KEY_LICENSE_USER_ID = "userId";
    public static final String KEY_LICENSE_IMAGE = "uploadedfile";
    /**
     * Folder address ending in a slash, so appending an image file name gives that file's full
     * address without adding a separator.
     */
    public static final String IMAGE_URL_FROM_SERVER = "https://s3-us-west-2.amazonaws.com/app-images/images/license_images/";

    /**
     * Code request by SMS: action set to sendOTP, with the number under "phone".
     */
    public static final String VALUE_SMS_ACTION = "sendOTP";
    public static final String KEY_SMS_ACTION = "action";
    public static final String KEY_SMS_PHONE = "phone";

    /**
     * From here on the prefixes are mixed: some KEY_ constants hold action-style strings
     * (KEY_GET_AGENTS is "getAllAgents") and some VALUE_ ones hold parameter-style strings, so
     * read the string itself.
     */
    public static final String VALUE_GET_USER_BUYER_RENTER = "getUserProfile";
    public static final String KEY_ATTEMPTS_RESULT = "attempt_result";
    public static final String KEY_OCCUPIED = "occupied";
    public static final String KEY_ENTER = "enter";
    public static final String VALUE_USER_NOT_AVAILABLE = "userNotAvailable";
    public static final String VALUE_FINISH_CALL_WITH_BUYER = "finishCallWithBuyer";
    public static final String KEY_CAMERA_STATUS = "cameras_status";
    public static final String KEY_PROPERTY_ID = "property_id";
    public static final String KEY_PAYMENTS = "payment";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_CAMERA_NAME = "camera_name";
    public static final String KEY_CUSTOMER_ID = "customerId";
    public static final String KEY_AUTHID = "authId";
    public static final String KEY_CAMERA_ID = "camera_id";
    public static final String KEY_IS_VOICE_CALL = "isVoiceCall";
    public static final String KEY_RECIEVER_ID = "recieverId";
    public static final String KEY_BUYER_INFO = "buyerInfo";
    public static final String KEY_ASSOCIATE_EMAIL = "associate_email";
    public static final String KEY_INSTALLER_ID = "installer_id";
    public static final String KEY_INSTALLER_INFO = "installer_info";
    public static final String KEY_LOCK_ID = "lock_id";
    /**
     * Three distinct lock-related id names exist, "lock_id", "ttlock_serial" and "ttlock_id"; they
     * are separate parameters, not aliases of one another.
     */
    public static final String KEY_TT_LOCK_SERIAL = "ttlock_serial";
    public static final String KEY_TT_LOCK_ID = "ttlock_id";
    public static final String KEY_OTC = "otc";
    public static final String KEY_TT_LOCK_PERMANENT_CODE = "permanent_code";

    public static final String KEY_TT_LOCK_USERNAME = "ttlock_username";

    /**
     * "realtor_id" here and "realtorId" in KEYREALTORS_ID differ only by underscore and case, but
     * they are different strings, so the two constants are not interchangeable.
     */
    public static final String KEY_REALTORS_ID = "realtor_id";
    public static final String KEY_ID_CHECK_ATTEMPTS = "id_check_attempts";
    public static final String KEY_BG_CHECK_STATUS = "bg_check_status";
    public static final String KEYREALTORS_ID = "realtorId";
    public static final String KEY_AGENT_ID = "agentId";
    public static final String KEY_GET_AGENTS = "getAllAgents";
    public static final String KEY_GET_REALTOR_PROP_MGRS = "getAllRealtors";

    /** Buyer Home offers */
    public static final String KEY_GET_PRODUCT_OFFERS = "getMitenixItems";

    public static final String KEY_GET_PROPERTIES_VISITORS = "getVisitorReports";
    public static final String KEY_GET_LEAD_REPORTS = "getLeadsReports";
    public static final String KEY_REALTOR_SEEN_REQUEST = "realtorSeenRequest";
    public static final String KEY_SET_ZILLOW_PROFILE_USED = "setZillowProfileUsed";
    /**
     * The constant name is lower case, but this is still a fixed final string; it sends the
     * camel-case "buyerId".
     */
    public static final String key_buyer_Id = "buyerId";
    /**
     * Login field names "email" and "password"; the "login" action string itself is
     * KEY_ACTION_LOGIN further down, and KEY_FORGET_PASSWORD holds the action-style string
     * forgetPassword.
     */
    public static final String KEY_LOGIN_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_FORGET_PASSWORD = "forgetPassword";

    public static final String VALUE_CONFIREM_LOCK = "confirm";
    public static final String VALUE_DELETE_ASSOCIATE = "deleteAssociate";

    public static final String VALUE_DELETE_INSTALLER = "deleteInstaller";
    public static final String KEY_ASSOCIATE_ID = "associateId";
    //live camera
    public static final String VALUE_START_CALLWITH_USER = "startCallWithUser";
    public static final String VALUE_UserAcceptVideoCall = "userAcceptVideoCall";
    //add buyer to property
    public static final String KEY_AAD_NONCIWAOPROPERTY = "addPropertyBuyer";
    /**
     * Despite the KEY_ prefix, this line and its neighbours hold action-style strings;
     * "addNarrationsToProperty" is a different string from the "uploadPropertyNarration" held by
     * KEY_AAD_NARRATION_AUDIO.
     */
    public static final String KEY_AAD_PROPERTY = "addPropertyRealtor";
    public static final String KEY_AAD_NARRATIONS_FILENAME = "addNarrationsToProperty";
    public static final String KEY_OFFER_DETAILS = "offer_details";
    public static final String VALUE_REQUEST_TO_ACCESS_HOME = "requestToAccessHome";
    public static final String KEY_ADD_SCHEDULE = "schedules";
    public static final String KEY_FREQUENCY = "frequency";

    /**
     * The device token and device id go out under the short names "reg_id" and "ud_id", which do
     * not match the constant names.
     */
    public static final String KEY_DEVICE_TOKEN = "reg_id";
    public static final String KEY_DEVICE_ID = "ud_id";

    public static final String KEY_REALTOR_BUSY = "realtorsBusy";
    public static final String VALUE_BUSY = "sendBusyRealtorStatusToBuyer";
    public static final String VALUE_DONT_ALLOW = "dontAllowAccessToBuyer";
    public static final String VALUE_BUYER_LEFT_HOME = "buyerLeftHome";

    /**
     * Street text goes under "address" and the second line under "address2"; CITY, "city", is a
     * third, separate name.
     */
    public static final String KEY_ADDRESS_STREET = "address";
    public static final String KEY_ADDRESS_CITY_ZIP_SATET = "address2";
    public static final String CITY = "city";

    // Terms of use and privacy policy
    public static final String MITENIX_TERMS_URL = "http://app-site.example/terms.html";
    /**
     * Complete page addresses rather than action names, served over plain http like the terms page
     * above.
     */
    public static final String MITENIX_PRIVACY_POLICY_URL = "http://app-site.example/privacy-policy.html";



    /**
     * Each string from here through VALUE_REALTOR_INFO is a lowerCamelCase action-style name;
     * trace a request by the string, because some constant names word it differently, for example
     * VALUE_ADD_TT_LOCK_PROIPERTY sends "addTtlockToProperty".
     */
    public static final String VALUE_CHECK_EMAIL_FOR_OCCUPANT = "checkEmailForOccupant";
    public static final String VALUE_GET_INSTALLER_FOR_REALTOR = "getInstallerForRealtor";
    public static final String VALUE_ADD_INSTALLER_TO_PROPRTY = "addInstallerToProperty";
    public static final String VALUE_GET_ASSOCIATE_FOR_REALTOR = "getAssociateForRealtor";
    public static final String VALUE_ADD_ASSOCIATES_TO_REALTORS = "addAssociateToRealtor";
    public static final String VALUE_ADD_SCHEDULE_TO_PROPERTY = "addScheduleToProperty";
    public static final String VALUE_ADD_LINK_TO_PROPERTY = "addLinkToProperty";
    public static final String VALUE_ADD_OCCUPANT_TO_PROPERTY = "addOccupantToProperty";
    public static final String VALUE_ADD_TT_LOCK_PROIPERTY = "addTtlockToProperty";
    public static final String VALUE_ADD_TTL_LOCK_ACCOUNT_TO_PROPERTY = "addTtlockAccountToProperty";
    public static final String VALUE_DELETE_TTL_LOCK_ACCOUNT_FOR_PROIPERTY = "deleteTtlockToProperty";
    public static final String VALUE_GET_TTL_LOCK_ACCOUNT_FOR_PROIPERTY = "getTtlockAccountForProperty";
    public static final String VALUE_GETOTCFORLOCK = "getOTCforLock";
    public static final String VALUE_ADD_PROPERTY_EVALUATION = "addPropertyEvaluation";
    public static final String VALUE_ADD_BUYER_OFFER_FOR_PROPERTY = "addBuyerOfferForProperty";
    public static final String VALUE_LOCK_THE_LOCK = "lockTheLock";
    public static final String VALUE_UNLOCK_THE_LOCK = "unlockTheLock";
    public static final String VALUE_REGISTER_DEVICE = "registerDevice";
    public static final String VALUE_GET_BUYER_PROPERTIES_LIST = "getPropertiesForMyBuyer";
    /**
     * Two different stop-waiting strings, "buyerRejectAfterStopWaiting" and
     * "stopWaitingForRequest"; they are not aliases.
     */
    public static final String VALUE_BUYEREJECTAFTERSTOPWATCHING = "buyerRejectAfterStopWaiting";
    public static final String STOP_WAITING_VALUE = "stopWaitingForRequest";
    public static final String VALUE_EMAIL_VALIDATION = "emailValidation";
    public static final String VALUE_DO_PAYMENT = "doPayment";
    public static final String GET_ZILLOW_PROPERTIES = "getZillowProperties";// zillow property info fetching
    public static final String VALUE_GET_REALTORS_PROPERTY_LIST = "getRealtorProperties";
    public static final String VALUE_GET_OCCUPANT_PROPERTY = "getOccupantsOfProperty";
    public static final String VALUE_GET_BUYER_PROPERTY_LIST = "getBuyerProperties";
    public static final String VALUE_REALTOR_INFO = "realtorInfo";

    // add camera
    public static final String ADD_ZALDEFEN_PROPERTY_CREDENTIAL = "addGoscomAccountToProperty";
    /**
     * The camera constants here and on the line above have no VALUE_ prefix but hold action-style
     * strings, and their wording differs from their names, so search by the string value when
     * tracing a request.
     */
    public static final String GET_GOSSCOM_ACCOUNT_FOR_PROPERTY = "getGoscomAccountForProperty";
    public static final String PROPERTY_OF_CAMERA = "getPropertyForGoscomCamera";
    public static final String ADD_CAMERA_OF_PROPERTY = "addGoscomCameraToProperty";
    public static final String DELETE_CAMERA_OF_PROPERTY = "deleteGoscomCameraToProperty";
    public static final String VALUE_UPDATE_CAMERA_NAME_TO_PROPERTY = "updateGoscomCameraNameToProperty";
    public static final String VALUE_GET_SCHEDULE_FOR_PROPERTY = "getSchedulesForProperty";
    /**
     * Id-check status has both a set and a get action; background-check status has only the set
     * action, under the name VALUE_BACKGROUND_CHECK.
     */
    public static final String VALUE_ID_CHECK_STATUS = "setIdCheckStatus";
    public static final String VALUE_GET_ID_CHECK_STATUS = "getIdCheckStatus";
    public static final String VALUE_BACKGROUND_CHECK = "setBgCheckStatus";
    public static final String VLAUE_GET_REALTOR_FOR_INSTALLER = "getRealtorsForInstaller";


    // offer buyers list
    public static final String VALUE_GET_BUYER_LIST_COMMITTED = "getMyBuyers";
    /**
     * A third constant holding "userId", the same string as KEY_ID and KEY_LICENSE_USER_ID.
     */
    public static final String KEY_USERID = "userId";


    /**
     * Holds the short parameter-style string "property", not the "addPropertyRealtor" action held
     * by KEY_AAD_PROPERTY despite the similar name.
     */
    public static final String VALUE_AAD_PROPERTY = "property";
    public static final String VALUE_AAD_LOCK_PROPERTY_REALTORS = "addLockForProperty";
    public static final String VALUE_AAD_PROPERTY_PROFILE = "addPropertyProfile";
    public static final String VALUE_AAD_DL_PAYMENT = "addDlPayment";
    /**
     * Holds "uploadedfile", the same file-field name as KEY_LICENSE_IMAGE, while the next line
     * holds the narration upload action name.
     */
    public static final String VALUE_UPLOAD_NARRATION_AUDIO_FILE = "uploadedfile";
    public static final String KEY_AAD_NARRATION_AUDIO = "uploadPropertyNarration";
    public static final String VALUE_SET_MOTION_SENSOR_FOR_PROPERTY = "setMotionSensorForProperty";
    public static final String VALUE_GET_PROPERTY_OFFER = "getPropertyOffer";
    public static final String VALUE_GET_PROPERTY_PROFILE = "getCiwaorPropertyProfile";
    public static final String VALUE_GET_PROPERTY_EVALUATION = "getPropertyEvaluation";
    public static final String VALUE_CHANGE_MOBILE_NO = "changePhoneNumber";
    public static final String VALUE_ADD_PN_SETTINGS = "addPnSettings";
    public static final String VALUE_GET_PN_SETTINGS = "getPnSettings";
    public static final String VALUE_CANCEL_SERVICE_HOME = "cancelServiceForHome";
    public static final String KEY_PAUSE_FOR = "pause_for";
    public static final String KEY_ADD_PURCHASE_DETAILS = "addPurchasedItemsDetails";
    public static final String KEY_UPLOAD_BUYER_DOCUMENT_IMAGE = "uploadBuyerDocumentImage";
    public static final String VALUE_ADD_RATING_PROPERTY = "addRatingToProperty";
    /**
     * Date-range and time-zone parameter names; "time_zone" and "time_zone_val" are two separate
     * entries.
     */
    public static final String KEY_START_DATE = "start_date";
    public static final String KEY_END_DATE = "end_date";
    public static final String KEY_TIME_ZONE = "time_zone";
    public static final String KEY_TIME_ZONE_VALUE = "time_zone_val";

    /**
     * Despite the KEY_ prefix, this is the action value "login", paired with the email and
     * password names above.
     */
    public static final String KEY_ACTION_LOGIN = "login";

    public static final String KEY_GET_OTHER_MITENIX_PROPERTIES = "getOtherPropertiesInRange";

    public static final String VALUE_START_CALL_WITH_REALTOR = "startCallWithRealtor";
    public static final String VALUE_GET_DETAILS_FOR_OFFER_RENTER = "getDetailsForOfferRenter";
    public static final String VALUE_SEND_OTC_TO_BUYER = "sendOTCUnlockToBuyer";
    public static final String VALUE_SEND_PN_TO_OCCUPANTS = "sendPnToOccupant";

    public static final String ADD_INSTALLER_WITH_EMAIL = "addInstallerWithEmail";
    public static final String VALUE_GET_ZILLOW_DETAILS_FOR_URL = "getZillowDetailsFromUrl";
    public static final String VALUE_GET_CLIENT_TOKEN = "getClientToken";
    /**
     * VALUE_SEND_OTC_TO_BUYER, VALUE_SEND_TT_LOCK_OTP_TO_BUYER and
     * VALUE_SEND_OTC_CODE_LOCKSTATELOCK are three distinct action strings, not aliases for a
     * single send.
     */
    public static final String VALUE_SEND_TT_LOCK_OTP_TO_BUYER = "sendTTlockOTPToBuyer";
    public static final String VALUE_SEND_OTC_CODE_LOCKSTATELOCK = "sendOTCForLockstateLock";
    public static final String VALUE_SEND_ACCESS_HOME_TO_ASSOCIATES = "sendAccessHomePNToAssociate";
    /**
     * Home service has three separate status actions: cancel (VALUE_CANCEL_SERVICE_HOME),
     * reactivate, and a general status change, each with its own string.
     */
    public static final String VALUE_ACTIVATE_SERVICE_HOME = "reactivateServiceForHome";
    public static final String VALUE_CHANGE_STATUS_SERVICE_HOME = "changeStatusForHome";
    public static final String VALUE_SEND_ACCESS_HOMEPN = "sendAccessHomePN";

    public static final String VALUE_REALTORSACCEPTREQUEST = "realtorAcceptedRequest";

}
