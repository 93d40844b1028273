/*
 * Builds a navigation drawer whose list starts empty and fills in only when onDataLoaded, the
 * ConfigDataListener callback, passes the configuration's hamburger entries to the adapter.
 * Tapping a row reads that row's entry from the same adapter, opens its link under its title, then
 * closes the drawer.
 */
package com.hs.extra.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hs.extra.R;
import com.hs.extra.adapters.DrawerDataAdapter;
import com.hs.extra.fragments.HomeFragment;
import com.hs.extra.models.ConfigureData;
import com.hs.extra.utils.LinkUtils;

/**
 * The launcher: HomeFragment in its layout, and a drawer filled with the configuration's
 * hamburger entries once it has loaded.
 */
public class HomeActivity extends TrackableActivity implements HomeFragment.ConfigDataListener {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private DrawerDataAdapter mDrawerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        // The adapter is created with no data, so the drawer shows no rows until onDataLoaded
        // runs.
        mDrawerAdapter = new DrawerDataAdapter(this);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConfigureData.Entry entry = mDrawerAdapter.getItem(position);
                LinkUtils.openLink(HomeActivity.this, entry.getLink(), entry.getTitle());
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        });
    }

    @Override
    public void onDataLoaded(ConfigureData configData) {
        // mDrawerAdapter is assigned in onCreate, so this callback must not arrive before onCreate
        // has run.
        mDrawerAdapter.setData(configData.getHamburger());
    }
}
