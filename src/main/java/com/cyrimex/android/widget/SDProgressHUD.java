package com.cyrimex.android.widget;

import android.app.Activity;
import android.app.Dialog;

import com.cyrimex.android.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Modal progress spinner, at most one per Activity. dismiss is safe when nothing is showing.
 */
public class SDProgressHUD {
    private static final Map<Activity, Dialog> sHuds = new WeakHashMap<>();

    public static boolean isShowing(Activity activity) {
        Dialog hud = sHuds.get(activity);
        return hud != null && hud.isShowing();
    }

    public static void showProgressHUB(Activity activity) {
        if (activity.isFinishing() || isShowing(activity)) {
            return;
        }
        Dialog hud = new Dialog(activity, R.style.BHProgressHUD);
        hud.setContentView(R.layout.dialog_sd_progress_hud);
        hud.setCancelable(false);
        sHuds.put(activity, hud);
        hud.show();
    }

    public static void dismiss(Activity activity) {
        Dialog hud = sHuds.remove(activity);
        // A destroyed Activity has already dropped its windows.
        if (hud != null && hud.isShowing() && !activity.isDestroyed()) {
            hud.dismiss();
        }
    }
}
