/*
 * Full-screen viewer for a single image whose path arrives in the intent extra
 * image_view_resource. onCreate sets up the toolbar with an up arrow. It then passes the path, a
 * Glide request manager tied to this activity, the zoomable PhotoView and a listener to
 * ParcelUtils.loadImage. The listener reacts only to a failed load, by showing a short toast. The
 * up arrow is routed to the back action.
 */
package com.belbevan.apps.godetect.ui.image;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ParcelUtils;

import com.bumptech.glide.load.DataSource;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbevan.apps.godetect.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

@Deprecated
public class ImageViewActivity extends AppCompatActivity
{
    public PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set just above, so it is non-null at this
        // point.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        photoView = findViewById(R.id.photoView);

        String imagePath = getIntent().getStringExtra("image_view_resource");

        // A null or empty path skips loading entirely, which leaves the PhotoView blank and shows
        // no error toast.
        if ( (imagePath != null) && (imagePath.length() > 0))
            ParcelUtils.loadImage(imagePath, Glide.with(this), photoView, new RequestListener(){

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
                {
                    // everything is ok, we're done
                    // Returning false does not consume the result, so the normal target update
                    // still runs.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
                {
                    if (ImageViewActivity.this.getApplicationContext() != null)
                    {
                        Toast.makeText(ImageViewActivity.this.getApplicationContext(), R.string.message_image_loading_error, Toast.LENGTH_SHORT).show();
                    }
                    // Returning false after the toast lets Glide go on with its own failure
                    // handling for the target.
                    return false;
                }
            },ImageViewActivity.this);
    }


    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

}
