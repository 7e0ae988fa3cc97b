/*
 * Keeps one shared Gson and reads a value of any reflected Type, generic ones included, from a
 * JsonReader.
 */
package com.talrira.meigongmeijiang.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson parsing used by JsonConvert.
 */
public class Convert {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }
}
