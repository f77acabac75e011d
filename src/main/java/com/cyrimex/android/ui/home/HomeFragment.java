package com.cyrimex.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.follow.DiscoverFragment;
import com.cyrimex.android.ui.search.SearchActivity;

/**
 * Home tab: the popular, video, image and discover feeds in a pager under a tab strip, beside the
 * search entry. The badge is a dot on the popular tab; MainActivity shows it while followed users
 * have new posts and hides it once the popular feed reloads.
 */
public class HomeFragment extends BaseFragment {
    private TabLayout tabLayout;
    private boolean badge;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String[] titles = {getString(R.string.home_popular), getString(R.string.video),
                getString(R.string.image), getString(R.string.home_discover)};
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The popular feed is first: it loads its cache when created, the others when first shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return RecommendVideoFragment.newInstance();
                    case 2:
                        return RecommendImageFragment.newInstance();
                    case 3:
                        return DiscoverFragment.newInstance();
                    default:
                        return RecommendFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // All pages stay resumed: a feed loads when its visibility hint turns on while resumed,
        // which a page created by a jump from the tab strip would miss.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        tabLayout = view.findViewById(R.id.tl_home);
        tabLayout.setupWithViewPager(viewPager);
        updateBadge();
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.open(getActivity());
            }
        });
    }

    /**
     * The pages are not told when MainActivity hides or shows this tab, so it is passed on; their
     * playback and time reports follow it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (Fragment page : getChildFragmentManager().getFragments()) {
            page.onHiddenChanged(hidden);
        }
    }

    public void showBadge() {
        badge = true;
        updateBadge();
    }

    public void hideBadge() {
        badge = false;
        updateBadge();
    }

    /**
     * Before the view exists only the state is kept; onViewCreated applies it.
     */
    private void updateBadge() {
        if (tabLayout != null) {
            tabLayout.getTabAt(0).setIcon(badge ? ContextCompat.getDrawable(tabLayout.getContext(), R.drawable.home_fragment_badge) : null);
        }
    }
}
