/*
 * Opens Settings from the Me tab and checks each switch and row against the state it governs. Each
 * check opens a fresh SettingActivity through settings(), and the previous one is finished first,
 * so the fresh screen shows what was saved. The notification switch is checked against the
 * NotificationManager shadow's enabled flag, and autoplay against a GSYVideoManager player's state
 * as the active network moves from Wi-Fi to mobile data. It also checks that clearing the cache
 * deletes a written file, that the chosen language appears in ServerHelper's header, and that
 * logging out leaves a guest with no message dot.
 */
package com.cyrimex.android.ui.my;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me → Settings from the start: notifications with the system's setting, video autoplay on Wi-Fi
 * and on mobile data as the feed applies it, clearing the cache, the language with the request
 * header following it, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static SettingActivity settings(MainActivity main) {
        // Always goes through tab 4 and the Settings row, so each call opens a new
        // SettingActivity.
        AppHost.tapTab(main, 4);
        UserSteps.me(main).findViewById(R.id.ll_setting).performClick();
        return AppHost.next(main, SettingActivity.class);
    }

    private static boolean checked(SettingActivity settings, int id) {
        return ((SwitchCompat) settings.findViewById(id)).isChecked();
    }

    private static void confirm() {
        // Confirms whichever dialog showed last, so it must be called right after the tap that
        // opened the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void notificationsSwitchFollowsTheSystemAndTheUser() {
        MainActivity main = AppHost.startMain();
        NotificationManager system = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The system denies notifications before Settings opens, so the switch must start off.
        shadowOf(system).setNotificationsEnabled(false);
        SettingActivity settings = settings(main);
        assertFalse(checked(settings, R.id.switch_compat_notification));

        // On asks the system for the app's notification settings, where the user allows them.
        settings.findViewById(R.id.switch_compat_notification).performClick();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        // Turning the switch on while the system denies notifications sends the user to this app's
        // system notification page, named by package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, asked.getAction());
        assertEquals(main.getPackageName(), asked.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The user allowing notifications on that page is played by flipping the shadow's flag; a
        // fresh Settings screen then shows the switch on.
        shadowOf(system).setNotificationsEnabled(true);
        settings.finish();
        settings = settings(main);
        assertTrue(checked(settings, R.id.switch_compat_notification));

        // Off in the app stays off though the system allows them.
        settings.findViewById(R.id.switch_compat_notification).performClick();
        settings.finish();
        assertFalse(checked(settings(main), R.id.switch_compat_notification));
    }

    @Test
    public void videoAutoplayFollowsTheSwitchOfTheNetworkInUse() {
        MainActivity main = AppHost.startMain();
        ((TabLayout) main.findViewById(R.id.tl_home)).getTabAt(1).select();
        UserSteps.frames(main, 2000);
        // Waits, with a limit of 20_000, for GSYVideoManager to hold a current player, and then
        // keeps that player for the rest of the test.
        AppHost.runUntil(() -> GSYVideoManager.instance().listener() != null, 20_000);
        StandardGSYVideoPlayer player = GSYVideoManager.instance().listener();
        AppHost.runUntil(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 10_000);

        SettingActivity settings = settings(main);
        // Wi-Fi autoplay starts on, which matches the playback seen above; the tap turns it off.
        assertTrue(checked(settings, R.id.switch_compat_auto_play_wifi));
        settings.findViewById(R.id.switch_compat_auto_play_wifi).performClick();
        settings.finish();
        AppHost.tapTab(main, 0);
        // Back on tab 0 with Wi-Fi autoplay off, the same player is no longer playing.
        assertNotEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // The device leaves Wi-Fi for mobile data, where the user turns autoplay on.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected mobile network the active one, so the mobile-data switch now governs
        // autoplay.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        settings = settings(main);
        // Mobile-data autoplay starts off; the tap turns it on.
        assertFalse(checked(settings, R.id.switch_compat_auto_play_mobile));
        settings.findViewById(R.id.switch_compat_auto_play_mobile).performClick();
        settings.finish();
        AppHost.tapTab(main, 0);
        // With mobile autoplay on, the same player plays again on the feed.
        AppHost.runUntil(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 10_000);
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        MainActivity main = AppHost.startMain();
        // A 20_000-byte file in the cache directory makes the cache size non-zero.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "kept.bin"))) {
            out.write(new byte[20_000]);
        }
        SettingActivity settings = settings(main);
        TextView size = settings.findViewById(R.id.tv_cacle_size);
        // Waits until the label is filled and does not start with "0 ", that is, until the
        // computed size counts the file.
        AppHost.runUntil(() -> !size.getText().toString().isEmpty() && !size.getText().toString().startsWith("0 "), 10_000);
        settings.findViewById(R.id.ll_clean_cache).performClick();
        confirm();
        AppHost.runUntil(() -> size.getText().toString().startsWith("0 "), 10_000);
        // Clearing removes the file itself, not only the size shown.
        assertFalse(new File(main.getCacheDir(), "kept.bin").exists());
    }

    @Test
    public void languageChoiceRestartsTheAppAndHeadsEachRequest() throws Exception {
        MainActivity main = AppHost.startMain();
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.ll_language).performClick();
        LanguageActivity languages = AppHost.next(settings, LanguageActivity.class);
        languages.findViewById(R.id.ll_de).performClick();
        // The check mark moves at the tap, before the restart.
        assertEquals(View.VISIBLE, languages.findViewById(R.id.iv_de_select).getVisibility());
        assertNotEquals(View.VISIBLE, languages.findViewById(R.id.iv_en_select).getVisibility());
        // Choosing a new language starts a new MainActivity from the language screen.
        MainActivity restarted = AppHost.next(languages, MainActivity.class);
        // The request header's h_ui_language field carries the saved language code.
        assertEquals("de", JSON.parseObject(ServerHelper.getHeadString()).getString("h_ui_language"));

        SettingActivity again = settings(restarted);
        again.findViewById(R.id.ll_language).performClick();
        LanguageActivity reopened = AppHost.next(again, LanguageActivity.class);
        // After the restart, the language screen still marks German.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_de_select).getVisibility());
        AppHost.screenshot(reopened, "language-reopened-marks-deutsch");
    }

    @Test
    public void logOutLeavesAGuest() throws Exception {
        MainActivity main = UserSteps.signedIn("Finn");
        String member = AccountManager.getInstance().getId();
        String pid = UserSteps.post("Anyone for chess in the park?");
        // Gus comments on Finn's post, which gives Finn a message to count.
        UserSteps.api("/api/comment/create", new JSONObject().fluentPut("session", UserSteps.member("Gus").getString("session"))
                .fluentPut("pid", pid).fluentPut("text", "Count me in."));
        UserSteps.poll(main);
        // The dot lives in the custom view of tab 3 of the main tab bar.
        View messageDot = ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).getCustomView().findViewById(R.id.view_circle);
        AppHost.runUntil(() -> messageDot.getVisibility() == View.VISIBLE, 10_000);
        SettingActivity settings = settings(main);
        // The logout row shows only to a signed-in member, as checked here before the tap.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_logout).getVisibility());
        settings.findViewById(R.id.ll_logout).performClick();
        confirm();
        AppHost.runUntil(settings::isFinishing, 10_000);
        assertTrue(AccountManager.getInstance().getAccount().isGuest());
        // After logout the account is a guest with a new id, not the member's.
        assertNotEquals(member, AccountManager.getInstance().getId());
        UserSteps.waitFor(main, main.getString(R.string.login));
        // The dot that showed for Gus's comment clears along with the member.
        assertNotEquals(View.VISIBLE, messageDot.getVisibility());
        AppHost.screenshot(main, "guest-after-logout-no-message-dot");
    }
}
