/*
 * Wraps the tasks JSON array as a list of PdoTaskJson entries.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PdoTaskDataJson {

    @JSONField(name = "tasks")
    public List<PdoTaskJson> tasks;


}
