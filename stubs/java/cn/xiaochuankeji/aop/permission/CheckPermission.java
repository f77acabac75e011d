// Stand-in for the maker's unpublished permission library: asks the platform for missing permissions through PermissionActivity.
package cn.xiaochuankeji.aop.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;

public class CheckPermission {
    static final SparseArray<Object[]> PENDING = new SparseArray<>();
    private static int nextId;
    private final Context context;

    private CheckPermission(Context context) {
        this.context = context;
    }

    public static CheckPermission instance(Context context) {
        return new CheckPermission(context);
    }

    /** Calls back at once when every permission is held, otherwise after the user answers. */
    public void check(PermissionItem item, PermissionListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : item.permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.permissionGranted();
            return;
        }
        int id = ++nextId;
        PENDING.put(id, new Object[]{item, listener});
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_ID, id)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
