package com.cyrimex.android.ui.selectmedia;

import android.app.Activity;
import android.content.Intent;

import com.cyrimex.android.ui.post.create.PostCreateImageActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ResultItem;

import java.util.EnumSet;
import java.util.List;

/**
 * Opens the media picker for the app's cases and reads its result.
 */
public class MatisseHelper {

    /**
     * One still image (no GIF), e.g. for the avatar.
     */
    public static void openForSingleStaticImageSelect(Activity activity, int requestCode) {
        Matisse.from(activity)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                .maxSelectable(1)
                .forResult(requestCode);
    }

    public static void openForOnlyImageSelect(Activity activity, int requestCode) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(PostCreateImageActivity.kMaxPictureCount).forResult(requestCode);
    }

    /**
     * onlyVideo (always true): videos alone are listed, as the picker lists only the chosen types.
     */
    public static void openForOnlySingleVideoSelect(Activity activity, int requestCode, boolean onlyVideo) {
        Matisse.from(activity).choose(MimeType.ofVideo()).maxSelectable(1).forResult(requestCode);
    }

    /**
     * Images, with the current ones already ticked; the result replaces the whole selection.
     */
    public static void openForSelectWithSelected(Activity activity, int requestCode, List<ResultItem> selected) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(PostCreateImageActivity.kMaxPictureCount).selected(selected).forResult(requestCode);
    }

    /**
     * Null when the intent carries no result.
     */
    public static List<ResultItem> obtainResult(Intent data) {
        return Matisse.obtainResult(data);
    }
}
