/*
 * Swipeable viewer for images passed in the intent as parallel arrays of paths and names. onCreate
 * turns them into ImageItem entries in the images list. The inner adapter reads that list for the
 * page count and for each page's path, and the page listener reads it for the title. A title gets
 * a position suffix when there is more than one image. A swipe hint toast is shown a limited
 * number of times, counted down in default shared preferences.
 */
package com.belbevan.apps.godetect.ui.image;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.belbevan.apps.godetect.R;

import androidx.appcompat.app.AppCompatActivity;

import gallery.ImageItem;
import gallery.ImagePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class ImagesViewerPagerActivity extends AppCompatActivity
{
	public HackyViewPager pager;
	public List<ImageItem> images = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_viewer_pager);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		if (getIntent() != null)
		{
			String[] imagesPath = getIntent().getStringArrayExtra("INTENT_PARAMS_IMAGES_PATHS");
			String[] imagesNames = getIntent().getStringArrayExtra("INTENT_PARAMS_IMAGES_NAMES");
			
			// The names array may be missing or shorter than the paths, and each path without a
			// name falls back to the app name. With three paths the second title reads, for
			// example, "Name (2/3)". A single image gets no suffix.
			for (int i = 0; i < imagesPath.length; i++)
			{
				ImageItem item = new ImageItem();
				item.path = imagesPath[i];

				String name = getResources().getString(R.string.app_name);

				if ((imagesNames != null) && (i < imagesNames.length))
				{
					name = imagesNames[i];
				}

				StringBuilder sb = new StringBuilder(name);

				if (imagesPath.length > 1)
				{
					sb.append(" (");
					sb.append(i + 1);
					sb.append("/");
					sb.append(imagesPath.length);
					sb.append(")");
				}
				
				item.name = sb.toString();
				images.add(item);
			}
		}
		
		pager = findViewById(R.id.imagesPager);
		
		ImagesPagerAdapter adapter = new ImagesPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The true flag makes the pager draw its pages in reverse order while the transformer is
		// applied.
		pager.setPageTransformer(true, new ImagePageTransformer());

		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1)
			{
				// Empty.
			}

			
			
			@Override
			public void onPageSelected(int i)
			{
				if (getApplicationContext() != null)
				{
					ImagesViewerPagerActivity.this.setTitle(images.get(i).name);
				}
			}

			
			
			@Override
			public void onPageScrollStateChanged(int i)
			{
				// Empty.
			}
		};

		// Register the listener directly in the pager's listener list
		pager.addOnPageChangeListener(pageChangeListener);
		pager.setCurrentItem(0);
		// The listener is not called for the page shown at start, so the first title is set here.
		// The empty check covers an intent that carries no paths.
		if (!images.isEmpty()) setTitle(images.get(0).name);

		if (images.size() > 1)
		{
			// The counter starts at 7 when unset and drops by one each time the hint is shown, so
			// the hint appears on at most seven multi-image openings. Once the counter reaches 0
			// it is no longer shown.
			int hintNumber = PreferenceManager.getDefaultSharedPreferences(ImagesViewerPagerActivity.this)
																			.getInt(getResources().getString(
																						 R.string.preferences_images_pager_should_display_hint), 7);

			if (hintNumber > 0)
			{
				Toast.makeText(ImagesViewerPagerActivity.this, R.string.generic_message_images_viewer_pager_hint, Toast.LENGTH_LONG).show();
				PreferenceManager.getDefaultSharedPreferences(ImagesViewerPagerActivity.this).edit()
																			  .putInt(getResources().getString(
																						  R.string.preferences_images_pager_should_display_hint),
																					   hintNumber - 1).apply();
			}
		}
	}

	
	
	@Override
	public boolean onSupportNavigateUp()
	{
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// Back handling goes through the dispatcher, so any callbacks registered with it run
		// before the default behaviour.
		getOnBackPressedDispatcher().onBackPressed();
	}

	
	
	/**
	 * As an inner class the adapter reads the activity's images list directly. Each page fragment
	 * is created from its path through ImagePageFragment.newInstance.
	 */
	public class ImagesPagerAdapter extends FragmentStatePagerAdapter
	{
		public ImagesPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		
		
		@Override
		public int getCount()
		{
			return images.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return ImagePageFragment.newInstance(images.get(position).path);
		}
	}
}
