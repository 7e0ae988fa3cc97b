// Stand-in for OkGo: makes GET/POST requests and cancels them by tag. One OkHttpClient with
// OkHttp's defaults, so the JVM's proxy selector (-Dhttp.proxyHost/-Dhttp.proxyPort) applies.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;
    private final OkHttpClient client = new OkHttpClient();
    /** Answered calls whose result is posted to the main thread but not yet handed over. */
    public final Set<Call> delivering = Collections.synchronizedSet(new HashSet<Call>());

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every queued, running or answered but undelivered call whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        synchronized (delivering) {
            for (Call call : delivering) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }
}
