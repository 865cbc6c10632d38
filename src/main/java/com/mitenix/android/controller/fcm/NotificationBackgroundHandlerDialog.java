/*
 * Reads a notification saved in shared preferences under "notification_data_at_background",
 * together with a separate OTC entry. From its type it either opens
 * NotificationDialogOtcLockCodeActivity or shows a non-cancelable yes/no CustomDialog. For some
 * types it also refreshes the address on BuyerHomeActivity from the "SaveUserLocation" entry.
 * Button taps go to the DialogOnClickCallback that the context implements, and the saved
 * notification is then cleared. showDialogToUser must run first, because the type lookups read
 * dialogNotificationModel, which only that method sets.
 */
package com.mitenix.android.controller.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.google.gson.Gson;

public class NotificationBackgroundHandlerDialog {

    private Context mContext;
    /**
     * Reused across calls so that a dialog already on screen is not stacked with another one.
     */
    CustomDialog notificationDialog = null;
    private boolean isBoolShowNotificartionDialog = false;
    private String notificationType = "";
    private final String TAG = getClass().getSimpleName();
    private Data userInfo;
    private SharedPreferenceSetGet setGet;
    /**
     * Starts empty, so the accept callback gets "" when the notification carries no property id.
     */
    private String   propertyId = "";
    private NotificationModel dialogNotificationModel,unlockOtcModel;

    public DialogOnClickCallback dialogOnClickCallback;

