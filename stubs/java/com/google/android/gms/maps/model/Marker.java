/* Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps, not served pre-AndroidX): a marker on a GoogleMap. */
package com.google.android.gms.maps.model;

public final class Marker {
    /**
     * Fixed at creation; the library's Marker can be moved with setPosition.
     */
    private LatLng position;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
