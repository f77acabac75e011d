/*
 * Base for the search tabs; each subclass implements search(key, isRefresh) in its own way.
 */
package com.cyrimex.android.ui.search.fragment;

import com.cyrimex.android.ui.base.BaseFragment;

public abstract class SearchBaseFragment extends BaseFragment {


    public abstract void search(String key, boolean isRefresh);
}
