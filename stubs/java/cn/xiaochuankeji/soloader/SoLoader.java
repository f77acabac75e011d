// Stand-in for the maker's unpublished native-library loader: sets up Facebook's SoLoader.
package cn.xiaochuankeji.soloader;

import android.content.Context;

public class SoLoader {
    public static void initialize(Context context) {
        com.facebook.soloader.SoLoader.init(context, false);
    }
}
