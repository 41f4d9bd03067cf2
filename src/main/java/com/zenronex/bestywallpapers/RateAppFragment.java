/*
 * Adds a button opening the app's store page through a market link built from the package name.
 */
package com.zenronex.bestywallpapers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateAppFragment extends AboutFragment {
    {
        button = R.string.apprating;
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
    }
}
