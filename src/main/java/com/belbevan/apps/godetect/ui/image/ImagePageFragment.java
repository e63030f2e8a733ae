/*
 * Creates a page fragment that carries an image path in its arguments. When its view is made, it
 * returns a zoomable PhotoView that ParcelUtils fills through Glide. Keeping the path in the
 * arguments lets the framework rebuild the page with the same image.
 */
package com.belbevan.apps.godetect.ui.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ParcelUtils;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of ImagesViewerPagerActivity: the picture at the path in its arguments.
 */
public class ImagePageFragment extends Fragment {

    public static final String ARG_IMAGE_PATH = "image_path";

    public static ImagePageFragment newInstance(String path) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(requireContext(), null);
        // Glide.with(this) ties the load to this fragment's lifecycle, so a page that is destroyed
        // stops its request.
        ParcelUtils.loadImage(requireArguments().getString(ARG_IMAGE_PATH), Glide.with(this), photoView, null, requireContext());
        return photoView;
    }
}
