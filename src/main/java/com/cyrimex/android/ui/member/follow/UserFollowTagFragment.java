/*
 * Shows the tags followed by one user, whose id comes from the fragment arguments, as a single
 * list with no paging. onViewCreated reads the uid and attaches a MyFollowTagAdapter to the
 * refresh layout with both refresh and load-more turned off. It then makes exactly one request.
 * That request's result arrives on the main thread: a failure shows the empty view's error state,
 * whose tap repeats the request, an empty list shows the empty state, and a non-empty list hides
 * the empty view and replaces the adapter data.
 */
package com.cyrimex.android.ui.member.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.member.MemberTagDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHBottomItemDecoration;
import com.cyrimex.android.widget.EmptyView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UserFollowTagFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes the uid under and onViewCreated reads it back from.
     */
    public static final String INTENT_UID = "uid";

    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    private MyFollowTagAdapter adapter;
    private FollowApi followApi;
    private String mUid;
    private int mType;
    private String cursor;

    /**
     * Putting the uid in the arguments bundle, not a field, lets the framework restore it when it
     * recreates the fragment.
     */
    public static UserFollowTagFragment newInstance(String uid) {
        UserFollowTagFragment fragment = new UserFollowTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_UID, uid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmeng_member_tag, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the fragment having been built by newInstance; with no arguments bundle
        // getArguments() returns null and this line throws.
        mUid = getArguments().getString(INTENT_UID);

        adapter = new MyFollowTagAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        refreshLayout.getRecyclerView().addItemDecoration(new BHBottomItemDecoration());

        followApi = new FollowApi();
        // Both gestures are off because the whole tag list comes from one request with no cursor.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        fetchUserTags();
    }

    private void fetchUserTags() {
        // observeOn hands every callback to the main thread, which is required because each one
        // touches views.
        followApi.userFollowTagsData(mUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MemberTagDataJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        empty_view.setVisibility(View.VISIBLE);
                        empty_view.showError(new EmptyView.OnErrorClickListener() {
                            @Override
                            public void onErrorClick() {
                                // Retry runs the same method, so another failure re-arms this same
                                // error state.
                                fetchUserTags();
                            }
                        });
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(MemberTagDataJson followTagDataJson) {
                        // A null list changes nothing: the empty view and the adapter keep
                        // whatever they showed before.
                        if (followTagDataJson.list != null) {
                            if (followTagDataJson.list.size() == 0) {
                                empty_view.setVisibility(View.VISIBLE);
                                empty_view.showEmpty();
                            } else {
                                empty_view.setVisibility(View.GONE);
                                adapter.setData(followTagDataJson.list);
                            }
                        }
                    }
                });
    }
}
