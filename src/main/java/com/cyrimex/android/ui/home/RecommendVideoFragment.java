/*
 * Specializes RecommendFragment with a RecommendVideoModel, an empty loadBanner and feed type 1;
 * newInstance builds it with no arguments.
 */
package com.cyrimex.android.ui.home;

import android.arch.lifecycle.ViewModelProviders;

import com.cyrimex.android.ui.recommend.model.RecommendVideoModel;

public class RecommendVideoFragment extends RecommendFragment{

    public RecommendVideoFragment() {
    }

    public static RecommendFragment newInstance() {
        RecommendVideoFragment recommendVideoFragment = new RecommendVideoFragment();
        return recommendVideoFragment;
    }

    @Override
    public void initModel() {
        // Scoped to this fragment, so recreation after a configuration change gets the same model
        // back.
        model = ViewModelProviders.of(this).get(RecommendVideoModel.class);
    }

    @Override
    public void loadBanner() {
    }

    @Override
    public int feedType() {
        return 1;
    }
}
