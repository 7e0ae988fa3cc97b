// Stand-in for OkGo's HttpParams: form values and files by name; a later value for a name replaces
// the earlier one, and null values are left out (a form cannot carry them).
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value == null) return;
        files.remove(key);
        values.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (file == null) return;
        values.remove(key);
        files.put(key, file);
    }

    public void put(HttpParams params) {
        for (Map.Entry<String, String> e : params.values.entrySet()) put(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : params.files.entrySet()) put(e.getKey(), e.getValue());
    }

    public Map<String, String> values() {
        return values;
    }

    public Map<String, File> files() {
        return files;
    }
}
