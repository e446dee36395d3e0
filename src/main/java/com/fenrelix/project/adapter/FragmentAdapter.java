/*
 * Feeds ViewPager2 pages from a list of Fragment instances given to setFragmentList. getItemCount
 * reports the list size, which is zero until a list is set, and createFragment returns the entry
 * at each position.
 */
package com.fenrelix.project.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {

    private static final String TAG = "FragmentAdapter";

    /**
     * Held by reference exactly as passed to setFragmentList, and null until that call.
     */
    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentActivity fa) {
        super(fa);
    }

    public FragmentAdapter(Fragment fa) {
        super(fa);
    }

    public FragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }


    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position past the end of the list gets a new empty Fragment, so the method still
        // returns a non-null value.
        if (fragmentList != null && fragmentList.size() > position) {
            return fragmentList.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * Requires a list to have been set that covers position.
     */
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
