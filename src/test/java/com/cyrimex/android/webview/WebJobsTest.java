/*
 * Drives a WebActivity reached through the app's own taps, calling bridge handlers by name with a
 * JSON string through AppHost.pageCalls and reading back the text it returns. Answers that arrive
 * later are read from the last JavaScript the WebView evaluated, polled with AppHost.runUntil. The
 * third test connects a second WebSocketClient to the live endpoint before the page opens, so
 * messages can be checked in both directions.
 */
package com.cyrimex.android.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.my.MyAboutActivity;
import com.cyrimex.android.ui.post.create.PostCreateVoteActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in the app (Me → About → Terms) using the bridge as its script would: the handlers
 * that answer it or set its screen, those that open the app's screens, and live data over the
 * stand-in's web socket reaching the page while another client writes to the same topic.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Each AppHost.next call takes the screen started from the previous one, so the taps must run
     * in this order.
     */
    private static WebActivity termsPage(MainActivity main) {
        AppHost.tapTab(main, 4);
        UserSteps.me(main).findViewById(R.id.ll_about).performClick();
        MyAboutActivity about = AppHost.next(main, MyAboutActivity.class);
        about.findViewById(R.id.ll_agreement).performClick();
        return AppHost.next(about, WebActivity.class);
    }

    @Test
    public void handlersAnswerThePageAndSetItsScreen() throws Exception {
        MainActivity main = AppHost.startMain();
        WebActivity page = termsPage(main);
        // checkHandler answers "1" for a name the bridge has registered and "0" for one it has
        // not.
        assertEquals("1", AppHost.pageCalls(page, "checkHandler", "{\"name\":\"subWSService\"}"));
        assertEquals("0", AppHost.pageCalls(page, "checkHandler", "{\"name\":\"openWallet2\"}"));
        // getDeviceInfo carries the signed-in token as session, which is what a page of this host
        // uses to act as the member.
        assertEquals(AccountManager.getInstance().getToken(), JSON.parseObject(AppHost.pageCalls(page, "getDeviceInfo", null)).getString("session"));
        assertTrue(JSON.parseObject(AppHost.pageCalls(page, "getTimezone", null)).containsKey("zoneName"));
        AppHost.pageCalls(page, "setDBItem", "{\"key\":\"seen_rules\",\"value\":\"3\"}");
        // setDBItem and getDBItem round-trip a value by key; the value set here is checked again
        // after the other host's page writes the same key.
        assertEquals("3", AppHost.pageCalls(page, "getDBItem", "{\"key\":\"seen_rules\"}"));

        AppHost.pageCalls(page, "setWebTitle", "{\"text\":\"Our terms\"}");
        assertEquals("Our terms", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        AppHost.pageCalls(page, "toast", "{\"text\":\"Terms updated\"}");
        UserSteps.waitFor(page, "Terms updated");
        AppHost.pageCalls(page, "addToClipboard", "{\"text\":\"INVITE42\"}");
        assertEquals("INVITE42", ((ClipboardManager) page.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The button stores the scheme and, when clicked, follows it through the app's link
        // handling, here to the tag screen.
        AppHost.pageCalls(page, "setTextButton", "{\"text\":\"Help\",\"scheme\":\"hapoapp://hapoapp.com?action=openTag&tid=5c37325a9998df6e6430f3b0\"}");
        TextView button = page.findViewById(R.id.tv_option);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        UserSteps.waitFor(AppHost.next(page, TagDetailActivity.class), "Help Center");

        // A page from another host, opened from this one, gets neither the member's header nor the app's storage.
        AppHost.pageCalls(page, "openWindow", "{\"url\":\"https://www.example.org/\",\"external\":\"0\"}");
        WebActivity other = AppHost.next(page, WebActivity.class);
        // The other host's page gets null from getDeviceInfo and cannot read the value set above.
        assertNull(AppHost.pageCalls(other, "getDeviceInfo", null));
        assertNotEquals("3", AppHost.pageCalls(other, "getDBItem", "{\"key\":\"seen_rules\"}"));
        AppHost.pageCalls(other, "setDBItem", "{\"key\":\"seen_rules\",\"value\":\"9\"}");
        // Its write under the same key leaves the first page's value at 3, so storage is kept
        // apart in both directions.
        assertEquals("3", AppHost.pageCalls(page, "getDBItem", "{\"key\":\"seen_rules\"}"));
    }

    @Test
    public void handlersOpenTheAppsScreens() throws Exception {
        MainActivity main = AppHost.startMain();
        WebActivity page = termsPage(main);
        AppHost.pageCalls(page, "openPost", "{\"pid\":\"p_ferry\"}");
        UserSteps.waitFor(AppHost.next(page, PostDetailActivity.class), "The new night ferry line opens next month.");
        AppHost.pageCalls(page, "openUser", "{\"uid\":\"u_theo\"}");
        UserSteps.waitFor(AppHost.next(page, MemberDetailActivity.class), "Writes about gadgets and space.");
        AppHost.pageCalls(page, "openSearch", "{\"word\":\"noodles\"}");
        UserSteps.waitFor(AppHost.next(page, SearchActivity.class), "noodles");
        // mode 5 is expected to open the vote composer.
        AppHost.pageCalls(page, "openCreatePost", "{\"mode\":5}");
        AppHost.next(page, PostCreateVoteActivity.class);
        AppHost.pageCalls(page, "openShare", "{\"title\":\"Rules\",\"url\":\"https://www.newsapp.example/h5/rule\"}");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // openShare starts a send intent with the URL as its text.
        assertEquals("https://www.newsapp.example/h5/rule", share.getStringExtra(Intent.EXTRA_TEXT));

        // A guest's page asks for the member: the login opens, and the answer comes once signed in.
        AppHost.pageCalls(page, "requestLoginInfo", null);
        UserSteps.signInWithNewAccount(page, "Gus");
        // The answer reaches the page only as evaluated JavaScript, so the test polls until the
        // new account's token shows up in it.
        AppHost.runUntil(() -> String.valueOf(shadowOf(AppHost.webView(page)).getLastEvaluatedJavascript())
                .contains(AccountManager.getInstance().getToken()), 10_000);

        AppHost.pageCalls(page, "openWindow", "{\"url\":\"https://www.newsapp.example/h5/invite\",\"external\":\"0\",\"need_user_info\":true}");
        // Opened from the app's own host with need_user_info, the page loads the invite content.
        assertTrue(AppHost.page(AppHost.webView(AppHost.next(page, WebActivity.class))).contains("Share your invite code"));
        AppHost.pageCalls(page, "closeWindow", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void liveDataReachesThePageAndWhatItWritesReachesOthers() throws Exception {
        // onMessage runs on the socket client's own thread while runUntil reads this list on the
        // test thread, so a concurrent list is used.
        List<String> heard = new CopyOnWriteArrayList<>();
        WebSocketClient other = new WebSocketClient(URI.create("wss://ws.newsapp.example:8443/live")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                heard.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        try {
            // connectBlocking waits for the handshake and returns false if it fails.
            assertTrue(other.connectBlocking());
            // This is the same join message the page sends later as its args, so both clients are
            // on topic 7.
            other.send("{\"sub_type\":7,\"sub_status\":1}");
            String ping = "{\"sub_type\":7,\"sub_status\":3,\"args\":\"ping\"}";
            other.send(ping);
            // The client's own message coming back shows it has joined and that the server relays
            // writes on the topic before the page starts.
            AppHost.runUntil(() -> heard.contains(ping), 10_000);

            MainActivity main = AppHost.startMain();
            WebActivity page = termsPage(main);
            WebView web = AppHost.webView(page);
            // args is itself a JSON string, which is why its quotes are escaped twice.
            AppHost.pageCalls(page, "subWSService", "{\"sub_type\":7,\"sub_status\":1,\"args\":\"{\\\"sub_type\\\":7,\\\"sub_status\\\":1}\"}");
            // The page's answer is embedded as a string inside the bridge call, so the quote
            // before :1 appears escaped.
            AppHost.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("ws_status\\\":1"), 10_000);
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handle(\"subWSService\","));

            String mine = "{\"sub_type\":7,\"sub_status\":3,\"args\":\"hello from the page\"}";
            // fastjson escapes mine as a string value, and the other client hearing it verbatim
            // shows that args is sent unchanged.
            AppHost.pageCalls(page, "subWSService", JSON.toJSONString(new JSONObject().fluentPut("sub_type", 7).fluentPut("sub_status", 3).fluentPut("args", mine)));
            AppHost.runUntil(() -> heard.contains(mine), 10_000);

            other.send("{\"sub_type\":7,\"sub_status\":3,\"args\":\"price 42\"}");
            // A message from the other client is handed to the page through the same evaluated
            // JavaScript.
            AppHost.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("price 42"), 10_000);
            AppHost.pageCalls(page, "subWSService", "{\"sub_type\":7,\"sub_status\":2}");
        } finally {
            // Closing in finally frees the socket even when an assertion or a timeout fails.
            other.closeBlocking();
        }
    }
}
