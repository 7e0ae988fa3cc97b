/*
 * Exposes a single service URL as an implicitly public static final constant.
 */
package com.talrira.meigongmeijiang.global;

public interface GlobalConstant {
    String SERVICE_URL = "http://www.baidu.com";
}
