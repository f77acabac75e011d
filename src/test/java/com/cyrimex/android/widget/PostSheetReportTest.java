package com.cyrimex.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.account.AccountApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.utils.SheetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A report picked from the post sheet, as a reader does it, against the stand-in backend. Kept in
 * the default graphics mode: the backend runs in the sandbox of the other backend tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PostSheetReportTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reasonPickedFromThePostSheetsReportReachesTheBackend() throws Exception {
        AppHost.startServer();
        Activity activity = Robolectric.setupActivity(Activity.class);
        AccountManager.getInstance().saveToPreference(new AccountApi().guestRegister().toBlocking().single().user);
        PostJson post = new PostApi().postDetail("p_harbour").toBlocking().single().post;
        SheetUtil.showPostBottom(activity, post);
        idle();
        View report = row(ShadowDialog.getLatestDialog(), Constants.kTextReport);
        report.performClick();
        idle();
        TextView reason = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1);
        reason.performClick();
        String expected = "{\"reason\":\"" + reason.getText() + "\",\"report_id\":\"p_harbour\",\"report_type\":2,\"uid\":\"" + AccountManager.getInstance().getId() + "\"}";
        AppHost.runUntil(() -> reports().contains(expected), 10_000);
    }

    private static View row(Dialog sheet, String text) {
        ViewGroup items = sheet.findViewById(R.id.ll_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) return items.getChildAt(i);
        }
        throw new AssertionError("no " + text + " in the sheet");
    }

    /** The reports the stand-in backend holds, without their time, as JSON texts. */
    @SuppressWarnings("unchecked")
    private static List<String> reports() {
        try {
            Object server = StandinServer.startOnce();
            Field storeField = server.getClass().getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(server);
            Field reportsField = store.getClass().getDeclaredField("reports");
            reportsField.setAccessible(true);
            List<String> out = new ArrayList<>();
            synchronized (store) {
                for (Object r : (List<?>) reportsField.get(store)) {
                    Map<String, Object> j = new TreeMap<>((Map<String, Object>) r);
                    j.remove("ct");
                    out.add(JSON.toJSONString(j));
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
