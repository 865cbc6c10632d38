/*
 * Checks the splash screen's choice of its next screen, which it makes from flags and responses
 * saved in shared preferences. Each test writes these values through the app's own preference
 * helper and then calls route(). route() builds a new splash, lets its 2-second delay pass and
 * returns the class it started, or null if it started nothing. A test may call route() several
 * times, since each call takes the intent it produced off the application's queue.
 */
package com.mitenix.android.controller.activities.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.admin.AdminHomeActivity;
import com.mitenix.android.controller.activities.homepage.insatllerhomepage.InstallerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.smsverification.SmsCodeVerification;
import com.mitenix.android.controller.activities.welcome.WelcomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Writes to the same preferences the splash reads, and Robolectric gives every test a new
     * application whose preferences start out empty.
     */
    private final SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the splash through its delay and returns the screen it started (null for none). */
    private String route() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2000 ms, so the splash's delayed routing runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // Started activities are read from the application rather than from the splash, and taking
        // one here keeps it from showing up in a later route() call.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void loggedInAs(int type) {
        prefs.setLoginFlag("LoginFlag", true);
        // A saved login response with result "success" and the given user type; the test below
        // expects 2, 8 and 6 to lead to the realtor, installer and admin homes.
        prefs.setResponse("UserLoginInfo", "{\"result\":\"success\",\"data\":{\"type\":\"" + type + "\"}}");
    }

    @Test
    public void freshInstallShowsWelcomeWithItsButtons() {
        String next = route();
        assertEquals(WelcomeActivity.class.getName(), next);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.findViewById(R.id.act_welcome_btn_login).isShown());
        assertTrue(welcome.findViewById(R.id.act_welcome_btn_register).isShown());
        assertTrue(((Button) welcome.findViewById(R.id.act_welcome_btn_login)).getText().length() > 0);
    }

    @Test
    public void loggedInUserGoesToTheHomeOfTheirType() {
        loggedInAs(2);
        assertEquals(RealtorsHomeActivity.class.getName(), route());
        loggedInAs(8);
        assertEquals(InstallerHomeActivity.class.getName(), route());
        loggedInAs(6);
        assertEquals(AdminHomeActivity.class.getName(), route());
    }

    @Test
    public void failedLoginResultStartsNothing() {
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setResponse("UserLoginInfo", "{\"result\":\"fail\"}");
        // With the login flag set but a result other than "success", the splash finishes without
        // starting any screen.
        assertNull(route());
    }

    @Test
    public void unfinishedRegistrationResumesWhereItStopped() {
        prefs.setRegistrationFlag("RegistrationFlag", true);
        prefs.setResponse("UserTypeAutoRegistration", "3");
        prefs.setRegistrationFlag("otpCompleted", true);
        // When registration is unfinished and the OTP flag is set, the splash goes to SMS code
        // verification.
        assertEquals(SmsCodeVerification.class.getName(), route());
        prefs.setRegistrationFlag("otpCompleted", false);
        prefs.setRegistrationFlag("buyer_renter_incomplete_final_registration", true);
        // When the OTP flag is cleared and the buyer's final registration is marked incomplete,
        // the splash goes to the final buyer registration screen.
        assertEquals(FinalBuyerRegistration.class.getName(), route());
    }

    @Test
    public void splashClosedBeforeItsDelayStartsNothing() {
        // The splash is destroyed before its delay passes, and the assertion below expects the
        // delayed start to run no more.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
