package com.talrira.meigongmeijiang.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    private static final String TAG = "ActivityUtils";

    private ActivityUtils() {
        // 禁止实例化
    }

    /**
     * The <code>fragmentManager</code> is used to add a
     * fragment to a fragment container inside an activity.
     *
     * @param fragmentManager The FragmentManager instance.
     * @param fragment        The new fragment.(被添加到Activity当中的Fragment对象。)
     * @param frameId         The resource identifier of the container in which to put the fragment.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {

        if (fragmentManager == null || fragment == null) {
            return;
        }
        //如果根本没有，那么就加进去吧
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.commit();
        }
    }

    public static void addFragmentToActivityWithTag(FragmentManager fragmentManager,
                                                    Fragment fragment, int frameId,
                                                    String tag) {

        if (fragmentManager == null || fragment == null || tag == null) {
            return;
        }
        //如果根本没有，那么就加进去吧
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(frameId, fragment, tag);
            transaction.commit();
        }
    }
}
