/*
 * Runs the main activity: a toolbar with a title and search box, a navigation drawer whose items
 * swap fragments into one frame, a banner ad, and an interstitial shown on a timer. onCreate loads
 * the ads, starts the timer, fills the drawer header, puts MainFragment in the frame and asks for
 * storage-write permission. After that, the drawer and search listeners replace the frame's
 * fragment, and onDestroy shuts the timer down.
 */
package com.zenronex.bestywallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainPage extends AppCompatActivity {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    Toolbar toolbar;

    TextView toolbartitle;
    AdView adView;
    /**
     * Replaced by a fresh, loading instance after every timer tick, so each tick sees the ad
     * requested on the previous one.
     */
    private InterstitialAd tamreklam; //reklam değişkeni
    /**
     * Single background thread that drives the interstitial timer; it lives until onDestroy shuts
     * it down.
     */
    ScheduledExecutorService adTimer;

    /**
     * Creates a new interstitial and starts loading it asynchronously; isLoaded stays false until
     * the load completes.
     */
    private void prepareAd (){
        tamreklam = new InterstitialAd(this);
        tamreklam.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        tamreklam.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        toolbar=findViewById(R.id.toolbar);
        toolbartitle=findViewById(R.id.toolbar_title);
        toolbartitle.setText(R.string.app_name);
        navigationView=findViewById(R.id.nav_menu);
        drawerLayout=findViewById(R.id.drawer_layout);

        adView=findViewById(R.id.adView);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView.loadAd(new AdRequest.Builder().build());

        prepareAd();

        adTimer = Executors.newSingleThreadScheduledExecutor();
        // With these delays the first ad attempt comes 160 s after onCreate and the next ones at
        // 1060 s and 1960 s.
        adTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("merhaba","dunya");
                // Ticks run on the executor thread, so the ad work is posted to the main thread
                // where views and ads are handled.
                MainPage.this.runOnUiThread(new Runnable() { //ana threadde çalışmasını istediğimiz yerde kullanıyoruz
                    @Override
                    public void run() {
                        if (tamreklam.isLoaded()) { //reklam yüklenmişse
                            tamreklam.show(); //reklam gösteriyor
                        } else {
                            Log.d("HATA","Reklam Yüklenemedi"); //bilgi veriyoruz
                        }
                        // Runs whether or not an ad was shown, so a new request replaces the old
                        // one on every tick.
                        prepareAd(); //reklam yükleme işlemini çalıştırıyoruz
                    }
                });
            }
        },160,900,TimeUnit.SECONDS); //160 saniye sonra başlatıp 15 dakikada bir reklam gösteriyoruz

        View headerview = navigationView.getHeaderView(0);
        TextView usernametext = headerview.findViewById(R.id.username_Text);
        ImageView userimage= headerview.findViewById(R.id.user_image);

        // getCurrentUser() returns null when nobody is signed in, and the resulting
        // NullPointerException lands in the catch, which shows the app name instead.
        try {
            userimage.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.splashscreenlogo));
            usernametext.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        }
        catch (Exception p){
            usernametext.setText(getString(R.string.app_name));
        }


        setSupportActionBar(toolbar);
        // The visible title comes from toolbartitle, so the action bar's own title is hidden;
        // getSupportActionBar() is non-null only after setSupportActionBar above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,new MainFragment(this)).commit();
        // Request code 1 identifies this request in the permission-result callback.
        ActivityCompat.requestPermissions(MainPage.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Stays null for sign-out, for any unmatched item id, or if a case throws before
                // assigning it; null leads to MainActivity being started below.
                Fragment selectedfragment=null;

                try {
                    switch (item.getItemId()){
                        case R.id.sign_out:
                            Toasty.info(MainPage.this, getString(R.string.loggedout), Toast.LENGTH_SHORT).show();
                            FirebaseAuth.getInstance().signOut();
                            break;
                        case R.id.autowallpaper_fragment:
                            selectedfragment=new AutoWallpaperChangerFragment();
                            toolbartitle.setText(R.string.autowallpaper);
                            break;
                        case R.id.apprating_fragment:
                            selectedfragment=new RateAppFragment();
                            toolbartitle.setText(R.string.apprating);
                            break;
                        case R.id.remove_ads:
                            selectedfragment=new RemoveAdsFragment();
                            toolbartitle.setText(R.string.remove_ads);
                            break;
                        case R.id.shareapp_fragment:
                            selectedfragment=new ShareAppFragment();
                            toolbartitle.setText(R.string.shareapp);
                            break;
                        case R.id.aboutfragment:
                            selectedfragment=new AboutFragment();
                            toolbartitle.setText(R.string.about);
                            break;
                        case R.id.mainpage_list:
                            // Removes every fragment the manager holds before a fresh MainFragment
                            // is put in; each removal is its own commit.
                            if (getSupportFragmentManager().getFragments() != null) {
                                if (getSupportFragmentManager().getFragments().size() > 0) {
                                    for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                                        Fragment mFragment = getSupportFragmentManager().getFragments().get(i);
                                        if (mFragment != null) {
                                            getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                                        }
                                    }
                                }
                            }
                            selectedfragment=new MainFragment(MainPage.this);
                            toolbartitle.setText(R.string.app_name);
                            break;
                        case R.id.socialmedia_list:
                            selectedfragment=new Categories(MainPage.this);
                           toolbartitle.setText(R.string.favorites);
                            break;
                    }
                }
                catch (Exception p){
                    // Exceptions from any case are logged, and the handler goes on to close the
                    // drawer and swap the frame.
                    p.printStackTrace();
                }
                drawerLayout.closeDrawer(GravityCompat.START);

                if (selectedfragment!=null){
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,selectedfragment).commit();
                }else{
                    // Starts MainActivity on top of this one; this activity is not finished here.
                    startActivity(new Intent(MainPage.this,MainActivity.class));
                }
                // Returning true marks the item as selected in the drawer.
                return true;
            }
        });
        // The toggle ties the toolbar's drawer button to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        toggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.open,R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops future ticks so the timer no longer posts ad work to a destroyed activity; a tick
        // already running is not interrupted.
        adTimer.shutdown();
    }
    @Override
    public void onBackPressed() {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu,menu);
        // The search item's action view is this framework SearchView, so the cast depends on the
        // menu declaring that class.
        final SearchView searchView= (SearchView) menu.findItem(R.id.searchToolbar).getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus locks the drawer closed and clears the title so the expanded
                // search box has the toolbar to itself. Losing focus unlocks the drawer, collapses
                // the box and restores the app name.
                if (hasFocus){
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    toolbartitle.setText("");
                }
                else if (!hasFocus){
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    searchView.setIconified(true);
                    toolbartitle.setText(R.string.app_name);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Spaces become plus signs before the query reaches SearchFragment, e.g. "red car"
                // becomes "red+car". Each submit replaces the frame's fragment with a new search.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,new SearchFragment(MainPage.this,query.replace(" ","+"))).commit();
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
