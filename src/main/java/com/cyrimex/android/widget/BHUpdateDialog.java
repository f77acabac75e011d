/*
 * The constructor inflates the layout and wires both buttons once. setCancelable decides whether
 * Later shows and whether the update button closes the dialog, and showDialog fills the title and
 * log before showing. The update click reads both the flag and the listener at tap time, so set
 * them before the dialog is shown.
 */
package com.cyrimex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrimex.android.R;

/**
 * Tells of a new version and its change log. The update button runs the given listener; a
 * cancelable (optional) update also offers "Later" and closes after the update button.
 */
public class BHUpdateDialog extends Dialog {
    /**
     * Starts true, so without a setCancelable call the update button dismisses and Later stays as
     * the layout defines it.
     */
    private boolean cancelable = true;
    private View.OnClickListener onClickListener;

    public BHUpdateDialog(Context context) {
        super(context, R.style.BHDialog);
        setContentView(R.layout.dialog_bh_update);
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When false, the dialog stays up after the listener runs.
                if (cancelable) {
                    dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean flag) {
        // Passing the flag to super also governs the back key and touch-outside dismissal, so a
        // non-cancelable dialog closes only through code.
        super.setCancelable(flag);
        cancelable = flag;
        findViewById(R.id.tv_later).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * ver fills the title's format argument and log fills the body. Each call overwrites both
     * before showing.
     */
    public void showDialog(String log, String ver) {
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getString(R.string.bh_update_title, ver));
        ((TextView) findViewById(R.id.tv_log)).setText(log);
        show();
    }
}
