/*
 * Serves a fixed list of fragments to a pager through FragmentStatePagerAdapter and keeps a
 * position-to-fragment map so callers can reach the attached instances. getItem and
 * instantiateItem add entries and destroyItem removes them, so the map holds only pages that are
 * currently live.
 */
package com.talritix.driver.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragment切换Adapter
 */
public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    private Map<Integer, Fragment> fragmentMap;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // fragments must be non-null here because its size is read to size the map, even though
        // getItem and getCount allow a null list.
        fragmentMap = new HashMap<>(this.fragments.size());
    }

    public Fragment getCachedFragment(int position) {
        // Returns null for any position that is not currently instantiated.
        return fragmentMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragments != null) {
            fragment = fragments.get(position);
        }
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment returned by super.instantiateItem is recorded, not the one from getItem,
        // because the state adapter can reuse an existing fragment without calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentMap.remove(position);
    }

}
