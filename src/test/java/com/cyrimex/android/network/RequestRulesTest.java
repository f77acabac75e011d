/*
 * Checks two request rules: HttpRequestFilter adds the saved account's session and signed header
 * fields to a JSON body and keeps the body's own keys, and RequestErrorHandler posts an
 * AuthRefreshEvent on the default EventBus for error code -11 but not for -1.
 */
package com.cyrimex.android.network;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppController;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.json.account.UserAccountJson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;

/** What every request carries, and what a refused one sets off. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    /**
     * Counts the AuthRefreshEvents delivered to onAuthRefresh; JUnit builds a new instance for
     * each test, so it starts at 0.
     */
    private int authRefreshes;

    @Test
    public void bodyGetsSessionHeaderAndSignature() throws Exception {
        UserAccountJson account = new UserAccountJson();
        account.uid = "u_sign";
        account.token = "tok-sign";
        account.ltype = 1;
        AccountManager.getInstance().saveToPreference(account);
        JSONObject body = new JSONObject();
        body.put("pid", "p1");
        new HttpRequestFilter().filter(body);

        assertEquals("p1", body.getString("pid"));
        assertEquals("tok-sign", body.getString("session"));
        assertEquals("u_sign", body.getString("h_m"));
        assertEquals(AppController.getInstance().deviceID(), body.getString("h_did"));
        assertEquals(2, body.getIntValue("h_dt"));
        // The signed string joins the header fields in this fixed order; the signature is the
        // first 16 of the 32 lowercase hex digits of its MD5, and %032x keeps the leading zeros
        // that a bare BigInteger would drop.
        String raw = "h_did=" + body.getString("h_did") + "&h_dt=2&h_av=" + body.getString("h_av")
                + "&h_m=u_sign&h_ts=" + body.getLongValue("h_ts");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)).substring(0, 16), body.getString("h_sign"));
    }

    @Test
    public void onlyExpiredSessionAsksForNewLogin() {
        EventBus.getDefault().register(this);
        try {
            new RequestErrorHandler().onRequestError(-1, "Your post is empty");
            // A default @Subscribe is delivered on the posting thread, so the counter is already
            // updated when onRequestError returns.
            assertEquals(0, authRefreshes);
            new RequestErrorHandler().onRequestError(-11, "session expired");
            assertEquals(1, authRefreshes);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onAuthRefresh(AuthRefreshEvent event) {
        authRefreshes++;
    }
}
