/*
 * Converts an OkHttp response body into T according to the target type. String, JSONObject and
 * JSONArray are built from the raw text, other targets are read through Gson via Convert.fromJson,
 * and BaseResponse results are checked by their code field. The target comes from a constructor
 * argument or, failing that, from the generic superclass, and the type field keeps it after the
 * first call. A missing body gives null.
 */
package com.talrira.meigongmeijiang.utils.http.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.talrira.meigongmeijiang.utils.Convert;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.talrira.meigongmeijiang.utils.http.model.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // A given Class wins over this lookup; without either, only an anonymous subclass like new
        // JsonConvert<Foo>(){} has a ParameterizedType superclass, and any other instance fails on
        // the cast below.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else
                return parseClass(response, clazz);
        }

        // Dispatch example: BaseResponse<List<Foo>> goes to parseParameterizedType, Foo.class to
        // parseClass, and other Type kinds such as generic arrays to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        T result = null;
        if (rawType != null) {
            ResponseBody body = response.body();

            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                // These three read the whole body text with body.string(); any other class is
                // parsed from the reader, and the response is closed afterwards.
                if (rawType == String.class) {
                    result = (T) body.string();
                } else if (rawType == JSONObject.class) {
                    result = (T) new JSONObject(body.string());

                } else if (rawType == JSONArray.class) {
                    result = (T) new JSONArray(body.string());
                } else {
                    result = Convert.fromJson(jsonReader, rawType);
                    response.close();
                }
            }
        }

        return result;
    }

    private T parseType(Response response, Type type) throws Exception {
        T result = null;
        if (type != null) {
            ResponseBody body = response.body();

            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                result = Convert.fromJson(jsonReader, type);
                response.close();
            }
        }

        return result;
    }

    /**
     * Only BaseResponse types get a code check. BaseResponse<Void> is read as SimpleResponse and
     * turned into a BaseResponse.
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        T result = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());

                // For BaseResponse<List<Foo>>, rawType is BaseResponse and typeArgument is
                // List<Foo>; only the first type argument is looked at.
                Type rawType = type.getRawType();                     //被嵌套的类型
                Type typeArgument = type.getActualTypeArguments()[0]; //泛型的类型
                if (rawType != BaseResponse.class) {
                    result = Convert.fromJson(jsonReader, type);
                    response.close();
                } else {
                    // This path skips the code switch below, so its result is returned whatever
                    // its code is.
                    if (typeArgument == Void.class) {
                        SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                        response.close();
                        result = (T) simpleResponse.toBaseResponse();
                    } else {
                        result = Convert.fromJson(jsonReader, type);
                        response.close();
                        int  code = ((BaseResponse)result).code;
                        // Codes 200 and 100 pass the result through; 105 and every other code end
                        // in an IllegalStateException, e.g. code 500 with msg "busy" gives a
                        // message carrying 500 and busy.
                        switch (code){
                            case 200:
                            case 100:
                                break;
                            case 105:
                                throw new IllegalStateException("用户收取信息已过期");

                            default:
                                throw new IllegalStateException("错误代码：" + code + "，错误信息：" +
                                        ((BaseResponse)result).msg);
                        }
                    }
                }
            }
        }
        return result;
    }

}
