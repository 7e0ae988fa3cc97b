/*
 * Sends String POST and GET requests through OkGo from one shared instance and passes each
 * request's start, error and success on to a RequestInterface. Callers first build up shared
 * state, adding values with addParams and headers with addHeader. Each of these returns the
 * instance, so the calls chain, and a request method then sends that state. Every request is
 * tagged with the object passed in, so cancelRequest with the same object drops all pending
 * requests that carry it.
 */
package com.talrira.meigongmeijiang.utils.http;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.talrira.meigongmeijiang.utils.http.callback.StringDialogCallback;

import java.io.File;

public class RequestUtils {
    /**
     * Lazily created single instance; every caller shares it, and with it the stored params and
     * headers.
     */
    private static RequestUtils instance;
    /**
     * Filled by the addParams overloads and sent by every request method except the one taking its
     * own HttpParams; nothing here removes entries, so a key added once goes with all later calls
     * that use this map.
     */
    private HttpParams httpParams = new HttpParams();
    /**
     * Filled by addHeader and attached by every request method, including the one that takes its
     * own params.
     */
    protected HttpHeaders headers = new HttpHeaders();

    public static synchronized RequestUtils getInstance() {
        if (instance == null) {
            synchronized (RequestUtils.class) {
                if (instance == null) {
                    instance = new RequestUtils();
                }
            }
        }
        return instance;
    }


    /**
     * POSTs the stored params and headers to url, tagged with activity, through a
     * StringDialogCallback built on that activity; onStart and onError run the parent first and
     * then forward, while onSuccess only forwards.
     */
    public void requestPost(Activity activity, String url, final RequestInterface requestInterface) {


        OkGo.<String>post(url)                               //请求方式和请求url
                .tag(activity)
                .headers(headers)
                .params(httpParams)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        requestInterface.RequestStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        requestInterface.RequestError(response);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        requestInterface.RequestSuccess(response);
                    }

                });
    }

    /**
     * Same POST with a plain StringCallback, so no activity is needed; the tag may be any object,
     * and that same object must be given to cancelRequest to cancel it.
     */
    public void requestPostNoDialog(Object activity, String url, final RequestInterface requestInterface) {


        OkGo.<String>post(url)                               //请求方式和请求url
                .tag(activity)
                .headers(headers)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        requestInterface.RequestStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        requestInterface.RequestError(response);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        requestInterface.RequestSuccess(response);
                    }

                });
    }

    /**
     * Sends params instead of the stored httpParams, so values added with addParams are left out
     * of this call, while the stored headers still go along.
     */
    public void requestPost(Activity activity, String url, HttpParams params, final RequestInterface requestInterface) {


        OkGo.<String>post(url)                               //请求方式和请求url
                .tag(activity)
                .headers(headers)
                .params(params)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        requestInterface.RequestStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        requestInterface.RequestError(response);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        requestInterface.RequestSuccess(response);
                    }

                });
    }

    /**
     * GET form of the first requestPost: OkGo puts the stored params into the query string of url,
     * and headers, tag and forwarding work the same.
     */
    public void requestGet(Activity activity, String url, final RequestInterface requestInterface) {
        OkGo.<String>get(url)
                .tag(activity)
                .headers(headers)
                .params(httpParams)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        requestInterface.RequestStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        requestInterface.RequestError(response);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        requestInterface.RequestSuccess(response);
                    }


                });


    }

    /**
     * Each overload puts one entry into the shared httpParams and returns this, e.g.
     * getInstance().addParams("page", 1).addParams("name", "a").requestPost(activity, url,
     * callback).
     */
    public RequestUtils addParams(String key, String params) {
        httpParams.put(key, params);
        return this;
    }

    public RequestUtils addParams(String key, int params) {
        httpParams.put(key, params);
        return this;
    }

    public RequestUtils addParams(String key, File params) {
        httpParams.put(key, params);
        return this;
    }

    public RequestUtils addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }


    /**
     * Cancels every OkGo request whose tag equals tag, e.g. the activity passed to requestPost.
     */
    public void cancelRequest(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
