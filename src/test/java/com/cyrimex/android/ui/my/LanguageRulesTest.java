package com.cyrimex.android.ui.my;

import android.os.Looper;
import android.view.View;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.utils.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The language list: each row of the language screen saves one of LanguageUtil's languages and
 * moves the single check mark to itself; a change restarts the app, the same language again does not.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageRulesTest {
    private static final int[][] ROWS = {
            {R.id.ll_en, R.id.iv_en_select}, {R.id.ll_in, R.id.iv_in_select}, {R.id.ll_hi, R.id.iv_hi_select},
            {R.id.ll_tr, R.id.iv_tr_select}, {R.id.ll_uk, R.id.iv_uk_select}, {R.id.ll_sl, R.id.iv_sl_select},
            {R.id.ll_ur, R.id.iv_ur_select}, {R.id.ll_bn, R.id.iv_bn_select}, {R.id.ll_vi, R.id.iv_vi_select},
            {R.id.ll_fil, R.id.iv_fil_select}, {R.id.ll_ru, R.id.iv_ru_select}, {R.id.ll_de, R.id.iv_de_select},
            {R.id.ll_fa, R.id.iv_fa_select}, {R.id.ll_fr, R.id.iv_fr_select}};

    /** A tap, and the main looper turns (ButterKnife takes the next tap only then). */
    private static void tap(LanguageActivity screen, int row) {
        screen.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachRowSavesItsListedLanguageAndMovesTheMark() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_en_select).getVisibility());
        List<String> saved = new ArrayList<>();
        // From the last row up, so that each tap is a change (English is the start).
        for (int i = ROWS.length - 1; i >= 0; i--) {
            tap(screen, ROWS[i][0]);
            saved.add(0, LanguageUtil.getLocale(RuntimeEnvironment.getApplication()).getLanguage());
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            for (int[] row : ROWS) {
                assertEquals(row == ROWS[i] ? View.VISIBLE : View.INVISIBLE, screen.findViewById(row[1]).getVisibility());
            }
        }
        assertEquals(LanguageUtil.LANGUAGES, saved);

        tap(screen, R.id.ll_en);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
