// Stand-in for the maker's unpublished app base library: the Application that keeps the app context.
package cn.xiaochuankeji.appbase;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
