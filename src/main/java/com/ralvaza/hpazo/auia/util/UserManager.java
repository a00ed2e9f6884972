/*
 * Keeps the logged-in user as Gson JSON under one SharedPreferences key. Every read parses it
 * again, so getCurUser, isLogin and isVip always reflect the latest saveUser. Each save posts a
 * UserEvent on the default EventBus.
 */
package com.ralvaza.hpazo.auia.util;

import com.google.gson.Gson;
import com.ralvaza.hpazo.auia.App;
import com.ralvaza.hpazo.auia.h.PreferenceStore;
import com.ralvaza.hpazo.auia.loginAndVip.model.User;
import com.ralvaza.hpazo.auia.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user, kept as Gson JSON in SharedPreferences. Every change posts a UserEvent.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * A new store wrapper is made on every call, and no user is cached in memory.
     */
    private PreferenceStore getStore() {
        return new PreferenceStore(App.getInstance(), "user");
    }

    // 未登录时为 null
    public User getCurUser() {
        // A missing key means nobody is logged in, so this returns null before any parsing.
        String json = getStore().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public boolean isLogin() {
        return getCurUser() != null;
    }

    public boolean isVip() {
        User user = getCurUser();
        return user != null && user.getVip();
    }

    public void saveUser(User user) {
        // The event is posted after the write, so subscribers that call getCurUser read the new
        // user.
        getStore().putString(KEY_USER, new Gson().toJson(user));
        EventBus.getDefault().post(new UserEvent());
    }
}
