/*
 * Robolectric tests that drive MainPage through its drawer, tabs, grids, dialogs and buttons,
 * against the wallpaper server in stubs/server, started once as a separate java process and
 * awaited on port 8765. launch goes through MainActivity to capture the intent it starts and
 * builds MainPage from it, and close destroys it and expects its adTimer shut down. listed waits
 * for a grid fragment's background read and prints its items, so assertions compare strings of IDs
 * or titles from the server's data. waitFor polls while idling the main looper, so work posted
 * with runOnUiThread runs.
 */
package com.zenronex.bestywallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zenronex.bestywallpapers.MainFragmentViewPager.MainActivityPages;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import billing.Store;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    ActivityController<MainPage> controller;
    MainPage page;

    @BeforeClass
    public static void startServer() throws Exception {
        // Running a .java file directly uses the single-file source launcher; the relative path
        // means the tests run from the project folder.
        Process server = new ProcessBuilder("java", "stubs/server/WallpaperServer.java").start();
        // Ends the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // The server is ready once a socket connects.
        waitFor(() -> {
            try (Socket socket = new Socket("localhost", 8765)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Before
    public void launch() {
        // MainActivity finishes after starting MainPage, so the intent it started is taken from
        // its shadow and reused.
        Intent started = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainPage.class, started).setup();
        page = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
        assertTrue(page.adTimer.isShutdown());
    }

    /**
     * Up to 300 rounds of 50 ms, about 15 seconds; the final assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            if (Looper.getMainLooper() != null) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks the drawer item (0: none); answers frame_layout's fragment. */
    Fragment drawer(int item) {
        // Runs the item's handler as a tap would; item 0 matches nothing. Idling lets the
        // committed fragment transaction run before the lookup.
        page.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    View tab(int index) {
        return ((SmartTabLayout) page.findViewById(R.id.viewpagertab)).getTabAt(index);
    }

    Fragment page(int index) {
        ViewPager pager = page.findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    static GridView grid(Fragment list) {
        return list.getView().findViewById(R.id.grid);
    }

    static String listed(Fragment list) throws Exception {
        // The adapter is set only after read finishes, so its presence marks the data as loaded.
        waitFor(() -> list.getView() != null && grid(list).getAdapter() != null);
        String names = "";
        for (Object item : ((MainScreenFragments) list).items) {
            // Images print their ID, others their toString; the categories, for example, print
            // "Cars Sea Nature".
            names += " " + (item instanceof Image ? ((Image) item).getImageID() : item);
        }
        return names.trim();
    }

    /** The start: prints what MainPage shows. */
    @Test
    public void mainPageShows() throws Exception {
        String screen = "Title: " + page.toolbartitle.getText() + "\nDrawer header: "
                + ((TextView) page.navigationView.getHeaderView(0).findViewById(R.id.username_Text)).getText() + "\nTabs:";
        for (MainActivityPages tab : MainActivityPages.values()) {
            screen += " " + page.getResources().getResourceEntryName(tab.resourceId) + (tab(tab.index).isSelected() ? " (shown)" : "");
        }
        screen += "\nCategories: " + listed(page(0));
        System.out.println(screen);
        assertEquals("Title: Wallpapers\nDrawer header: Wallpapers\nTabs: ic_categories (shown) ic_newest ic_highrates ic_popular\nCategories: Cars Sea Nature", screen);
        // MainPage is expected to ask for storage write permission at start.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void popularTabListsByViewsAndLoadsEachImage() throws Exception {
        // Recreating first checks that restored pages, built by the no-argument constructors,
        // still load their lists.
        page = controller.recreate().get();
        tab(3).performClick();
        Fragment popular = page(3);
        // The server sorts popular by views, highest first.
        assertEquals("w4 w2 w8 w6 w1 w5 w7 w3", listed(popular));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        // Asking the adapter for a view runs bind, which starts the image download that the wait
        // below expects.
        ImageView image = grid(popular).getAdapter().getView(0, null, grid(popular)).findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void categoryTapShowsItsWallpapers() throws Exception {
        listed(page(0));
        // Taps the second category; drawer(0) only idles and returns the grid that replaced the
        // screen.
        grid(page(0)).performItemClick(null, 1, 1);
        assertEquals("w8 w5 w2", listed(drawer(0)));
    }

    void act(int action) throws Exception {
        // Taps the first wallpaper of page 1, w8 with the server's data, then picks dialog item
        // action.
        listed(page(1));
        grid(page(1)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
    }

    @Test
    public void wallpaperIsSetOrDownloadedWithACard() throws Exception {
        act(0);
        waitFor(() -> shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "w8.png");
        // The test expects no file until the emulated storage is mounted.
        act(1);
        waitFor(() -> "No SD card".equals(ShadowToast.getTextOfLatestToast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        act(1);
        waitFor(() -> saved.length() > 0);
    }

    @Test
    public void addedFavoriteShowsInFavorites() throws Exception {
        act(2);
        waitFor(() -> page.getSharedPreferences("favorites", Context.MODE_PRIVATE).contains("w8"));
        // The favorites list is opened through the socialmedia_list drawer item.
        assertEquals("w8", listed(drawer(R.id.socialmedia_list)));
    }

    @Test
    public void searchLocksTheDrawerAndShowsTheMatches() throws Exception {
        drawer(0);
        SearchView search = (SearchView) page.toolbar.getMenu().findItem(R.id.searchToolbar).getActionView();
        // Opening the search view is expected to lock the drawer closed and clear the title;
        // losing focus restores both.
        search.setIconified(false);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED + " ", page.drawerLayout.getDrawerLockMode(Gravity.START) + " " + page.toolbartitle.getText());
        search.clearFocus();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED + " Wallpapers", page.drawerLayout.getDrawerLockMode(Gravity.START) + " " + page.toolbartitle.getText());
        // Submitting runs the search; the server keeps wallpapers tagged with every word, here w6
        // and w1.
        search.setQuery("red car", true);
        assertEquals("w6 w1", listed(drawer(0)));
    }

    /** Opens the screen afresh; saves unless minutes is null. */
    AutoWallpaperChangerFragment autoWallpaper(String minutes, int category, boolean active) throws Exception {
        // Switching to about first makes the next pick create a new screen that re-reads the
        // stored row.
        drawer(R.id.aboutfragment);
        AutoWallpaperChangerFragment screen = (AutoWallpaperChangerFragment) drawer(R.id.autowallpaper_fragment);
        // The spinner fills asynchronously and save reads its selection, so the three categories
        // must be loaded first.
        waitFor(() -> screen.category.getCount() == 3);
        if (minutes != null) {
            screen.minutes.setText(minutes);
            screen.category.setSelection(category);
            screen.active.setChecked(active);
            screen.getView().findViewById(R.id.save).performClick();
        }
        return screen;
    }

    @Test
    public void autoWallpaperIsKeptInOneRowAndItsAlarmSetsOneOfTheCategory() throws Exception {
        // Empty minutes only show the toast and save nothing.
        autoWallpaper("", 0, true);
        assertEquals("Enter the minutes", ShadowToast.getTextOfLatestToast());
        autoWallpaper("20", 1, true);
        ShadowAlarmManager alarms = shadowOf(page.getSystemService(AlarmManager.class));
        assertEquals(20 * 60000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        // Firing delivers the broadcast to the receiver, which downloads a wallpaper of the chosen
        // category.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor(() -> shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        AutoWallpaperChangerFragment again = autoWallpaper(null, 0, false);
        assertEquals("20 1 true", again.minutes.getText() + " " + again.category.getSelectedItemPosition() + " " + again.active.isChecked());
        // Turning the switch off cancels the alarm; reading back 5 rather than 20 shows the first
        // row was updated, not joined by a second.
        autoWallpaper("5", 2, false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("5", autoWallpaper(null, 0, false).minutes.getText().toString());
    }

    Intent tap(int item) {
        // Presses the about-style button and returns what it started.
        drawer(item).getView().findViewById(R.id.button).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStorePage() {
        assertEquals("market://details?id=com.zenronex.bestywallpapers", tap(R.id.apprating_fragment).getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent share = tap(R.id.shareapp_fragment).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.zenronex.bestywallpapers", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsItsText() {
        TextView about = drawer(R.id.aboutfragment).getView().findViewById(R.id.text);
        assertEquals(page.getString(R.string.about_text), about.getText().toString());
    }

    @Test
    public void removeAdsHidesTheBannerOnlyWhenPaid() {
        tap(R.id.remove_ads);
        assertEquals("The purchase did not complete", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.adView.getVisibility());
        // Store's paid flag is static, so it is reset right after to keep other tests unpaid.
        Store.setPaidForTest(true);
        tap(R.id.remove_ads);
        Store.setPaidForTest(false);
        assertEquals(View.GONE, page.adView.getVisibility());
    }

    @Test
    public void mainPageItemBringsTheTabsBack() {
        drawer(R.id.aboutfragment);
        assertTrue(drawer(R.id.mainpage_list) instanceof MainFragment);
        assertEquals("Wallpapers", page.toolbartitle.getText().toString());
    }

    @Test
    public void signOutSaysSoAndStartsMainActivity() {
        drawer(R.id.sign_out);
        assertEquals("You are logged out", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        ViewPager opened = Robolectric.buildActivity(MainPage.class).setup().get().findViewById(R.id.view_pager);
        // ViewPager keeps the shown page and one neighbour by default, so a fresh pager holds two.
        assertEquals(2, opened.getChildCount());
    }

    @Test
    public void backDoesNothing() {
        page.onBackPressed();
        // Back is expected not to finish MainPage.
        assertFalse(page.isFinishing());
    }
}
