/*
 * Supplies the recover tool's two tabbed pages, save first and restore second. The tab titles and
 * page count both come from PAGE_TITLES, and getItem builds a new fragment for each position it
 * knows.
 */
package app.recover;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbevan.apps.godetect.R;

import androidx.fragment.app.FragmentPagerAdapter;

public class RecoverToolPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles in page order. The page count comes from this array, so it must match the
     * positions handled in getItem.
     */
    public final static int[] PAGE_TITLES = new int[] {
            R.string.fragment_recover_tool_pane_save,
            R.string.fragment_recover_tool_pane_restore
    };

    public final Context context;

    public RecoverToolPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title's string resource through the stored context, so position must lie
        // within PAGE_TITLES.
        return context.getResources().getString(PAGE_TITLES[position]);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ret = null;

        // Positions other than 0 and 1 fall through and return null.
        switch (position) {
            case 0:
                ret = new RecoverToolSaveFragment();
                break;
            case 1:
                ret = new RecoverToolRestoreFragment();
                break;
        }
        return ret;
    }
}
