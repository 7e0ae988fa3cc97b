/*
 * OkGo callback that adds the stored token to each request as it starts and turns the response
 * body into T through JsonConvert.
 */
package com.talrira.meigongmeijiang.utils.http.callback;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Runs before OkGo sends the request, so the value saved under "token" in SPUtils goes out
        // as a request parameter every time.
        request.params("token",SPUtils.getInstance().getString("token"));
    }
    @Override
    public T convertResponse(Response response) throws Throwable {
        // With no type or class given, T is read from the generic superclass, so the callback must
        // be an anonymous subclass such as new JsonCallback<BaseResponse<Foo>>(){}; a Class goes
        // straight to JsonConvert's class parsing and so skips its BaseResponse code check.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else
            {
                JsonConvert<T> convert = new JsonConvert<>(clazz);
                return convert.convertResponse(response);
            }
        }
        JsonConvert<T> jsonConvert = new JsonConvert<T>(type);
        return jsonConvert.convertResponse(response);
    }
}
