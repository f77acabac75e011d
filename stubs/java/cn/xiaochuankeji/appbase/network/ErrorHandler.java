/*
 * Stand-in for the maker's unpublished network library (cn.xiaochuankeji.appbase.network):
 * told of every answer that the server refuses, before the call fails with ClientErrorException.
 */
package cn.xiaochuankeji.appbase.network;

public interface ErrorHandler {
    void onRequestError(int code, String msg);
}
