/*
 * Shows a bottom sheet offering image or video selection for a new post, optionally tied to a
 * BaseTagJson passed in the intent. The chosen picker opens with request 100 for images or 101 for
 * a single video, and the tag is handed on through the static AppInstances.tagJson. On an OK
 * result the matching create screen opens and this one closes with a fade-out. Every resume after
 * the first also closes it.
 */
package com.cyrimex.android.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.support.statusbar.StatusBarCompat;
import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.post.create.PostCreateImageActivity;
import com.cyrimex.android.ui.post.create.PostCreateVideoActivity;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.cyrimex.android.utils.AppInstances;

import skin.support.SkinCompatManager;

public class PostCreateSelectActivity extends FragmentActivity {

    @BindView(R.id.ll_bottom)
    View ll_bottom;


    public static void open(Context context) {
        Intent intent = new Intent(context, PostCreateSelectActivity.class);
        context.startActivity(intent);
    }

    public static void open(Context context,BaseTagJson tag) {
        Intent intent = new Intent(context, PostCreateSelectActivity.class);
        intent.putExtra("tag",tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Light status-bar icons follow the skin mode; below API 16 hardware acceleration is
        // switched off for this window.
        StatusBarCompat.setLightStatusBar(getWindow(),  SkinCompatManager.getInstance().isLightMode());
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);

        // Fade-in on entry with no exit animation for the screen beneath; onBackPressed pairs it
        // with the fade-out.
        overridePendingTransition(R.anim.alpha_in_create_post, 0);
        setContentView(R.layout.activity_post_create_select);
        ButterKnife.bind(this);
        // Null when the screen was opened through the one-argument open.
        mTag = getIntent().getParcelableExtra("tag");
        initViews();
    }


    private void initViews() {


    }

    private BaseTagJson mTag;

    /**
     * True until the first onResume has run the slide-in; every later resume closes the screen
     * instead.
     */
    boolean isFirst = true;
    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst){
            // Posted so the height is known after layout: the bar starts one full height below its
            // place, e.g. 300 px down, and slides up to 0 in 256 ms.
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    ll_bottom.setTranslationY(ll_bottom.getHeight());
                    ll_bottom.animate().translationY(0).setDuration(256).start();
                }
            });
            isFirst = false;
        } else {
            // Any later resume, for instance coming back from a picker without choosing anything,
            // closes this screen.
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });

        }
    }

    @OnClick({R.id.ll_picture, R.id.ll_video, R.id.fl_container, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_picture:
                // Sets the shared static tag, null when none was passed, before the picker opens;
                // each pick overwrites it.
                AppInstances.tagJson = mTag;
                MatisseHelper.openForOnlyImageSelect(this, 100);
                break;
            case R.id.ll_video:
                AppInstances.tagJson = mTag;
                MatisseHelper.openForOnlySingleVideoSelect(this, 101,true);
                break;
            case R.id.fl_container:
                onBackPressed();
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results do nothing here; the onResume that follows closes the screen anyway.
        if (RESULT_OK == resultCode) {
            if (100 == requestCode) {
                PostCreateImageActivity.open(this, data);
                ll_bottom.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });

            } else if (101 == requestCode) {
                PostCreateVideoActivity.open(this, data);
                ll_bottom.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });

            }
        }
    }

    /**
     * Every close path in this class goes through here, so the fade-out exit animation is applied
     * each time.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.alpha_out_create_post);

    }
}
