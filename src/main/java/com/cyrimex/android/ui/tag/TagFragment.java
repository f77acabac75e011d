/*
 * Builds the community tab from three requests started together in onViewCreated: a banner passed
 * to TagBannerHolder, a horizontal strip of hot communities, and the community groups that size
 * the tabbed pager. The pager has a fixed first page for joined communities, then one page per
 * entry of groups, which the groups response replaces before the adapter is told to refresh. The
 * banner and hot requests fail silently. A failed groups request shows a toast and leaves only the
 * first page.
 */
package com.cyrimex.android.ui.tag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.cyrimex.android.R;
import com.cyrimex.android.api.ad.AdService;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.json.ad.BannerDataJson;
import com.cyrimex.android.json.tag.DiscoverDataJson;
import com.cyrimex.android.json.tag.DiscoverJson;
import com.cyrimex.android.json.tag.TagGroupDataJson;
import com.cyrimex.android.json.tag.TagGroupJson;
import com.cyrimex.android.ui.base.BaseAdapter;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.follow.FollowTagsFragment;
import com.cyrimex.android.ui.recommend.DiscoverTagHolder;
import com.cyrimex.android.ui.tagdetail.TagBannerHolder;
import com.cyrimex.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Discover tab, the community hub: the community banner and a strip of hot communities scroll away
 * above pages of the joined communities and of each community group, whose rows can be joined.
 */
public class TagFragment extends BaseFragment {
    /**
     * Created in onViewCreated and stopped in onDestroyView; the banner response feeds it on the
     * main thread.
     */
    private TagBannerHolder bannerHolder;
    /**
     * Starts empty, so the pager shows only the joined page until groups arrive. getItem, getCount
     * and getPageTitle all read this list, and it is replaced only on the main thread.
     */
    private List<TagGroupJson> groups = new ArrayList<>();
    /**
     * Kept as a field so the groups response can call notifyDataSetChanged on it.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * One TagApi serves both the hot and the groups requests.
     */
    private TagApi tagApi = new TagApi();

    /**
     * Takes no arguments; all content is fetched after the view is created.
     */
    public static TagFragment newInstance() {
        return new TagFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner holder gets the activity and the ViewPager from the layout; showing the
        // banner waits for initBanner.
        bannerHolder = new TagBannerHolder(getActivity(), (ViewPager) view.findViewById(R.id.vp_banner));
        RecyclerView rv_hot = view.findViewById(R.id.rv_hot);
        // Horizontal and not reversed, so hot communities run left to right in a single row.
        rv_hot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        HotTagAdapter hotAdapter = new HotTagAdapter(getActivity());
        rv_hot.setAdapter(hotAdapter);

        // This pager holds the fragments; the TabLayout below takes its tabs and titles from the
        // adapter.
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // Page 0 is the joined list; group pages are added once the groups arrive.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is fixed. Every later page maps to groups.get(position - 1): with groups
                // [A, B], position 2 gives a page for B.
                if (position == 0) {
                    // A new fragment each call, though FragmentPagerAdapter calls getItem only for
                    // a position that has no fragment yet.
                    return FollowTagsFragment.newInstance();
                }
                // Type 2: rows open the community and carry a join toggle.
                return TagSelectFragment.newInstance(groups.get(position - 1).gid, 2);
            }

            @Override
            public int getCount() {
                // One more than the group count for the joined page: three groups give four pages,
                // and zero groups give one.
                return groups.size() + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same offset as getItem, so tab 1 is named after groups.get(0).
                return position == 0 ? getString(R.string.tag_joined) : groups.get(position - 1).name;
            }
        };
        // The adapter is set before setupWithViewPager, which builds the tabs from it.
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) view.findViewById(R.id.tl_tag)).setupWithViewPager(viewPager);

        // The three loads are independent and may finish in any order; each touches only its own
        // view.
        loadBanner();
        loadHotTags(hotAdapter);
        loadGroups();
    }

    private void loadBanner() {
        // onNext may run after the view is gone, since the subscription is not tied to the
        // fragment's lifecycle here.
        HttpEngine.getInstance().create(AdService.class)
                .tagBanner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The banner stays hidden.
                    }

                    @Override
                    public void onNext(BannerDataJson bannerDataJson) {
                        // The list is passed on without a null check; any handling of a null or
                        // empty list is left to initBanner.
                        bannerHolder.initBanner(bannerDataJson.list);
                    }
                });
    }

    private void loadHotTags(final HotTagAdapter hotAdapter) {
        // Queried with a null argument; the strip shows whatever list the first response returns.
        tagApi.tagHotQuery(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The strip stays empty, so it takes no room.
                    }

                    @Override
                    public void onNext(DiscoverDataJson discoverDataJson) {
                        // Replaces the strip's data with the response list as it is.
                        hotAdapter.setData(discoverDataJson.list);
                    }
                });
    }

    private void loadGroups() {
        tagApi.tagGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TagGroupDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception message; the pager keeps only its joined page.
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(TagGroupDataJson tagGroupDataJson) {
                        // A response without a list is ignored and keeps the previous groups.
                        if (tagGroupDataJson.list != null) {
                            // The field is replaced rather than filled, so the adapter's methods
                            // read the new list after the notify below.
                            groups = tagGroupDataJson.list;
                            // FragmentPagerAdapter reuses fragments it already made under their
                            // position, so the joined page is not rebuilt; the new count adds
                            // group pages, and the TabLayout linked to the pager refreshes its
                            // tabs.
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The pages are not told when MainActivity hides or shows this tab, so it is passed on.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the same flag to every child fragment the manager holds, including pager pages
        // that are not on screen.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            page.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the banner's self-rescheduling loop.
        bannerHolder.onDestroy();
        // The banner is stopped before the view is torn down.
        super.onDestroyView();
    }

    /**
     * Hot communities, sized by DiscoverTagHolder five to the screen width.
     */
    private static class HotTagAdapter extends BaseAdapter<DiscoverJson> {

        /**
         * Only passes the context on; the data arrives in setData.
         */
        HotTagAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is unused; every hot entry is a DiscoverTagHolder.
            return new DiscoverTagHolder(parent, R.layout.item_discover_tag);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binds each holder to the DiscoverJson at the same index, so position must be within
            // the list.
            holder.bind(mDataList.get(position), position);
        }
    }
}
