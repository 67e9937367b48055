package com.brivavia;

import android.app.Application;

import com.kongzue.dbv3.DB;
import com.kongzue.dialogx.DialogX;

/**
 * Opens the app's database and sets up DialogX before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DB.init(this, "brivavia.db");
        DialogX.init(this);
    }
}
