/*
 * Validates a password change against the stored user password and fixed format rules, sends it
 * through mPlatModule, and reacts to the reply. Success shows a toast and then calls
 * mPlatModule.logout; failure shows the error text for the code.
 */
package com.mitenix.android.camera.ulifeplus.ui.modifypsw;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.RegexUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class ModifyPswPresenter extends BasePresenter<ModifyPswContract.View> implements ModifyPswContract.Presenter {
    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Other platform commands are ignored, and the loading indicator is dismissed only for the
        // password reply.
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int resultCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.modifyUserPassword == platCmd) {
            dismissLoading();
            if (resultCode == 0) {
                showToast(mActivity.getString(R.string.modify_success));
                mPlatModule.logout(mActivity,false);
            }else{
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
            }
        }
    }


    @Override
    public void updatePsw(String oldPsw, String newiPsw, String newConfimPsw) {
        // Nothing is sent and no loading is shown unless every check in handleTxt passes; each
        // failed check has already shown its own toast.
        if(handleTxt(oldPsw,newiPsw,newConfimPsw)){
            showLoaing();
            mPlatModule.modifyUserPassword(oldPsw,newiPsw);
        }
    }

    public boolean handlePsw(String oldPsw){
        String psw = UlifeplusApp.app.userInfo.psw;
        if(TextUtils.equals(psw,oldPsw)){
            return true;
         }
        return false;
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. The new
     * password must be 8 to 16 characters, not all lowercase, all uppercase or all digits, and
     * made only of letters and digits: "abcdefgh" fails the single-class rule, "abc_1234" fails
     * the letters-and-digits rule, and "abc12345" passes.
     */
    public boolean handleTxt(String oldPsw, String newiPsw, String newConfimPsw) {
        String psw = UlifeplusApp.app.userInfo.psw;
        if(!TextUtils.equals(psw,oldPsw)){
            showToast(mActivity.getString(R.string.old_psw_error));
            return false;
        }else if(TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newiPsw)){
            showToast(mActivity.getString(R.string.psw_is_empty));
            return false;
        }else if(!TextUtils.equals(newiPsw,newConfimPsw)){
            showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
            return false;
        }else if(newiPsw.length() < 8){
            showToast(mActivity.getString(R.string.psw_is_short));
            return false;
        }else if( newiPsw.length() > 16){
            showToast(mActivity.getString(R.string.psw_is_long));
            return false;
        }else if(RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", newiPsw)){
            showToast(mActivity.getString(R.string.psw_te_xu_zi_fu));
            return false;
        }else if(!RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", newiPsw)){
            showToast(mActivity.getString(R.string.psw_zi_mu_shu_zi));
            return false;
        }else{
            return true;
        }
    }
}
