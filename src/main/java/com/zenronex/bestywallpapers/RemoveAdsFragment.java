/*
 * Adds a button that asks Store to buy "remove_ads"; on success it hides the host activity's
 * adView, which must exist there, and a toast reports either outcome.
 */
package com.zenronex.bestywallpapers;

import android.view.View;
import android.widget.Toast;

import billing.Store;
import es.dmoral.toasty.Toasty;

public class RemoveAdsFragment extends AboutFragment {
    {
        button = R.string.remove_ads;
    }

    @Override
    public void onClick(View view) {
        boolean paid = Store.purchase("remove_ads");
        if (paid) {
            getActivity().findViewById(R.id.adView).setVisibility(View.GONE);
        }
        Toasty.info(getActivity(), getString(paid ? R.string.ads_removed : R.string.purchase_failed), Toast.LENGTH_SHORT).show();
    }
}
