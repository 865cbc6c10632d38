/*
 * Runs a paid background check for the signed-in user and records the outcome. It loads the user
 * from shared preferences and a keyword list and offense table from assets, then sends the name
 * and birth date as XML for a criminal report. Error code "86" makes it ask for an SSN and repeat
 * the request. Otherwise each reported offense is sent for classification, and the offense is
 * judged by the asset table or the keyword list. One rejected offense fails the whole check, and
 * the result is sent to the server, saved locally and passed to the hosting activity through the
 * callback.
 */
package com.mitenix.android.controller.activities.backgroundinvestigation;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.braintree.BrainTreePayment;
import com.mitenix.android.controller.activities.backgroundinvestigation.backgroundcheck.PlayGifView;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.backgroundinvestigation.OffenseClassificationModel;
import com.mitenix.android.model.backgroundinvestigation.classification.ClassificationApiResponse;
import com.mitenix.android.model.backgroundinvestigation.usercrimemodel.BGInvestigationParser;
import com.mitenix.android.model.backgroundinvestigation.usercrimemodel.BackgroundCheckCriminalReport;
import com.mitenix.android.model.backgroundinvestigation.usercrimemodel.Errors;
import com.mitenix.android.model.backgroundinvestigation.usercrimemodel.Offense;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * This Class is use to get user details then make the request to server to check other details from the server.
 */

public class BackgroundManager {

    private final String TAG = getClass().getSimpleName();

    private String xmlDataforCriminalReport, userType, xmlDataForClassification, fName, middleName = "", lName, mBirthDate = "", mDlPayment;
    private String userAuthId, userID, userAddress;
    private final int DATE = 11;
    private Context mContext;
    private Data userInfoModel;
    private List<Boolean> booleanListAllowAccess = new ArrayList<>();
    private SharedPreferenceSetGet setGet;
    private BrainTreePayment mBrainTreePayment;

    /**
     * Set only when the stored customer id is non-blank; otherwise it stays null.
     */
    private String mCustomerIdExit;
    private BackgroundCheckCriminalReport criminalReport;
    /**
     * Starts true and is only ever set to false, so one rejected offense fails the check; an empty
     * offense list leaves it true and the check passes.
     */
    private boolean isAllowAccessForProperty = true;
    /**
     * Number of classification responses to wait for; when that many have been parsed, the
     * decision runs.
     */
    private int offenseListSize = 0;
    private List<Offense> offenseList;
    private ClassificationApiResponse classificationApiResponse;
    private List<ClassificationApiResponse> classificationApiResponsesList = new ArrayList<>();
    /**
     * Offenses appended in the order their classification responses arrive, so index i lines up
     * with index i of classificationApiResponsesList.
     */
    private List<Offense> classifiedOffenseList = new ArrayList<>();
    /**
     * Guards the failure callback so that several parallel classification requests failing report
     * failure only once.
     */
    private boolean isClassificationFailureReported = false;
    private final long PRICE = 3;
    private CustomDialog customDialog;

    private List<String> criminalList = new ArrayList<>();

    BackgroundSuccessFailureCallback backgroundSuccessFailureCallback;
    /**
     * Rejected offense descriptions joined with ",_,", sent to the server as uncategorizedDesc.
     */
    private String unCategorizedDescription = "", failedOffenses = "";
    private ImageView toolbar_Image_backArrow;
    private TextView textBirthDate;
    private EditText etMiddleName;
    private Button btnPay;
    /**
     * Progress dialog that every end path dismisses; each call to showAnimationImagesInAlertdialog
     * replaces it with a new one.
     */
    private AlertDialog progressDialogWithGif;

    List<OffenseClassificationModel> offenseClassificationAssetsList = new ArrayList<>();

    /**
     * The context is cast both to the callback interface and, in the dialog methods, to Activity,
     * so it must be an Activity implementing BackgroundSuccessFailureCallback or a
     * ClassCastException follows.
     */
    public BackgroundManager(Context mContext) {
        this.mContext = mContext;
        this.backgroundSuccessFailureCallback = (BackgroundSuccessFailureCallback) mContext;
        setGet = new SharedPreferenceSetGet(mContext);
        customDialog = new CustomDialog();
    }

    /**
     * Implemented by the hosting activity; exactly one of these is meant to end a run, though a
     * failed request or parse can reach the failure path directly.
     */
    public interface BackgroundSuccessFailureCallback {
        // Called when the background check has passed
        void backgroundCheckOnSuccess();

