package com.mitenix.android.camera.ulifeplus.service;

import android.content.Intent;

import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Receives Firebase instance ID token refreshes and passes each new token to the platform for push
 * registration.
 */
public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "InstanceIDService";

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
    	// When Utils.isGoogleSupport() is false, no token is read and nothing is registered.
    	if(!Utils.isGoogleSupport()) return;
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        dbg.D(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

    /**
     * Registers the token for push with the platform.
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        PlatModule module = PlatModule.getModule();
        // The token goes to registPush exactly as FirebaseInstanceId returned it.
        module.registPush(token);
    }
}
