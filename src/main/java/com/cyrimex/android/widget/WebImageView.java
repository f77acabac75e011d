package com.cyrimex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's network image view: a Fresco drawee, loaded with setImageURI or FrescoLoader.
 */
public class WebImageView extends SimpleDraweeView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoadListener {
        void onSuccess(WebImageView imageView, int width, int height);

        void onFailure(WebImageView imageView, Throwable throwable);
    }
}
