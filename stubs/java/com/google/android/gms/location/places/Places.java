/*
 * Stand-in for com.google.android.gms.location.places.Places (play-services-places, not served in a
 * pre-AndroidX version). The code only adds GEO_DATA_API to a GoogleApiClient and calls none of its
 * methods, so the client this Api builds holds no service: it reports itself connected at once.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Places {

    private static final Api.ClientKey<GeoDataClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new Api.AbstractClientBuilder<GeoDataClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GeoDataClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                 Api.ApiOptions.NoOptions options,
                                                 GoogleApiClient.ConnectionCallbacks callbacks,
                                                 GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new GeoDataClient();
                }
            }, CLIENT_KEY);

    private Places() {
    }

    static final class GeoDataClient implements Api.Client {
        private boolean connected;

        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
        }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        /**
         * Does nothing here, while the real Places client requests its remote service from Google
         * Play services at this point.
         */
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        /**
         * Reports that Google Play services are not needed, unlike the real Places client, which
         * needs them installed and up to date to connect.
         */
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        /**
         * Always null here, even once connected; the real client returns the binder of the service
         * it is bound to.
         */
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
