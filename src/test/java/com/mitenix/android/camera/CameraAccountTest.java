/*
 * Robolectric tests of the camera account reached from the property screens, and of login, logout
 * and password change. Each test gets a BackendServer from serverForApp and seeds a realtor's paid
 * property or a camera account through CameraTestSupport. It then clicks through activities, waits
 * with waitUntil for the asynchronous answer, and checks the next started screen, the toasts and
 * the signed-in user in UlifeplusApp.app.userInfo.
 */
package com.mitenix.android.camera;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.ManagePropertyActivity;
import com.mitenix.android.helper.ViewCameraInstalledHelperClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The property's camera account: made and signed in from the property screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraAccountTest {

    /**
     * Backend handle from setUp, used to seed properties and to read back what the app stored.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = CameraTestSupport.serverForApp();
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void camerasOfAPaidPropertySignUpItsCameraAccountAndOpenTheDeviceList() throws Exception {
        // The property JSON gives the id that the assertions below look up.
        JsonObject property = CameraTestSupport.realtorWithPaidProperty(server);
        String propertyId = property.get("property_id").getAsString();
        ManagePropertyActivity activity = Robolectric.buildActivity(ManagePropertyActivity.class).setup().get();

        // On a property with no camera account yet, this button signs one up and then opens
        // MainActivityCM.
        activity.findViewById(R.id.btnAddCameras).performClick();
        waitUntil(() -> nextScreen(activity) != null);

        assertEquals(MainActivityCM.class.getName(), nextScreen(activity));
        // The backend must now hold the account email for the property: cw_ plus the property id,
        // at camera-accounts.example.
        assertEquals("cw_" + propertyId + "@camera-accounts.example",
                server.state().realEstate.properties.get(propertyId).get("goscom_email").getAsString());
    }

    @Test
    public void viewingThePropertysCamerasLogsIntoItsCameraAccount() throws Exception {
        JsonObject property = CameraTestSupport.realtorWithPaidProperty(server);
        String user = CameraTestSupport.cameraUser(property);
        CameraTestSupport.cameraAccount(user, "Passw0rd1");
        // The property gets the credentials of an account that already exists, so viewing logs in
        // instead of signing up.
        property.addProperty("goscom_email", user);
        property.addProperty("goscom_pwd", "Passw0rd1");
        JsonObject camera = new JsonObject();
        // cameras_list is given a single camera entry for the property.
        camera.addProperty("camera_id", "C99762101001234");
        JsonArray cameras = new JsonArray();
        cameras.add(camera);
        property.add("cameras_list", cameras);
        ManagePropertyActivity host = Robolectric.buildActivity(ManagePropertyActivity.class).setup().get();

        // The helper is called directly with the host activity and the property id, with no click.
        new ViewCameraInstalledHelperClass(host, property.get("property_id").getAsString())
                .realtorViewCameraInstalledOnProperty();
        waitUntil(() -> nextScreen(host) != null);

        assertEquals(MainActivityCM.class.getName(), nextScreen(host));
        // The signed-in user must be the property's camera account.
        assertEquals(user, UlifeplusApp.app.userInfo.userName);
    }

    @Test
    public void loginWithAWrongPasswordShowsTheAppsErrorAndStaysThere() throws Exception {
        CameraTestSupport.cameraAccount("ann@example.com", "Passw0rd1");

        LoginActivityCM activity = CameraTestSupport.logIn("ann@example.com", "Wrong0pass");
        String error = activity.getString(R.string.error_code_10011);
        // A wrong password must give the error_code_10011 toast.
        waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        // A null nextScreen means no activity was started, so login stays on top.
        assertNull(nextScreen(activity));
    }

    @Test
    public void loginOpensTheDeviceListAndLogoutReturnsToLogin() throws Exception {
        CameraTestSupport.realtorWithPaidProperty(server);
        CameraTestSupport.cameraAccount("bob@example.com", "Passw0rd1");
        LoginActivityCM login = CameraTestSupport.logIn("bob@example.com", "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        assertEquals(MainActivityCM.class.getName(), nextScreen(login));

        // Main is built from the intent the login started, so it gets whatever that intent
        // carries.
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.tv_zhu_xiao).performClick();
        // Logout asks for confirmation first, and its positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> nextScreen(main) != null);

        assertEquals(LoginActivityCM.class.getName(), nextScreen(main));
        // Logging out must clear the app's userInfo.
        assertNull(UlifeplusApp.app.userInfo);
    }

    @Test
    public void aChangedPasswordEndsTheSessionAndIsTheOneThatLogsIn() throws Exception {
        CameraTestSupport.realtorWithPaidProperty(server);
        CameraTestSupport.cameraAccount("dan@example.com", "Passw0rd1");
        LoginActivityCM login = CameraTestSupport.logIn("dan@example.com", "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        // Forgets the login's started screen so the check below sees only the change screen's.
        CameraTestSupport.clearStartedScreens();

        ModifyPswActivityCM change = Robolectric.buildActivity(ModifyPswActivityCM.class).setup().get();
        ((EditText) change.findViewById(R.id.et_old_psw)).setText("Passw0rd1");
        ((EditText) change.findViewById(R.id.et_new_psw)).setText("Newpass22");
        ((EditText) change.findViewById(R.id.et_new_psw_again)).setText("Newpass22");
        change.findViewById(R.id.btn_save_psw).performClick();
        waitUntil(() -> nextScreen(change) != null);
        // Saving a new password ends the session and returns to login.
        assertEquals(LoginActivityCM.class.getName(), nextScreen(change));
        CameraTestSupport.clearStartedScreens();

        // Logging in with the new password shows that the server took the change.
        LoginActivityCM again = CameraTestSupport.logIn("dan@example.com", "Newpass22");
        waitUntil(() -> nextScreen(again) != null);
        assertEquals(MainActivityCM.class.getName(), nextScreen(again));
    }
}
