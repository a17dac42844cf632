/*
 * Holds a user's eligibility state: a failure message, a flag for whether the user may transact
 * and an out_of_dz flag. Both flags start false, so an unset object reports a user who is not
 * allowed to transact.
 */
package com.zaltenia.zaltenia.model;

public class UserData {
    private String failure_msg;
    private boolean is_user_allowed_to_transact;
    private boolean out_of_dz;

    public String getFailure_msg() { return failure_msg; }

    public void setFailure_msg(String failure_msg) { this.failure_msg = failure_msg; }

    public boolean is_user_allowed_to_transact() {
        return is_user_allowed_to_transact;
    }

    public void setIs_user_allowed_to_transact(boolean is_user_allowed_to_transact) {
        this.is_user_allowed_to_transact = is_user_allowed_to_transact;
    }

    public boolean isOut_of_dz() { return out_of_dz; }

    public void setOut_of_dz(boolean out_of_dz) { this.out_of_dz = out_of_dz; }
}
