/*
 * Runs a timed identity quiz for the signed-in user. It loads the user record stored in shared
 * preferences and posts the user's name, address and birth date to the question endpoint. It shows
 * the returned questions with a 91-second countdown, then posts the filled answer template back.
 * Two counters, fetch attempts and question sets shown, are written back into that stored record,
 * and each outcome is sent to the server as status "2" for a pass or "3" for a fail. A failed
 * answer round offers a retry, which fetches new questions, while the question-set count is at
 * most 2; otherwise the user is sent to the buyer home screen.
 */
package com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.backgroundinvestigation.BackgroundManager;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.adapter.idenitycheckadapter.IdentityQuestionAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.identitycheckmodel.IdentityBackgroundCheckModel;
import com.mitenix.android.model.identitycheckmodel.Question;
import com.mitenix.android.model.identitycheckmodel.Template;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.parsepojoclasses.registration.OldAddress;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.mitenix.android.utils.Utils.dismissProgressDialog;
import static com.mitenix.android.utils.Utils.getRawDataForBackgroundIdentification;
import static com.mitenix.android.utils.Utils.printLog;

/**
 * Listens for toolbar and submit clicks, and receives radio choices from the question adapter
 * through OnRadioGroupClick.
 */
public class UserBackgroundIdentityCheckActivity extends BaseActivity implements View.OnClickListener, IdentityQuestionAdapter.OnRadioGroupClick {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    private ListView listView;
    private Button btnSubmit;
    private ImageView backBtn;
    private CustomDialog customDialog = new CustomDialog();
    private IdentityQuestionAdapter identityQuestionAdapter;
    private Template template;
    private CountDownTimer countDownTimer;
    private TextView textTimeCounter;

    private IdentityBackgroundCheckModel identityApiResponse;

    private SharedPreferenceSetGet setGet;
    private Data userInfoModel;
    private ProgressDialog mProgressDialog;
    private String fName, userType;
    private String lName;
    private String userID;

    private String middleName = "";
    private String mBirthDate = "";
    private OldAddress oldAddress;
    private String addrressStreet;
    private String city;
    private String state;
    private String zipcode;
    private String userAuthId;

