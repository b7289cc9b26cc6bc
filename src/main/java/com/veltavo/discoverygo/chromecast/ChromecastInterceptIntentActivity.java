package com.veltavo.discoverygo.chromecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veltavo.discoverygo.activities.HomeActivity;

/**
 * The activity the cast library opens: it brings the app's home screen to the front and finishes.
 */
public class ChromecastInterceptIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        // Brings an existing home screen forward instead of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // Finishes at once, so this activity never stays in the back stack.
        finish();
    }
}
