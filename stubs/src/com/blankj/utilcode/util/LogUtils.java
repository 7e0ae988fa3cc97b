// Stand-in for utilcode's LogUtils: error-level log lines through android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    /** The values, joined by spaces, as one error line. */
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        Log.e(TAG, sb.toString());
    }
}
