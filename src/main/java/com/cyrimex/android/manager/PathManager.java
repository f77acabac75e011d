package com.cyrimex.android.manager;

import com.cyrimex.android.AppController;

import java.io.File;

/**
 * The app's directories: kept data and the user's downloads under its files dir, disposable
 * files under its cache dir. Each path ends with a separator and the directory is made, again if it was cleared, on
 * every call.
 */
public class PathManager {
    private static PathManager sInstance;

    public static synchronized PathManager instance() {
        if (sInstance == null) {
            sInstance = new PathManager();
        }
        return sInstance;
    }

    private static String dir(File base, String name) {
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    private static File files() {
        return AppController.getInstance().getFilesDir();
    }

    private static File cache() {
        return AppController.getInstance().getCacheDir();
    }

    /**
     * Cache files of feeds and read marks (*.dat).
     */
    public String dataDir() {
        return dir(files(), "data");
    }

    /**
     * Downloaded pictures that are shown again later (splash, daily and shared images).
     */
    public String getSavePicDir() {
        return dir(files(), "pic");
    }

    public String getTmpFilePath() {
        return dir(cache(), "tmp");
    }

    public String gifvideoDir() {
        return dir(cache(), "gifvideo");
    }

    public String picUrlDir() {
        return dir(cache(), "picurl");
    }

    public String imgDir() {
        return dir(cache(), "img");
    }

    /**
     * Videos the user downloads from the player.
     */
    public String videoDir() {
        return dir(files(), "video");
    }
}
