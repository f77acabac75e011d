/*
 * Binds the "see all" row of a search result section and turns a tap on the whole row into a
 * SearchMoreEvent posted on the default EventBus.
 */
package com.cyrimex.android.ui.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.search.SearchJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.search.SearchMoreEvent;

import org.greenrobot.eventbus.EventBus;

public class SearchMoreHolder extends BaseViewHolder<SearchJson> {
    @BindView(R.id.tv_more)
    TextView tv_more;

    public SearchMoreHolder(View itemView) {
        super(itemView);
    }

    public SearchMoreHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    public void bind(final SearchJson item, int position) {

        if (item.type == R.layout.item_search_more) {
            tv_more.setText(R.string.msg_see_all);
        } else {
            tv_more.setText(R.string.msg_see_all);
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the row's type so the subscriber can tell which result section
                // was tapped. The item is captured as final at bind time, so each rebind installs
                // a new listener that carries the new type.
                EventBus.getDefault().post(new SearchMoreEvent(item.type));
            }
        });

    }
}
