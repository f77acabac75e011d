package com.cyrimex.android;

import android.support.design.widget.TabLayout;
import android.view.View;

import cn.xiaochuankeji.aop.permission.PermissionActivity;

import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the launcher and a user would do it: the stand-in backend runs, the
 * launcher starts SplashActivity, the user grants what it asks, and the app goes on to
 * MainActivity. Each home page and each tab is opened, photographed under target/screens and its
 * texts printed; then the app starts again and shows the splash ad it downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = AppHost.launchFromLauncher();
        AppHost.allowPermissions(AppHost.next(splash, PermissionActivity.class));
        AppHost.screenshot(splash, "0-splash");
        AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30_000);
        MainActivity main = AppHost.next(splash, MainActivity.class);

        AppHost.settle(3000);
        TabLayout homePages = main.findViewById(R.id.tl_home);
        for (int page = 0; page < homePages.getTabCount(); page++) {
            homePages.getTabAt(page).select();
            AppHost.settle(3000);
            show(main, "1-home-" + page + "-" + homePages.getTabAt(page).getText());
        }
        homePages.getTabAt(0).select();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        for (int tab : new int[]{1, 3, 4, 0}) {
            ((View) tabs.getTabAt(tab).getCustomView().getParent()).performClick();
            AppHost.settle(3000);
            show(main, "2-tab-" + tab);
        }

        // The next start: the splash ad that MainActivity downloaded shows, then the main screen.
        SplashActivity again = AppHost.launchFromLauncher();
        AppHost.screenshot(again, "3-splash-ad");
        System.out.println("== 3-splash-ad: " + AppHost.texts(again.getWindow().getDecorView()));
        AppHost.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 10_000);
        show(AppHost.next(again, MainActivity.class), "4-main-again");
    }

    private static void show(MainActivity main, String name) throws Exception {
        AppHost.screenshot(main, name);
        System.out.println("== " + name + ": " + AppHost.texts(main.getWindow().getDecorView()));
    }
}
