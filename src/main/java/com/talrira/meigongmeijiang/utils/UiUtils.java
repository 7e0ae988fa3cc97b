/*
 * Static helpers that reach the Application context through Utils, so Utils.init must have run
 * first.
 */
package com.talrira.meigongmeijiang.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blankj.utilcode.util.Utils;

/**
 * Resource and size helpers on the application's Context.
 */
public class UiUtils {

    public static Context getContext() {
        return Utils.getApp();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // which gives 5 rather than 4.
        return (int) (dip * density + 0.5f);
    }

    public static View inflateView(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }
}
