// Stand-in for OkGo's request base: collects url, params, headers and tag, then sends the call
// through OkGo's OkHttpClient and reports to an AbsCallback.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * This stub has no cache mode, retry count or synchronous execute(), which OkGo's Request offers;
 * each call is sent once through the shared client.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /** Url and body of the OkHttp request; the subclass knows the method. */
    protected abstract okhttp3.Request.Builder newBuilder();

    /** The OkHttp request as it stands now, with headers and tag. */
    public okhttp3.Request toOkRequest() {
        okhttp3.Request.Builder builder = newBuilder();
        for (Map.Entry<String, String> e : headers.values().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder.tag(tag).build();
    }

    /**
     * Sends the request asynchronously. onStart runs on the main thread before the body is built;
     * a cancelled call (OkGo.cancelTag) reports nothing more.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(toOkRequest());
                } catch (RuntimeException e) {
                    deliver(main, null, callback, Response.<T>error(e, -1, null));
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) deliver(main, call, callback, Response.<T>error(e, -1, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> result;
                        try {
                            if (!raw.isSuccessful()) {
                                result = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()),
                                        raw.code(), raw.message());
                            } else {
                                result = Response.success(callback.convertResponse(raw), raw.code(), raw.message());
                            }
                        } catch (Throwable t) {
                            result = Response.error(t, raw.code(), raw.message());
                        } finally {
                            raw.close();
                        }
                        if (!call.isCanceled()) deliver(main, call, callback, result);
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else main.post(start);
    }

    private void deliver(Handler main, final Call call, final AbsCallback<T> callback, final Response<T> response) {
        if (call != null) OkGo.getInstance().delivering.add(call);
        main.post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().delivering.remove(call);
                if (call != null && call.isCanceled()) return;
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