        // Called when the background check has failed
        void backgroundCheckOnFailure();
    }

    /**
     * Fills the user fields from the JSON stored under "UserInfoData". Missing birth date and
     * middle name become empty strings and a missing payment flag becomes "0". Any exception is
     * only printed, leaving the fields unset, so later steps such as makePaymentCustom would meet
     * a null userInfoModel.
     */
    public void getUserInformation() {
        try {

            Gson gson = new Gson();

            userInfoModel = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

            userAuthId = userInfoModel.getAuthId();
            userType = userInfoModel.getType();
            userID = userInfoModel.getUserId();
            userAddress = userInfoModel.getUserCombinedAddress();
            fName = userInfoModel.getFname();
            lName = userInfoModel.getLname();
            mBirthDate = userInfoModel.getmDob() != null ? userInfoModel.getmDob() : "";
            middleName = userInfoModel.getMiddleName() != null ? userInfoModel.getMiddleName() : "";
            mDlPayment = userInfoModel.getDlPayment() != null ? userInfoModel.getDlPayment() : "0";

            Utils.printLog(TAG, "middleName => " + middleName + "birthDay => " + mBirthDate);
            if (userInfoModel.getCustomerId() != null && userInfoModel.getCustomerId().trim().length() != 0) {
                mCustomerIdExit = userInfoModel.getCustomerId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

 /*  To fetch the criminal list and the offense classification list from the assets
    during the Background investigation.
*/

    public void readJsonDataAndTextFromAssetsFolder() {
        // The keyword list loads on the calling thread; the log call below reads index 0, so an
        // empty list throws here, outside the try block.
        criminalList = Utils.getCriminalList(mContext);

        Utils.printLog(TAG, "crime" + criminalList.get(0));

        try {
            // Parses the offense classification table off the main thread. The field is assigned
            // in doInBackground and again in onPostExecute, and it is read only later, once
            // classification responses come in.
            new AsyncTask<Object, Object, List<OffenseClassificationModel>>() {
                @Override
                protected List<OffenseClassificationModel> doInBackground(Object... voids) {

                    Type type = new TypeToken<List<OffenseClassificationModel>>() {
                    }.getType();
                    offenseClassificationAssetsList = new GsonBuilder().create().fromJson(Utils.loadJSONFromAsset(mContext), type);
                    return offenseClassificationAssetsList;
                }

                @Override
                protected void onPostExecute(List<OffenseClassificationModel> offenseClassificationModels) {
                    super.onPostExecute(offenseClassificationModels);
                    offenseClassificationAssetsList = offenseClassificationModels;
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters: user information must load before makePaymentCustom writes to userInfoModel,
     * and the progress dialog must exist before any network callback tries to dismiss it.
     */
    public void goForBackgroundInvestigation() {

        readJsonDataAndTextFromAssetsFolder();
        getUserInformation();
        makePaymentCustom();


        showAnimationImagesInAlertdialog();

        startBackgroundCheck();
    }

    /**
     * Marks the payment flag as "1" in memory and in the stored user JSON before the check starts.
     */
    public void makePaymentCustom() {
        userInfoModel.setDlPayment("1");
        setGet.setResponse("UserInfoData", new Gson().toJson(userInfoModel));
        mDlPayment = "1";
    }

    public void showAnimationImagesInAlertdialog() {
        //Show dialog before getting   the information from server.
        //custom dialog box for show the message to user
        PlayGifView pGif = new PlayGifView(mContext);
        pGif.setImageResource(R.drawable.detactive_gif);
        AlertDialog.Builder d = new AlertDialog.Builder(mContext)
                .setView(pGif);
        progressDialogWithGif = d.create();
        progressDialogWithGif.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside hides the animation, but the request keeps running and its callbacks
        // still dismiss and report.
        progressDialogWithGif.setCanceledOnTouchOutside(true);
        progressDialogWithGif.show();
    }


    /*
   This method builds the criminal report request and starts the background check.
    */
    public void startBackgroundCheck() {
        // The first attempt passes an empty SSN; showSSNDialogToUser rebuilds this XML with the
        // number the user enters.
        xmlDataforCriminalReport = Utils.getXmlDataForCriminalReportDescription(fName, lName, middleName, mBirthDate, "");
        //call function to get user criminal record
        serverOperationToGetUserCriminalOffenceAndDescriptions();
    }

    /*
   This method is created for call the service and get the criminal offence and description.
    */

    public void serverOperationToGetUserCriminalOffenceAndDescriptions() {
        // Uses whatever XML is currently in xmlDataforCriminalReport, so callers set that field
        // first. A network error dismisses the progress dialog and reports failure; a response
        // goes on to parsing.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Xml Response url+> " + response);
                parseXmlResponse(response);

            }

            @Override
            public void onError(String message) {

                progressDialogWithGif.dismiss();
                Utils.printLog(TAG, "Xml message +> " + message);
                backgroundSuccessFailureCallback.backgroundCheckOnFailure();
            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsToCheckBackgroundCheck(xmlDataforCriminalReport));
    }

    /*
   This method is created for to set the parameter while hitting the service to get the criminal report
    */
    private Map<String, String> getParamsToCheckBackgroundCheck(String xmlDataforCriminalReport) {
        // The request goes to the app server, which receives the action name, the background-check
        // endpoint URL and the XML to forward.
        Map<String, String> params = new HashMap<>();
        params.put("action", "requestBgCheck");
        params.put("url", HostUrl.postUriBackgroundCheck);
        params.put("xml", xmlDataforCriminalReport);

        return params;
    }

    /*
   This method is created for to convert the xml into json format for further parsing
    */
    public String convertingXmlIntoJsonFormat(String response) {
        // Convert the xml to json
        XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
        // XmlToJson turns the XML elements into nested JSON objects so Gson-based parsing can read
        // them.
        JSONObject jsonObject = xmlToJson.toJson();
        return jsonObject.toString();
    }

    /*
    use for parsing for json from xml Response
     */
    public void parseXmlResponse(String response) {
        // Any exception in the whole parse-and-decide chain below, including a null somewhere in
        // the report's nested getters, ends up here and is reported as failure.
        try {
            parseJsonResponse(convertingXmlIntoJsonFormat(response));
        } catch (Exception e) {
            Utils.printLog(TAG, "Go to Background Check complete Via Catch.");
            progressDialogWithGif.dismiss();
            e.printStackTrace();
            backgroundSuccessFailureCallback.backgroundCheckOnFailure();
        }

    }

    /*
    this method will get the json response and parse the data into the model. Also it display the message using printlog.
     */


    public void parseJsonResponse(String jsonResponse) {

        Utils.printLog(TAG, "json response =>" + jsonResponse);

        BGInvestigationParser bgInvestigationParser = new BGInvestigationParser();
        criminalReport = bgInvestigationParser.getCriminalRecord(jsonResponse);
        Utils.printLog(TAG, "model data=>" + new Gson().toJson(criminalReport));
        System.out.println("jsonResponse => out" + jsonResponse);

        checkBackgroundResponse();

    }

    /**
     * Walks BGC, Product, USOneSearch and Response. When errors exist, only the first error
     * decides the path; with no errors, offense classification begins.
     */
    private void checkBackgroundResponse() {

        //check backgroundCheckCriminalReport getErrors not null
        if (criminalReport.getBGC().getProduct().getUSOneSearch().getResponse().getErrors() != null) {
            Errors errors = criminalReport.getBGC().getProduct().getUSOneSearch().getResponse().getErrors();

            // check get error list not null and not 0

            if (errors.getErrorList() != null && errors.getErrorList().size() != 0) {

                //check first index of error list
                String code = errors.getErrorList().get(0).getCode();

                // Error code "86" leads to asking for an SSN and retrying; every other code is
                // shown to the user as a message.
                if (code.equals("86")) {
                    showSSNDialogToUser();
                } else {

                    showErrorMessageInList(errors.getErrorList().get(0));
                }
            }
        } else {
            Utils.printLog(TAG, "Else desc=>" + new Gson().toJson(criminalReport));
            findCrimeDescriptionFromOffenseList();
        }

    }

    //ask the user for the SSN number.

    public void showSSNDialogToUser() {
        // The user must enter exactly nine characters after trimming. Shorter or longer input
        // shows an alert and keeps the SSN dialog open. Valid input clears the old report, shows a
        // new progress dialog and reruns the criminal report request with the SSN, so the response
        // flows through the same parsing again.
        progressDialogWithGif.dismiss();
        final CustomDialog dialog = new CustomDialog();
        dialog.forgetPasswordDialog((Activity) mContext,
                mContext.getString(R.string.dialog_txt_ssn), mContext.getString(R.string.hint_snn_edit_txt), mContext.getString(R.string.submit), false);
        dialog.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String ssnNumber = dialog.EdtEmail_message.getText().toString().trim();
                if (ssnNumber.trim().length() != 9) {
                    customDialog.showCustomAlertDialog((Activity) mContext, "", mContext.getString(R.string.txt_enter_ssn_number), mContext.getString(R.string.ok), "");
                } else {
                    criminalReport = null;
                    dialog.dialogDismiss();
                    showAnimationImagesInAlertdialog();

                    Utils.printLog(TAG, "Xml Dia        log  +> ");

                    xmlDataforCriminalReport = Utils.getXmlDataForCriminalReportDescription(fName, lName, middleName, mBirthDate, ssnNumber);
                    serverOperationToGetUserCriminalOffenceAndDescriptions();

                }

            }
        });
    }

    /**
     * Shows the first error's text; the OK button only closes the dialog, and no success or
     * failure callback is made on this path.
     */
    public void showErrorMessageInList(com.mitenix.android.model.backgroundinvestigation.usercrimemodel.Error error) {

        progressDialogWithGif.dismiss();
        final CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog((Activity) mContext, "", error.getContent(), mContext.getString(R.string.ok), "");
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
            }
        });

    }

