/*
 * Mutable holder for an unsent post's contents: text, picked media and cover, link card fields,
 * video, article items and vote options.
 */
package com.cyrimex.android.bean;

import com.cyrimex.android.json.post.ArticleItemJson;
import com.cyrimex.android.json.post.OptionJson;
import com.cyrimex.android.json.post.VideoJson;
import com.zhihu.matisse.ResultItem;

import java.util.List;

public class DraftInfo {
    public int type;
    public String text;
    public boolean isOri;
    public VideoJson videoJson;
    public String linkUrl;
    public String linkImg;
    public String card_title;
    public String card_text;
    /**
     * Cover pick is kept apart from the medias list.
     */
    public ResultItem coverItem;
    public List<ResultItem> medias;
    public List<ArticleItemJson> tales;
    public boolean isText;
    public List<OptionJson> vote_options;
    public String sub_text;
}
