/*
 * Supplies a view pager's pages from a list of fragments given by the caller. It logs each time a
 * page is created or destroyed and otherwise leaves that work to the base adapter, whose behavior
 * argument controls how pages outside the current one are handled.
 */
package com.privara.student.module.my;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private static final String TAG = FragmentPagerAdapter.class.getSimpleName();

    private List<Fragment> fragmentList;

    public FragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list) {
        super(fm, behavior);
        // The caller's list is kept by reference, so its size and order decide getCount and
        // getItem, and a position outside it throws.
        fragmentList = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.e(TAG, "instantiateItem: "+position );
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.e(TAG, "destroyItem: "+position );
        super.destroyItem(container, position, object);
    }
}
