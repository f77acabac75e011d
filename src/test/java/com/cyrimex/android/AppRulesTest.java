/*
 * Checks, under Robolectric, how the app's start picks the interface language from the device
 * locale set by each test's @Config qualifiers, and how ConfigManager answers from the list in
 * AppInstances.configJson. No test calls anything to choose a language: by the time a test body
 * runs, the application has started and has already set the locale and ServerHelper.ui_language.
 */
package com.cyrimex.android;

import android.content.Context;

import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.config.ConfigJson;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings the app takes at its start: the interface language and the config's hidden follow buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Test
    @Config(qualifiers = "ja")
    public void unlistedLanguageFallsBackToEnglish() {
        // Japanese is not a listed language, so getLocale gives English and the language the app
        // sends is "en".
        assertEquals(LanguageUtil.LOCALE_ENGLISH, LanguageUtil.getLocale(RuntimeEnvironment.getApplication()));
        assertEquals("en", ServerHelper.ui_language);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void listedLanguageIsKeptAndChangesOnlyWhenNew() {
        AppController app = AppController.getInstance();
        assertEquals(Locale.FRANCE, LanguageUtil.getLocale(app));
        assertEquals("fr", ServerHelper.ui_language);
        // needUpdateLocale is false for null and for the locale already in use, and true for a
        // different one (German here).
        assertFalse(LanguageUtil.needUpdateLocale(app, null));
        assertFalse(LanguageUtil.needUpdateLocale(app, LanguageUtil.getCurrentLocale(app)));
        assertTrue(LanguageUtil.needUpdateLocale(app, LanguageUtil.LOCALE_DE));
        // Once the LOCALE_SP preferences are cleared, getLocale returns null, so the French kept
        // above was read from that store.
        app.getSharedPreferences("LOCALE_SP", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(LanguageUtil.getLocale(app));
    }

    @Test
    public void followButtonHiddenOnlyForConfiguredMembers() {
        // A fresh ConfigJson drops any list another test left; with no never_favor_uids, no member
        // is hidden.
        AppInstances.configJson = new ConfigJson();
        assertFalse(ConfigManager.instance().isHiderFaver("u_desk"));
        // Assigning the list changes the very next answer without a reload, and only the listed
        // uid is hidden.
        AppInstances.configJson.never_favor_uids = Arrays.asList("u_desk");
        assertTrue(ConfigManager.instance().isHiderFaver("u_desk"));
        assertFalse(ConfigManager.instance().isHiderFaver("u_mara"));
    }
}
