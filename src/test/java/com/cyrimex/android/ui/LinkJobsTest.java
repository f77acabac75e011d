/*
 * Drives the app from outside in two ways. A VIEW intent is resolved against the app's own package
 * the way the system picks a taker, or an explicit intent to SplashActivity carries push extras.
 * start follows the splash to MainActivity, granting permissions if PermissionActivity comes
 * first. lands then takes the screen MainActivity opens next and waits for a text from its data.
 * Links that use another scheme or host must leave MainActivity starting nothing.
 */
package com.cyrimex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.xiaochuankeji.aop.permission.PermissionActivity;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.my.MyAlertNotifyActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links and push from outside the app: the system's intent to the launcher activity, the app
 * starting from it, and the screen the link or the notification's extras name.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    /** The intent the system gives the app for a tapped link: to the activity that takes it. */
    private static Intent link(String address) {
        // Limiting the intent to the app's package makes resolveActivity consult only this
        // manifest's filters; the matched class name is then set so the launch goes to exactly
        // that activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
    }

    /** The app starts from the intent (the user allowing what it asks on the first start); its main screen. */
    private static MainActivity start(Intent intent) {
        SplashActivity splash = AppHost.launch(SplashActivity.class, intent);
        Intent first = shadowOf(splash).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent queued, so this check does not consume the
        // start that AppHost.next takes; without a permission screen the branch is skipped.
        if (first != null && first.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
            AppHost.allowPermissions(AppHost.next(splash, PermissionActivity.class));
        }
        // The splash moves on later, so this waits, at most 30_000 by AppHost.runUntil's limit,
        // until the splash has started something, and only then expects it to be MainActivity.
        AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30_000);
        return AppHost.next(splash, MainActivity.class);
    }

    private static void lands(Intent intent, Class<? extends Activity> screen, String text) {
        UserSteps.waitFor(AppHost.next(start(intent), screen), text);
    }

    @Test
    public void eachLinkOpensItsScreen() {
        // Every link shares this scheme and host; the action parameter picks the screen and the
        // rest names its id or search word.
        String at = "hapoapp://hapoapp.com?action=";
        lands(link(at + "openPost&pid=p_ferry"), PostDetailActivity.class, "The new night ferry line opens next month.");
        lands(link(at + "openUser&uid=u_mara"), MemberDetailActivity.class, "Street and harbour photography.");
        lands(link(at + "openTag&tid=t_food"), TagDetailActivity.class, "Recipes, kitchens and the best noodles in town.");
        lands(link(at + "openSearch&word=telescope"), SearchActivity.class, "telescope");
        // The page address is Uri.encode'd so its ':' and '/' stay inside the url parameter; the
        // WebView must load it decoded, and with external=0 a WebActivity is expected to open.
        MainActivity main = start(link(at + "openWindow&external=0&url=" + Uri.encode("https://www.newsapp.example/h5/rule")));
        WebActivity web = AppHost.next(main, WebActivity.class);
        assertEquals("https://www.newsapp.example/h5/rule", shadowOf(AppHost.webView(web)).getLastLoadedUrl());
        // Announcements, as a notice's or banner's openPage names them.
        lands(link(at + "openPage&android_page=" + MyAlertNotifyActivity.class.getName()), MyAlertNotifyActivity.class, "New: video posts");
    }

    @Test
    public void pushExtrasOpenTheirScreen() {
        // There is no data URI here: the screen is chosen from the action and id extras alone.
        Intent tray = new Intent().setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action", "openPost").putExtra("pid", "p_vote");
        lands(tray, PostDetailActivity.class, "Which phone size do you prefer?");
        tray = new Intent().setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action", "openTag").putExtra("tid", "t_space");
        lands(tray, TagDetailActivity.class, "Launches, telescopes and the night sky.");
    }

    @Test
    public void otherSchemesAndHostsOnlyStartTheApp() {
        // No activity of the app takes an https VIEW intent for the web address, so such links
        // never reach it.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/h5/post/p_ferry"))
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0));
        // One foreign scheme and one foreign host under the app's own scheme: the app still
        // starts, but MainActivity must open nothing within the settle time.
        for (String other : new String[]{"sampleapp://sampleapp.example?action=openPost&pid=p_ferry",
                "hapoapp://other.example?action=openPost&pid=p_ferry"}) {
            MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse(other)).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
            AppHost.settle(1000);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
