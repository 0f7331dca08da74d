/*
 * ViewPager2 adapter for the home screen's two tabs. FragmentStateAdapter asks createFragment for
 * a page only when it has no fragment for it, and each call builds a new instance.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvera.evvavo.fragment.LocalFilesFragment;
import com.velvera.evvavo.fragment.RecentFilesFragment;

/**
 * The two home tabs: page 0 the recent files, page 1 the local folders.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    public HomePagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Every position other than 0 gives the local files page. getItemCount limits positions to
        // 0 and 1.
        return position == 0 ? new RecentFilesFragment() : new LocalFilesFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
