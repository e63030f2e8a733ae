package com.belbevan.apps.godetect.ui.image;

import a2.e_2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ParcelUtils;

import com.bumptech.glide.load.DataSource;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbevan.apps.godetect.R;

import f.f_2;

import g2.q_2;

import imaging.ImageRequests;

import w2.d_2;

import x2.h_2;

@Deprecated
public class ImageViewActivity extends f_2
{
    public PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        N(toolbar);
        K().m(true);
        K().n(true);
        photoView = findViewById(R.id.photoView);

        String imagePath = getIntent().getStringExtra("image_view_resource");

        // Nothing is loaded for a missing or empty path, so the view stays blank.
        if ( (imagePath != null) && (imagePath.length() > 0))
            ParcelUtils.loadImage(imagePath, (ImageRequests) e_2.b(this).h.b(this), photoView, new d_2(){

                @Override
                public boolean b(Object resource, Object model, h_2 target, DataSource dataSource, boolean isFirstResource)
                {
                    // everything is ok, we're done
                    Drawable originalDrawable = (Drawable)resource;
                    // Returning false does not consume the result, so the normal target update
                    // still runs.
                    return false;
                }

                @Override
                public boolean a(q_2 e, Object model, h_2 target, boolean isFirstResource)
                {
                    // On failure only a short toast is added. Returning false leaves the loader's
                    // own failure handling in place.
                    if (ImageViewActivity.this.getApplicationContext() != null)
                    {
                        Toast.makeText(ImageViewActivity.this.getApplicationContext(), R.string.message_image_loading_error, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            },ImageViewActivity.this);
    }


    @Override
    public boolean M()
    {
        // This is routed to onBackPressed and reported as handled by returning true.
        onBackPressed();
        return true;
    }

}
