/*
 * Argument object with an int index and an imgs list of images, each bound from its matching JSON
 * key.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.ImageJson;

import java.util.List;

public class JSBrowseImages implements JSData {
    @JSONField(name = "index")
    public int index;
    @JSONField(name = "imgs")
    public List<ImageJson> imgs;
}
