/*
 * Link-post editor built on PostCreateTextActivity. Typing in et_link schedules fetch 800 ms after
 * the last change; it cancels any running request, hides the card and, when the trimmed text
 * matches a web URL, starts a new request. fetchSuccess stores the result, shows the card and
 * rechecks publishing; canPublish requires that result and a comment of at most 300 characters.
 * publish sends the card built from linkUrl and linkData, and onDestroy drops the pending fetch
 * and cancels any running one.
 */
package com.cyrimex.android.ui.post.create;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.bean.LinkResultData;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.ui.post.FetchLinkData;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.WebImageView;

/**
 * Link post editor (ptype 1): FetchLinkData reads the title and first image of the typed link,
 * which show as a card and are sent as the post's card; the text is an optional comment.
 */
public class PostCreateLinkActivity extends PostCreateTextActivity implements FetchLinkData.FetchDataCallback {

    @BindView(R.id.et_link)
    EditText et_link;
    @BindView(R.id.ll_link)
    View ll_link;
    @BindView(R.id.wiv_link)
    WebImageView wiv_link;
    @BindView(R.id.tv_link_title)
    TextView tv_link_title;

    /**
     * The current request; each fetch run and onDestroy cancel it.
     */
    private FetchLinkData fetchLinkData;
    private String linkUrl;
    /**
     * Non-null only after a request succeeds; each fetch run clears it, which blocks publishing
     * until the next result.
     */
    private LinkResultData linkData;

    public static void open(Context context) {
        Intent intent = new Intent(context, PostCreateLinkActivity.class);
        // refer is assigned statically from the caller's class name rather than sent in the
        // intent.
        refer = BHUtils.getSimpleName(context);
        context.startActivity(intent);
    }

    @Override
    protected int getEventType() {
        return Constants.POST_CREATE_LINK;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_title.setText(R.string.post_create_link_title);
        et_link.setVisibility(View.VISIBLE);
        // The link is read once typing pauses.
        et_link.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending run before posting restarts the 800 ms wait on every
                // change, so only the final text is fetched.
                et_link.removeCallbacks(fetch);
                et_link.postDelayed(fetch, 800);
            }
        });
    }

    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            // A previous request is cancelled and dropped before a new one starts.
            if (fetchLinkData != null) {
                fetchLinkData.cancel();
                fetchLinkData = null;
            }
            // The card resets on every run, even when the new text is no URL; checkEnable then
            // sees linkData null.
            linkData = null;
            ll_link.setVisibility(View.GONE);
            checkEnable();
            String url = et_link.getText().toString().trim();
            if (Patterns.WEB_URL.matcher(url).matches()) {
                linkUrl = url.contains("://") ? url : "http://" + url;
                fetchLinkData = new FetchLinkData(linkUrl, PostCreateLinkActivity.this, PostCreateLinkActivity.this);
                fetchLinkData.fetch();
            }
        }
    };

    @Override
    public void fetchSuccess(LinkResultData data) {
        linkData = data;
        ll_link.setVisibility(View.VISIBLE);
        tv_link_title.setText(data.title);
        // Without an image URL the thumbnail is hidden; the title shows either way.
        wiv_link.setVisibility(TextUtils.isEmpty(data.imgUrl) ? View.GONE : View.VISIBLE);
        wiv_link.setImageURI(data.imgUrl);
        checkEnable();
    }

    @Override
    public void fetchFailed() {
        // On failure linkData stays null, so publishing stays off; only a toast is shown.
        ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.post_create_link_failed));
    }

    @Override
    protected boolean canPublish() {
        // The comment may be empty; a fetched card and at most 300 characters are the only
        // conditions.
        return linkData != null && et_content.length() <= 300;
    }

    @Override
    protected boolean hasInput() {
        // A typed link counts as input even before any card is fetched.
        return super.hasInput() || et_link.length() > 0;
    }

    /**
     * The card's image goes in the {url, w, h} form of the other uploads' img_infos; its size is
     * not known.
     */
    @Override
    protected void publish() {
        // linkData is dereferenced without a check, so publish needs canPublish to have held.
        JSONObject card = new JSONObject();
        card.put("title", linkData.title);
        card.put("url", linkUrl);
        JSONArray images = new JSONArray();
        if (!TextUtils.isEmpty(linkData.imgUrl)) {
            JSONObject image = new JSONObject();
            image.put("url", linkData.imgUrl);
            image.put("w", 0);
            image.put("h", 0);
            images.add(image);
        }
        // With no image, img_infos is still sent, as an empty array.
        card.put("img_infos", images);
        // postBody(1) builds the common body for ptype 1; the card is added to it before
        // createPost sends it.
        JSONObject object = postBody(1);
        object.put("card", card);
        createPost(object);
    }

    @Override
    protected void onDestroy() {
        // The delayed fetch is removed so it cannot run after destroy and start a new request.
        et_link.removeCallbacks(fetch);
        if (fetchLinkData != null) {
            fetchLinkData.cancel();
        }
        super.onDestroy();
    }
}
