/*
 * Drives the app from its feed to the login screen with UserSteps and AppHost, answers the Google
 * or Facebook sign-in, then checks the account manager's guest flag and the Me tab's name label.
 * Every test begins from UserSteps.startOnFeed, either directly or through loginFromMe. The last
 * test takes the clickable spans out of the login screen's tip text and clicks each one in turn.
 */
package com.cyrimex.android.ui.auth;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.member.MemberApi;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.post.PostCreateSelectActivity;
import com.cyrimex.android.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in, as a new user does from the app's start: with Google or Facebook (the providers'
 * sign-in screens answered as they would), from Me or from the centre Post button, and the policy
 * links of the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** The guest taps "Log in" on the Me tab; the login screen opens. */
    private static MainActivity loginFromMe() {
        MainActivity main = UserSteps.startOnFeed();
        UserSteps.openLoginFromMe(main);
        // The Me tab's name label reads "Log in" while nobody is signed in, so any later change to
        // that label comes from the sign-in.
        assertEquals("Log in", ((TextView) UserSteps.me(main).findViewById(R.id.tv_name)).getText().toString());
        return main;
    }

    /** Waits until the Me tab shows the account's name. */
    private static void meShows(MainActivity main, String name) {
        TextView shown = main.findViewById(R.id.tv_name);
        // The label is read again on every check because the name can arrive after sign-in
        // returns; the wait gives up after the 10_000 bound that the other waits here also use.
        AppHost.runUntil(() -> name.equals(shown.getText().toString()), 10_000);
    }

    private static MemberJson me() {
        // This blocks on the member-detail call and takes its single emission, which is the
        // signed-in user as the backend now holds them; RxJava's single() fails if the call emits
        // nothing or more than once.
        return new MemberApi().myDetail().toBlocking().single().user;
    }

    @Test
    public void googleFromMeShowsTheAccount() throws Exception {
        MainActivity main = loginFromMe();
        AppHost.signInWithGoogle(main, "g-ada", "Ada Byron");
        // This is asserted with no wait, so the guest flag must already be cleared when
        // signInWithGoogle returns.
        assertFalse(AccountManager.getInstance().getAccount().isGuest());
        meShows(main, "Ada Byron");
    }

    @Test
    public void googleFromPostButtonResumesPosting() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        // Tapping Post as a guest leads to login first, and after sign-in the next screen must be
        // PostCreateSelectActivity, so posting carries on.
        UserSteps.tapPost(main);
        AppHost.signInWithGoogle(main, "g-poster", "Pia Poster");
        AppHost.next(main, PostCreateSelectActivity.class);
        // Tab 4 is where meShows finds the account's name label.
        AppHost.tapTab(main, 4);
        meShows(main, "Pia Poster");
    }

    @Test
    public void facebookFromMeTakesNameAndPictureFromGraph() throws Exception {
        MainActivity main = loginFromMe();
        // Only an id and a token are supplied, so the name and the avatar path checked below must
        // come from the Graph lookup.
        AppHost.signInWithFacebook(main, "10000000000001", "fb-token-ines");
        meShows(main, "Ines Duarte");
        AppHost.screenshot(main, "facebook-login-me");
        assertTrue(me().avatar.endsWith("/seed/fb_ines.png"));
    }

    @Test
    public void facebookWithATokenGraphRefusesLogsInWithTheTokenAlone() throws Exception {
        MainActivity main = loginFromMe();
        // Graph refuses this token, yet the account is not a guest; the label shows text beginning
        // "Guest " because no name came back.
        AppHost.signInWithFacebook(main, "10000000000077", "fb-token-revoked");
        assertFalse(AccountManager.getInstance().getAccount().isGuest());
        TextView shown = main.findViewById(R.id.tv_name);
        AppHost.runUntil(() -> shown.getText().toString().startsWith("Guest "), 10_000);
    }

    @Test
    public void termsPrivacyAndContentLinksOpenThePolicyPage() {
        MainActivity main = loginFromMe();
        LoginActivity login = AppHost.next(main, LoginActivity.class);
        TextView tip = login.findViewById(R.id.tv_tip);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        // The tip text carries exactly three links: terms, privacy and content.
        assertEquals(3, links.length);
        for (ClickableSpan link : links) {
            link.onClick(tip);
            // AppHost.next takes the activity that login started most recently, so each click is
            // checked against the page that click opened.
            WebView page = AppHost.webView(AppHost.next(login, WebActivity.class));
            assertEquals("https://www.newsapp.example/h5/license", shadowOf(page).getLastLoadedUrl());
        }
    }
}
