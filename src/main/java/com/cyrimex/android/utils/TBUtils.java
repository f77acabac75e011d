package com.cyrimex.android.utils;

public class TBUtils {
    private static final int kMaxNickLength = 16;

    /**
     * Trimmed nick for labels and hints; null gives "" and a nick over 16 characters is cut to 16
     * plus "…".
     */
    public static String nickFormat(String nick) {
        if (nick == null) {
            return "";
        }
        nick = nick.trim();
        return nick.length() > kMaxNickLength ? nick.substring(0, kMaxNickLength) + "…" : nick;
    }
}
