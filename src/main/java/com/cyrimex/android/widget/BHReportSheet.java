package com.cyrimex.android.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.utils.AppInstances;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sheet of report reasons for a user, a comment or a post. The reasons come from the config
 * (a JSON array of strings); without one the built-in list is shown. Picking one reports it.
 */
public class BHReportSheet {
    private final Activity activity;
    private final OnSheetItemClickListener listener;

    public BHReportSheet(Activity activity, OnSheetItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showUser() {
        show(AppInstances.configJson.report_user_reasons);
    }

    public void showComment() {
        show(AppInstances.configJson.report_comment_reasons);
    }

    /**
     * Posts share one reason list; the post does not change it.
     */
    public void showPost(PostJson post) {
        show(AppInstances.configJson.report_post_reasons);
    }

    private void show(String reasonsJson) {
        final List<String> reasons = TextUtils.isEmpty(reasonsJson)
                ? Arrays.asList(activity.getResources().getStringArray(R.array.bh_report_reasons))
                : JSON.parseArray(reasonsJson, String.class);
        List<BHBottomSheet.OptionItem> items = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            items.add(new BHBottomSheet.OptionItem(reasons.get(i), i));
        }
        BHBottomSheet sheet = new BHBottomSheet(activity, new BHBottomSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(int tag) {
                listener.onSheetItemClicked(reasons.get(tag));
            }
        });
        sheet.addItems(items);
        sheet.showOption();
    }

    public interface OnSheetItemClickListener {
        void onSheetItemClicked(String reason);
    }
}
