/*
 * Holds one entry parsed from JSON: the ids nid and uid, an ntype code, title and text, an
 * ImageJson image, a ct value, a scheme string, a status and a predict_type. The type field has no
 * @JSONField annotation and starts at 0.
 */
package com.cyrimex.android.json.my;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.ImageJson;

public class NotifyJson {

    @JSONField(name = "nid")
    public String nid;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "ntype")
    public int ntype;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "image")
    public ImageJson image;
    @JSONField(name = "ct")
    public long ct;
    @JSONField(name = "scheme")
    public String scheme;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "predict_type")
    public int predict_type;

    /**
     * LOCAL
     */
    public int type = 0;
}
