/*
 * Serves a fixed list of fragments as pager pages, where page i is fragments.get(i).
 */
package listadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

//聊天页表情/加号切换页的适配器
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference. FragmentPagerAdapter reuses each fragment it has already created for a
     * position, so later changes to this list don't replace pages already shown.
     */
    private final ArrayList<Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
