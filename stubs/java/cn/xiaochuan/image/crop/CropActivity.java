// Stand-in for the maker's unpublished image-crop library: crops the centre to the asked aspect without UI, or hands back the image uncropped.
package cn.xiaochuan.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;

public class CropActivity extends Activity {
    static final String EXTRA_MAX = "max_size";
    static final String EXTRA_ASPECT = "aspect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri dest = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1024));
        int[] aspect = getIntent().getIntArrayExtra(EXTRA_ASPECT);
        Uri output = source;
        try (FileOutputStream out = new FileOutputStream(dest.getPath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= max) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int cw = Math.min(w, h * aspect[0] / aspect[1]), ch = cw * aspect[1] / aspect[0];
            float scale = Math.min(1f, (float) max / Math.max(cw, ch));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch, matrix, true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            output = dest;
        } catch (Exception e) {
            // Not decodable here: the chosen image goes back uncropped.
        }
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        finish();
    }
}
