/*
 * Checks the image pager's title: with names it reads name (position/count), here Beach (1/2) and
 * then Field (2/2) after paging; without names it is the app's name.
 */
package com.belbevan.apps.godetect.ui.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagesViewerPagerActivityTest {

    /**
     * The names extra is added only when names are given, as for the discovery editor's single
     * picture.
     */
    private ImagesViewerPagerActivity open(String[] paths, String[] names) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesViewerPagerActivity.class);
        intent.putExtra("INTENT_PARAMS_IMAGES_PATHS", paths);
        if (names != null) {
            intent.putExtra("INTENT_PARAMS_IMAGES_NAMES", names);
        }
        return Robolectric.buildActivity(ImagesViewerPagerActivity.class, intent).setup().get();
    }

    @Test
    public void eachPictureShowsItsName() {
        // As the session editor opens it: linked discoveries' pictures with their names.
        ImagesViewerPagerActivity activity = open(new String[] {"/pictures/a.jpg", "/pictures/b.jpg"},
                new String[] {"Beach", "Field"});
        assertEquals("Beach (1/2)", activity.getTitle().toString());

        activity.pager.setCurrentItem(1);
        // Idling the main looper lets the page change reach the title before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Field (2/2)", activity.getTitle().toString());

        // As the discovery editor opens it: one picture, no names.
        assertEquals("GoDetect", open(new String[] {"/pictures/c.jpg"}, null).getTitle().toString());
    }
}
