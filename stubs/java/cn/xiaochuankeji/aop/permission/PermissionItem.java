// Stand-in for the maker's unpublished permission library: the permissions to ask for and the texts shown.
package cn.xiaochuankeji.aop.permission;

public class PermissionItem {
    final String[] permissions;
    String deniedMessage, rationalMessage, rationalButton, settingText;
    boolean needGotoSetting;
    /** Reports "granted" even when the user denies, so the caller runs without the permissions. */
    boolean runIgnorePermission;

    public PermissionItem(String... permissions) {
        this.permissions = permissions;
    }

    public PermissionItem deniedMessage(String message) {
        deniedMessage = message;
        return this;
    }

    public PermissionItem needGotoSetting(boolean need) {
        needGotoSetting = need;
        return this;
    }

    public PermissionItem rationalButton(String text) {
        rationalButton = text;
        return this;
    }

    public PermissionItem rationalMessage(String message) {
        rationalMessage = message;
        return this;
    }

    public PermissionItem runIgnorePermission(boolean ignore) {
        runIgnorePermission = ignore;
        return this;
    }

    public PermissionItem settingText(String text) {
        settingText = text;
        return this;
    }
}
