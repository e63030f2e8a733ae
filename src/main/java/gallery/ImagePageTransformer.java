package gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a picture out as it slides away from the middle of the pager.
 */
public class ImagePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
