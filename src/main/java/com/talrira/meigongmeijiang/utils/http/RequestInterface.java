/*
 * Callback contract that RequestUtils calls at a request's start, on failure and on success with
 * the String response.
 */
package com.talrira.meigongmeijiang.utils.http;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface RequestInterface {
    void RequestStart(Request<String,? extends Request> request);
    void RequestError(Response<String> response);
    void RequestSuccess(Response<String> response);
}
