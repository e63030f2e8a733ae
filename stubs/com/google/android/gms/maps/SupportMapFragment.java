package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.InMemoryMap;

import app.map.internal.MapReadyCallbackStub;

/**
 * Stand-in for the Maps SDK's SupportMapFragment: a plain view over an in-memory map engine, whose
 * map it hands to getMapAsync callbacks on the main thread.
 */
public class SupportMapFragment extends Fragment {

    public final InMemoryMap engine = new InMemoryMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                engine.setViewport(right - left, bottom - top));
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        engine.getMapAsync(new MapReadyCallbackStub(callback));
    }
}
