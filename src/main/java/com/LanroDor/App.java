/*
 * Opens the app's local database once, when the application starts.
 */
package com.LanroDor;

import android.app.Application;

import com.LanroDor.data.DBS;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DBS.open(this);
    }
}
