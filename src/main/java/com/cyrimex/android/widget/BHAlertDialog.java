/*
 * Builder gathers the message and the text and listener for each button. Its show creates a fresh
 * dialog, fills the layout and shows it, so every show call yields a new dialog. setButton is the
 * one place a button is wired, which keeps the dismiss-then-listener order the same for cancel and
 * confirm.
 */
package com.cyrimex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrimex.android.R;

/**
 * Message with a cancel and a confirm button. Each button dismisses the dialog, then runs its
 * listener, if any. Built through {@link Builder}.
 */
public class BHAlertDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder. The content view is set here so that the later
     * findViewById lookups find the layout's views.
     */
    private BHAlertDialog(Context context) {
        super(context, R.style.BHDialog);
        setContentView(R.layout.dialog_bh_alert);
    }

    private void setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = (TextView) findViewById(id);
        // A button given no text keeps the layout's word.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs, so a listener that opens
                // another dialog does so with this one already on its way out.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String cancelText;
        private String confirmText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancel(String text, View.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        public Builder setConfirm(String text, View.OnClickListener listener) {
            confirmText = text;
            confirmListener = listener;
            return this;
        }

        public BHAlertDialog show() {
            BHAlertDialog dialog = new BHAlertDialog(context);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
            tvMessage.setText(message);
            // A null or empty message hides the text view instead of leaving a blank gap. For
            // example, a dialog built with only setConfirm shows just its buttons.
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            dialog.setButton(R.id.tv_cancel, cancelText, cancelListener);
            // A button whose setter was never called gets null text and a null listener, so it
            // keeps the layout's word and only dismisses.
            dialog.setButton(R.id.tv_confirm, confirmText, confirmListener);
            dialog.show();
            return dialog;
        }
    }
}
