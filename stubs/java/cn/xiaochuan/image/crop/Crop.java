// Stand-in for the maker's unpublished image-crop library: starts CropActivity and reads its output.
package cn.xiaochuan.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {
    /** The request code the result comes back with. */
    public static final int REQUEST_CROP = 69;

    /** Crops the file at source to the aspectX:aspectY centre, at most maxSize px a side, into dest (file uris); no UI, so title is not shown. */
    public static void crop(Activity activity, Uri source, Uri dest, int maxSize, String title, int aspectX, int aspectY) {
        activity.startActivityForResult(new Intent(activity, CropActivity.class).setData(source)
                .putExtra(MediaStore.EXTRA_OUTPUT, dest)
                .putExtra(CropActivity.EXTRA_MAX, maxSize).putExtra(CropActivity.EXTRA_ASPECT, new int[]{aspectX, aspectY}),
                REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