    /**
     * Replaced by the response's own list each time a question set arrives.
     */
    private List<Question> questionsList = new ArrayList<>();//Identify Question list
    /**
     * The pass threshold: the server must report at least this many correct answers.
     */
    private final int expectedCorrectAnswer = 2;
    /**
     * Starts from the stored idCheckAttempts value and grows by one on each successful
     * question-fetch response.
     */
    private int totalAttempt = 0;
    /**
     * Kept as a string because it is copied straight from the answer response; if a response lacks
     * output.answers, the previous value stays in place.
     */
    private String correctAnswerFromResponse = "0";
    /**
     * One flag per question position; submit goes ahead only when every one of the four slots is
     * true.
     */
    private boolean[] isAllItemsSelectedInList = new boolean[4]; //Four Manaual Static Question so have 4 size of array;
    /**
     * Counts question sets shown, across sessions through the stored record; it decides between
     * retry and final-failure dialogs.
     */
    private int mQuestionShowCount = 0;
    private static final String FORMAT = "%02d:%02d:%02d";
    private String mDlPayment;
    private boolean isTimeCounterFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views and preferences must exist before the user record is read, and
        // the record must be read before the question request uses its name and address fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userbackground_identity_check);
        mContext = this;
        setReference();
        initObjects();
        getUserInformation();
        onListener();
        listViewSetup();
        // The fetch starts as soon as the screen opens; there is no separate start button.
        serverOperationToGetQuestionsListFromServer();

    }

    /**
     * Installs an empty adapter so the list has one before any questions arrive; gotQuestionsData
     * replaces it.
     */
    private void listViewSetup() {
        //Bind Adapter with list View
        identityQuestionAdapter = new IdentityQuestionAdapter(this);
        listView.setAdapter(identityQuestionAdapter);
    }

    @Override
    protected void setReference() {
        btnSubmit = (Button) findViewById(R.id.btnSubmitQuestions);
        listView = (ListView) findViewById(R.id.questionsListView);
        textTimeCounter = (TextView) findViewById(R.id.textTimeCounter);
        backBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);

    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
    }

    /**
     * Reads the JSON saved under "UserInfoData" into the Data model. Any exception stops the reads
     * at that point, so later fields keep their declared defaults.
     */
    private void getUserInformation() {

        try {
            Gson gson = new Gson();
            userInfoModel = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfoModel.getAuthId();
            userType = userInfoModel.getType();
            userID = userInfoModel.getUserId();
            fName = userInfoModel.getFname();
            lName = userInfoModel.getLname();
            mBirthDate = userInfoModel.getmDob() != null ? userInfoModel.getmDob() : "";
            middleName = userInfoModel.getMiddleName() != null ? userInfoModel.getMiddleName() : "";
            mDlPayment = userInfoModel.getDlPayment() != null ? userInfoModel.getDlPayment() : "0";
            oldAddress = userInfoModel.oldAddress;
            // Integer.valueOf throws on a null or non-numeric value, which skips the question
            // count and address reads below.
            totalAttempt =Integer.valueOf(userInfoModel.getIdCheckAttempts());
            // A missing count is treated as zero question sets shown so far.
            mQuestionShowCount = userInfoModel.getQuestionShowCount() != null ? Integer.valueOf(userInfoModel.getQuestionShowCount()) : 0;

            setuserAddressForServerOperation(userInfoModel);

            printLog(TAG, "Initial totalAttempt Value=> " + totalAttempt);
            printLog(TAG, "Initial mQuestionShowCount Value=> " + mQuestionShowCount);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Only the current address fields feed the question request; oldAddress is just logged.
     */
    private void setuserAddressForServerOperation(Data userInfoModel) {
        printLog(TAG,"old Normal flow  =?>"+new Gson().toJson(oldAddress));
        addrressStreet = userInfoModel.getAddress();
        city = userInfoModel.getCity();
        state = userInfoModel.getState();
        zipcode = userInfoModel.getZipcode();

    }

    @Override
    protected void onListener() {
        btnSubmit.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the submit button are registered with this listener.
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btnSubmitQuestions:
                onSubmitButton();
                break;
        }
    }

    /**
     * The countdown is cancelled before validation, so its onFinish cannot fire while answers are
     * being sent.
     */
    private void onSubmitButton() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (isAllItemsSelected()) {
            getAllAnswerUserFromQuestions();
        } else {
            customDialog.showCustomAlertDialog(UserBackgroundIdentityCheckActivity.this, "", getString(R.string.empty_fields), getString(R.string.ok), "");
        }
    }

    /**
     * Scans every flag without stopping early; one false slot makes the result false.
     */
    private boolean isAllItemsSelected() {
        boolean isflag = true;
        for (int i = 0; i < isAllItemsSelectedInList.length; i++) {
            if (isAllItemsSelectedInList[i] == false) {
                isflag = false;
            }
        }

        return isflag;
    }

    //Back leaves the check: go home and report the attempt as failed
    @Override
    public void onBackPressed() {
        // The timer is stopped before leaving, so its finish handler cannot report a second
        // failure after navigation.
        stopCountDownTimer();
        goToBuyerHomeActivity();
        serverOperationToSendIdentityCheckStatus("3");
    }

    /**
     * Fetches a question set. The progress dialog cannot be cancelled, so the user waits for the
     * response or error.
     */
    private void serverOperationToGetQuestionsListFromServer() {
        mProgressDialog = Utils.getProgressDialog(this,"",getString(R.string.loading),true, null,TAG);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    // The attempt is counted and saved before the body is parsed, so even a
                    // response that fails to parse uses up an attempt. A network error does not
                    // count.
                    totalAttempt++;
                    printLog(TAG, "Inside Response Attempt => " + totalAttempt);
                    updateTotalAttemptCounterAndSaveLocally(totalAttempt);

                    serverIdentityResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    stopCountDownTimer();
                    // A parse or field-access exception is shown to the user as incorrect
                    // information, and the OK button leads home.
                    showDialogWithMessage(getString(R.string.identity_check_incorrect_info), totalAttempt);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog(mProgressDialog);
                printLog(TAG, "Inside Response message => " + message);
                showDialogWithMessage(getString(R.string.server_unreachable), totalAttempt);
            }
        });
        // The request body is built from the fields loaded by getUserInformation; if that read
        // stopped early, some of these values are null.
        volleyNetworkOperations.postMethodIdentityBackgroundCheck(this, HostUrl.BACKGROUND_CHECK_QUESTIONS_LINK, getRawDataForBackgroundIdentification(fName, lName, addrressStreet, city, state, zipcode, mBirthDate));
    }

    /**
     * Saves both counters into the stored user record so they persist if the screen is reopened.
     */
    private void updateTotalAttemptCounterAndSaveLocally(int totalAttempt) {
        userInfoModel.setIdCheckAttempts(String.valueOf(totalAttempt));
        userInfoModel.setQuestionShowCount(String.valueOf(mQuestionShowCount));
        setGet.setResponse("UserInfoData", new Gson().toJson(userInfoModel));

    }

    /**
     * Treats the response as failed when result.action equals "FAIL" in any letter case, or when
     * an issue reads "DOB CHECK FAILED". Otherwise it loads the questions, keeps the answer
     * template, starts the countdown and shows the submit button.
     */
    private void serverIdentityResponse(String response) {
        printLog(TAG, "Identity Response => " + response);
        identityApiResponse = new Gson().fromJson(response, IdentityBackgroundCheckModel.class);
        if (identityApiResponse.result.action.equalsIgnoreCase("FAIL") || isFoundDobFailed(identityApiResponse)) {
            stopCountDownTimer();
            failToGetQuestionList();
        } else {
            printLog(TAG, "Inside Success  ");
            if (identityApiResponse != null) {
                gotQuestionsData(identityApiResponse);
                // The template carries the answer map that the radio callback fills and that is
                // later posted as the submission body.
                template = identityApiResponse.continuations.questions.template;
                printLog(TAG, "Inside Templete data " + new Gson().toJson(template));
                setCountDownTimerStart();
            }
            // Clears the flags so each new question set needs a fresh choice for every position.
            intializeAllitemsFalseList();
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when the issue list is null or empty; otherwise it looks for an exact,
     * case-insensitive match of the DOB failure phrase.
     */
    private boolean isFoundDobFailed(IdentityBackgroundCheckModel identityApiResponse) {

        if (identityApiResponse.result.issues == null || identityApiResponse.result.issues.size() == 0) {
            return false;
        }

        for (int i = 0; i < identityApiResponse.result.issues.size(); i++) {
            if (identityApiResponse.result.issues.get(i).equalsIgnoreCase("DOB CHECK FAILED")) {
                return true;
            }
        }
        return false;
    }

    private void stopCountDownTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Cancelling here keeps onFinish from running its failure path after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        stopCountDownTimer();
        super.onDestroy();
    }

    private void intializeAllitemsFalseList() {
        for (int i = 0; i < isAllItemsSelectedInList.length; i++) {
            isAllItemsSelectedInList[i] = false;
        }
    }

    /**
     * The message depends on the attempt count. For example, totalAttempt 5 shows the
     * incorrect-info text, while 6 shows the second-attempt text. Both cases report status "3".
     */
    private void failToGetQuestionList() {
        printLog(TAG, "Fail failToGetQuestionList => " + totalAttempt);

        if (totalAttempt <= 5)
            showDialogWithMessage(getString(R.string.identity_check_incorrect_info), totalAttempt);
        else
            showDialogWithMessage(getString(R.string.identity_check_fail_second_attempt), totalAttempt);

        printLog(TAG, "Fail Attempt After => " + totalAttempt);


        //Sending Result status as 3 when Usual Fail  or Dob failed
        serverOperationToSendIdentityCheckStatus("3");
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch; its OK button is the only way
     * out, and it returns home.
     */
    private void showDialogWithMessage(String errorMessage, int totalAttempt) {
        customDialog.showCustomAlertDialog(UserBackgroundIdentityCheckActivity.this, "", errorMessage, getString(R.string.ok), "");
        printLog(TAG, "Inside Fail  ");
        customDialog.setCanceableFalse();
        customDialog.setCanceledTouchOutside();
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();
                goToBuyerHomeActivity();
            }
        });

    }

    /**
     * CLEAR_TOP reuses an existing home activity in the stack, and finish() removes this screen.
     */
    public void goToBuyerHomeActivity() {
        Intent intent = new Intent(UserBackgroundIdentityCheckActivity.this, BuyerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Increments the shown-set count before displaying, so the first set gives 1. A new adapter is
     * built for each set, and the count is saved at once.
     */
    private void gotQuestionsData(IdentityBackgroundCheckModel identityApiResponse) {

        mQuestionShowCount++;

        //Remove Previous Data in List
        questionsList.clear();
        questionsList = identityApiResponse.output.questions.questions;
        identityQuestionAdapter = new IdentityQuestionAdapter(this);
        listView.setAdapter(identityQuestionAdapter);
        identityQuestionAdapter.setData(questionsList);


        userInfoModel.setQuestionShowCount(String.valueOf(mQuestionShowCount));
        setGet.setResponse("UserInfoData", new Gson().toJson(userInfoModel));


    }

    /**
     * Counts down 91 seconds in one-second ticks, showing whole seconds remaining (truncated). On
     * expiry it hides submit and takes the same path as a wrong-answer result.
     */
    private void setCountDownTimerStart() {
        try {
            countDownTimer = new CountDownTimer(91000, 1000) {
                public void onTick(long millisUntilFinished) {
                    textTimeCounter.setText(millisUntilFinished / 1000 + " Sec");
                }

                public void onFinish() {
                    textTimeCounter.setText("0 sec");
                    btnSubmit.setVisibility(View.GONE);
                    failedInIdentityCheckAfterAnswerResponse();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the position as answered. It then replaces the answer list for the question id with a
     * single-item list holding the chosen answer, but only if the template already has that id;
     * unknown ids are ignored.
     */
    @Override
    public void selectedRadioSelectionAnswer(int position, String answer, String id) {
        isAllItemsSelectedInList[position] = true;//Radio Selection Flag Update
        Map<String, ArrayList<String>> answerInArray = template.getAnswers();
        if (answerInArray.containsKey(id)) {
            ArrayList<String> answerList = new ArrayList<>();
            answerList.add(answer);
            answerInArray.get(id);
            answerInArray.put(id, answerList);
        }
        template.setAnswers(answerInArray);
    }

    /**
     * The answers are already in the template through the radio callback, so submitting only logs
     * it and posts it.
     */
    private void getAllAnswerUserFromQuestions() {
        printLog(TAG, "Final Data in Templete On Button Submit  " + new Gson().toJson(template));

        serverOperationToSendUserAnswerOnServer();
    }

    /**
     * Posts the answers. On error only the progress dialog is dismissed; no status is sent and no
     * dialog is shown.
     */
    private void serverOperationToSendUserAnswerOnServer() {
        mProgressDialog = Utils.getProgressDialog(this,"",getString(R.string.loading),true, null,TAG);
        mProgressDialog.show();
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.dismissProgressDialog(mProgressDialog);
                try {

                    apiResponseAfterAnswerSubmission(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog);

            }
        });
        // The whole template, including its answer map, is serialised as the request body.
        volleyNetworkOperations.postMethodIdentityBackgroundCheck(this, HostUrl.BACKGROUND_CHECK_ANSWER_SUBMISSION_LINK, new Gson().toJson(template));
    }

    /**
     * Parsing must come first because the check reads the field that parsing sets.
     */
    private void apiResponseAfterAnswerSubmission(String response) {
        printLog(TAG, "Inside Answer Submission Response " + response);
        pasringUserAnswerApiResponseManually(response);
        checkUserQuestionAnswerSubmissionResult();
    }

    /**
     * Reads output.answers.correct as a string. Missing keys or invalid JSON leave
     * correctAnswerFromResponse unchanged.
     */
    private void pasringUserAnswerApiResponseManually(String response) {
        try {
            JSONObject jsonObjectResponse = new JSONObject(response);
            if (jsonObjectResponse.has("output")) {
                JSONObject jsonObjectOutput = jsonObjectResponse.getJSONObject("output");
                if (jsonObjectOutput.has("answers")) {
                    correctAnswerFromResponse = jsonObjectOutput.getJSONObject("answers").getString("correct");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, "3" or "2" passes because it is at least 2, while "1" fails. A non-numeric
     * value throws NumberFormatException, which the onResponse catch swallows.
     */
    private void checkUserQuestionAnswerSubmissionResult() {
        if (Integer.parseInt(correctAnswerFromResponse) >= expectedCorrectAnswer) {
            //Seding Result status as 2 when correct
            serverOperationToSendIdentityCheckStatus("2");
            printLog(TAG, "SuccessFully Pass correct answer " + correctAnswerFromResponse);
            showCustomSuccessIdentityDialog();
        } else {

            printLog(TAG, "Fail in check correct answer " + correctAnswerFromResponse);
            failedInIdentityCheckAfterAnswerResponse();
        }

    }

    /**
     * Reports status "3" before showing a dialog. A shown-set count of 1 or 2 gets the
     * first-attempt message with retry; 3 or more gets the final message.
     */
    private void failedInIdentityCheckAfterAnswerResponse() {
        printLog(TAG, "Fail mQuestionShowCount => " + mQuestionShowCount);
        serverOperationToSendIdentityCheckStatus("3");
        if (mQuestionShowCount <= 2) {
            showFailedInIdentityCheckAfterAnswerApiResponseCustomDialog(getString(R.string.user_failed_answer_api_response_first_attempt), mQuestionShowCount);
        } else {
            showFailedInIdentityCheckAfterAnswerApiResponseCustomDialog(getString(R.string.user_failed_answer_api_response_Second_attempt), mQuestionShowCount);
        }


    }

    /**
     * Retry triggers a new fetch, which adds one attempt and, on success, one shown set. For
     * example, a failure at count 2 allows a retry that brings the count to 3, and a failure after
     * that offers only OK.
     */
    private void showFailedInIdentityCheckAfterAnswerApiResponseCustomDialog(String message, int totalAttempt) {
        printLog(TAG, "Inside Fail Dailog " + totalAttempt);
        CustomDialog failedAnswerDialog = new CustomDialog();
        if (mQuestionShowCount <= 2)
            failedAnswerDialog.showCustomAlertDialog(this, "", message, getString(R.string.retry), getString(R.string.no));
        else
            failedAnswerDialog.showCustomAlertDialog(this, "", message, getString(R.string.ok), "");

        failedAnswerDialog.setCanceableFalse();
        failedAnswerDialog.setCanceledTouchOutside();
        failedAnswerDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                failedAnswerDialog.dialogDismiss();
                if (mQuestionShowCount <= 2)
                    serverOperationToGetQuestionsListFromServer();
                else
                    goToBuyerHomeActivity();
            }
        });

        failedAnswerDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedAnswerDialog.dialogDismiss();
                goToBuyerHomeActivity();
            }
        });
    }


    private void startCriminalBackgroundCheck() {
        BackgroundManager backgroundManager = new BackgroundManager(this);
        backgroundManager.goForBackgroundInvestigation();
    }

    /*Server operation to inform the server of the identity check status
    for the same user to upldate database*/
    public void serverOperationToSendIdentityCheckStatus(String status) {

        // The status is stored in the local record before the post, so the record holds the last
        // result whatever the network outcome.
        userInfoModel.setAttemptResult(String.valueOf(status));
        setGet.setResponse("UserInfoData", new Gson().toJson(userInfoModel));


        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                printLog(TAG, "Response Identity Status Status =>" + response);
            }

            @Override
            public void onError(String message) {
            }
        });
        // Sent without a progress bar; the response is only logged and errors are ignored.
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsToSendIdentity(status));
    }


    /**
     * OK opens the buyer home with NEW_TASK and CLEAR_TASK, which clears the back stack. The
     * extras tell the home screen it was reached from this flow.
     */
    private void showCustomSuccessIdentityDialog() {
        final CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog((Activity) mContext, "", mContext.getString(R.string.bg_check_success_message), mContext.getString(R.string.ok), "");
        dialog.setCanceableFalse();
        dialog.setCanceledTouchOutside();
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
                Intent intent = new Intent(UserBackgroundIdentityCheckActivity.this, BuyerHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("key", "data");
                intent.putExtra("isComingFromDriverLicense", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Snapshots the counters at call time. For example, after two fetches and one failed set the
     * post carries id_check_attempts 2, ques_show_count 1 and attempt_result "3".
     */
    private Map<String, String> getParamsToSendIdentity(String status) {
        printLog(TAG, "id_check_attempts=> " + String.valueOf(totalAttempt) + "Result =>" + status);
        Map<String, String> params = new HashMap<>();
        params.put("action", "setIdCheckStatus");
        params.put("id_check_attempts", String.valueOf(totalAttempt));
        params.put("attempt_result", status);
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("ques_show_count", String.valueOf(mQuestionShowCount));
        return params;
    }

}
