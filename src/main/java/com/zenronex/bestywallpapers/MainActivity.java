/*
 * Only forwards to MainPage and finishes, so it leaves no screen of its own behind.
 */
package com.zenronex.bestywallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainPage.class));
        finish();
    }
}
