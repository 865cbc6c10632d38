/*
 * Decides whether the buyer has moved away from the location saved at the start. It takes a
 * location from the broadcast extra or, lacking one, listens for a fix that is accurate enough. It
 * then reverse-geocodes that fix off the main thread and compares the resulting street and
 * city/state/zip with the model stored under "buyer_renter_current_location". A match or any
 * failure schedules another check through LocationCheckManager. A difference clears the stored
 * start location, marks the saved property's call as cut, broadcasts to LocationChangedReceiver
 * and cancels further checks.
 */
package com.mitenix.android.controller.locationcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.utils.AppLocationManager;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

public class LocationCheckReceiver extends BroadcastReceiver {

    private final String TAG = LocationCheckReceiver.class.getSimpleName();
    private SharedPreferenceSetGet setGet;
    /**
     * These are filled from the geocoded address in onPostExecute and compared there with the
     * stored start location.
     */
    private String city;
    private String state;
    private String zipCode;
    private String initialStreetAddress;
    private String initialStateZipCodeCity;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "Location check alarm broadcast received");

        setGet = new SharedPreferenceSetGet(context);
        mContext = context;
        Location location = intent.getParcelableExtra("location");

        if(intent != null && location != null) {
            // With a location extra but no internet, a recheck is scheduled.
            if (Utils.checkInternetConnection(context)) {
                getAddressFromLocation(context, location.getLatitude(), location.getLongitude());

            } else {
                new LocationCheckManager(context).setAlarmForLocationCheck(null);
            }
        } else {
            // Without a location extra, a fresh fix is requested here.
            final AppLocationManager locationManager = new AppLocationManager(context);
            locationManager.setLocationChangeListener(new AppLocationManager.AppLocationChangeListener() {
                // Counts fixes for this listener only, so each broadcast starts again from zero.
                private int locIterationCount;

                @Override
                public void onLocationChanged(Location location) {

                    Utils.printLog(TAG, "Location accuracy => " + location.getAccuracy());

                    // Accuracy is a radius in metres. Fixes of 30 m or worse are ignored and
                    // updates keep coming; as on the buyer's home screen, the 401st fix is taken
                    // whatever its accuracy, so a poor signal does not keep GPS on for good.
                    if(location.getAccuracy() < 30 || ++locIterationCount > 400){  //only take a location whose accuracy is better than 30, or the 401st.

                        // Stops after the first taken fix so only one lookup runs.
                        locationManager.stopLocationUpdates();
                        if (Utils.checkInternetConnection(context)) {

                            getAddressFromLocation(context, location.getLatitude(), location.getLongitude());
                        } else {

                            new LocationCheckManager(context).setAlarmForLocationCheck(null); //no internet: schedule again 2 mins from now
                        }
                    }

                }

                @Override
                public void onGpsConnected(Location location) {
                    // Updates start only once the GPS connection reports in.
                    locationManager.startLocationUpdates();
                }
            });

            // Both intervals are 100 ms and are set before init and onStart are called.
            locationManager.setInterval(100);
            locationManager.setFastestInterval(100);
            locationManager.init();
            locationManager.onStart();
        }
    }

    private void getAddressFromLocation(final Context context, final Double latitude, final Double longitude) {

        // The flag is set before the lookup; the outcomes in onPostExecute clear it again through
        // setAlarmForLocationCheck or cancelAlarm.
        LocationCheckManager locationCheckManager = new LocationCheckManager(mContext);
        locationCheckManager.setLocationCheckProcessingStatus(true);

        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                // Runs on a background thread; the URL is built from the coordinates, and the
                // address list is fetched from it.
                String url = Utils.getLocationInfo(context, latitude, longitude);
                List<Address> addressResultModels = Utils.getAddressByWebApi(url, -1);//get address from lat lng
                return addressResultModels;
            }

            @Override
            protected void onPostExecute(List<Address> addressResultModels) {
                super.onPostExecute(addressResultModels);

                try {
                    // An empty result schedules a recheck. A null result throws and is caught
                    // below, which schedules one as well.
                    if (addressResultModels.size() != 0) {
                        // Only the first address in the result is used.
                        String address = addressResultModels.get(0).getAddressLine(0);
                        city = addressResultModels.get(0).getLocality();
                        state = addressResultModels.get(0).getAdminArea();

                        String subloaclity = addressResultModels.get(0).getSubLocality();
                        String subAdminArea = addressResultModels.get(0).getSubAdminArea();
                        String AdminArea = addressResultModels.get(0).getAdminArea();
                        String fName = addressResultModels.get(0).getFeatureName();

                        String country = addressResultModels.get(0).getCountryName();
                        zipCode = addressResultModels.get(0).getPostalCode();
                        String streetAddressFG = addressResultModels.get(0).getFeatureName();


                        Utils.printLog(TAG, "address>" + address + "\ncity>" + city + "\nstate>" + state + "\ncountry>" + country + "\npostal code>" + zipCode+"\nstreet address ->> "+streetAddressFG);
                        Utils.printLog(TAG, "\nsubloaclity>" + subloaclity + "\nSubAdminArea>" + subAdminArea + "\ngetAdminArea>" + AdminArea + "\ngetFeatureName>" + fName);
                        String streetAddress = getUserStreetAddressFromAddressLine(address);
                        // For India the sub-locality is appended, e.g. "12 Main St" becomes "12
                        // Main St, Sector 5"; elsewhere the first comma-separated part stands
                        // alone. A null country name throws and leads to a recheck.
                        if (country.equalsIgnoreCase("India")) {
                            streetAddress = streetAddress + ", " + subloaclity;
                        }else{
                            streetAddress = getUserStreetAddressFromAddressLine(address);
                        }
                        initialStreetAddress = streetAddress;
                        // Built in the same city, state, zip order as the stored value below, e.g.
                        // "Austin, TX, 78701".
                        initialStateZipCodeCity = city + ", " + state + ", " + zipCode;
                        Utils.printLog(TAG, "Street Address => " + initialStreetAddress + " zip code state => " + initialStateZipCodeCity);

                        LocationCheckManager locationCheckManager = new LocationCheckManager(context);
                        // The saved property is read here but changed only if the buyer has left.
                        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);

                        // A missing start location deserializes to null, which throws on the next
                        // line and ends in a recheck.
                        PropertiesInfoModel initialLocationInfoModel = new Gson().fromJson(setGet.getResponse("buyer_renter_current_location", null), PropertiesInfoModel.class);
                        String zipcodeStateCity = initialLocationInfoModel.city + ", " + initialLocationInfoModel.getState() + ", " + initialLocationInfoModel.getZipcode();

                        // Both the street and the city/state/zip must match, ignoring case; a
                        // change in either counts as having left.
                        if (initialLocationInfoModel.getAddress().equalsIgnoreCase(initialStreetAddress) && zipcodeStateCity.equalsIgnoreCase(initialStateZipCodeCity)) {

                            /*
                            * Still at the initial location: start the location check again
                            * and keep the stored initial location for the next check.*/
                            locationCheckManager.setAlarmForLocationCheck(null);
                        } else {

                            setGet.clear("buyer_renter_current_location");

                            propertiesInfoModel.setCallCutFromRealtors(true);
                            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));

                            //send location changed broadcast to go to review screen.
                            Intent intent = new Intent(context, LocationChangedReceiver.class);
                            context.sendBroadcast(intent);
                            // Cancelling removes the scheduled time and stops LocationService, so
                            // checking ends after a move.
                            locationCheckManager.cancelAlarm();
                        }
                    } else {
                        new LocationCheckManager(context).setAlarmForLocationCheck(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new LocationCheckManager(context).setAlarmForLocationCheck(null);
                }
            }
        }.execute();
    }

    private String getUserStreetAddressFromAddressLine(String address) {

        // Keeps the text before the first comma: "12 Main St, Austin, TX 78701, USA" gives "12
        // Main St"; with no comma the whole line is returned.
        String street_address = address.split(",")[0];
        return street_address;
    }
}
