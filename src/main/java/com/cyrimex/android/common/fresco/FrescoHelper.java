package com.cyrimex.android.common.fresco;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * Sets Fresco up on the app's OkHttpClient and passes the system's memory warnings to its
 * caches and pools.
 */
public class FrescoHelper {
    private static final List<MemoryTrimmable> sTrimmables = new CopyOnWriteArrayList<>();
    private static final MemoryTrimmableRegistry sTrimmableRegistry = new MemoryTrimmableRegistry() {
        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            sTrimmables.add(trimmable);
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            sTrimmables.remove(trimmable);
        }
    };

    /**
     * Native code is off: encoded images are kept in Java heap buffers and resized in Java, so
     * the pipeline needs none of Fresco's .so libraries.
     */
    public static void initFresco(Context context, OkHttpClient client) {
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(context, client)
                .setMemoryTrimmableRegistry(sTrimmableRegistry)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * Maps a ComponentCallbacks2 level to Fresco's trim types; hiding the UI alone trims nothing.
     */
    public static void onTrimMemory(int level) {
        MemoryTrimType type;
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            type = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            type = MemoryTrimType.OnAppBackgrounded;
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            return;
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            type = MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground;
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            type = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
        } else {
            type = MemoryTrimType.OnCloseToDalvikHeapLimit;
        }
        for (MemoryTrimmable trimmable : sTrimmables) {
            trimmable.trim(type);
        }
    }

    public static void clearAllMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
