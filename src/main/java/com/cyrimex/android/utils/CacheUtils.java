package com.cyrimex.android.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cyrimex.android.AppController;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's cache: everything under its internal and external cache dirs, where the image
 * caches and PathManager's disposable folders live. Work runs on an io thread; results arrive on
 * the main thread.
 */
public class CacheUtils {

    /**
     * The total size as display text, e.g. "1.23 MB".
     */
    public static Observable<String> getTotalCacheSize() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                Context context = AppController.getInstance();
                long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
                return Formatter.formatFileSize(context, size);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Empties Fresco's caches through Fresco, then deletes every file left in the cache dirs
     * (folders stay, so caches that hold them open keep working). Emits true.
     */
    public static Observable<Boolean> clearAllCache() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Context context = AppController.getInstance();
                Fresco.getImagePipeline().clearCaches();
                deleteFiles(context.getCacheDir());
                deleteFiles(context.getExternalCacheDir());
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void deleteFiles(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            deleteFiles(child);
        }
    }
}
