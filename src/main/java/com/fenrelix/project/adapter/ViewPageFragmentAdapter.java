/*
 * Hands out pages by position from the given list and counts them by its size; the list is held by
 * reference, not copied.
 */
package com.fenrelix.project.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of pages, without titles.
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public ViewPageFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
