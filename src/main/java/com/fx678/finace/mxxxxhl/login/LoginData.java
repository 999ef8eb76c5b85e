/*
 * Result holder for the AccountApi login, register, verify-code and password-reset calls: code
 * carries the mapped server reply or "404", and user is set only when login parses a profile.
 */
package com.fx678.finace.mxxxxhl.login;

public class LoginData {

    private String code;// 状态值
    private String msg;
    private UserInfo user;
    private UserInfo userAlt;

    public String getCode() {
        return code;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public UserInfo getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "LoginData [code=" + code + ", msg=" + msg + ", user=" + user + ", user2=" + userAlt + "]";
    }


}
