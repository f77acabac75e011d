package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;

/**
 * The notices screen as the message tabs open it: MyAlertNotifyActivity under the name they use.
 */
public class MyNotifyActivity extends MyAlertNotifyActivity {

    /**
     * newCount selects the new-notices mode as in MyAlertNotifyActivity; the flag (always true)
     * changes nothing there.
     */
    public static void open(Context context, int newCount, boolean b) {
        Intent intent = new Intent(context, MyNotifyActivity.class);
        intent.putExtra("count", newCount);
        context.startActivity(intent);
    }
}
