/*
 * Holds the token string that a login response is parsed into.
 */
package com.talrira.meigongmeijiang.domain;

public class LoginInfo {
    public String token;
}
