package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class LoginActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<LoginActivity> {
    @Override
    public void startSyncRequestPermissionsMethod(LoginActivity target) {
        Permissions4M.requestPermission(target, "android.permission.ACCESS_FINE_LOCATION", 9);
    }
    @Override
    public void granted(LoginActivity target, int requestCode) {
        switch (requestCode) {
            case 1:
                target.syncGranted(1);
                break;
            case 5:
                target.syncGranted(5);
                Permissions4M.requestPermission(target, "android.permission.CAMERA", 7);
                break;
            case 7:
                target.syncGranted(7);
                Permissions4M.requestPermission(target, "android.permission.READ_PHONE_STATE", 1);
                break;
            case 8:
                target.syncGranted(8);
                Permissions4M.requestPermission(target, "android.permission.READ_EXTERNAL_STORAGE", 5);
                break;
            case 9:
                target.syncGranted(9);
                Permissions4M.requestPermission(target, "android.permission.WRITE_EXTERNAL_STORAGE", 8);
                break;
        }
    }

    @Override
    public void rationale(LoginActivity target, int requestCode) {
        switch (requestCode) {
            case 1:
                target.syncRationale(1);
                break;
            case 5:
                target.syncRationale(5);
                break;
            case 7:
                target.syncRationale(7);
                break;
            case 8:
                target.syncRationale(8);
                break;
            case 9:
                target.syncRationale(9);
                break;
        }
    }

    @Override
    public void denied(LoginActivity target, int requestCode) {
        switch (requestCode) {
            case 5:
                target.syncDenied(5);
                Permissions4M.requestPermission(target, "android.permission.CAMERA", 7);
                break;
            case 7:
                target.syncDenied(7);
                Permissions4M.requestPermission(target, "android.permission.READ_PHONE_STATE", 1);
                break;
            case 8:
                target.syncDenied(8);
                Permissions4M.requestPermission(target, "android.permission.READ_EXTERNAL_STORAGE", 5);
                break;
            case 9:
                target.syncDenied(9);
                Permissions4M.requestPermission(target, "android.permission.WRITE_EXTERNAL_STORAGE", 8);
                break;
        }
    }

    @Override
    public void intent(LoginActivity target, int requestCode, Intent data) {
    }

    @Override
    public boolean customRationale(LoginActivity target, int requestCode) {
        return false;
    }

}