    /**
     * Sends one classification request per offense, all in parallel. The XML field is overwritten
     * just before each call, and each call reads it right away, so every request carries its own
     * description. With no offenses the check completes at once and passes.
     */
    public void findCrimeDescriptionFromOffenseList() {

        offenseList = criminalReport.getBGC().getProduct().getUSOneSearch().getResponse().getDetail().getOffenders().getOffenseList();

        offenseListSize = offenseList.size();
        for (int i = 0; i < offenseListSize; i++) {
            Utils.printLog(TAG, "Offence getDescription=>" + offenseList.get(i).getDescription());
        }
        Utils.printLog(TAG, "Offence list size =>" + offenseListSize);
        Utils.printLog(TAG, "Odata in offenseListSize =>" + new Gson().toJson(offenseList));
        if (offenseList.size() > 0) {
            for (int i = 0; i < offenseList.size(); i++) {
                String crimeDescription = offenseList.get(i).getDescription();
                xmlDataForClassification = Utils.getXmlDataForClassificationReport(crimeDescription);
                serverOperationToGetFinalClassificationReport(offenseList.get(i));
            }
        } else {
            backgroundCheckComplete();
        }
    }

    /*
    Requests the classification report for the current offense description
     */

    public void serverOperationToGetFinalClassificationReport(final Offense requestedOffense) {
        // requestedOffense is captured per request, so each response is linked to its own offense
        // rather than to the loop's last one.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                classifiedOffenseList.add(requestedOffense);
                parseClassifiactionXmldataIntoJson(response);
            }

