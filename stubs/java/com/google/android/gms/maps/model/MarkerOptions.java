/* Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps, not served pre-AndroidX). */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        // Accepts null; the library's MarkerOptions throws IllegalArgumentException here.
        this.position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        this.icon = descriptor;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
