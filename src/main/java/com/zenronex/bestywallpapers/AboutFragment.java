/*
 * Shows the about text and, when a subclass sets button to a string resource, reveals a button
 * with that label whose taps reach onClick, which subclasses override.
 */
package com.zenronex.bestywallpapers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The about text; the rate, share and remove ads screens add their button.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {
    /**
     * String resource ID for the button label, set by subclasses in instance initializers; 0
     * leaves the button untouched and without a listener.
     */
    int button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text, container, false);
        ((TextView) v.findViewById(R.id.text)).setText(R.string.about_text);
        TextView buttonView = v.findViewById(R.id.button);
        if (button != 0) {
            buttonView.setText(button);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View view) {
    }
}
