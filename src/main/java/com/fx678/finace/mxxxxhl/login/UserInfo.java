/*
 * Plain mutable holder for one account profile, filled by AccountApi.login from the server's
 * pipe-separated reply; the setters only assign and check nothing, so any field may be null.
 */
package com.fx678.finace.mxxxxhl.login;

public class UserInfo {

    /**
     * Every field but pwd comes from reply parts 0 to 6, in the order uid, mobile, nickName, type,
     * sex, avatar, loginKey.
     */
    private String uid;
    /**
     * login sets this to the URL-encoded password, not the raw text; for example "a b" is stored
     * as "a+b".
     */
    private String pwd;
    private String mobile;
    private String nickName;
    private String type;
    private String sex;
    private String avatar;
    private String loginKey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    @Override
    public String toString() {
        // The User_Uid and User_pwd labels match the keys LoginPrefs.isLoggedIn reads, and the
        // password is printed as stored.
        return "User{" +
                "User_Uid='" + uid + '\'' +
                ", User_pwd='" + pwd + '\'' +
                ", User_Mobile='" + mobile + '\'' +
                ", User_NickName='" + nickName + '\'' +
                ", User_Type='" + type + '\'' +
                ", User_Sex='" + sex + '\'' +
                ", User_Avatar='" + avatar + '\'' +
                ", UserLoginKey='" + loginKey + '\'' +
                '}';
    }

}