    /**
     * The context must implement DialogOnClickCallback. If the cast fails, the exception is
     * printed and setGet and userInfo stay unset.
     */
    public NotificationBackgroundHandlerDialog(Context context) {
        try {
            mContext = context;
            dialogOnClickCallback = (DialogOnClickCallback) context;
            setGet= new SharedPreferenceSetGet(context);
            getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {

        final Gson gson = new Gson();
        userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

    }


    public void showDialogToUser(){
        Utils.printLog(TAG,"Inside showDialogToUser()");
        setGet.getResponse("notification_data_at_background", "");
        dialogNotificationModel = new Gson().fromJson(setGet.getResponse("notification_data_at_background", ""), NotificationModel.class);
        Utils.printLog(TAG,"Inside showDialogToUser()" + new Gson().toJson(dialogNotificationModel));
        if(dialogNotificationModel!=null){
            unlockOtcModel = new Gson().fromJson(setGet.getResponse("save_notification_type_for_otc_code_only_in_background", ""), NotificationModel.class);
            Utils.printLog(TAG,"Inside showDialogToUser()"+"unlockOtcModel"+new Gson().toJson(unlockOtcModel));

            // The OTC path is taken when the main notification type is unlockDoorOTP or
            // unlockDoorTTlockOTP, or when the separate OTC entry is unlockDoorOTP. Every other
            // type shows the alert dialog.
            if((dialogNotificationModel!=null&&dialogNotificationModel.getType().equalsIgnoreCase("unlockDoorOTP"))
                    ||( unlockOtcModel!=null&&unlockOtcModel.getType().equalsIgnoreCase("unlockDoorOTP"))
                 || (dialogNotificationModel!=null &&dialogNotificationModel.getType().equalsIgnoreCase("unlockDoorTTlockOTP") ) ){
                showNotificationOtcDialog();
            }else {

                // Captured here so that the accept handler can pass it on for the property-related
                // types.
                if (dialogNotificationModel.getProperty_id()!= null) {
                    propertyId = dialogNotificationModel.getProperty_id();
                }
                showAlertDialogToUser(dialogNotificationModel);
            }

            // Runs after either branch. It calls methods on getType(), so the saved notification
            // must carry a non-null type.
            setDataIntoWidgetsWhenUSerPinInBackground(dialogNotificationModel);
        }
    }

    private void showNotificationOtcDialog() {
        try {

            // The activity is only started when the separate OTC entry exists. With only the main
            // notification present, nothing is opened.
            if (unlockOtcModel != null) {
                String propertyID = "";
                // propertyID holds an OTC value. The OTC entry's own code wins, and the main
                // notification's code is the fallback.
                if (unlockOtcModel.getOtc() != null) {
                    propertyID = unlockOtcModel.getOtc();
                } else {
                    propertyID = dialogNotificationModel.getOtc();
                }
                setGet.setResponse("get_otc_code_when_realtor_cut_call", propertyID);
                Intent intentLockDialog = new Intent(mContext, NotificationDialogOtcLockCodeActivity.class);
                intentLockDialog.putExtra("unlockproperty", propertyID);
                // NEW_TASK lets startActivity work from a non-Activity context. The two flags are
                // separate bits, so + gives the same value as |.
                intentLockDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uses fade_in as the enter animation; the 0 means no exit animation.
                Bundle transitionBundle = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.fade_in, 0).toBundle();
                mContext.startActivity(intentLockDialog, transitionBundle);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Four independent checks. Each requires the current activity to be a BuyerHomeActivity before
     * setDataOnToBuyerHomePage casts it. realtorBusy and unlockDoorOTP refresh whenever a saved
     * location exists, while buyerEnterHome and finishCall also need isBuyerGotPinLock() to be
     * true. The checks do not exclude each other: a realtorBusy notification with an unlockDoorOTP
     * OTC entry passes the first two and refreshes twice.
     */
    private void setDataIntoWidgetsWhenUSerPinInBackground(NotificationModel model) {
        if (model.getType().equalsIgnoreCase("realtorBusy")
                && CIWAOAPP.getInstance().getCurrentActivity() != null
                && CIWAOAPP.getInstance().getCurrentActivity() instanceof BuyerHomeActivity) {
            PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propcertyModel != null) {
                setDataOnToBuyerHomePage(propcertyModel);
            }
        }

        if ((model.getType().equalsIgnoreCase("unlockDoorOTP")
                //When System Unlock OTC Realtor Notification
                || ( unlockOtcModel!=null&&unlockOtcModel.getType().equalsIgnoreCase("unlockDoorOTP") ))
                && CIWAOAPP.getInstance().getCurrentActivity() != null
                && CIWAOAPP.getInstance().getCurrentActivity() instanceof BuyerHomeActivity) {
            PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propcertyModel != null) {
                setDataOnToBuyerHomePage(propcertyModel);
            }
        }

        // Buyer entered the home
        if(model.getType().equalsIgnoreCase("buyerEnterHome")
                && CIWAOAPP.getInstance().getCurrentActivity() != null
                && CIWAOAPP.getInstance().getCurrentActivity() instanceof BuyerHomeActivity){
            PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if(propcertyModel!=null && propcertyModel.isBuyerGotPinLock()){
                setDataOnToBuyerHomePage(propcertyModel);
            }
        }

        // Call finished, show the saved pin data again
        if (model.getType().equalsIgnoreCase("finishCall")
                && CIWAOAPP.getInstance().getCurrentActivity() != null
                && CIWAOAPP.getInstance().getCurrentActivity() instanceof BuyerHomeActivity) {

            PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propcertyModel != null && propcertyModel.isBuyerGotPinLock()) {
                setDataOnToBuyerHomePage(propcertyModel);
            }
        }
    }
    /**
     * The casts rely on the caller's instanceof check. The initial address is stored first, and
     * then written into the input field.
     */
    private void setDataOnToBuyerHomePage(PropertiesInfoModel propcertyModel) {
        (((BuyerHomeActivity) CIWAOAPP.getInstance().getCurrentActivity())).setInitialAddressWhenAppComefromBackground(propcertyModel);
        (((BuyerHomeActivity) CIWAOAPP.getInstance().getCurrentActivity())).setAddressInInputfield();
    }

    // SHOW ALERT DIALOG
    private void showAlertDialogToUser(NotificationModel model){
        Utils.printLog(TAG,"Inside showAlertDialogToUser()");
        // A new dialog is built only when none exists or the last one is closed. While one is
        // visible, a later message is not shown.
        if (notificationDialog==null || !notificationDialog.getDialog().isShowing()) {
            notificationDialog = new CustomDialog();
            // mContext must be an Activity here. The title is empty and the buttons use the yes
            // and no strings.
            notificationDialog.showCustomAlertDialog((Activity) mContext, "", model.getMessage(), mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no));
            // Not cancelable, so the user has to tap a button. The button handlers are what clear
            // the saved notification.
            notificationDialog.setCanceableFalse();
            setButtonVisibilty(notificationDialog);
            dialogClickListener(notificationDialog);
        }
    }

