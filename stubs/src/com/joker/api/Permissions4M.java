// Stand-in for Permissions4M: starts an activity's permission chain through its shipped
// $$PermissionsProxy, and asks for one permission at a time. A permission already held is
// granted at once; otherwise the system is asked through a headless support Fragment, whose
// onRequestPermissionsResult hands the answer to the proxy's granted or denied.
package com.joker.api;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;

public class Permissions4M {
    private static final String FRAGMENT_TAG = "Permissions4M";
    private final FragmentActivity activity;

    private Permissions4M(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Permissions4M get(FragmentActivity activity) {
        return new Permissions4M(activity);
    }

    public void requestSync() {
        AnnotationWrapper.proxyOf(activity).startSyncRequestPermissionsMethod(activity);
    }

    public static <T extends FragmentActivity> void requestPermission(T activity, String permission, int requestCode) {
        AnnotationWrapper.PermissionsProxy<T> proxy = AnnotationWrapper.proxyOf(activity);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            proxy.granted(activity, requestCode);
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            if (proxy.customRationale(activity, requestCode)) return;
            proxy.rationale(activity, requestCode);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /** Receives the system's answer; an empty answer (request interrupted) counts as denied. */
    public static class ResultFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            AnnotationWrapper.PermissionsProxy<FragmentActivity> proxy = AnnotationWrapper.proxyOf(activity);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proxy.granted(activity, requestCode);
            } else {
                proxy.denied(activity, requestCode);
            }
        }
    }
}
