/*
 * Stand-in for the maker's unpublished network library (cn.xiaochuankeji.appbase.network):
 * the engine for upload services, set up as HttpEngine is, on its own OkHttpClient.
 */
package cn.xiaochuankeji.appbase.network;

import okhttp3.OkHttpClient;

public class UploadEngine extends HttpEngine {
    private static UploadEngine instance;

    private UploadEngine(String baseUrl, OkHttpClient client, RequestFilter filter, ErrorHandler handler) {
        super(baseUrl, client, filter, handler);
    }

    public static void initialize(String baseUrl, OkHttpClient client, RequestFilter filter, ErrorHandler handler) {
        instance = new UploadEngine(baseUrl, client, filter, handler);
    }
}
