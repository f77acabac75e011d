/*
 * A lazily created singleton that owns the single AccountImpl and an AccountApi. Third-party
 * login, logout and guest registration each subscribe to an AccountApi observable. A successful
 * response is stored through saveToPreference and then passed to the callback as a fastjson
 * string. A failure passes only the throwable's message, which may be null.
 */
package com.cyrimex.android.accont;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.api.account.AccountApi;
import com.cyrimex.android.json.account.GuestAccountJson;
import com.cyrimex.android.json.account.UserAccountJson;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountManager {
    private static AccountManager instance;

    /**
     * Built together with the manager, so the saved account is loaded on the first getInstance
     * call.
     */
    AccountImpl mAccout = new AccountImpl();

    AccountApi accountApi;

    private AccountManager() {
        accountApi = new AccountApi();
    }

    public static AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();
        return instance;
    }

    public AccountImpl getAccount() {
        return mAccout;
    }

    public void loginThird(String source, String userId, String token,
                           String h_did,
                           String invite_code,
                           String email,
                           String firstName,
                           String lastName,
                           String name,
                           String picture,
                           final AccountCallback callback) {
        // The request runs on the io scheduler and callbacks arrive on the main thread. Here,
        // unlike guestRegister, callback is used without a null check.
        accountApi.loginThird(source, userId, token, h_did, invite_code, email, firstName, lastName, name, picture)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserAccountJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
               callback.onError(e.getMessage());
            }

            @Override
            public void onNext(UserAccountJson userAccountBasicJson) {
                saveToPreference(userAccountBasicJson);
                callback.onSuccess(JSON.toJSONString(userAccountBasicJson));
            }
        });
    }

    public void logout( final AccountCallback callback) {
        accountApi.logout()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserAccountJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onNext(UserAccountJson userAccountBasicJson) {
                // The account in the logout response replaces the stored one, just as a login
                // result would.
                saveToPreference(userAccountBasicJson);
                callback.onSuccess(JSON.toJSONString(userAccountBasicJson));
            }
        });
    }

    public void guestRegister(final AccountCallback callback) {
        // No subscribeOn is applied here. Errors reach callback when set, and callback may be null.
        accountApi.guestRegister().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GuestAccountJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(GuestAccountJson guestAccountJson) {
                // Only the nested user object is stored and reported, not the wrapper.
                AccountManager.this.saveToPreference(guestAccountJson.user);
                if (callback != null) {
                    callback.onSuccess(JSON.toJSONString(guestAccountJson.user));
                }
            }
        });
    }

    /**
     * The order matters: copy into memory, persist, then reload. The reload turns null strings
     * other than the token into "", so memory matches what the next launch will read.
     */
    public void saveToPreference(UserAccountJson userAccountBasicJson) {
        mAccout.setUserInfo(userAccountBasicJson);
        mAccout.saveToPreference();
        mAccout.reloadUserData();
    }

    public String getId() {
        return mAccout.getUserId();
    }

    public String getToken() {
        return mAccout.getToken();
    }

    /**
     * onSuccess receives the fastjson serialization of the stored UserAccountJson, and onError
     * receives the throwable's message.
     */
    public interface AccountCallback {
        void onSuccess(String userAccoutBasicJson);

        void onError(String error);
    }
}
