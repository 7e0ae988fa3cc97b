/*
 * Each method reparses the whole response text and reads one top-level field. Malformed text, or a
 * field that is missing or of the wrong type, is caught, its stack trace is printed, and a default
 * is returned.
 */
package com.talrira.meigongmeijiang.utils;

import org.json.JSONException;
import org.json.JSONObject;

//从JsonObject获取需要的数据
public class JsonObjectUtils {

    public static int getCode(String strResult) {
        // A real code of 0 also yields 0, so callers cannot tell it apart from a failure.
        int code = 0;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getMsg(String strResult) {
        // For {"code":200}, getMsg returns null while getCode returns 200.
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            msg = jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static JSONObject getData(String strResult) {
        JSONObject data = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static JSONObject getToken(String strResult) {
        JSONObject data = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // token must be a nested object; if it is a plain string, getJSONObject throws and
            // null is returned.
            data = jsonObject.getJSONObject("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
