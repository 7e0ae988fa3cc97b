// Stand-in for OkGo's HttpHeaders: request headers by name; a later value replaces the earlier one.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public void put(HttpHeaders other) {
        headers.putAll(other.headers);
    }

    public Map<String, String> values() {
        return headers;
    }
}
