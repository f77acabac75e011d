// Stand-in for the maker's unpublished permission library: a transparent activity that runs one platform permission request.
package cn.xiaochuankeji.aop.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity {
    static final String EXTRA_ID = "permission_request_id";
    static final String EXTRA_PERMISSIONS = "permissions";
    private PermissionItem item;
    private PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] request = CheckPermission.PENDING.get(getIntent().getIntExtra(EXTRA_ID, 0));
        if (request == null) {
            finish();
            return;
        }
        item = (PermissionItem) request[0];
        listener = (PermissionListener) request[1];
        final String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        boolean rationale = false;
        for (String p : permissions) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, p);
        }
        if (rationale && item.rationalMessage != null) {
            new AlertDialog.Builder(this).setMessage(item.rationalMessage).setCancelable(false)
                    .setPositiveButton(item.rationalButton, (d, w) -> ActivityCompat.requestPermissions(this, permissions, 1))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StringBuilder denied = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.append('\n').append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        if (denied.length() == 0 || !item.needGotoSetting) {
            report(denied.length() == 0);
            return;
        }
        new AlertDialog.Builder(this).setMessage(item.deniedMessage + denied)
                .setPositiveButton(item.settingText, (d, w) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null))))
                .setOnDismissListener(d -> report(false))
                .show();
    }

    private void report(boolean granted) {
        CheckPermission.PENDING.remove(getIntent().getIntExtra(EXTRA_ID, 0));
        if (granted || item.runIgnorePermission) {
            listener.permissionGranted();
        } else {
            listener.permissionDenied();
        }
        finish();
    }
}
