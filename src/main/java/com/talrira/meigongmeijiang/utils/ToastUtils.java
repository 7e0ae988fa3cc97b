/*
 * Passes a message to the utilcode library's short-duration toast helper.
 */
package com.talrira.meigongmeijiang.utils;

public class ToastUtils {

    public static void showToast(String content){
        com.blankj.utilcode.util.ToastUtils.showShort(content);
    }
}