            @Override
            public void onError(String message) {
                //dismiss of the progess dialog
                progressDialogWithGif.dismiss();
                Utils.printLog(TAG, "Classification Error message " + message);
                reportClassificationFailure();
            }
        });
        // Unlike the criminal report request, this posts the XML straight to the background-check
        // URL instead of through the app server's action parameters.
        volleyNetworkOperations.postMethodBackgroundCheck(mContext, HostUrl.postUriBackgroundCheck, xmlDataForClassification);
    }

    /*
    In this method we will get the xml response and parse in json to parse it in to the model class
     */

    public void parseClassifiactionXmldataIntoJson(String response) {
        try {
            gettingJsonDataAndSetIntoModel(convertingXmlIntoJsonFormat(response));
        } catch (Exception e) {
            e.printStackTrace();
            progressDialogWithGif.dismiss();
            reportClassificationFailure();
        }
    }

    /**
     * Only the first classification failure fires the callback; later failures from the other
     * parallel requests are ignored.
     */
    private void reportClassificationFailure() {
        if (!isClassificationFailureReported) {
            isClassificationFailureReported = true;
            backgroundSuccessFailureCallback.backgroundCheckOnFailure();
        }
    }

    /**
     * Each parsed response is stored; the decision runs only when the count reaches
     * offenseListSize. For example, with 3 offenses, the first two responses only add to the list
     * and the third triggers checkWinnerCategory.
     */
    public void gettingJsonDataAndSetIntoModel(String resultJSONObject) {
        classificationApiResponse = new Gson().fromJson(resultJSONObject, ClassificationApiResponse.class);
        classificationApiResponsesList.add(classificationApiResponse);
        Utils.printLog(TAG, "Inside Classification List" + new Gson().toJson(classificationApiResponsesList));


        if (offenseListSize == classificationApiResponsesList.size()) {
            Utils.printLog(TAG, "Inside  Checking Winner  classificationApiResponsesList.size()=>" + classificationApiResponsesList.size());
            Utils.printLog(TAG, "Inside  Checking Winner  offenseListSize.size()=>" + offenseListSize);
            checkWinnerCategory();
        }

    }

    /**
     * For each response, a null winner becomes "". A winner equal, ignoring case, to the
     * uncategorized string resource goes to the keyword check only; any other winner goes through
     * the asset table first. Any failure clears isAllowAccessForProperty, and the loop still
     * visits every offense so each can be marked rejected.
     */
    public void checkWinnerCategory() {

        for (int i = 0; i < classificationApiResponsesList.size(); i++) {
            String winner = classificationApiResponsesList.get(i).getBGC().getProduct().getClassification().getResponse().getWinner();
            String mDescription = classifiedOffenseList.get(i).getDescription();
            Utils.printLog(TAG, "Inside classificationApiResponsesList => mDescription=." + mDescription);
            Utils.printLog(TAG, "Inside classificationApiResponsesList => winner=>" + winner);
            Utils.printLog(TAG, "Inside classificationApiResponsesList.size()" + classificationApiResponsesList.size());
            Utils.printLog(TAG, "Inside classificationApiResponsesList ");
            if (winner == null) {
                winner = "";
            }
            if (winner.equalsIgnoreCase(mContext.getString(R.string.uncategorized_bg))) {
                if (!searchingFromCrimeList(mDescription, classifiedOffenseList.get(i))) {
                    isAllowAccessForProperty = false;
                }
                Utils.printLog(TAG, "Inside uncategorized_bg " + isAllowAccessForProperty);
            } else {
                Utils.printLog(TAG, "Inside  not uncategorized_bg " + isAllowAccessForProperty);
                if (!isValidOffense(mDescription, winner, classifiedOffenseList.get(i))) {
                    isAllowAccessForProperty = false;
                    Utils.printLog(TAG, "Inside  isValidOffense " + isAllowAccessForProperty);
                } else {
                    Utils.printLog(TAG, "Inside   else isValidOffense " + isAllowAccessForProperty);
                }


            }
        }
        Utils.printLog(TAG, "unCategorizedDescription => " + unCategorizedDescription);
        backgroundCheckComplete();
    }


    /**
     * Compares the description and winner, ignoring case, with every entry in the asset table. The
     * loop does not break, so the last matching entry decides: status "1" passes, anything else
     * fails and marks the offense rejected. For example, a description "THEFT" with winner
     * "Property" and a matching entry of status "0" returns false. With no match, the keyword list
     * decides instead.
     */
    public boolean isValidOffense(String mDescription, String winner, Offense offense) {
        boolean isValidField = false;
        boolean getDataFromAsset = false;
        for (int i = 0; i < offenseClassificationAssetsList.size(); i++) {
            if (mDescription.equalsIgnoreCase(offenseClassificationAssetsList.get(i).getOffense())
                    && winner.equalsIgnoreCase(offenseClassificationAssetsList.get(i).getClassification())) {
                //1 for  pass and 0 for fail
                if (offenseClassificationAssetsList.get(i).getStatus().equalsIgnoreCase("1")) {
                    isValidField = true;
                } else {
                    isValidField = false;
                    offense.setRejected(mDescription);
                }
                getDataFromAsset = true;

            }
        }
        if (!getDataFromAsset) {
            //this method perform the checking of the crime list in asset folder
            isValidField = searchingFromCrimeList(mDescription, offense);
        }

        return isValidField;
    }

    /**
     * The description is upper-cased and checked for each keyword as stored, so only keywords
     * written in upper case can match. At the first hit it appends the description to
     * unCategorizedDescription, marks the offense rejected and returns false; no hit, or an empty
     * list, returns true. For example, with "A" already recorded, adding "B" gives "A,_,B".
     */
    public boolean searchingFromCrimeList(String mDescription, Offense offense) {
        boolean flag = true;
        for (int j = 0; j < criminalList.size(); j++) {
            Utils.printLog(TAG, "Inside criminalList  mDescription=>" + mDescription);
            Utils.printLog(TAG, "Inside criminalList  Crime list =>" + criminalList.get(j));
            if (mDescription.toUpperCase().contains(criminalList.get(j))) {
                if (unCategorizedDescription.trim().length() == 0) {
                    unCategorizedDescription = mDescription;
                } else {
                    //append
                    unCategorizedDescription = unCategorizedDescription + ",_," + mDescription;
                }

                offense.setRejected(mDescription);
                Utils.printLog(TAG, "Inside final value  " + unCategorizedDescription);
                flag = false;
                break;

            }

        }
        return flag;
    }

    /**
     * On pass, approval and status "2" are saved before the server call and the dialog. On fail,
     * status "3" is sent now but saved locally only when the user presses OK.
     */
    public void backgroundCheckComplete() {
        progressDialogWithGif.dismiss();

        if (isAllowAccessForProperty) {
            userInfoModel.setBgCheckApproved(true);
            updateBgStatusInSharedPreferences("2");
            gotoDriverLicense();
        } else {
            gotoBuyerHomeActivity();
        }
    }

    // to set the update background status in user their shared preferencess


    public void updateBgStatusInSharedPreferences(String status) {
        // Rewrites the whole user JSON under the same key, so any change made to userInfoModel
        // earlier is saved along with the status.
        userInfoModel.setBgCheckStatus(status);
        setGet.setResponse("UserInfoData", new Gson().toJson(userInfoModel));
    }

    /*
    In this methods if the background is successful then it is used to send them to the driver license screen.
     */

    public void gotoDriverLicense() {

        // Sends status "2" and shows a dialog that cannot be cancelled, so the success callback
        // runs only from its OK button.
        serverOperationToSendBackgroundStatus("2");
        final CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog((Activity) mContext, "",
                mContext.getString(R.string.bg_check_success_message), mContext.getString(R.string.ok), "");
        dialog.setCanceableFalse();
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();

                backgroundSuccessFailureCallback.backgroundCheckOnSuccess();

            }
        });
    }


    /*
    In this methods if the background is not successful then it is used to send them to the buyer home screen.
     */

    public void gotoBuyerHomeActivity() {
        // Sends status "3"; since the dialog cannot be cancelled, the failed state is saved and
        // reported only once OK is pressed.
        serverOperationToSendBackgroundStatus("3");
        final CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog((Activity) mContext, "",
                mContext.getString(R.string.background_check_failed_message), mContext.getString(R.string.ok), "");
        dialog.setCanceableFalse();
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
                userInfoModel.setBgCheckApproved(false);
                updateBgStatusInSharedPreferences("3");
                backgroundSuccessFailureCallback.backgroundCheckOnFailure();
            }
        });
    }


    /*
    This methods is created for send the status of background check to the server.
     */
    public void serverOperationToSendBackgroundStatus(final String status) {
        // The server's reply is only logged and errors are ignored, so the local flow goes on
        // whatever the result.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response BG Status =>" + response);

            }

            @Override
            public void onError(String message) {


            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsToSendBackgroundStatus(status));
    }

    /**
     * For status "3", report is a JSON array of the offenses with a non-empty rejected text, or ""
     * when there are none; for other statuses it stays "". The name is joined with no separators,
     * so "Ann", "" and "Lee" become "AnnLee", and newlines are removed from the address.
     */
    public Map<String, String> getParamsToSendBackgroundStatus(String status) {
        String report = "";
        if ("3".equals(status)) {
            List<Offense> offensesFailedList = new ArrayList<>();
            for (int i = 0; i < offenseList.size(); i++) {
                // Reads getRejected() from every offense, so an offense never marked rejected must
                // still return a non-null string here.
                if (offenseList.get(i).getRejected().length() != 0) {
                    offensesFailedList.add(offenseList.get(i));
                }
            }
            if (offensesFailedList.size() != 0) {
                report = new Gson().toJson(offensesFailedList);
            } else {
                report = "";
            }
            Utils.printLog(TAG, "Report " + report);
        }
        Utils.printLog(TAG, "uncategorizedDesc " + unCategorizedDescription);
        Map<String, String> params = new HashMap<>();
        params.put("action", "setBgCheckStatus");
        params.put("bg_check_status", status);
        params.put("user_id", userID);
        params.put("dob", mBirthDate);
        params.put("address", userAddress.replace("\n", ""));
        params.put("name", fName + middleName + lName);
        params.put("uncategorizedDesc", unCategorizedDescription);
        params.put("report", report);
        return params;
    }
}
