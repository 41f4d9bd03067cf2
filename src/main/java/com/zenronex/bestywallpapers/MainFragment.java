/*
 * Builds the main screen: a pager whose adapter, a MainFragmentViewPager, also supplies the tab
 * strip's tab views.
 */
package com.zenronex.bestywallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainFragment extends Fragment {
    Activity activity;

    @SuppressLint("ValidFragment")
    public MainFragment(Activity activity){
        this.activity=activity;
    }
    /**
     * Needed so the system can recreate the fragment after it is destroyed; in that case the
     * activity field stays null.
     */
    public MainFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_main, container, false);
        ViewPager viewPager = v.findViewById(R.id.view_pager);
        SmartTabLayout viewPagerTab = v.findViewById(R.id.viewpagertab);
        // Uses getActivity() rather than the field, so it works after either constructor.
        MainFragmentViewPager mainFragmentViewPager = new MainFragmentViewPager(getChildFragmentManager(),getActivity());
        // The custom tab provider must be set before setViewPager, which builds the tab views from
        // it.
        viewPagerTab.setCustomTabView(mainFragmentViewPager);
        viewPager.setAdapter(mainFragmentViewPager);
        viewPagerTab.setViewPager(viewPager);
        return v;
    }
}
