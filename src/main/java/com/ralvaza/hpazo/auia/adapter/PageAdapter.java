/*
 * Serves a list of fragments to a view pager, one page per entry, so the page count is the list
 * size. A null list is replaced by an empty one, which keeps getCount and getItem from
 * dereferencing null.
 */
package com.ralvaza.hpazo.auia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvaza.hpazo.auia.base.BaseFragment;

import java.util.ArrayList;

public class PageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    private ArrayList<BaseFragment> fragments;

    public PageAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (fragments==null) this.fragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Custom titles apply only when the title list has one entry per fragment; otherwise
        // FragmentPagerAdapter's default title is returned.
        if (titles!=null && titles.size()==fragments.size()){
            return titles.get(position);
        }

        return super.getPageTitle(position);
    }

}
