// Stand-in for the maker's unpublished image library: a builder that loads one image into a Fresco SimpleDraweeView.
package cn.xiaochuan.image.loader;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoLoader {
    private Uri uri;
    private int width, height;
    private float aspectRatio, cornersRadius;
    private boolean localThumbnailPreviews;
    private ScalingUtils.ScaleType scaleType;
    private Drawable placeholder;

    public static FrescoLoader with() {
        return new FrescoLoader();
    }

    public FrescoLoader url(String url) {
        uri = url == null ? null : Uri.parse(url);
        return this;
    }

    public FrescoLoader uri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Decodes at about this size (ignored unless both are positive). */
    public FrescoLoader resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public FrescoLoader actualImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FrescoLoader localThumbnailPreviewsEnabled(boolean enabled) {
        localThumbnailPreviews = enabled;
        return this;
    }

    /** Width / height of the view. */
    public FrescoLoader desireAspectRatio(float ratio) {
        aspectRatio = ratio;
        return this;
    }

    public FrescoLoader cornersRadius(float radius) {
        cornersRadius = radius;
        return this;
    }

    public FrescoLoader placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public void into(SimpleDraweeView view) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (scaleType != null) {
            hierarchy.setActualImageScaleType(scaleType);
        }
        if (cornersRadius > 0) {
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornersRadius));
        }
        if (placeholder != null) {
            hierarchy.setPlaceholderImage(placeholder);
        }
        if (aspectRatio > 0) {
            view.setAspectRatio(aspectRatio);
        }
        ImageRequestBuilder request = null;
        if (uri != null) {
            request = ImageRequestBuilder.newBuilderWithSource(uri).setLocalThumbnailPreviewsEnabled(localThumbnailPreviews);
            if (width > 0 && height > 0) {
                request.setResizeOptions(new ResizeOptions(width, height));
            }
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request == null ? null : request.build())
                .setOldController(view.getController())
                .build());
    }
}