    //Hide the cancel button when the call is finished or the user is not available.
    private void setButtonVisibilty(CustomDialog notificationDailog) {
        // For finishCall and user_not_available_content_at_buyer_home_page, the dialog becomes a
        // single OK button.
        notificationType = getNotifcationTypeFromModel();
        if (notificationType.equalsIgnoreCase("finishCall") ||
                notificationType.equalsIgnoreCase("user_not_available_content_at_buyer_home_page")) {
            notificationDailog.btnCancel.setVisibility(View.GONE);
            notificationDailog.btn_ok.setText(mContext.getResources().getString(R.string.ok));
        }
    }

    private void dialogClickListener(final CustomDialog notificationDailog) {
        // Each listener dismisses the dialog before it dispatches, so a callback that shows new UI
        // does not sit under this dialog.
        notificationDailog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDailog.dialogDismiss();
                userClickedOnAcceptButton();
            }
        });

        notificationDailog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDailog.dialogDismiss();
                userClickedOnDeniedButton();
            }
        });
    }
    /**
     * Only buyerEnterHome, buyerLeftOccupantPn (matched ignoring case), buyerLeftHome and
     * cameraDetectMotion pass propertyId. Every other type, including unknown ones, gets "". The
     * saved notification is cleared after the callback returns.
     */
    private void userClickedOnAcceptButton() {
        Utils.printLog(TAG, "yes Called");
        notificationType = getNotifcationTypeFromModel();
        if (notificationType.equals("requestAccessHome")) {
            dialogOnClickCallback.onDialogOkClick(notificationType,  "");
        } else if (notificationType.equals("buyerEnterHome") ||
                notificationType.equalsIgnoreCase("buyerLeftOccupantPn") ) {
            dialogOnClickCallback.onDialogOkClick(notificationType, propertyId);

        }else if(notificationType.equals("buyerLeftHome")){
            dialogOnClickCallback.onDialogOkClick(notificationType, propertyId);
        }
        else if(notificationType.equals("cameraDetectMotion")){
            dialogOnClickCallback.onDialogOkClick(notificationType, propertyId);
        }
        else if (notificationType.equals("realtorBusy")) {
            dialogOnClickCallback.onDialogOkClick(notificationType, "");
        }else if (notificationType.equals("finishCall")) {
            dialogOnClickCallback.onDialogOkClick(notificationType, "");
        }
        else{
            dialogOnClickCallback.onDialogOkClick(notificationType, "");
            Utils.printLog(TAG,"Y => Else");
        }
        clearBackgroundNotificationData();
    }

    //Handle action when user select deny button
    private void userClickedOnDeniedButton() {
        notificationType = getNotifcationTypeFromModel();
        Utils.printLog(TAG, "No");
        clearBackgroundNotificationData();
        if (notificationType.equals("requestAccessHome")) {
            Utils.printLog(TAG,"N => Access Home");
            dialogOnClickCallback.onDialogCancelClick(notificationType);
        } else if( notificationType.equals("realtorBusy")) {
            dialogOnClickCallback.onDialogOkClick(notificationType, "");
        } else{
            Utils.printLog(TAG,"N => Else");
            dialogOnClickCallback.onDialogCancelClick(notificationType);
        }
    }

    /**
     * Reads the type from the model loaded by showDialogToUser, not from the stored preference, so
     * it reflects the notification that the dialog was built from.
     */
    private String getNotifcationTypeFromModel() {
        return dialogNotificationModel.getType();
    }

    /**
     * Implemented by the context passed to the constructor. The id argument is either a property
     * id or "".
     */
    public interface DialogOnClickCallback {
        public void onDialogOkClick(String notificationType,String id);

        public void onDialogCancelClick(String notificationType);
    }

    // clear notification data from sharedprefrence when user select any action (accept / deny)
    public void clearBackgroundNotificationData() {
        Utils.printLog(TAG, "data clear");
        setGet.clear("notification_data_at_background");

    }
    //Dismissing alret dialog
    public void dismissDailog() {
       // Does nothing when no dialog has been built or the last one is already closed.
       if (notificationDialog!=null && notificationDialog.getDialog().isShowing()){
           notificationDialog.dialogDismiss();
        }
    }
}
