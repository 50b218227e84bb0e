/*
 * Feeds a ViewPager a list of fragment pages, each paired with the title its tab shows.
 */
package com.alsadex.staff.controllers.reward;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed screen, each a fragment with its tab title.
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public TabPageAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen reaches the resumed state; the pages beside
        // it stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        // Both lists grow together, so the same index gives a page and its title; pages added
        // after the pager has this adapter need notifyDataSetChanged before they show.
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
