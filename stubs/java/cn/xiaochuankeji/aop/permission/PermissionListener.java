// Stand-in for the maker's unpublished permission library: the outcome of a permission request.
package cn.xiaochuankeji.aop.permission;

public interface PermissionListener {
    void permissionGranted();

    void permissionDenied();
}
