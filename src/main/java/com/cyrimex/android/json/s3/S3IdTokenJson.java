/*
 * Holds the identity_id and token strings of the open_id_token object that S3DataJson nests.
 */
package com.cyrimex.android.json.s3;

import com.alibaba.fastjson.annotation.JSONField;

public class S3IdTokenJson {
    @JSONField(name = "identity_id")
    public String identity_id;
    @JSONField(name = "token")
    public String token;
}
