// Stand-in for OkGo's Converter: turns a raw OkHttp response into the value a callback receives.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
