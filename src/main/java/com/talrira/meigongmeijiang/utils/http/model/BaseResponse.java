/*
 * Response envelope with a status code, message and payload; for non-Void payloads JsonConvert
 * accepts only codes 200 and 100, and toString puts each field on its own line.
 */
package com.talrira.meigongmeijiang.utils.http.model;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String msg;
    public T data;
    @Override
    public String toString() {
        return "BaseResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                '\n'+
                '}';
    }
}
