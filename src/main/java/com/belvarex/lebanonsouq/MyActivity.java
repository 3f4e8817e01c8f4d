/*
 * Base activity that registers an ActivityRefreshReceiver for two broadcast actions when first created
 * (a rebuild through onCreate keeps it) and unregisters it when destroyed, so every subclass receives
 * those broadcasts while it exists.
 */
package com.belvarex.lebanonsouq;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import unnamed.ActivityRefreshReceiver;

/**
 * Custom extension for Activity class. Used to provide BroadcastReceiver object to refresh language
 */
public class MyActivity extends Activity {

    BroadcastReceiver receiver = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (receiver != null) return;
        receiver = new ActivityRefreshReceiver(this);
        IntentFilter filter = new IntentFilter("com.example.Broadcast");
        filter.addAction("com.belvarex.changeLang");
        registerReceiver(receiver, filter);
    }

    
    @Override
    protected void onDestroy() {
    	// Pairs with the registration in onCreate. A subclass must call both super methods for
    	// this to work.
    	unregisterReceiver(receiver);
    	super.onDestroy();
    }

}
