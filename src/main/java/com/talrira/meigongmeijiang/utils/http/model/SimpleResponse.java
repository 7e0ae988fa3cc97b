/*
 * Holds only code and msg; toBaseResponse copies both into a new raw BaseResponse and sets none of
 * its other fields.
 */
package com.talrira.meigongmeijiang.utils.http.model;

import java.io.Serializable;

/**
 * Envelope without data, read for BaseResponse<Void>.
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    public BaseResponse toBaseResponse() {
        BaseResponse response = new BaseResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }
}
