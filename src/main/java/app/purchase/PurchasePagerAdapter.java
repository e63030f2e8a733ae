/*
 * Feeds a ViewPager three store pages: positions 0, 1 and 2 map to the pro, expert and WPath
 * fragments. Titles come from PAGE_TITLES at the same index, and page 2 also shows an icon before
 * its title.
 */
package app.purchase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbevan.apps.godetect.R;


import androidx.fragment.app.FragmentPagerAdapter;

public class PurchasePagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets getCount to 3, so getItem must return a fragment for every index below it;
     * any other position gives null.
     */
    public static final int[] PAGE_TITLES = new int[]{R.string.g_pro_pack, R.string.g_expert_pack, R.string.g_path_pack};
    public final Context context;

    public int[] pageIcons = new int[]{R.drawable.ic_news, R.drawable.ic_news, R.drawable.ic_news};

    public PurchasePagerAdapter(Context appContext, FragmentManager fm) {
        super(fm);
        context = appContext;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new ProPackFragment();
            case 1:
                return new ExpertPackFragment();
            case 2:
                return new WPathPackFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int page) {
        if (page == 2) {
            Drawable drawable = context.getDrawable(pageIcons[page]);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString = new SpannableString(new StringBuilder("   ")
                    .append(context.getString(PAGE_TITLES[page]))
                    .toString());
            spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return context.getResources().getString(PAGE_TITLES[page]);
        }
    }
}
