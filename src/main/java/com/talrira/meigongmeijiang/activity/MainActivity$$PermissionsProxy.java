/*
 * Drives MainActivity's five runtime permission requests one after another through Permissions4M.
 * startSyncRequestPermissionsMethod asks for fine location first. Each granted or denied result
 * then calls the matching MainActivity handler and requests the next permission, so the order is
 * location, write storage, read storage, camera, phone state. Rationale results only reach
 * MainActivity.syncRationale and start no further request. Nothing is stored between calls; the
 * request code alone tells where the chain stands.
 */
package com.talrira.meigongmeijiang.activity;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class MainActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<MainActivity> {

    /**
     * Entry point of the chain; only the first permission is requested here, and the rest follow
     * from granted and denied.
     */
    @Override
    public void startSyncRequestPermissionsMethod(MainActivity object) {
        Permissions4M.requestPermission(object,android.Manifest.permission.ACCESS_FINE_LOCATION,MainActivity.LOCATION_CODE);
    }

    @Override
    public void granted(MainActivity object, int requestCode) {
        // Each case reports the grant and then starts the next step. For example, a grant for code
        // 9 leads to a WRITE_EXTERNAL_STORAGE request under code 8, and that grant leads to
        // READ_EXTERNAL_STORAGE under code 5.
        switch (requestCode) {
            case MainActivity.LOCATION_CODE:
                object.syncGranted(MainActivity.LOCATION_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.READ_STORAGE_CODE);
                break;
            case MainActivity.READ_STORAGE_CODE:
                object.syncGranted(MainActivity.READ_STORAGE_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.READ_EXTERNAL_STORAGE, MainActivity.WRITE_STORAGE_CODE);
                break;
            case MainActivity.WRITE_STORAGE_CODE:
                object.syncGranted(MainActivity.WRITE_STORAGE_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.CAMERA, MainActivity.CAMERA_CODE);
                break;
            case MainActivity.CAMERA_CODE:
                object.syncGranted(MainActivity.CAMERA_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.READ_PHONE_STATE, MainActivity.READ_PHONE_CODE);
                break;
            // Phone state is the last step, so its grant requests nothing more.
            case MainActivity.READ_PHONE_CODE:
                object.syncGranted(MainActivity.READ_PHONE_CODE);
        }
    }

    @Override
    public void rationale(MainActivity object, int requestCode) {
        // Every case passes the same code on to syncRationale and nothing else.
        switch (requestCode) {
            case MainActivity.LOCATION_CODE:
                object.syncRationale(MainActivity.LOCATION_CODE);
                break;
            case MainActivity.READ_STORAGE_CODE:
                object.syncRationale(MainActivity.READ_STORAGE_CODE);
                break;
            case MainActivity.WRITE_STORAGE_CODE:
                object.syncRationale(MainActivity.WRITE_STORAGE_CODE);
                break;
            case MainActivity.CAMERA_CODE:
                object.syncRationale(MainActivity.CAMERA_CODE);
                break;
            case MainActivity.READ_PHONE_CODE:
                object.syncRationale(MainActivity.READ_PHONE_CODE);
                break;
        }
    }

    @Override
    public void denied(MainActivity object, int requestCode) {
        // Mirrors granted so that a refusal does not stop the remaining requests. READ_PHONE_CODE
        // has no case because its step is the last one, and MainActivity's denied handler does not
        // list it.
        switch (requestCode) {
            case MainActivity.WRITE_STORAGE_CODE:
                object.syncDenied(MainActivity.WRITE_STORAGE_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.CAMERA, MainActivity.CAMERA_CODE);
                break;
            case MainActivity.CAMERA_CODE:
                object.syncDenied(MainActivity.CAMERA_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.READ_PHONE_STATE, MainActivity.READ_PHONE_CODE);
                break;
            case MainActivity.READ_STORAGE_CODE:
                object.syncDenied(MainActivity.READ_STORAGE_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.READ_EXTERNAL_STORAGE, MainActivity.WRITE_STORAGE_CODE);
                break;
            case MainActivity.LOCATION_CODE:
                object.syncDenied(MainActivity.LOCATION_CODE);
                Permissions4M.requestPermission(object, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.READ_STORAGE_CODE);
                break;
        }
    }

    @Override
    public boolean customRationale(MainActivity object, int requestCode) {
        // Answers false for every request code.
        return false;
    }

    @Override
    public void intent(MainActivity object, int requestCode, Intent intent) {

    }
}
