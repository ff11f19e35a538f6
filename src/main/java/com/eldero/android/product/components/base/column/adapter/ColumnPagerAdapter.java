/*
 * Turns each ColumnEntity into one ViewPager page, with the entity's resource name as the tab
 * title. Pages are built by FragmentFactory.createColumnFragment. The entity list is held by
 * reference, so the owning fragment fills it in place and calls notifyDataSetChanged to change the
 * page count.
 */
package com.eldero.android.product.components.base.column.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.column.model.ColumnEntity;

import java.util.ArrayList;

/**
 * 栏目锚点式列表的viewPager Adapter
 */

public class ColumnPagerAdapter extends FragmentPagerAdapter {

    @SuppressLint("HandlerLeak")
    public ColumnPagerAdapter(FragmentManager fm, ArrayList<ColumnEntity> entities,
            Activity activity) {
        super(fm);
        this.entities = entities;
        loader = new FragmentFactory(activity,null);
    }

    private ArrayList<ColumnEntity> entities = new ArrayList<ColumnEntity>();
    private FragmentFactory loader;
    private Fragment currentFragment = new Fragment();

    @Override
    public Fragment getItem(int position) {
        ColumnEntity info = entities.get(position);
        currentFragment = loader.createColumnFragment(info, true);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entities.get(position).getResourceName();
    }
}
