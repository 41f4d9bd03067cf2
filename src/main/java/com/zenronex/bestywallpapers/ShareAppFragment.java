/*
 * Adds a button that sends the app's store link as plain text through a chooser, so the user picks
 * the receiving app.
 */
package com.zenronex.bestywallpapers;

import android.content.Intent;
import android.view.View;

public class ShareAppFragment extends AboutFragment {
    {
        button = R.string.shareapp;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.shareapp)));
    }
}
