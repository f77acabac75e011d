/*
 * Holds the signed-in user's account fields in memory and persists them as one JSON string under
 * "AccountData" in AppController's common SharedPreferences. The constructor loads the saved data
 * immediately, so AppController.getInstance() must already be set when an instance is created.
 * Setters change only memory; nothing reaches disk until saveToPreference is called, and
 * reloadUserData reads the stored copy back.
 */
package com.cyrimex.android.accont;

import android.content.SharedPreferences;

import com.cyrimex.android.AppController;
import com.cyrimex.android.json.account.UserAccountJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountImpl {
    private static final String kSaveKey = "AccountData";
    private static final String kKeyUserID = "uid";
    private static final String kKeyToken = "tk";
    private static final String kKeyIsGuest = "guest";
    private static final String kSource = "source";
    private static final String kKeyName = "name";
    private static final String kKeyNick = "nick";
    private static final String kKeyAvatar = "avatar";
    private static final String kKeyBg = "bg";
    private static final String kKeyUserName = "un";
    private static final String kKeyVtype = "vtype";
    private static final String kKeyRec = "rec";
    private static final String kKeyInviteCode = "invitecode";
    private static final String kHasPwd = "haspwd";
    private static final String kSecurityMail = "securitymail";
    private static final String kEmail = "email";

    private String _token;
    private String _userID;
    private String _name;
    private String _nick;
    private String _avatar;
    private String _bg;
    private int _vtype;
    /**
     * Defaults to guest, and stays guest when no data is saved or the key is absent.
     */
    private boolean _isguester = true;
    private boolean _has_withdraw_passwd;
    private String _reg_source;
    private boolean _isRec;
    private String _invite;
    private String _security_mail;
    private String _email;

    public AccountImpl() {
        loadFromPreference();
    }

    /**
     * userInfo must be non-null. An ltype of 0 means guest and any other value means a signed-in
     * user. _bg, _vtype, _isRec and _reg_source are not touched here, so they keep their previous
     * values.
     */
    public void setUserInfo(UserAccountJson userInfo) {
        _userID = userInfo.uid;
        _token = userInfo.token;
        _name = userInfo.name;
        _nick = userInfo.nick;
        _avatar = userInfo.avatar;
        _isguester = userInfo.ltype == 0;
        _invite = userInfo.invite_code;
        _has_withdraw_passwd = userInfo.has_withdraw_passwd;
        _security_mail = userInfo.security_mail;
        _email = userInfo.email;
    }

    public void setUserID(String uid) {
        _userID = uid;
    }

    public void setVType(int vtype) {
        _vtype = vtype;
    }

    public void setHasWithdrawPwd(boolean has_withdraw_passwd) {
        _has_withdraw_passwd = has_withdraw_passwd;
    }

    public void setSource(String source) {
        _reg_source = source;
    }

    public void setRec(boolean rec) {
        _isRec = rec;
    }

    public void setInviteCode(String inviteCode) {
        _invite = inviteCode;
    }

    /**
     * With nothing saved, every field keeps its default. JSONException can only come from parsing
     * the string, before any field is assigned, so a corrupt blob also leaves the defaults in
     * place.
     */
    private void loadFromPreference() {

        SharedPreferences spref = AppController.getInstance().getCommonSharedPref();

        String data = spref.getString(kSaveKey, null);
        if (data != null) {
            try {
                JSONObject object = new JSONObject(data);
                // optString without a fallback returns "" for a missing key. Only the token uses a
                // null fallback, so an absent token reloads as null while any other absent string
                // reloads as "".
                _userID = object.optString(kKeyUserID);
                _token = object.optString(kKeyToken, null);
                _isguester = object.optBoolean(kKeyIsGuest, true);
                _name = object.optString(kKeyName);
                _nick = object.optString(kKeyNick);
                _avatar = object.optString(kKeyAvatar);
                _bg = object.optString(kKeyBg);
                _vtype = object.optInt(kKeyVtype);
                _has_withdraw_passwd = object.optBoolean(kHasPwd);
                _isRec = object.optBoolean(kKeyRec);
                _invite = object.optString(kKeyInviteCode);
                _reg_source = object.optString(kSource);
                _security_mail = object.optString(kSecurityMail);
                _email = object.optString(kEmail);
            } catch (JSONException e) {
            }
        }

    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out of the saved
     * JSON. Together with loadFromPreference, this means a null name or nick comes back as ""
     * after a reload.
     */
    public void saveToPreference() {

        JSONObject object = new JSONObject();
        try {
            object.put(kKeyUserID, _userID);
            object.put(kKeyToken, _token);
            object.put(kKeyIsGuest, _isguester);
            object.put(kKeyName, _name);
            object.put(kKeyNick, _nick);
            object.put(kKeyAvatar, _avatar);
            object.put(kKeyBg, _bg);
            object.put(kKeyVtype, _vtype);
            object.put(kHasPwd, _has_withdraw_passwd);
            object.put(kKeyRec, _isRec);
            object.put(kKeyInviteCode, _invite);
            object.put(kSource, _reg_source);
            object.put(kSecurityMail, _security_mail);
            object.put(kEmail, _email);
        } catch (JSONException e) {
        }

        SharedPreferences spref = AppController.getInstance().getCommonSharedPref();
        SharedPreferences.Editor editor = spref.edit();
        editor.putString(kSaveKey, object.toString());
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so a reload straight after already sees this data.
        editor.apply();

    }

    /**
     * Overwrites memory with the stored copy, which discards any setter changes that were not
     * saved.
     */
    public void reloadUserData() {
        loadFromPreference();
    }

    public String getToken() {
        return _token;
    }

    public String getUserId() {
        return _userID;
    }

    public String getAvatar() {
        return _avatar;
    }

    public String getNick() {
        return _nick;
    }

    public boolean getHasPwd() {
        return _has_withdraw_passwd;
    }

    public int getVtype() {
        return _vtype;
    }

    public boolean getRec() {
        return _isRec;
    }

    public String getInvite() {
        return _invite;
    }

    public String getSource() {
        return _reg_source;
    }

    public boolean isGuest() {
        return _isguester;
    }

    public void setIsGuest(boolean isGuest) {
        _isguester = isGuest;
    }

    public void setSecurityMail(String securityMail) {
        _security_mail = securityMail;
    }

    public String getSecurityMail() {
        return _security_mail;
    }

    public void setEmail(String email) {
        _email = email;
    }

    public String getEmail() {
        return _email;
    }


}
