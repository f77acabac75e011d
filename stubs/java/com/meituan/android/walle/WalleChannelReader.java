// Stand-in for the Walle channel reader (not served): this build writes no channel into the APK, so none is found.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
