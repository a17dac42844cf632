/*
 * Holds a user's user_id and dz_id as Strings, each stored and returned unchanged by its setter
 * and getter.
 */
package com.zaltenia.zaltenia.model;

public class Users {

    private String user_id;
    private String dz_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDz_id() {
        return dz_id;
    }

    public void setDz_id(String dz_id) {
        this.dz_id = dz_id;
    }
}
