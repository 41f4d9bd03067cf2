/*
 * Lists the matches for a query; "red car" becomes type "search?q=red car".
 */
package com.zenronex.bestywallpapers;

import android.app.Activity;

public class SearchFragment extends MainScreenFragments {
    public SearchFragment(Activity activity, String query) {
        super(activity, "search?q=" + query);
    }
    public SearchFragment() {

    }
}
