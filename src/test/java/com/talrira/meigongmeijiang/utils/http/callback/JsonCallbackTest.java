/*
 * Tests the app's OkGo response handling. JsonConvert turns a raw OkHttp response into a
 * BaseResponse<LoginInfo> and decides by its code whether it passes or becomes an error.
 * JsonCallback is run against the test server, before and after login. Errors are compared by
 * exception message.
 */
package com.talrira.meigongmeijiang.utils.http.callback;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.domain.CommonUserInfo;
import com.talrira.meigongmeijiang.domain.LoginInfo;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class JsonCallbackTest extends AppTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson can build LoginInfo
     * data instead of a plain map.
     */
    private static final Type LOGIN = new TypeToken<BaseResponse<LoginInfo>>() {}.getType();

    private static BaseResponse<LoginInfo> convert(int code, String msg) throws Throwable {
        String json = "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":{\"token\":\"t1\"}}";
        // The HTTP reply is always 200 OK, so any failure comes from the code inside the JSON
        // body, not from the HTTP status.
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url("http://203.0.113.10/index.php").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        return new JsonConvert<BaseResponse<LoginInfo>>(LOGIN).convertResponse(raw);
    }

    /**
     * Answers null when conversion succeeds and the exception's message when it throws, so errors
     * can be compared as text.
     */
    private static String error(int code, String msg) {
        try {
            convert(code, msg);
            return null;
        } catch (Throwable t) {
            return t.getMessage();
        }
    }

    /** JsonConvert: codes 200 and 100 pass with their data, 105 and any other code become errors. */
    @Test
    public void convertPassesCodes200And100AndTurnsOthersIntoErrors() throws Throwable {
        assertEquals("t1", convert(200, "登录成功").data.token);
        assertEquals(100, convert(100, "请绑定手机号").code);
        // Code 105 gives a fixed expiry text in place of the server's msg, while 201 becomes
        // "错误代码：201，错误信息：" followed by the server's msg.
        assertEquals("用户收取信息已过期", error(105, "登录已过期"));
        assertEquals("错误代码：201，错误信息：账号或密码错误", error(201, "账号或密码错误"));
    }

    /** JsonCallback: a typed request sends the stored token; without one the server's 105 is an error. */
    @Test
    public void typedRequestsSendTheStoredToken() {
        final List<String> seen = new ArrayList<>();
        JsonCallback<BaseResponse<CommonUserInfo>> callback = new JsonCallback<BaseResponse<CommonUserInfo>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommonUserInfo>> response) {
                seen.add(response.body().data.tel);
            }

            @Override
            public void onError(Response<BaseResponse<CommonUserInfo>> response) {
                seen.add(response.getException().getMessage());
            }
        };
        String url = "http://203.0.113.1/index.php?r=api/get-my-info";
        // Sent before any login, so no token goes out and the server's 105 reaches onError with
        // the expiry text. After loginAs, the same callback gets the account's tel through
        // onSuccess. Each run() lets the answer be delivered.
        OkGo.<BaseResponse<CommonUserInfo>>post(url).execute(callback);
        run();
        loginAs("13900000003");
        OkGo.<BaseResponse<CommonUserInfo>>post(url).execute(callback);
        run();
        assertEquals(Arrays.asList("用户收取信息已过期", "13900000003"), seen);
    }
}
