/*
 * Shows a language picker in which a check mark marks the app locale saved by LanguageUtil, and
 * lets a tap on a row switch it. initViews reads the stored locale once when the screen is built
 * and marks the matching row, treating a null locale as English. onClick maps each row id to a
 * LanguageUtil locale constant and saves it through updateLocale. It then clears every check mark
 * with setInvisible before showing the chosen one, so after any tap exactly one mark is visible.
 * The back row only finishes the activity.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.utils.LanguageUtil;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    /**
     * Title view, filled from a string resource in initViews rather than taken from the layout
     * text.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Check-mark images, one per language row. Each pairs with an ll_ row id handled in onClick
     * and a language code tested in initViews, so adding a language needs a field here, a branch
     * in both methods and a line in setInvisible.
     */
    @BindView(R.id.iv_en_select)
    ImageView iv_en_select;
    @BindView(R.id.iv_in_select)
    ImageView iv_in_select;
    @BindView(R.id.iv_hi_select)
    ImageView iv_hi_select;
    @BindView(R.id.iv_fil_select)
    ImageView iv_fil_select;
    @BindView(R.id.iv_bn_select)
    ImageView iv_bn_select;
    @BindView(R.id.iv_de_select)
    ImageView iv_de_select;
    @BindView(R.id.iv_fr_select)
    ImageView iv_fr_select;
    @BindView(R.id.iv_ru_select)
    ImageView iv_ru_select;
    @BindView(R.id.iv_sl_select)
    ImageView iv_sl_select;

    @BindView(R.id.iv_tr_select)
    ImageView iv_tr_select;
    @BindView(R.id.iv_uk_select)
    ImageView iv_uk_select;
    @BindView(R.id.iv_ur_select)
    ImageView iv_ur_select;
    @BindView(R.id.iv_vi_select)
    ImageView iv_vi_select;
    @BindView(R.id.iv_fa_select)
    ImageView iv_fa_select;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Layout that must contain every id bound by the @BindView fields above, since none of
        // them is marked optional.
        return R.layout.activity_language;
    }

    @Override
    protected void initViews() {
        tv_title.setText(getResources().getString(R.string.language));
        Locale locale = LanguageUtil.getLocale(this);
        // A null locale from LanguageUtil is shown as English.
        if (locale == null) {
            iv_en_select.setVisibility(View.VISIBLE);
        } else {

            // Each listed language code marks its row. Indonesian may be reported as either
            // "id" or the legacy "in". Any other saved language leaves every check mark in its
            // layout default state.
            String language = locale.getLanguage();
            // For a locale with no language, Locale.getLanguage() returns an empty string, and no
            // branch matches.
            if (TextUtils.equals(language, "en")) {
                iv_en_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "id") || TextUtils.equals(language, "in")) {
                iv_in_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "hi")) {
                iv_hi_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "fil")) {
                iv_fil_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "bn")) {
                iv_bn_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "de")) {
                iv_de_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "fr")) {
                iv_fr_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "ru")) {
                iv_ru_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "sl")) {
                iv_sl_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "tr")) {
                iv_tr_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "uk")) {
                iv_uk_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "ur")) {
                iv_ur_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "vi")) {
                iv_vi_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(language, "fa")) {
                iv_fa_select.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick({R.id.ll_en, R.id.ll_fil, R.id.ll_fr, R.id.ll_in, R.id.ll_bn, R.id.ll_hi, R.id.ll_de, R.id.back, R.id.ll_tr, R.id.ll_vi, R.id.ll_uk, R.id.ll_ru, R.id.ll_ur, R.id.ll_sl, R.id.ll_fa})
    public void onClick(View view) {
        // Each language case follows the same three steps: save the locale, hide every mark, show
        // the tapped row's mark. Hiding has to come before showing so the previously chosen row
        // loses its mark. Reversing the two calls would leave nothing marked. This method does not
        // recreate the activity, so whether text already on screen changes language depends on
        // updateLocale.
        switch (view.getId()) {
            case R.id.back:
                // Leaving keeps whichever locale the last tap saved.
                finish();
                break;
            case R.id.ll_en:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_ENGLISH);
                setInvisible();
                iv_en_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_hi:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_HI);
                setInvisible();
                iv_hi_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_in:
                // initViews accepts both "id" and "in" for this row, so either code that the saved
                // locale reports marks it again.
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_INDONESIA);
                setInvisible();
                iv_in_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_fil:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_FIL);
                setInvisible();
                iv_fil_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_bn:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_BN);
                setInvisible();
                iv_bn_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_de:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_DE);
                setInvisible();
                iv_de_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_fa:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_FA);
                setInvisible();
                iv_fa_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_fr:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_FR);
                setInvisible();
                iv_fr_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_ru:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_RU);
                setInvisible();
                iv_ru_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_sl:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_SL);
                setInvisible();
                iv_sl_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_tr:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_TR);
                setInvisible();
                iv_tr_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_uk:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_UK);
                setInvisible();
                iv_uk_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_ur:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_UR);
                setInvisible();
                iv_ur_select.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_vi:
                LanguageUtil.updateLocale(this, LanguageUtil.LOCALE_VI);
                setInvisible();
                iv_vi_select.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Hides all fourteen check marks with INVISIBLE rather than GONE, so each image keeps its
     * layout space while hidden.
     */
    private void setInvisible() {
        iv_en_select.setVisibility(View.INVISIBLE);
        iv_in_select.setVisibility(View.INVISIBLE);
        iv_hi_select.setVisibility(View.INVISIBLE);
        iv_fil_select.setVisibility(View.INVISIBLE);
        iv_bn_select.setVisibility(View.INVISIBLE);
        iv_de_select.setVisibility(View.INVISIBLE);
        iv_fr_select.setVisibility(View.INVISIBLE);
        iv_ru_select.setVisibility(View.INVISIBLE);
        iv_sl_select.setVisibility(View.INVISIBLE);
        iv_tr_select.setVisibility(View.INVISIBLE);
        iv_uk_select.setVisibility(View.INVISIBLE);
        iv_ur_select.setVisibility(View.INVISIBLE);
        iv_vi_select.setVisibility(View.INVISIBLE);
        iv_fa_select.setVisibility(View.INVISIBLE);
    }
}
