// Stand-in for OkGo's Response: the converted body of a finished request, or the exception that
// ended it, with the HTTP status code and message (-1 and null when no response arrived).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final int code;
    private final String message;

    private Response(T body, Throwable exception, int code, String message) {
        this.body = body;
        this.exception = exception;
        this.code = code;
        this.message = message;
    }

    public static <T> Response<T> success(T body, int code, String message) {
        return new Response<>(body, null, code, message);
    }

    public static <T> Response<T> error(Throwable exception, int code, String message) {
        return new Response<>(null, exception, code, message);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
