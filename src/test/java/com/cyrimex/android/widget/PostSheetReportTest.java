/*
 * Acts as a guest reader: loads post p_harbour through PostApi, opens the post's bottom sheet,
 * taps the report entry and picks the second reason. It then polls the backend's stored reports
 * until one equals the expected JSON text. reports() rebuilds each report with sorted keys and no
 * time field, so the comparison is a plain string match.
 */
package com.cyrimex.android.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.utils.SheetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * A report picked from the post sheet, as a reader does it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PostSheetReportTest {

    private static void idle() {
        // Runs the main looper's queued tasks so the dialog is shown before the next tap looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reasonPickedFromThePostSheetsReportReachesTheBackend() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserSteps.guest();
        // toBlocking().single() waits for exactly one emission and fails on none or more than one.
        PostJson post = new PostApi().postDetail("p_harbour").toBlocking().single().post;
        SheetUtil.showPostBottom(activity, post);
        idle();
        UserSteps.tapInDialog(Constants.kTextReport);
        // The reason list sits in the latest dialog, so this reads from the dialog that the report
        // tap opened.
        TextView reason = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1);
        reason.performClick();
        // The keys are written in alphabetical order to match the TreeMap order used in reports().
        String expected = "{\"reason\":\"" + reason.getText() + "\",\"report_id\":\"p_harbour\",\"report_type\":2,\"uid\":\"" + AccountManager.getInstance().getId() + "\"}";
        // The report is sent asynchronously, so the test polls instead of checking once.
        AppHost.runUntil(() -> reports().contains(expected), 10_000);
    }

    /** The reports the stand-in backend holds, without their time, as JSON texts. */
    private static List<String> reports() {
        return AppHost.<List<Map<String, Object>>, List<String>>standin("reports", reports -> {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> r : reports) {
                // The TreeMap sorts the keys, and removing from the copy leaves the backend's own
                // map untouched.
                Map<String, Object> j = new TreeMap<>(r);
                // The time differs on every run, so it cannot be part of the expected text.
                j.remove("ct");
                out.add(JSON.toJSONString(j));
            }
            return out;
        });
    }
}
