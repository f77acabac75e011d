/*
 * Starts the app with AppHost, reaches profile screens through the feed, the Me tab or direct open
 * calls, and compares what the screen shows with what MemberApi and MyApi return from the backend.
 * Following, reporting and profile edits are checked twice: on screen right after the tap, then by
 * polling the backend until it agrees. In the edit test AppHost answers the image picker and the
 * crop screen in their place, so the whole avatar path runs from the picked file to the uploaded
 * bytes. followedBy calls the backend's API directly to make another member follow the signed-in
 * one.
 */
package com.cyrimex.android.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.member.MemberApi;
import com.cyrimex.android.api.my.MyApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.member.follow.UserFollowsActivity;
import com.cyrimex.android.ui.member.funs.UserFunsActivity;
import com.cyrimex.android.ui.my.EditProfileActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.widget.SDProgressHUD;
import com.cyrimex.android.widget.WebImageView;
import com.zhihu.matisse.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's profile and one's own, as a user meets them from the app's start against the
 * stand-in backend: opened from a post card, its tabs, following, the member lists, reporting, the
 * avatar, and editing one's own profile with a picked and cropped avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /** The app's start, then the profile of the author whose nick shows on a card of the popular feed. */
    private static MemberDetailActivity profileFromCard(String nick) {
        MainActivity main = AppHost.startMain();
        // The feed is looked up as the list showing a known card, which also waits until the feed
        // has loaded, before the row with the wanted nick is tapped.
        RecyclerView feed = UserSteps.listShowing(main.findViewById(R.id.container), "Mara Quinn");
        UserSteps.tap(UserSteps.row(feed, nick), nick);
        MemberDetailActivity profile = AppHost.next(main, MemberDetailActivity.class);
        // The profile counts as open only once it shows the nick.
        UserSteps.waitFor(profile, nick);
        return profile;
    }

    private static String uid(MemberDetailActivity profile) {
        // The uid is the extra the profile screen was started with, so the backend lookups use the
        // same member the screen shows.
        return profile.getIntent().getStringExtra(MemberDetailActivity.INTENT_UID);
    }

    /** The member as the stand-in's next answer gives them to the signed-in viewer. */
    static MemberJson member(String uid) {
        // The answer is for the signed-in viewer, so favored tells whether that viewer follows the
        // member.
        return new MemberApi().member(uid).toBlocking().single().user;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFromCardShowsNickBioCountsBadgeAndMedals() throws Exception {
        MemberDetailActivity profile = profileFromCard("Newsroom Desk");
        MemberJson desk = member(uid(profile));
        // The bio is compared exactly as the label holds it, leading spaces included.
        assertEquals("     The editors. Daily picks, community news and help.", text(profile, R.id.tv_dcp));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_v).getVisibility());
        // Both counts go through BHUtils.getNumStyle, the formatting the screen uses, so the check
        // holds whatever the backend's numbers are.
        assertEquals(BHUtils.getNumStyle(desk.fans_num), text(profile, R.id.tv_funs_count));
        assertEquals(BHUtils.getNumStyle(desk.f_user_num), text(profile, R.id.tv_user_count));

        assertEquals(2, ((ViewGroup) profile.findViewById(R.id.ll_medal_container)).getChildCount());
        AppHost.screenshot(profile, "profile-medals");
        // The medal row's text joins the two medal names with ", ", and tapping it opens a post
        // that explains medals.
        UserSteps.tap(profile, "Editor, Early member");
        UserSteps.waitFor(AppHost.next(profile, PostDetailActivity.class), "Medals show what a member does");
    }

    @Test
    public void profileTabsShowTheirPostsCommentsAndCommunities() {
        MemberDetailActivity profile = profileFromCard("Mara Quinn");
        UserSteps.waitFor(profile, "Morning fog over the harbour bridge.");
        UserSteps.tap(profile, profile.getString(R.string.comments));
        // Each tab tap is followed by a draw so the new page lays out before its text is looked
        // for.
        UserSteps.draw(profile);
        UserSteps.waitFor(profile, "East pier, near the fish market.");
        UserSteps.tap(profile, profile.getString(R.string.communities));
        UserSteps.draw(profile);
        UserSteps.waitFor(profile, "Space");
        // Once the communities tab shows, the comment text from the comments tab must be gone.
        assertFalse(UserSteps.shows(profile, "East pier, near the fish market."));
    }

    @Test
    public void aProfileThatFailsToLoadDropsItsSpinner() throws Exception {
        MainActivity main = AppHost.startMain();
        // The toast list is taken before the profile opens, so the error toast cannot be missed.
        List<String> toasts = UserSteps.toasts();
        MemberDetailActivity.open(main, "u_gone");
        MemberDetailActivity profile = AppHost.next(main, MemberDetailActivity.class);
        AppHost.runUntil(() -> toasts.contains("User not found"), 10_000);
        // A failed load must still hide the progress spinner.
        assertFalse(SDProgressHUD.isShowing(profile));
        AppHost.screenshot(profile, "profile-not-found-no-spinner");

        // Its followers list fails as well; pulling it to refresh fails again, and its spinner stops.
        UserFunsActivity.open(main, "u_gone");
        UserFunsActivity fans = AppHost.next(main, UserFunsActivity.class);
        AppHost.runUntil(() -> fans.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, 10_000);
        BHRefreshLayout list = fans.findViewById(R.id.refreshlayout);
        list.autoRefresh();
        // A refresh that fails must still end, or isRefreshing would stay true and this wait would
        // time out.
        AppHost.runUntil(() -> !list.isRefreshing(), 10_000);
        AppHost.screenshot(fans, "followers-not-found-no-spinner");
    }

    @Test
    public void followAndUnfollowFromProfileMoveTheFollowerCount() {
        MemberDetailActivity profile = profileFromCard("Theo Park");
        String uid = uid(profile);
        int fans = member(uid).fans_num;
        TextView follow = profile.findViewById(R.id.nav_layout).findViewById(R.id.tv_follow);
        // The label and the follower count change as soon as the button is tapped, before the
        // backend answers. For example, 12 followers show as getNumStyle(13).
        follow.performClick();
        assertEquals(profile.getString(R.string.followed_text), follow.getText().toString());
        assertEquals(BHUtils.getNumStyle(fans + 1), text(profile, R.id.tv_funs_count));
        // The backend is polled until it records the follow; only then is its own count expected
        // to read fans + 1.
        AppHost.runUntil(() -> member(uid).favored, 10_000);
        assertEquals(fans + 1, member(uid).fans_num);

        AppHost.settle(300);
        follow.performClick();
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
        // Unfollowing puts the shown count back to the value first read from the backend.
        assertEquals(BHUtils.getNumStyle(fans), text(profile, R.id.tv_funs_count));
        AppHost.runUntil(() -> !member(uid).favored, 10_000);
    }

    @Test
    public void followersListFollowsFromARowAndFollowsListShowsWhomTheyFollow() throws Exception {
        MemberDetailActivity profile = profileFromCard("Newsroom Desk");
        profile.findViewById(R.id.ll_funs_count).performClick();
        UserFunsActivity fans = AppHost.next(profile, UserFunsActivity.class);
        // A follow is made from the row showing that name, with the uid the backend holds for that
        // member.
        UserSteps.followFromRow(UserSteps.listShowing(fans.getWindow().getDecorView(), "Lena Ortiz"), "Lena Ortiz", "u_lena");
        AppHost.screenshot(fans, "followers-followed-from-row");

        profile.findViewById(R.id.ll_user_count).performClick();
        UserFollowsActivity follows = AppHost.next(profile, UserFollowsActivity.class);
        UserSteps.waitFor(follows, "Mara Quinn");
        UserSteps.waitFor(follows, "Theo Park");
    }

    @Test
    public void ownFollowersListFollowsBackFromARow() throws Exception {
        MainActivity main = AppHost.startMain();
        // A new Google account signs in, and then another member follows it outside the app, so
        // its own followers list has a row to follow back from.
        String grace = followedBy("Grace Hopper", UserSteps.signInFromMe(main, UserSteps.newGoogleAccount("Ada Byron"), "Ada Byron"));
        UserSteps.me(main).findViewById(R.id.tv_funs_count).performClick();
        UserFunsActivity fans = AppHost.next(main, UserFunsActivity.class);
        UserSteps.followFromRow(UserSteps.listShowing(fans.getWindow().getDecorView(), "Grace Hopper"), "Grace Hopper", grace);
    }

    @Test
    public void reportFromProfileReachesTheBackend() {
        MemberDetailActivity profile = profileFromCard("Sami Haddad");
        profile.findViewById(R.id.iv_more).performClick();
        UserSteps.tapInDialog(Constants.kTextReport);
        // The second reason in the report dialog's item list is picked, and its text is kept so it
        // can be matched in the notice below.
        TextView reason = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(1);
        String picked = reason.getText().toString();
        reason.performClick();
        UserSteps.waitFor(profile, profile.getString(R.string.report_success));
        // notify(null, null) reads the viewer's notifications, where the backend leaves a
        // thank-you that quotes the picked reason.
        assertTrue(new MyApi().notify(null, null).toBlocking().single().list.stream()
                .anyMatch(n -> n.text.equals("Thanks for reporting this user (" + picked + "). Our moderators will review it.")));
    }

    @Test
    public void avatarOpensFullScreen() {
        MemberDetailActivity profile = profileFromCard("Mara Quinn");
        profile.findViewById(R.id.wiv_avatar).performClick();
        MediaBrowseActivity browse = AppHost.next(profile, MediaBrowseActivity.class);
        // The "1/1" counter shows that the avatar opens as a single image.
        UserSteps.waitFor(browse, "1/1");
        WebImageView image = browse.findViewById(R.id.wiv);
        AppHost.runUntil(() -> image.getHierarchy().hasImage(), 10_000);
    }

    @Test
    public void editOwnProfileSavesNickBioAndCroppedAvatar() throws Exception {
        MainActivity main = AppHost.startMain();
        String uid = UserSteps.signInFromMe(main, UserSteps.newGoogleAccount("Ada Byron"), "Ada Byron");
        // On the Me tab the avatar opens the user's own profile, and there iv_more leads to the
        // edit screen.
        UserSteps.me(main).findViewById(R.id.wiv_avatar).performClick();
        MemberDetailActivity profile = AppHost.next(main, MemberDetailActivity.class);
        UserSteps.waitFor(profile, "Ada Byron");
        profile.findViewById(R.id.iv_more).performClick();
        EditProfileActivity edit = AppHost.next(profile, EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_nick)).setText("Ada Lovelace");
        ((EditText) edit.findViewById(R.id.et_dcp)).setText("Notes on the analytical engine.");

        edit.findViewById(R.id.wiv_avatar).performClick();
        // A 400 by 600 picture is returned as the picker's result, and the edit screen must then
        // start a crop of that same file.
        ResultItem picked = AppHost.picture("portrait.jpg", 400, 600);
        AppHost.answer(edit, AppHost.picked(picked));
        Intent crop = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(picked.path, crop.getData().getPath());
        Uri dest = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's output is written to the path the crop intent asked for, as a 300 by 300
        // image, before the crop result is answered.
        File cropped = AppHost.photo(new File(dest.getPath()), 300, 300);
        AppHost.answer(edit, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, dest));
        // The spinner shown while the cropped avatar is handled must go away before saving.
        AppHost.runUntil(() -> !SDProgressHUD.isShowing(edit), 15_000);

        // tv_option saves, and the edit screen finishing shows that the save went through.
        edit.findViewById(R.id.tv_option).performClick();
        AppHost.runUntil(edit::isFinishing, 10_000);
        UserSteps.waitFor(profile, "Notes on the analytical engine.");
        UserSteps.waitFor(profile, "Ada Lovelace");
        MemberJson saved = member(uid);
        // The saved avatar's bytes must equal the cropped file's bytes, so what was uploaded is
        // the crop, not the picked original.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), AppHost.fetch(saved.avatar));
    }

    /** Another member, outside the app, signs in and follows uid through the stand-in's own API; returns their uid. */
    private static String followedBy(String name, String uid) throws IOException {
        // The other member's session, taken from their sign-in, is what the favor update is sent
        // under.
        JSONObject other = UserSteps.member(name);
        JSONObject follow = new JSONObject();
        follow.put("session", other.getString("session"));
        // new_uids lists the members to follow, here only uid.
        follow.put("new_uids", new JSONArray(List.of(uid)));
        UserSteps.api("/api/favor/update_my_favors", follow);
        return other.getString("uid");
    }
}
