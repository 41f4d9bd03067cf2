/*
 * Stores a period in minutes, a category and an on/off switch in the first row of WALLDO_TABLE
 * through Database, and schedules or cancels a repeating alarm aimed at WallpaperChangeReceiver.
 * As read here, column 1 holds the minutes, column 2 the category id and column 3 the active flag
 * as 1 or 0. The receiver re-reads that row on each alarm and changes the wallpaper only while it
 * is marked active.
 */
package com.zenronex.bestywallpapers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import org.json.JSONArray;

import java.util.List;
import java.util.Random;

import es.dmoral.toasty.Toasty;

/**
 * While active, sets a random wallpaper of the category every that many minutes; Database keeps
 * the settings in one row.
 */
public class AutoWallpaperChangerFragment extends Fragment {
    /**
     * Read by both the fragment and the receiver; only the first row of the result counts.
     */
    static final String SELECT_ROW = "SELECT * FROM WALLDO_TABLE";
    Activity activity;
    EditText minutes;
    Spinner category;
    Switch active;
    /**
     * Kept apart from the spinner because the categories arrive later; save falls back to it when
     * the spinner has no selection.
     */
    int storedCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_auto_wallpaper, container, false);
        minutes = v.findViewById(R.id.minutes);
        category = v.findViewById(R.id.category);
        active = v.findViewById(R.id.active);
        Database database = new Database(activity);
        Cursor row = database.getData(SELECT_ROW);
        if (row.moveToFirst()) {
            minutes.setText(row.getString(1));
            storedCategory = row.getInt(2);
            active.setChecked(row.getInt(3) == 1);
        }
        row.close();
        database.close();
        new Thread(() -> {
            try {
                List<CategoryList> categories = CategoriesFragment.categories(activity);
                activity.runOnUiThread(() -> {
                    category.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, categories));
                    // Selects the position whose id matches; with stored id 2 and ids 1, 2, 3
                    // listed, position 1 is selected.
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).getCategory_id() == storedCategory) {
                            category.setSelection(i);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }).start();
        v.findViewById(R.id.save).setOnClickListener(view -> save());
        return v;
    }

    void save() {
        // Empty minutes stop here, so neither the row nor the alarm changes.
        if (minutes.getText().length() == 0) {
            Toasty.info(activity, getString(R.string.minutes_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        int period = Integer.parseInt(minutes.getText().toString());
        CategoryList selected = (CategoryList) category.getSelectedItem();
        int categoryId = selected == null ? storedCategory : selected.getCategory_id();
        int activepassive = active.isChecked() ? 1 : 0;
        Database database = new Database(activity);
        Cursor row = database.getData(SELECT_ROW);
        // Updating the existing row when there is one keeps the settings in a single row instead
        // of adding one per save.
        String id = row.moveToFirst() ? row.getString(0) : null;
        row.close();
        if (id == null) {
            database.VeriEkle(period, categoryId, activepassive);
        } else {
            database.VeriDuzenle(id, period, categoryId, activepassive);
        }
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The same target and request code 0 give an equal PendingIntent each time, so
        // setRepeating replaces the earlier alarm and cancel finds it.
        PendingIntent change = PendingIntent.getBroadcast(activity, 0, new Intent(activity, WallpaperChangeReceiver.class), 0);
        if (activepassive == 1) {
            // The long literal keeps the product in long; 20 minutes gives 1,200,000 ms for the
            // first delay and the interval.
            alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + period * 60000L, period * 60000L, change);
        } else {
            alarms.cancel(change);
        }
        Toasty.info(activity, getString(R.string.saved), Toast.LENGTH_SHORT).show();
    }

    /** The alarm: while active, sets a random wallpaper of the category. */
    public static class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Database database = new Database(context);
            Cursor row = database.getData(SELECT_ROW);
            // The row is checked again here, so an alarm that fires after the switch was turned
            // off changes nothing.
            if (row.moveToFirst() && row.getInt(3) == 1) {
                int category = row.getInt(2);
                // goAsync keeps the broadcast alive after onReceive returns; finish runs after the
                // try block whether or not it failed.
                PendingResult result = goAsync();
                new Thread(() -> {
                    try {
                        JSONArray images = MainScreenFragments.fetch(context, "category?id=" + category);
                        // An empty array makes nextInt throw, so the catch leaves the wallpaper
                        // unchanged.
                        String link = images.getJSONObject(new Random().nextInt(images.length())).getString("imageLinks");
                        WallpaperManager.getInstance(context).setBitmap(MainScreenFragments.bitmap(link));
                    } catch (Exception e) {
                    }
                    result.finish();
                }).start();
            }
            row.close();
            database.close();
        }
    }
}
