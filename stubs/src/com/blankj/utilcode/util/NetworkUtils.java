// Stand-in for utilcode's NetworkUtils: connectivity from the system's active network, and a
// reachability check of the host named by -Dstub.ping.host ("host" or "host:port", port 80 by
// default; false when unset).
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens a TCP connection to the host (3 s timeout), on its own thread since callers are on the main one. */
    public static boolean isAvailableByPing() {
        final String target = System.getProperty("stub.ping.host");
        if (target == null || target.isEmpty()) return false;
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                int colon = target.lastIndexOf(':');
                String host = colon < 0 ? target : target.substring(0, colon);
                int port = colon < 0 ? 80 : Integer.parseInt(target.substring(colon + 1));
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), 3000);
                    return true;
                } finally {
                    socket.close();
                }
            }
        });
        new Thread(task, "ping").start();
        try {
            return task.get();
        } catch (Exception e) {
            return false;
        }
    }
}
