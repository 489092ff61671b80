/*
 * Holds the logged-in user's data. Only the id and name have setters, so the other getters return
 * null unless those fields are filled in by some other means.
 */
package com.zenmelin.sdk.base.bean;

/**
 * The logged-in user. Only the id and name are set in this layer; the other values stay null.
 */
public class LTUserInfo {
    private String userID;
    private String userName;
    private String userID_V1;
    private String userID_V2;
    private String userPhone;
    private String userEmail;
    private String userToken;
    private String userAge;
    private String userisAdult;
    private String identityId;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * No setter exists for this or any of the fields below it, so on an instance built only
     * through setters each of these getters returns null.
     */
    public String getUserID_V1() {
        return userID_V1;
    }

    public String getUserID_V2() {
        return userID_V2;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserisAdult() {
        return userisAdult;
    }

    public String getIdentityId() {
        return identityId;
    }
}
