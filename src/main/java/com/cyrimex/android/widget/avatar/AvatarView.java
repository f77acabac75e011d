/*
 * Inflates view_avatar into itself, finds the avatar and badge children once, and makes the avatar
 * circular. setUser then loads the member's avatar URI and chooses a badge drawable from vtype,
 * hiding the badge when none applies.
 */
package com.cyrimex.android.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.widget.WebImageView;
import com.facebook.drawee.generic.RoundingParams;

/**
 * A member's round avatar (child R.id.wiv_avatar) with the verification badge of vtype 2 to 5 at
 * its lower right.
 */
public class AvatarView extends FrameLayout {
    private final WebImageView wiv_avatar;
    private final ImageView iv_badge;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_avatar, this);
        wiv_avatar = (WebImageView) findViewById(R.id.wiv_avatar);
        iv_badge = (ImageView) findViewById(R.id.iv_avatar_badge);
        // Set once here, so every image loaded later into the drawee is clipped to a circle.
        wiv_avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public void setUser(MemberJson user) {
        wiv_avatar.setImageURI(user.avatar);
        // 0 is never a valid resource id, so it means no badge; any vtype outside 2 to 5 keeps it
        // and hides the badge.
        int badge = 0;
        switch (user.vtype) {
            case 2: badge = R.drawable.ic_v; break;
            case 3: badge = R.drawable.ic_v_blue; break;
            case 4: badge = R.drawable.ic_v_talent; break;
            case 5: badge = R.drawable.ic_v_pivot; break;
        }
        if (badge == 0) {
            iv_badge.setVisibility(View.GONE);
        } else {
            iv_badge.setImageResource(badge);
            // Set explicitly because a view reused for another member may have hidden the badge
            // before.
            iv_badge.setVisibility(View.VISIBLE);
        }
    }
}
