/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps; the served 17.x
 * is AndroidX-only, so it could not be found through the support FragmentManager). A support
 * Fragment showing a plain map area; getMapAsync hands over its GoogleMap on the main thread.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapArea = new FrameLayout(inflater.getContext());
        mapArea.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
        return mapArea;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
