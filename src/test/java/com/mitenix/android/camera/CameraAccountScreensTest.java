/*
 * Robolectric tests that drive the camera account screens through their widgets and judge the
 * outcome by the latest toast, the next screen started and the saved settings. Each test starts
 * from CameraTestSupport.serverForApp, builds activities with Robolectric and waits for
 * asynchronous answers with waitUntil. Verify codes are read back from CameraCloud instead of
 * being typed. The after-hook puts the static server flags back, so one test's change does not
 * leak into the next.
 */
package com.mitenix.android.camera;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.signup.SignUpActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.splash.SplashActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.splash.userguide.UserGuideActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The camera account's own screens: sign up, forgotten password, change of server, the splash. */
@RunWith(RobolectricTestRunner.class)
public class CameraAccountScreensTest {

    /**
     * Shared sign-up and login name; tests that need it registered beforehand call cameraAccount
     * first.
     */
    private static final String USER = "eve@example.com";

    @Before
    public void setUp() {
        CameraTestSupport.serverForApp();
    }

    @After
    public void idleMainLooper() {
        // Both are static, so the server-switch test would otherwise leave them changed for the
        // tests after it.
        AppManager.getAppManager().isSupportChangeServer = false;
        ConfigManager.serverType = ConfigManager.AUTO_SERVER;
        // Runs main-thread tasks the test's activities left pending before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpWithTheCodeSentMakesAnAccountThatLogsIn() throws Exception {
        // fillSignUp has already requested a code and entered the one the cloud sent, with
        // matching passwords and the agreement ticked.
        SignUpActivityCM signUp = fillSignUp(USER, null);
        signUp.findViewById(R.id.btn_signUp).performClick();
        // the loading shown until the cloud answers
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Sign-up is judged a success by logging in with the new account and landing on
        // MainActivityCM.
        LoginActivityCM login = CameraTestSupport.logIn(USER, "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        assertEquals(MainActivityCM.class.getName(), nextScreen(login));
    }

    @Test
    public void aWrongVerifyCodeOrATakenAccountIsRefused() throws Exception {
        // A second account is made first, so the later sign-up with its name hits the
        // taken-account error.
        CameraTestSupport.cameraAccount("fay@example.com", "Other0pass");
        // A fixed code that differs from the one sent must give the error_code_10012 toast.
        SignUpActivityCM wrong = fillSignUp(USER, "000000");
        wrong.findViewById(R.id.btn_signUp).performClick();
        String badCode = wrong.getString(R.string.error_code_10012);
        waitUntil(() -> badCode.equals(ShadowToast.getTextOfLatestToast()));

        // With the right code, the taken name fails with the error_code_10030 toast instead.
        SignUpActivityCM taken = fillSignUp("fay@example.com", null);
        taken.findViewById(R.id.btn_signUp).performClick();
        String exists = taken.getString(R.string.error_code_10030);
        waitUntil(() -> exists.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondPasswordEntryThatDiffersIsRefused() throws Exception {
        SignUpActivityCM signUp = fillSignUp(USER, null);
        ((EditText) signUp.findViewById(R.id.et_inputPwdAgain)).setText("Passw0rd2");
        // The assertion comes straight after the click with no wait, so the mismatch must be
        // caught before any cloud request.
        signUp.findViewById(R.id.btn_signUp).performClick();
        assertEquals(signUp.getString(R.string.sign_up_input_password_again_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() throws Exception {
        // The account is made first so that there is a password to reset.
        CameraTestSupport.cameraAccount(USER, "Passw0rd1");
        ForgetPwdActivityCM forget = Robolectric.buildActivity(ForgetPwdActivityCM.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_account)).setText(USER);
        forget.findViewById(R.id.btn_getVerifyCode).performClick();
        TextView tip = forget.findViewById(R.id.tv_verifyCodeTip);
        // The tip naming the account shows that the cloud answered the code request.
        waitUntil(() -> tip.getText().toString().contains(USER));

        ((EditText) forget.findViewById(R.id.et_verifyCode)).setText(CameraCloud.get().lastVerifyCode(USER));
        ((EditText) forget.findViewById(R.id.et_inputPwd)).setText("Fresh0pass");
        ((EditText) forget.findViewById(R.id.et_inputPwdAgain)).setText("Fresh0pass");
        forget.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> nextScreen(forget) != null);
        // A successful reset must send the user back to the login screen.
        assertEquals(LoginActivityCM.class.getName(), nextScreen(forget));
        // Clears the started screens recorded so far, so the login check below does not see this
        // screen's start.
        CameraTestSupport.clearStartedScreens();

        // Logging in with the new password shows that the reset took effect.
        LoginActivityCM login = CameraTestSupport.logIn(USER, "Fresh0pass");
        waitUntil(() -> nextScreen(login) != null);
        assertEquals(MainActivityCM.class.getName(), nextScreen(login));
    }

    @Test
    public void changingTheServerSwitchesItAndStartsAgainFromTheSplash() {
        LoginActivityCM hidden = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        // With isSupportChangeServer still false, the server button is hidden.
        assertEquals(View.GONE, hidden.findViewById(R.id.btn_change_server).getVisibility());

        // a build that offers both servers
        AppManager.getAppManager().isSupportChangeServer = true;
        // A new activity is built because the first one was set up while the flag was off.
        LoginActivityCM login = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        TextView change = login.findViewById(R.id.btn_change_server);
        assertEquals(login.getString(R.string.overseas_login), change.getText().toString());
        change.performClick();

        // One click changes both the static serverType and the saved SP_SERVER_TYPE, then restarts
        // from the splash, all with no wait.
        assertEquals(ConfigManager.EN_SERVER, ConfigManager.serverType);
        assertEquals(ConfigManager.EN_SERVER, SharedPreferencesUtil.getInt("SP_SERVER_TYPE", 0));
        assertEquals(SplashActivityCM.class.getName(), nextScreen(login));
    }

    @Test
    public void theSplashShowsTheGuideOnceThenLogsInWithTheSavedAccount() throws Exception {
        SplashActivityCM first = Robolectric.buildActivity(SplashActivityCM.class).setup().get();
        // Advances the main looper three seconds so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> nextScreen(first) != null);
        // With no SP_VERSION_CODE stored for this app version, the splash opens the user guide.
        assertEquals(UserGuideActivityCM.class.getName(), nextScreen(first));

        // the guide seen, no saved account: the login screen
        SharedPreferencesUtil.putInt(SharedPreferencesUtil.SpreContant.SP_VERSION_CODE,
                Utils.getVersionCode(RuntimeEnvironment.getApplication()));
        SplashActivityCM again = Robolectric.buildActivity(SplashActivityCM.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> nextScreen(again) != null);
        // Guide marked as seen but no saved account, so the splash goes to login.
        assertEquals(LoginActivityCM.class.getName(), nextScreen(again));

        // a login that saved the account: straight to the device list
        CameraTestSupport.cameraAccount(USER, "Passw0rd1");
        LoginActivityCM login = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText("Passw0rd1");
        ((CheckBox) login.findViewById(R.id.cbox_remPwd)).setChecked(true);
        // Ticking cbox_remPwd before logging in is what saves the account for the next splash.
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the login to finish before a new splash reads the saved account.
        waitUntil(() -> nextScreen(login) != null);
        SplashActivityCM saved = Robolectric.buildActivity(SplashActivityCM.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> nextScreen(saved) != null);
        assertEquals(MainActivityCM.class.getName(), nextScreen(saved));
    }

    /** The sign-up screen filled in for user; code null takes the one the cloud sent. */
    private static SignUpActivityCM fillSignUp(String user, String code) throws Exception {
        // setup() takes the activity through create, start and resume before its fields are
        // filled.
        SignUpActivityCM signUp = Robolectric.buildActivity(SignUpActivityCM.class).setup().get();
        ((EditText) signUp.findViewById(R.id.et_account)).setText(user);
        signUp.findViewById(R.id.btn_getVerifyCode).performClick();
        // The expected toast is built from the same resource, with the email label and the user,
        // so the wait ends only once the cloud confirms the code was sent.
        String sent = signUp.getString(R.string.send_verify_code_success_tip,
                signUp.getString(R.string.email_gosscom), user);
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) signUp.findViewById(R.id.et_verifyCode)).setText(code != null ? code : CameraCloud.get().lastVerifyCode(user));
        ((EditText) signUp.findViewById(R.id.et_inputPwd)).setText("Passw0rd1");
        ((EditText) signUp.findViewById(R.id.et_inputPwdAgain)).setText("Passw0rd1");
        ((CheckBox) signUp.findViewById(R.id.cbox_readAgreement)).setChecked(true);
        // Returned before submitting, so each test decides when to click sign-up and may change a
        // field first.
        return signUp;
    }
}
