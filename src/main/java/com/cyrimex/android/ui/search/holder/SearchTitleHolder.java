/*
 * Sets the heading of a search result section, choosing the string resource by the item's type.
 */
package com.cyrimex.android.ui.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.search.SearchJson;
import com.cyrimex.android.ui.base.BaseViewHolder;

public class SearchTitleHolder extends BaseViewHolder<SearchJson> {
    @BindView(R.id.tv_title)
    TextView tv_title;

    public SearchTitleHolder(View itemView) {
        super(itemView);
    }

    public SearchTitleHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    public void bind(final SearchJson item, int position) {
        // Types are matched against two layout resource ids and the literal 101. Any other type
        // matches no case and leaves tv_title's current text untouched.
        switch (item.type) {
            case R.layout.item_search_title:
                tv_title.setText(itemView.getResources().getString(R.string.communities_up));
                break;
            case R.layout.item_search_post_title:
                tv_title.setText(itemView.getResources().getString(R.string.posts_up));
                break;
            case 101:
                tv_title.setText(itemView.getResources().getString(R.string.users_up));
                break;
        }
    }
}
