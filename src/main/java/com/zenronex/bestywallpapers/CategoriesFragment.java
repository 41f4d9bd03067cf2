/*
 * Lists the server's categories in the shared grid and opens a category's wallpapers on tap.
 * categories parses the "categories" JSON into CategoryList objects and also fills the auto
 * wallpaper screen's spinner; read, bind and onItemClick plug it into MainScreenFragments.
 */
package com.zenronex.bestywallpapers;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends MainScreenFragments {

    @Override
    List<Object> read() throws Exception {
        return new ArrayList<Object>(categories(activity));
    }

    static List<CategoryList> categories(Context context) throws Exception {
        List<CategoryList> categories = new ArrayList<>();
        JSONArray array = fetch(context, "categories");
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            // Each element needs all three fields; a missing one throws JSONException and fails
            // the whole list.
            categories.add(new CategoryList(category.getInt("category_id"), category.getString("category_img"), category.getString("category_title")));
        }
        return categories;
    }

    @Override
    void bind(Object item, ImageView image, TextView title) {
        showImage(((CategoryList) item).getCategory_img(), image);
        title.setText(item.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the current screen with the category's grid; id 3, for example, gives type
        // "category?id=3".
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,
                new MainScreenFragments(activity, "category?id=" + ((CategoryList) items.get(position)).getCategory_id())).commit();
    }
}
