/*
 * Runs four runtime permission requests for SplashActivity one after another. It starts with fine
 * location, and each grant or denial is reported to the activity's syncGranted or syncDenied under
 * the same code before the next permission is requested, so a denial never stops the chain. The
 * order is location (9), write external storage (8), read external storage (5) and camera (7); the
 * camera result ends it. The rationale and intent hooks are empty, and customRationale always
 * returns false.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class SplashActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<SplashActivity> {

    @Override
    public void startSyncRequestPermissionsMethod(SplashActivity object) {
        // Only the first request is made here; every later step is issued from granted or denied
        // when the previous result arrives.
        Permissions4M.requestPermission(object, Manifest.permission.ACCESS_FINE_LOCATION, SplashActivity.LOCATION_CODE);

    }

    @Override
    public void granted(SplashActivity object, int code) {
        // Codes serve as case labels, so they must stay distinct constants; a code outside the
        // chain falls to default and nothing happens.
        switch(code){
            case SplashActivity.LOCATION_CODE:
                object.syncGranted(SplashActivity.LOCATION_CODE);
                // Code 8 (READ_STORAGE_CODE) is paired with WRITE_EXTERNAL_STORAGE, matching the
                // position-based pairing in SplashActivity's annotation.
                Permissions4M.requestPermission(object, Manifest.permission.WRITE_EXTERNAL_STORAGE, SplashActivity.READ_STORAGE_CODE);
                break;
            case SplashActivity.READ_STORAGE_CODE:
                object.syncGranted(SplashActivity.READ_STORAGE_CODE);
                Permissions4M.requestPermission(object, Manifest.permission.READ_EXTERNAL_STORAGE, SplashActivity.WRITE_STORAGE_CODE);
                break;
            case SplashActivity.WRITE_STORAGE_CODE:
                object.syncGranted(SplashActivity.WRITE_STORAGE_CODE);
                Permissions4M.requestPermission(object, Manifest.permission.CAMERA, SplashActivity.CAMERA_CODE);
                break;
            case SplashActivity.CAMERA_CODE:
                object.syncGranted(SplashActivity.CAMERA_CODE);
                break;
            default:break;
        }
    }

    @Override
    public void denied(SplashActivity object, int code) {
        // Mirrors granted step for step: after reporting the denial it issues the same next
        // request, so a location denial (9) still leads to the storage request (8).
        switch(code){
            case SplashActivity.LOCATION_CODE:
                object.syncDenied(SplashActivity.LOCATION_CODE);
                Permissions4M.requestPermission(object, Manifest.permission.WRITE_EXTERNAL_STORAGE, SplashActivity.READ_STORAGE_CODE);
                break;
            case SplashActivity.READ_STORAGE_CODE:
                object.syncDenied(SplashActivity.READ_STORAGE_CODE);
                Permissions4M.requestPermission(object, Manifest.permission.READ_EXTERNAL_STORAGE, SplashActivity.WRITE_STORAGE_CODE);
                break;
            case SplashActivity.WRITE_STORAGE_CODE:
                object.syncDenied(SplashActivity.WRITE_STORAGE_CODE);
                Permissions4M.requestPermission(object, Manifest.permission.CAMERA, SplashActivity.CAMERA_CODE);
                break;
            // Camera is the last link, so no further request follows either outcome.
            case SplashActivity.CAMERA_CODE:
                object.syncDenied(SplashActivity.CAMERA_CODE);
                break;
            default:break;
        }
    }

    @Override
    public void rationale(SplashActivity object, int code) {

    }

    @Override
    public boolean customRationale(SplashActivity object, int code) {
        return false;
    }

    @Override
    public void intent(SplashActivity object, int code, Intent intent) {

    }

}
