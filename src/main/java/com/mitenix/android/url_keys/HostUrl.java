/*
 * Holds the absolute addresses the app reaches: its own API, upload and notification-registration
 * scripts, a storage folder for narrated audio, a geocoding query prefix, video and store links,
 * and background-check endpoints with the login values that go with them. Every field except
 * APPLINK is static but not final, so any code can reassign it at runtime, and every later read
 * sees the new value.
 */
package com.mitenix.android.url_keys;

public class HostUrl {
    public static String serverUrl = "http://api.app-site.example/index.php";
    public static String serverUrlAddLicense = "http://api.app-site.example/upload.php";
    public static String serverUrlAddNotificationDevice = "http://api.app-site.example/androidNotification/register.php";
    public static String serverUrlOfNarratedPropertyAudio = "https://s3-us-west-2.amazonaws.com/app-images/images/audios/";
    /**
     * Ends in "?", so query parameters are appended straight after it with no separator before the
     * first one.
     */
    public static String geocodingBaseUrl = "https://maps.googleapis.com/maps/api/geocode/json?";

    public static String BuyerYouTubeUrl = "https://youtu.be/Oc7m-ETpSIU";
    public static String RealtorYouTubeUrl = "https://youtu.be/049d0GvD-H8";

    public static String BACKGROUND_CHECK_QUESTIONS_LINK = "https://production.idresponse.com/process/multi/gateway";
    public static String BACKGROUND_CHECK_ANSWER_SUBMISSION_LINK = "https://production.idresponse.com/process/continue";
    public static String postUriBackgroundCheck = "https://direct2.backgroundchecks.com/integration/bgcdirectpost.aspx";
    public static String userNameBackgroundCheck = "YOUR_BACKGROUND_CHECK_USERNAME";
    public static String passwordBackgroundCheck = "YOUR_BACKGROUND_CHECK_PASSWORD";
    public static String accountBackgroundCheck = "YOUR_BACKGROUND_CHECK_ACCOUNT";

    public static final String APPLINK = "https://play.google.com/store/apps/details?id=com.mitenix.android ";
}
