/*
 * Event value holding a list of posts; the constructor keeps the given list reference.
 */
package com.cyrimex.android.ui.tagdetail;

import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class RefreshStickTopHeaderEvent {

    public List<PostJson> postJson;

    public RefreshStickTopHeaderEvent(List<PostJson> postJson){
        this.postJson = postJson;
    }
}
