// Stand-in for AMap's AMapLocationClient: startLocation() delivers one fix on the main thread,
// unless onDestroy() comes first.
// The fix comes from the system properties stub.location.country, .province, .city, .district,
// .citycode, .latitude and .longitude; it needs a location permission and stub.location.city.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class AMapLocationClient {

    private static final int ERROR_NO_LOCATION = 4;
    private static final int ERROR_NO_PERMISSION = 12;

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Lets the listener go; a fix not yet delivered is dropped. */
    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            location.errorCode = ERROR_NO_PERMISSION;
            return location;
        }
        String city = System.getProperty("stub.location.city");
        if (city == null || city.isEmpty()) {
            location.errorCode = ERROR_NO_LOCATION;
            return location;
        }
        location.city = city;
        location.country = System.getProperty("stub.location.country", "");
        location.province = System.getProperty("stub.location.province", "");
        location.district = System.getProperty("stub.location.district", "");
        location.cityCode = System.getProperty("stub.location.citycode", "");
        location.latitude = Double.parseDouble(System.getProperty("stub.location.latitude", "0"));
        location.longitude = Double.parseDouble(System.getProperty("stub.location.longitude", "0"));
        return location;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
