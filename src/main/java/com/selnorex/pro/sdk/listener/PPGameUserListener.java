package com.selnorex.pro.sdk.listener;

import com.selnorex.pro.sdk.model.PPGameUserInfo;

public interface PPGameUserListener {

    void loginSuccess(PPGameUserInfo userInfo);

    void loginFailed(String message);

    /**
     * The user logged out in the SDK; with needShowLogin false the game's next login is skipped once.
     */
    void logout(boolean needShowLogin);
}
