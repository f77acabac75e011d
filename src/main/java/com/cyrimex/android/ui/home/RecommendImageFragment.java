/*
 * Specializes RecommendFragment with a RecommendImageModel, an empty loadBanner and feed type 2;
 * newInstance builds it with no arguments.
 */
package com.cyrimex.android.ui.home;

import android.arch.lifecycle.ViewModelProviders;

import com.cyrimex.android.ui.recommend.model.RecommendImageModel;

public class RecommendImageFragment extends RecommendFragment{

    public RecommendImageFragment() {
    }

    public static RecommendFragment newInstance() {
        RecommendImageFragment recommendImageFragment = new RecommendImageFragment();
        return recommendImageFragment;
    }

    @Override
    public void initModel() {
        // Scoped to this fragment, so recreation after a configuration change gets the same model
        // back.
        model = ViewModelProviders.of(this).get(RecommendImageModel.class);
    }

    @Override
    public void loadBanner() {
    }

    @Override
    public int feedType() {
        return 2;
    }
}
