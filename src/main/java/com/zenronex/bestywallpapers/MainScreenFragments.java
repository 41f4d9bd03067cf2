/*
 * Shows a grid of items read on a background thread and bound on the UI thread by an ArrayAdapter
 * whose getView calls bind. Subclasses change what is listed by overriding read, bind and
 * onItemClick, and share items, activity and the helpers say, showImage, bitmap and fetch. The
 * "type" argument is the path appended to server_url. For an image, the tap dialog's choice runs
 * on a new thread.
 */
package com.zenronex.bestywallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import es.dmoral.toasty.Toasty;

/**
 * The wallpapers at server_url + type, such as "newest"; a tap offers the wallpaper's actions.
 */
public class MainScreenFragments extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Preferences file for favorites, keyed by imageID with the link as value; Categories reads it
     * back.
     */
    static final String FAVORITES = "favorites";
    Activity activity;
    /**
     * Starts empty, so a failed read still leaves the adapter a list.
     */
    List<Object> items = new ArrayList<>();

    {
        // Runs before any constructor body, so the two-argument constructor can put "type" into
        // the arguments.
        setArguments(new Bundle());
    }

    public MainScreenFragments(Activity activity, String type) {
        this.activity = activity;
        getArguments().putString("type", type);
    }
    /**
     * Lets the framework recreate the fragment; type then comes from the saved arguments and
     * activity from onCreateView.
     */
    public MainScreenFragments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also for a page that the system restores.
        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_grid, container, false);
        GridView grid = v.findViewById(R.id.grid);
        grid.setOnItemClickListener(this);
        new Thread(() -> {
            try {
                // On failure items keeps its earlier value, empty on first show, and the grid
                // shows its empty view.
                items = read();
            } catch (Exception e) {
                say(R.string.server_error);
            }
            activity.runOnUiThread(() -> {
                grid.setEmptyView(v.findViewById(R.id.empty));
                grid.setAdapter(new ArrayAdapter<Object>(activity, 0, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View item = LayoutInflater.from(activity).inflate(R.layout.grid_item, parent, false);
                        bind(getItem(position), item.findViewById(R.id.image), item.findViewById(R.id.title));
                        return item;
                    }
                });
            });
        }).start();
        return v;
    }

    /** Read off the UI thread. */
    List<Object> read() throws Exception {
        // Each element needs imageLinks and imageID; a missing one throws JSONException and fails
        // the whole read.
        List<Object> images = new ArrayList<>();
        JSONArray array = fetch(activity, getArguments().getString("type"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject image = array.getJSONObject(i);
            images.add(new Image(image.getString("imageLinks"), image.getString("imageID")));
        }
        return images;
    }

    void bind(Object item, ImageView image, TextView title) {
        showImage(((Image) item).getImageLinks(), image);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = (Image) items.get(position);
        // which is the index in wallpaper_actions: 0 sets the wallpaper, 2 adds a favorite, any
        // other value downloads.
        new AlertDialog.Builder(activity).setItems(R.array.wallpaper_actions, (dialog, which) -> new Thread(() -> {
            try {
                if (which == 0) {
                    WallpaperManager.getInstance(activity).setBitmap(bitmap(image.getImageLinks()));
                } else if (which == 2) {
                    activity.getSharedPreferences(FAVORITES, Context.MODE_PRIVATE).edit().putString(image.getImageID(), image.getImageLinks()).apply();
                } else if (!CheckForSDCard.isSDCardPresent()) {
                    say(R.string.no_sdcard);
                } else {
                    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    pictures.mkdirs();
                    // The file is named from the ID, so w8 gives w8.png, and an existing file is
                    // overwritten.
                    try (FileOutputStream out = new FileOutputStream(new File(pictures, image.getImageID() + ".png"))) {
                        // PNG is lossless, so the quality of 100 is ignored.
                        bitmap(image.getImageLinks()).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            } catch (IOException e) {
                say(R.string.server_error);
            }
        }).start()).show();
    }

    /**
     * Callers run on background threads, so the toast is posted to the UI thread.
     */
    void say(int message) {
        activity.runOnUiThread(() -> Toasty.info(activity, activity.getString(message), Toast.LENGTH_SHORT).show());
    }

    void showImage(String link, ImageView view) {
        new Thread(() -> {
            try {
                Bitmap bitmap = bitmap(link);
                activity.runOnUiThread(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
            }
        }).start();
    }

    /**
     * decodeStream gives null when the data is not an image it can decode.
     */
    static Bitmap bitmap(String link) throws IOException {
        try (InputStream in = new URL(link).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static JSONArray fetch(Context context, String path) throws Exception {
        try (InputStream in = new URL(context.getString(R.string.server_url) + path).openStream()) {
            // The "\\A" delimiter makes next return the whole body as one token; an empty body
            // makes next throw.
            return new JSONArray(new Scanner(in).useDelimiter("\\A").next());
        }
    }
}
