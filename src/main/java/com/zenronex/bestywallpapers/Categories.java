/*
 * Lists the favorites saved by MainScreenFragments: read builds an Image per entry of the
 * favorites preferences, the link from the value and the ID from the key, instead of fetching from
 * the server.
 */
package com.zenronex.bestywallpapers;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The favorites, kept as imageID to imageLinks.
 */
public class Categories extends MainScreenFragments {
    public Categories(Activity activity) {
        super(activity, FAVORITES);
    }
    public Categories() {

    }

    @Override
    List<Object> read() {
        List<Object> images = new ArrayList<>();
        for (Map.Entry<String, ?> favorite : activity.getSharedPreferences(FAVORITES, Context.MODE_PRIVATE).getAll().entrySet()) {
            images.add(new Image((String) favorite.getValue(), favorite.getKey()));
        }
        return images;
    }
}
