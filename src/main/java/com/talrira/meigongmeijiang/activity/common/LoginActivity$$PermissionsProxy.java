/*
 * Runs LoginActivity's startup permission requests as a fixed chain, one request at a time.
 * startSyncRequestPermissionsMethod asks for fine location first. Each granted or denied result is
 * passed to the activity's syncGranted or syncDenied, and then the next permission is requested.
 * The chain runs location (LOCATION_CODE), WRITE_EXTERNAL_STORAGE (READ_STORAGE_CODE),
 * READ_EXTERNAL_STORAGE (WRITE_STORAGE_CODE), CAMERA, then READ_PHONE_STATE (READ_PHONE_CODE),
 * which ends it. Rationale results are only forwarded to the activity and start no further
 * request.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class LoginActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<LoginActivity> {
    @Override
    public void startSyncRequestPermissionsMethod(LoginActivity target) {
        // Entry point of the chain. Every later request is started from granted or denied, so a
        // request code missing from those switches stops the chain at that step.
        Permissions4M.requestPermission(target, Manifest.permission.ACCESS_FINE_LOCATION, LoginActivity.LOCATION_CODE);
    }
    @Override
    public void granted(LoginActivity target, int requestCode) {
        // A grant for READ_PHONE_CODE only notifies the activity and requests nothing more,
        // because it is the last step.
        switch (requestCode) {
            case LoginActivity.READ_PHONE_CODE:
                target.syncGranted(LoginActivity.READ_PHONE_CODE);
                break;
            case LoginActivity.WRITE_STORAGE_CODE:
                target.syncGranted(LoginActivity.WRITE_STORAGE_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.CAMERA, LoginActivity.CAMERA_CODE);
                break;
            case LoginActivity.CAMERA_CODE:
                target.syncGranted(LoginActivity.CAMERA_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.READ_PHONE_STATE, LoginActivity.READ_PHONE_CODE);
                break;
            case LoginActivity.READ_STORAGE_CODE:
                target.syncGranted(LoginActivity.READ_STORAGE_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.READ_EXTERNAL_STORAGE, LoginActivity.WRITE_STORAGE_CODE);
                break;
            case LoginActivity.LOCATION_CODE:
                target.syncGranted(LoginActivity.LOCATION_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.WRITE_EXTERNAL_STORAGE, LoginActivity.READ_STORAGE_CODE);
                break;
        }
    }

    @Override
    public void rationale(LoginActivity target, int requestCode) {
        // No case here requests another permission, so when a rationale result arrives the chain
        // does not continue from this method.
        switch (requestCode) {
            case LoginActivity.READ_PHONE_CODE:
                target.syncRationale(LoginActivity.READ_PHONE_CODE);
                break;
            case LoginActivity.WRITE_STORAGE_CODE:
                target.syncRationale(LoginActivity.WRITE_STORAGE_CODE);
                break;
            case LoginActivity.CAMERA_CODE:
                target.syncRationale(LoginActivity.CAMERA_CODE);
                break;
            case LoginActivity.READ_STORAGE_CODE:
                target.syncRationale(LoginActivity.READ_STORAGE_CODE);
                break;
            case LoginActivity.LOCATION_CODE:
                target.syncRationale(LoginActivity.LOCATION_CODE);
                break;
        }
    }

    @Override
    public void denied(LoginActivity target, int requestCode) {
        // There is no READ_PHONE_CODE case, so a denial of phone state calls nothing on the
        // activity. This matches the activity's @PermissionsDenied list, which leaves that code
        // out.
        switch (requestCode) {
            // Each denial still moves on to the same next permission that a grant would, so
            // refusing one permission does not skip the rest of the chain.
            case LoginActivity.WRITE_STORAGE_CODE:
                target.syncDenied(LoginActivity.WRITE_STORAGE_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.CAMERA, LoginActivity.CAMERA_CODE);
                break;
            case LoginActivity.CAMERA_CODE:
                target.syncDenied(LoginActivity.CAMERA_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.READ_PHONE_STATE, LoginActivity.READ_PHONE_CODE);
                break;
            case LoginActivity.READ_STORAGE_CODE:
                target.syncDenied(LoginActivity.READ_STORAGE_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.READ_EXTERNAL_STORAGE, LoginActivity.WRITE_STORAGE_CODE);
                break;
            case LoginActivity.LOCATION_CODE:
                target.syncDenied(LoginActivity.LOCATION_CODE);
                Permissions4M.requestPermission(target, Manifest.permission.WRITE_EXTERNAL_STORAGE, LoginActivity.READ_STORAGE_CODE);
                break;
        }
    }

    @Override
    public void intent(LoginActivity target, int requestCode, Intent data) {
    }

    @Override
    public boolean customRationale(LoginActivity target, int requestCode) {
        // Returns false for every request code.
        return false;
    }

}
