package com.cyrimex.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrimex.android.R;

/**
 * Tip shown above the text counter when the post text first goes over its limit. A tap on it or
 * outside closes it.
 */
public class PostCreateTipPopupWindow extends PopupWindow {
    private final TextView tvTip;

    public PostCreateTipPopupWindow(Context context) {
        super(context);
        tvTip = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_post_create_tip, null);
        setContentView(tvTip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * isOri: the user may mark posts original, so the tip says the limit holds for those too.
     */
    public void show(View anchor, boolean isOri) {
        tvTip.setText(isOri ? R.string.bh_post_create_tip_ori : R.string.bh_post_create_tip);
        tvTip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Right edge on the anchor's right edge, bottom edge on the anchor's top.
        showAsDropDown(anchor, anchor.getWidth() - tvTip.getMeasuredWidth(),
                -(anchor.getHeight() + tvTip.getMeasuredHeight()));
    }
}
