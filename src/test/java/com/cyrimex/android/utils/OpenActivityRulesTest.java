/*
 * Feeds parsed links to OpenActivityUtils.handleUri from a bare Robolectric activity, then reads
 * the next intent its shadow recorded; null means nothing was opened. signedIn saves an account
 * through AccountManager, so the same link can be tried as a guest and then as a member. The tests
 * check which component each link opens and the extras it carries.
 */
package com.cyrimex.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.account.UserAccountJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.my.MyAlertNotifyActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OpenActivityUtils, which every link, push, banner, notice and page scheme goes through: only
 * hapoapp://hapoapp.com is followed, each action opens its screen with its values, and windows or
 * pages that need the member ask a guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenActivityRulesTest {
    private static final String AT = "hapoapp://hapoapp.com?action=";
    private Activity from;

    @Before
    public void screen() {
        // A fresh activity for each test keeps the started-intent queue and the finishing state
        // from carrying over between tests.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent opened(String link) {
        OpenActivityUtils.handleUri(from, Uri.parse(link), true);
        // This pops the queue, so each call sees what came after the previous call consumed its
        // intent.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void signedIn(boolean member) {
        UserAccountJson account = new UserAccountJson();
        account.uid = "u_rules";
        account.token = "session-rules";
        // ltype 0 is the case the login tests expect to be sent to LoginActivity, and 1 is the
        // case expected to pass. The token is what later comes back as the header's session.
        account.ltype = member ? 1 : 0;
        AccountManager.getInstance().saveToPreference(account);
    }

    @Test
    public void onlyItsSchemeAndHostAreFollowed() {
        assertNull(opened("https://hapoapp.com?action=openPost&pid=p1"));
        assertNull(opened("sampleapp://hapoapp.com?action=openPost&pid=p1"));
        assertNull(opened("hapoapp://hapoapp.example?action=openPost&pid=p1"));
        assertNull(opened("hapoapp:openPost"));
        // The URL has the right scheme and host but an unknown action, so it is also ignored.
        assertNull(opened(AT + "openWallet&pid=p1"));
        OpenActivityUtils.handleUri(from, null, true);
        assertNull(shadowOf(from).getNextStartedActivity());
        // The same pid with the accepted prefix does open, so the rejections above come from the
        // scheme, host or action and not from the values.
        assertEquals("p1", opened(AT + "openPost&pid=p1").getStringExtra("pid"));
    }

    @Test
    public void eachActionOpensItsScreenWithItsValue() {
        Intent tag = opened(AT + "openTag&tid=t1");
        assertEquals(TagDetailActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("t1", ((BaseTagJson) tag.getParcelableExtra("tag")).tid);
        Intent user = opened(AT + "openUser&uid=u1");
        assertEquals(MemberDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("u1", user.getStringExtra("uid"));
        // %20 is decoded by Uri's query parsing, so the screen receives the plain text.
        assertEquals("ferry boats", opened(AT + "openSearch&word=ferry%20boats").getStringExtra("word"));
        // An empty value is left out.
        Intent search = opened(AT + "openSearch&word=");
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertNull(search.getStringExtra("word"));

        // The target URL is encoded so that its own ':' and '/' stay inside the single url
        // parameter and come back whole.
        Intent web = opened(AT + "openWindow&external=0&url=" + Uri.encode("https://www.newsapp.example/h5/rule"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.newsapp.example/h5/rule", web.getStringExtra("url"));
        // external=1 hands the URL to any app that can VIEW it, instead of opening the in-app
        // WebActivity.
        Intent browser = opened(AT + "openWindow&external=1&url=" + Uri.encode("https://www.newsapp.example/h5/rule"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.newsapp.example/h5/rule", browser.getDataString());

        // openPage resolves the class named in android_page and passes the raw args text under
        // that extra key.
        Intent page = opened(AT + "openPage&args=" + Uri.encode("{\"n\":1}") + "&android_page=" + MyAlertNotifyActivity.class.getName());
        assertEquals(MyAlertNotifyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("{\"n\":1}", page.getStringExtra("extra-key-json-args-from-scheme"));
        assertFalse(from.isFinishing());
        // An unknown class opens nothing, and closeCurrent then has no effect, so the caller is
        // finished only when the page actually opens.
        assertNull(opened(AT + "openPage&android_page=com.cyrimex.android.ui.NoSuchActivity&closeCurrent=true"));
        assertFalse(from.isFinishing());
        opened(AT + "openPage&closeCurrent=true&android_page=" + MyAlertNotifyActivity.class.getName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void whatNeedsTheMemberAsksAGuestToLogInFirst() {
        String window = AT + "openWindow&external=0&need_user_info=1&url=" + Uri.encode("https://www.newsapp.example/h5/wallet");
        String page = AT + "openPage&need_login=true&android_page=" + MyAlertNotifyActivity.class.getName();
        signedIn(false);
        // As a guest, both the window and the page are redirected to the login screen.
        assertEquals(LoginActivity.class.getName(), opened(window).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), opened(page).getComponent().getClassName());

        signedIn(true);
        Uri withHeader = Uri.parse(opened(window).getStringExtra("url"));
        assertEquals("/h5/wallet", withHeader.getPath());
        // For a member, the window URL keeps its path and gains a header query parameter whose
        // JSON session is the saved token.
        assertEquals("session-rules", JSON.parseObject(withHeader.getQueryParameter("header")).getString("session"));
        String elsewhere = AT + "openWindow&external=0&need_user_info=1&url=" + Uri.encode("https://www.example.org/invite");
        // A URL on another host is passed through unchanged, with no header added.
        assertEquals("https://www.example.org/invite", opened(elsewhere).getStringExtra("url"));
        assertEquals(MyAlertNotifyActivity.class.getName(), opened(page).getComponent().getClassName());
    }
}
