/*
 * Initializes the utility library with this Application, which UiUtils reads back as its Context.
 */
package com.talrira.meigongmeijiang;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
