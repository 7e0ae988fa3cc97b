/*
 * Checks how JsonObjectUtils reads the code, msg and data of a server answer, for a well-formed
 * answer and for broken ones, where it gives defaults instead of throwing.
 */
package com.talrira.meigongmeijiang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonObjectUtilsTest {

    @Test
    public void readsCodeMsgAndDataOfAServerAnswer() throws Exception {
        String answer = "{\"code\":200,\"msg\":\"登录成功\",\"data\":{\"token\":\"abc\"}}";
        assertEquals(200, JsonObjectUtils.getCode(answer));
        assertEquals("登录成功", JsonObjectUtils.getMsg(answer));
        assertEquals("abc", JsonObjectUtils.getData(answer).getString("token"));
    }

    @Test
    public void answersDefaultsForABrokenAnswer() {
        assertEquals(0, JsonObjectUtils.getCode("not json"));
        assertNull(JsonObjectUtils.getMsg("{\"code\":500}"));
        // data here is an array, not an object, so getData answers null rather than failing.
        assertNull(JsonObjectUtils.getData("{\"code\":500,\"data\":[]}"));
    }
}
