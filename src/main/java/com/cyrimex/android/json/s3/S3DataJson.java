/*
 * Wraps the open_id_token JSON object, which is parsed into an S3IdTokenJson holding identity_id
 * and token.
 */
package com.cyrimex.android.json.s3;

import com.alibaba.fastjson.annotation.JSONField;

public class S3DataJson {
    @JSONField(name = "open_id_token")
    public S3IdTokenJson open_id_token;
}
