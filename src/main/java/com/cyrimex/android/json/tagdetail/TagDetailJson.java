package com.cyrimex.android.json.tagdetail;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

import java.util.ArrayList;

/**
 * Parceled as a plain BaseTagJson: bcc_shows does not survive an Intent.
 */
public class TagDetailJson extends BaseTagJson {
    @JSONField(name = "bcc_shows")
    public ArrayList<ShowJson> bcc_shows;

    public TagDetailJson() {
    }
}
