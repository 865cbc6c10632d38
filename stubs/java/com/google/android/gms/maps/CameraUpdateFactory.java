/* Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps, not served pre-AndroidX). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Tilt and bearing are reset to zero here; the real update keeps them.
        return new CameraUpdate(new CameraPosition(latLng, zoom, 0f, 0f));
    }
}
