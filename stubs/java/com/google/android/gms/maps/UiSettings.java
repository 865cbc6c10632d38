/* Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps, not served pre-AndroidX): the map's gesture/button switches. */
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * These flags are only stored; nothing in these map stubs reads them, unlike the real map's
     * gestures and buttons.
     */
    private boolean myLocationButtonEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
}
