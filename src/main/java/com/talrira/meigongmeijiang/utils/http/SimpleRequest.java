/*
 * RequestInterface base whose start hook does nothing and whose error hook logs the exception,
 * HTTP code and message, so subclasses implement only RequestSuccess.
 */
package com.talrira.meigongmeijiang.utils.http;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class SimpleRequest implements RequestInterface {
    @Override
    public void RequestStart(Request<String, ? extends Request> request) {

    }

    @Override
    public void RequestError(Response<String> response) {
        LogUtils.e(response.getException().toString()+response.code()+response.message());
    }
    @Override
    public abstract void RequestSuccess(Response<String> response);

}
