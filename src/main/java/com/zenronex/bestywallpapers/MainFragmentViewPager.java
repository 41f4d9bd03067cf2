/*
 * Supplies the main screen's pages and their tab icons from the MainActivityPages enum, one page
 * per constant in declaration order. getItem picks CategoriesFragment or a MainScreenFragments of
 * the constant's type. getPageTitle returns the constant's title. createTabView draws the
 * constant's icon into a tab for SmartTabLayout.
 */
package com.zenronex.bestywallpapers;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * As a state pager adapter it may destroy page fragments that scroll away, keeping only their
 * saved state, so getItem can be called again for the same position.
 */
public class MainFragmentViewPager extends FragmentStatePagerAdapter implements SmartTabLayout.TabProvider{
    public Activity activity;

    public MainFragmentViewPager(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager);
        this.activity=activity;
    }
    @Override
    public Fragment getItem(int position) {
        // position indexes values() directly, so it must lie in 0..3; for example position 2 gives
        // TAB_3 and type "featured".
        String type = MainActivityPages.values()[position].type;
        return type == null ? new CategoriesFragment() : new MainScreenFragments(activity, type);
    }
    @Override
    public int getCount() {
        // Four, one per enum constant.
        return MainActivityPages.values().length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return MainActivityPages.values()[position].title;
    }
    /**
     * getItem builds each page anew from the type; null is the categories page.
     */
    public enum MainActivityPages {
        TAB_1(0, "Tab #1", R.drawable.ic_categories, null),
        TAB_2(1, "Tab #2", R.drawable.ic_newest, "newest"),
        TAB_3(2, "Tab #3", R.drawable.ic_highrates, "featured"),
        TAB_4(3, "Tab #4", R.drawable.ic_popular, "popular");

        public int index;
        public String title;
        public int resourceId;
        public String type;

        /**
         * index matches the constant's ordinal in each of the four entries.
         */
        MainActivityPages(int index, String title, int resourceId, String type) {
            this.index = index;
            this.title = title;
            this.resourceId = resourceId;
            this.type = type;
        }
    }
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

        // Inflated with no parent, so layout params are set explicitly below to fill the tab slot.
        View tabView = LayoutInflater.from(activity).inflate(R.layout.activity_main_tab, null);
        if (tabView != null) {
            ImageView imageView = tabView.findViewById(R.id.activity_main_tab_icon);
            imageView.setImageResource(MainActivityPages.values()[position].resourceId);
        }
        tabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tabView;
    }

}
