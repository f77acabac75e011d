/*
 * Turns each notice into a MsgAdapter row and, on a tap, opens the notice's scheme as a Uri
 * through OpenActivityUtils.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrimex.android.json.my.NotifyJson;
import com.cyrimex.android.utils.OpenActivityUtils;

/**
 * Notices: image, title, text and time; a tap follows the notice's scheme.
 */
public class MyNotifyAdapter extends MsgAdapter<NotifyJson> {

    public MyNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    int typeOf(NotifyJson item) {
        return item.type;
    }

    @Override
    void bindRow(Row row, NotifyJson item) {
        // A notice without an image passes a null image URL; the fourth slot, which other adapters
        // use for a quote, is null.
        row.show(item.image == null ? null : item.image.view_url, item.title, item.text, null, item.ct);
    }

    @Override
    void open(NotifyJson item) {
        // A null or empty scheme makes the tap do nothing; otherwise the parsed Uri goes to
        // handleUri with false.
        if (!TextUtils.isEmpty(item.scheme)) {
            OpenActivityUtils.handleUri(mContext, Uri.parse(item.scheme), false);
        }
    }
}
