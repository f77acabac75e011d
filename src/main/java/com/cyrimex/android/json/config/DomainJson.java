/*
 * Holds two string lists, one under api and one under web, parsed by fastjson.
 */
package com.cyrimex.android.json.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DomainJson {
    @JSONField(name = "api")
    public List<String> api;
    @JSONField(name = "web")
    public List<String> web;
}
