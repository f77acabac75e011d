package com.cyrimex.android.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.android.okhttp.HttpsHandler;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.member.MemberApi;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.post.PostCreateSelectActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.webview.WebActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.Date;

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

    @Before
    public void backend() {
        AppHost.startServer();
        newProcess();
    }

    @After
    public void done() {
        newProcess();
    }

    /**
     * What a new process of the app starts with, which statics kept in the JVM from test to test
     * would otherwise hide: its own cached preferences and ButterKnife's tap gate open.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(AppInstances.class, "commonPreference", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The app's start, as a new user meets it: the main screen, once the guest session is in. */
    public static MainActivity start() {
        MainActivity main = AppHost.startMain();
        AppHost.runUntil(() -> AccountManager.getInstance().getAccount().isGuest(), 10_000);
        return main;
    }

    /** Taps the centre "Post" button of the tab bar (the tabs' own items reuse its id). */
    public static void tapPost(MainActivity main) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tablayout).getParent();
        View post = bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(R.id.fl_iv, post.getId());
        post.performClick();
    }

    /** The guest taps "Log in" on the Me tab; the login screen opens. */
    private static MainActivity loginFromMe() {
        MainActivity main = start();
        AppHost.tapTab(main, 4);
        TextView name = main.findViewById(R.id.tv_name);
        assertEquals("Log in", name.getText().toString());
        name.performClick();
        return main;
    }

    /** Waits until the Me tab shows the account's name. */
    private static void meShows(MainActivity main, String name) {
        TextView shown = main.findViewById(R.id.tv_name);
        AppHost.runUntil(() -> name.equals(shown.getText().toString()), 10_000);
    }

    /**
     * The user signs in with Facebook on the login screen that the given activity opened: the tap
     * starts Facebook's login activity, which answers with an access token of that user. Returns
     * once the login screen has closed.
     */
    private static void signInWithFacebook(Activity from, String userId, String token) throws Exception {
        androidUrlHandlerForGraph();
        LoginActivity login = AppHost.next(from, LoginActivity.class);
        login.findViewById(R.id.fl_login_facebook).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        long now = System.currentTimeMillis();
        AccessToken granted = new AccessToken(token, FacebookSdk.getApplicationId(), userId, Arrays.asList("email", "public_profile"),
                null, AccessTokenSource.WEB_VIEW, new Date(now + 86_400_000L * 60), new Date(now), new Date(now + 86_400_000L * 90));
        // The SDK's own result for a granted token (its classes are not public).
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, granted));
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        AppHost.runUntil(login::isFinishing, 10_000);
    }

    /**
     * The device's own URL handler (Android's OkHttp) for Graph's host, as on a phone: the JVM's
     * refuses the Facebook SDK's GET, which sets a chunked streaming mode. Other hosts keep the
     * JVM's handler. Installed once per JVM.
     */
    private static void androidUrlHandlerForGraph() throws MalformedURLException {
        if (System.getProperty("test.graph.handler") != null) {
            return;
        }
        URL jvm = new URL("https://graph.facebook.com/");
        URLStreamHandler android = new HttpsHandler();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return "graph.facebook.com".equals(url.getHost()) ? new URL(null, url.toString(), android).openConnection()
                        : new URL(jvm, url.toString()).openConnection();
            }

            @Override
            protected int getDefaultPort() {
                return 443;
            }
        });
        System.setProperty("test.graph.handler", "android");
    }

    private static MemberJson me() {
        return new MemberApi().myDetail().toBlocking().single().user;
    }

    @Test
    public void googleFromMeShowsTheAccount() throws Exception {
        MainActivity main = loginFromMe();
        AppHost.signInWithGoogle(main, "g-ada", "Ada Byron");
        assertFalse(AccountManager.getInstance().getAccount().isGuest());
        meShows(main, "Ada Byron");
    }

    @Test
    public void googleFromPostButtonResumesPosting() throws Exception {
        MainActivity main = start();
        tapPost(main);
        AppHost.signInWithGoogle(main, "g-poster", "Pia Poster");
        AppHost.next(main, PostCreateSelectActivity.class);
        AppHost.tapTab(main, 4);
        meShows(main, "Pia Poster");
    }

    @Test
    public void facebookFromMeTakesNameAndPictureFromGraph() throws Exception {
        MainActivity main = loginFromMe();
        signInWithFacebook(main, "10000000000001", "fb-token-ines");
        meShows(main, "Ines Duarte");
        assertTrue(me().avatar.endsWith("/seed/fb_ines.png"));
    }

    @Test
    public void facebookWithATokenGraphRefusesLogsInWithTheTokenAlone() throws Exception {
        MainActivity main = loginFromMe();
        signInWithFacebook(main, "10000000000077", "fb-token-revoked");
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
        assertEquals(3, links.length);
        for (ClickableSpan link : links) {
            link.onClick(tip);
            WebView page = find(AppHost.next(login, WebActivity.class).getWindow().getDecorView(), WebView.class);
            assertEquals("https://www.newsapp.example/h5/license", shadowOf(page).getLastLoadedUrl());
        }
    }

    /** The first view of that type under the given one. */
    public static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
