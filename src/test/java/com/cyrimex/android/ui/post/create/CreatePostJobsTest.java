/*
 * Drives post creation from a fresh app start under Robolectric, through to the post as the server
 * then returns it. Each test reaches an editor through a helper: postSheet or webPage start the
 * app and sign in, and imageEditor and pick hand over pictures. The test then fills the editor and
 * taps tv_option. Uploads are followed through card(), uploading() and posted(), and the result is
 * read from UserSteps.myPosts() or the home feed's adapter. Those helpers read the main field, so
 * one of the start helpers, or the test itself, must set main before they run.
 */
package com.cyrimex.android.ui.post.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.post.PostCreateSelectActivity;
import com.cyrimex.android.ui.post.tag.TagSelectActivity;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.webview.WebActivity;
import com.zhihu.matisse.MatisseActivity;
import com.zhihu.matisse.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating posts, as a new member does from the app's start: the Post sheet and the picker, image,
 * video, vote, text and link posts (the last three from a web page, through the bridge), their
 * communities, the checks, the draft and the discard dialog, and the progress card of a background
 * upload (retry, cancel, share). The picker, the device's media store and web pages are the host's
 * part.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePostJobsTest {
    /**
     * Set by postSheet, webPage or the test itself; card(), posted() and feedShows() all read the
     * home feed from it.
     */
    private MainActivity main;
    /**
     * Toast texts collected by UserSteps; tests read the last entry right after an action to see
     * the message that action produced.
     */
    private final List<String> toasts = UserSteps.toasts();

    /** From the app's start a new user taps Post and signs in with Google; the Post sheet opens. */
    private PostCreateSelectActivity postSheet(String googleId, String name) throws Exception {
        // The main screen must exist before Post is tapped, because both the tap and the Google
        // sign-in run on it. Only then is the sheet expected as the next screen started from main.
        main = UserSteps.startOnFeed();
        UserSteps.tapPost(main);
        AppHost.signInWithGoogle(main, googleId, name);
        return AppHost.next(main, PostCreateSelectActivity.class);
    }

    /** A picture on the device (a 400 x 300 PNG), as the picker hands it over. */
    static ResultItem picture(String name) throws IOException {
        // Every picture is 400 by 300; only the file name, name plus ".png", differs, so a test
        // can pick several distinct files.
        return AppHost.picture(name + ".png", 400, 300);
    }

    /** The picker, asked by the given screen, returns the items the user ticks. */
    static void pick(Activity asking, ResultItem... items) {
        // The intent the asking screen sent is returned; checking its target class proves the
        // screen went to the Matisse picker before the picked items came back as its result.
        Intent asked = AppHost.answer(asking, AppHost.picked(items));
        assertEquals(MatisseActivity.class.getName(), asked.getComponent().getClassName());
    }

    /** On the Post sheet the user taps Pictures and picks these; the image editor opens. */
    private static PostCreateImageActivity imageEditor(PostCreateSelectActivity sheet, ResultItem... items) {
        // ll_picture is the Pictures row; pick must follow this tap, since it answers the request
        // that the tap started.
        sheet.findViewById(R.id.ll_picture).performClick();
        pick(sheet, items);
        return AppHost.next(sheet, PostCreateImageActivity.class);
    }

    /** The community chips of an editor, in order, and whether "+" is still offered. */
    static List<String> chips(PostCreateBaseActivity editor) {
        // Walks fl_tags in layout order; tv_more is one of its children, so its position shows
        // where "+" sits, e.g. [World News, Sports, +] while one more community can be added.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < editor.fl_tags.getChildCount(); i++) {
            View chip = editor.fl_tags.getChildAt(i);
            out.add(chip == editor.tv_more ? "+" : ((TextView) chip).getText().toString());
        }
        return out;
    }

    /** The user taps "+" in the editor; the community screen opens. */
    static TagSelectActivity communities(PostCreateBaseActivity editor) {
        // The returned screen is the one the tap started from the editor; callers then tap or
        // search in it to add a chip.
        editor.tv_more.performClick();
        return AppHost.next(editor, TagSelectActivity.class);
    }

    /** On the community screen the user searches for a word and taps the community found. */
    static void search(TagSelectActivity screen, String word, String name) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(word);
        // The tap goes to the row showing name in the results; the screen finishing afterwards
        // shows the choice went back to the editor.
        UserSteps.tap(screen, name);
        assertTrue(screen.isFinishing());
    }

    /** Taps a button of the dialog on screen: R.id.tv_cancel or R.id.tv_confirm. */
    static void dialogButton(String message, int button) {
        // Reads the most recently shown dialog, so a leftover dialog with another message fails
        // the message check instead of taking the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    /** The upload's progress card at the top of the home feed, laid out now, as the next frame would. */
    private View card() {
        // Feed 0 is the home feed, whose header holds the upload card.
        RecyclerView list = UserSteps.feed(main, 0);
        // Scrolling to 0 brings the header positions into the laid-out range.
        list.scrollToPosition(0);
        // Measuring and laying out by hand, with the list's own size, creates the view holders now
        // rather than on the next frame; findViewHolderForAdapterPosition needs them.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Only header positions are scanned. The header containing tv_status is the upload header,
        // and its first child is the card. Null comes back when no header has one, which the
        // cancel test relies on.
        for (int i = 0; i < ((PostAdapter) list.getAdapter()).getHeadViewCount(); i++) {
            View header = list.findViewHolderForAdapterPosition(i).itemView;
            if (header.findViewById(R.id.tv_status) != null) {
                return ((ViewGroup) header).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * The card's status text, compared with resources such as uploading, post_success and
     * failed_upload.
     */
    private static String status(View card) {
        return ((TextView) card.findViewById(R.id.tv_status)).getText().toString();
    }

    /** The card says it is uploading, with no Share yet. */
    private void uploading(View card) {
        assertEquals(main.getString(R.string.uploading), status(card));
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.iv_share).getVisibility());
    }

    /** Waits until the card says posted; its Share shows and the bar is full. */
    private void posted(View card) {
        // The upload runs in the background, so the status is polled for up to 30 seconds. Share
        // and a full bar of 100 are checked only once the status reads post_success.
        AppHost.runUntil(() -> main.getString(R.string.post_success).equals(status(card)), 30_000);
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_share).getVisibility());
        assertEquals(100, ((ProgressBar) card.findViewById(R.id.progress)).getProgress());
    }

    static List<String> tagNames(PostJson post) {
        // Names in the order the post lists its tags, so comparisons check order as well as
        // content.
        return post.tags.stream().map(tag -> tag.name).collect(Collectors.toList());
    }

    /** Waits until the home feed shows the post first. */
    private void feedShows(PostJson post) {
        PostAdapter adapter = (PostAdapter) UserSteps.feed(main, 0).getAdapter();
        // Polled because the feed refreshes after the upload; the empty check keeps get(0) from
        // failing while the refresh is still pending.
        AppHost.runUntil(() -> !adapter.getData().isEmpty() && post.pid.equals(adapter.getData().get(0).pid), 10_000);
    }

    /** From the app's start a new user opens Invite friends on Me and signs in; the web page shows. */
    private WebActivity webPage(String googleId, String name) throws Exception {
        main = UserSteps.startOnFeed();
        // Tab 4 is Me, where ll_invite opens a web page after sign-in; tests then drive the page's
        // bridge calls with AppHost.pageCalls.
        AppHost.tapTab(main, 4);
        main.findViewById(R.id.ll_invite).performClick();
        AppHost.signInWithGoogle(main, googleId, name);
        return AppHost.next(main, WebActivity.class);
    }

    @Test
    public void imagePostUploadsWithItsCardShowsInFeedAndAuthorPageAndSharesFromTheCard() throws Exception {
        PostCreateImageActivity editor = imageEditor(postSheet("g-iris", "Iris Image"), picture("pier"), picture("boats"));
        // A member just signed in by postSheet gets no Original row.
        assertEquals(View.GONE, editor.ll_original.getVisibility());
        editor.et_content.setText("Two boats at the east pier");
        UserSteps.tap(communities(editor), "World News");
        AppHost.screenshot(editor, "image-editor-no-original");
        assertEquals(Arrays.asList("World News"), chips(editor));
        // tv_option sends; the editor finishes at once, and the upload carries on behind the home
        // feed's card.
        editor.tv_option.performClick();
        assertTrue(editor.isFinishing());

        View card = card();
        uploading(card);
        posted(card);
        AppHost.screenshot(main, "progress-card-posted");
        PostJson post = UserSteps.myPosts().get(0);
        assertEquals("Two boats at the east pier", post.text);
        assertEquals(2, post.imgs.size());
        assertEquals(Arrays.asList("World News"), tagNames(post));
        // is_org stays false because the Original row was never shown or ticked.
        assertFalse(post.is_org);
        feedShows(post);

        // Tapping a posted card starts a chooser; its EXTRA_INTENT is the ACTION_SEND whose text
        // must contain the post's share field.
        card.performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(post.share));
    }

    @Test
    public void editorPostsAnOriginalImageInThreeCommunities() throws Exception {
        main = UserSteps.startOnFeed();
        // Signing in from Me first means Post needs no sign-in and opens the sheet straight away.
        UserSteps.signInFromMe(main, "g-theo", "Theo Park");
        UserSteps.tapPost(main);
        PostCreateImageActivity editor = imageEditor(AppHost.next(main, PostCreateSelectActivity.class), picture("rocket"));
        assertEquals(View.VISIBLE, editor.ll_original.getVisibility());
        // Ticking Original is what makes is_org true on the finished post.
        editor.ll_original.performClick();
        editor.et_content.setText("Launch pad at dawn");
        UserSteps.tap(communities(editor), "World News");
        search(communities(editor), "spo", "Sports");
        // After two communities "+" remains; after the third it is gone, so three is this member's
        // limit.
        assertEquals(Arrays.asList("World News", "Sports", "+"), chips(editor));
        search(communities(editor), "spa", "Space");
        assertEquals(Arrays.asList("World News", "Sports", "Space"), chips(editor));
        editor.tv_option.performClick();

        posted(card());
        PostJson post = UserSteps.myPosts().get(0);
        assertTrue(post.is_org);
        assertEquals(Arrays.asList("World News", "Sports", "Space"), tagNames(post));
    }

    @Test
    public void communityFromSearchThenFromHistory() throws Exception {
        PostCreateImageActivity editor = imageEditor(postSheet("g-hana", "Hana History"), picture("soup"));
        search(communities(editor), "foo", "Food");
        assertEquals(Arrays.asList("Food"), chips(editor));
        View chip = editor.fl_tags.getChildAt(0);
        // Only after both taps is Food gone, leaving "+" alone.
        chip.performClick();
        chip.performClick();
        assertEquals(Arrays.asList("+"), chips(editor));

        TagSelectActivity again = communities(editor);
        // After settling, the community screen is on pager page 0, where the earlier choice Food
        // is tapped without a second search.
        AppHost.settle(500);
        assertEquals(0, ((android.support.v4.view.ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        UserSteps.tap(again, "Food");
        assertEquals(Arrays.asList("Food"), chips(editor));
    }

    @Test
    public void checksRefuseNoTextNoPictureAndAskForACommunity() throws Exception {
        PostCreateImageActivity editor = imageEditor(postSheet("g-cleo", "Cleo Checks"), picture("sky"));
        // With no text yet, sending only toasts title_tip.
        editor.tv_option.performClick();
        assertEquals(main.getString(R.string.title_tip), toasts.get(toasts.size() - 1));
        editor.et_content.setText("Clear sky tonight");
        ((ViewGroup) editor.pictures_view.getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle(100);
        editor.tv_option.performClick();
        assertEquals(main.getString(R.string.image_tip), toasts.get(toasts.size() - 1));
        assertFalse(editor.isFinishing());

        AppHost.settle(100);
        // iv_img_add opens the picker again, and it returns the same picture.
        editor.iv_img_add.performClick();
        pick(editor, picture("sky"));
        AppHost.settle(100);
        editor.tv_option.performClick();
        // Text and a picture but no community makes send ask choose_community. Confirming opens
        // the community screen instead of posting, so no post exists yet.
        dialogButton(main.getString(R.string.choose_community), R.id.tv_confirm);
        UserSteps.tap(AppHost.next(editor, TagSelectActivity.class), "Sports");
        assertEquals(Arrays.asList("Sports"), chips(editor));
        assertTrue(UserSteps.myPosts().isEmpty());
    }

    @Test
    public void draftIsOfferedOnTheNextPostAfterTheAppWasClosed() throws Exception {
        PostCreateSelectActivity sheet = postSheet("g-dara", "Dara Draft");
        sheet.findViewById(R.id.ll_picture).performClick();
        pick(sheet, picture("leaf"), picture("tree"));
        ActivityController<PostCreateImageActivity> editing = AppHost.nextController(sheet, PostCreateImageActivity.class);
        editing.get().et_content.setText("Autumn in the park, part one");
        // The user leaves for the home screen; later the system closes the app.
        editing.pause().saveInstanceState(new Bundle()).stop().destroy();

        // A new main screen after the app was closed; Post now goes straight to the image editor
        // holding the saved text and both pictures, not to the sheet.
        main = AppHost.restart();
        UserSteps.tapPost(main);
        PostCreateImageActivity editor = AppHost.next(main, PostCreateImageActivity.class);
        assertEquals("Autumn in the park, part one", editor.et_content.getText().toString());
        assertEquals(2, editor.pictures_view.getSelectedItems().size());
        AppHost.screenshot(editor, "draft-reopened");
        editor.tv_option.performClick();
        // Cancelling the community question sends the post without a community.
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);
        posted(card());
        assertEquals("Autumn in the park, part one", UserSteps.myPosts().get(0).text);

        // Once the draft is posted, Post opens the sheet again, so the draft is no longer offered.
        UserSteps.tapPost(main);
        AppHost.next(main, PostCreateSelectActivity.class);
    }

    @Test
    public void discardDialogKeepsEditingOrDropsTheDraft() throws Exception {
        PostCreateSelectActivity sheet = postSheet("g-dina", "Dina Discard");
        sheet.findViewById(R.id.ll_picture).performClick();
        pick(sheet, picture("cat"));
        ActivityController<PostCreateImageActivity> editing = AppHost.nextController(sheet, PostCreateImageActivity.class);
        PostCreateImageActivity editor = editing.get();
        editor.et_content.setText("My cat at the window");
        // The editor goes to the background and back before Back is tapped, so the discard dialog
        // is tested after a save and restore.
        editing.pause().saveInstanceState(new Bundle()).stop().restart().resume();

        editor.findViewById(R.id.back).performClick();
        // Cancel keeps the editor open; the settle lets that dialog close before Back is tapped
        // again.
        dialogButton(main.getString(R.string.discard_tip), R.id.tv_cancel);
        assertFalse(editor.isFinishing());
        AppHost.settle(100);
        editor.findViewById(R.id.back).performClick();
        dialogButton(main.getString(R.string.discard_tip), R.id.tv_confirm);
        assertTrue(editor.isFinishing());

        AppHost.settle(100);
        // Post opening the sheet, not the editor, shows that the discarded draft was not kept.
        UserSteps.tapPost(main);
        AppHost.next(main, PostCreateSelectActivity.class);
    }

    @Test
    public void failedUploadRetriesFromItsCard() throws Exception {
        ResultItem photo = picture("bridge");
        PostCreateImageActivity editor = imageEditor(postSheet("g-rex", "Rex Retry"), photo);
        editor.et_content.setText("The old bridge");
        // The photo is gone from the device by the time the upload reads it.
        File file = new File(photo.path);
        // The bytes are kept so the same file can be written back for the retry.
        byte[] data = Files.readAllBytes(file.toPath());
        assertTrue(file.delete());
        editor.tv_option.performClick();
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);

        View card = card();
        // The card's status is polled until it reads failed_upload; a failed card offers no Share,
        // and no post was made.
        AppHost.runUntil(() -> main.getString(R.string.failed_upload).equals(status(card)), 30_000);
        assertNotEquals(View.VISIBLE, card.findViewById(R.id.iv_share).getVisibility());
        assertTrue(UserSteps.myPosts().isEmpty());

        // With the file restored, tapping the failed card starts the upload again, and the same
        // card returns to uploading.
        Files.write(file.toPath(), data);
        card.performClick();
        uploading(card);
        posted(card);
        assertEquals("The old bridge", UserSteps.myPosts().get(0).text);
    }

    @Test
    public void cancelDropsTheUploadAndItsCard() throws Exception {
        PostCreateImageActivity editor = imageEditor(postSheet("g-cass", "Cass Cancel"), picture("lamp"));
        editor.et_content.setText("Street lamp");
        editor.tv_option.performClick();
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);

        View card = card();
        uploading(card);
        card.findViewById(R.id.iv_cancel).performClick();
        // A null card right after the tap shows the header went at once; the check after 3 seconds
        // shows the upload did not bring it back.
        assertNull(card());
        AppHost.settle(3000);
        assertNull(card());
        assertTrue(UserSteps.myPosts().isEmpty());
        // The card's tag holds its task id; no task left in PostCreateManager carries it, so the
        // task was dropped as well as the card.
        assertTrue(PostCreateManager.getInstance().tasks.stream().noneMatch(task -> card.getTag().equals(task.id)));
    }

    @Test
    public void videoPostFromThePickerUploadsAndShowsInFeed() throws Exception {
        PostCreateSelectActivity sheet = postSheet("g-vic", "Vic Video");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The clip comes from the repository's stubs/server folder into the app's cache, so the
        // editor reads a real file.
        Files.copy(Paths.get("stubs/server/clip.mp4"), clip.toPath());
        ResultItem video = new ResultItem();
        video.path = clip.getPath();
        video.mimeType = "video/mp4";
        video.width = 640;
        video.height = 360;
        video.duration = 4000;
        video.size = clip.length();
        // The thumbnail is a generated picture, only so the item has a frame to show.
        video.thumbnailPath = picture("clip-frame").path;
        // The device's media store knows the clip: its length and a frame.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));

        sheet.findViewById(R.id.ll_video).performClick();
        pick(sheet, video);
        PostCreateVideoActivity editor = AppHost.next(sheet, PostCreateVideoActivity.class);
        editor.et_content.setText("Goal of the week");
        editor.tv_option.performClick();
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);

        View card = card();
        // iv_video shows on the card for a video upload.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_video).getVisibility());
        uploading(card);
        posted(card);
        PostAdapter feed = (PostAdapter) UserSteps.feed(main, 0).getAdapter();
        // The feed's first post is matched by its text, since the video post's pid is not known
        // beforehand.
        AppHost.runUntil(() -> !feed.getData().isEmpty() && "Goal of the week".equals(feed.getData().get(0).text), 10_000);
        PostJson post = feed.getData().get(0);
        // The type is 30, and dur is 4000, the length given both in the picker item and in the
        // media store.
        assertEquals(30, post.type);
        assertEquals(4000, post.videos.get(0).dur);
    }

    @Test
    public void votePostFromAWebPageKeepsItsCommunity() throws Exception {
        WebActivity web = webPage("g-vera", "Vera Vote");
        // The page's openCreatePost call with mode 5 opens the vote editor; modes 3 and 2 in the
        // later tests open the text and link editors.
        AppHost.pageCalls(web, "openCreatePost", "{\"mode\":5}");
        PostCreateVoteActivity editor = AppHost.next(web, PostCreateVoteActivity.class);
        assertEquals(View.GONE, editor.ll_original.getVisibility());
        // A title of spaces, even with a description and two options filled, leaves send
        // unselected.
        editor.et_content.setText("   ");
        editor.ed_text.setText("Vote before Sunday.");
        ((EditText) editor.input_vote_option.getChildAt(0)).setText("The derby");
        ((EditText) editor.input_vote_option.getChildAt(1)).setText("The final");
        AppHost.settle(100);
        assertFalse(editor.tv_option.isSelected());
        editor.et_content.setText("Best match of the season?");
        UserSteps.tap(communities(editor), "Sports");
        AppHost.screenshot(editor, "vote-editor-community");
        editor.tv_option.performClick();
        // No progress card is read for a vote. The test waits up to 10 seconds for the editor to
        // finish, then reads the post.
        AppHost.runUntil(editor::isFinishing, 10_000);

        PostJson post = UserSteps.myPosts().get(0);
        assertEquals("Best match of the season?", post.title);
        assertEquals(Arrays.asList("Sports"), tagNames(post));
        // The title holds the question, and both typed options arrive as the post's options.
        assertEquals(2, post.options.size());
        feedShows(post);
    }

    @Test
    public void votePostRefusesOneOptionAndATooLongOne() throws Exception {
        WebActivity web = webPage("g-otto", "Otto Options");
        // openPage with the vote editor's class name and need_login reaches the same editor by
        // class instead of by mode.
        AppHost.pageCalls(web, "openPage", "{\"android_page\":\"" + PostCreateVoteActivity.class.getName() + "\",\"need_login\":true}");
        PostCreateVoteActivity editor = AppHost.next(web, PostCreateVoteActivity.class);
        editor.et_content.setText("Tea or coffee?");
        ((EditText) editor.input_vote_option.getChildAt(0)).setText("Tea");
        // Keeping the latest dialog lets the test show that a send with a single option opens no
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.tv_option.performClick();
        assertFalse(editor.tv_option.isSelected());
        assertEquals(before, ShadowDialog.getLatestDialog());

        AppHost.settle(100);
        ((EditText) editor.input_vote_option.getChildAt(1)).setText("Coffee, black, no sugar, large");
        editor.tv_option.performClick();
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);
        assertEquals(main.getString(R.string.post_create_vote_option_long), toasts.get(toasts.size() - 1));
        assertFalse(editor.isFinishing());
        AppHost.settle(500);
        assertTrue(UserSteps.myPosts().isEmpty());
    }

    @Test
    public void textPostFromAWebPageShowsInFeed() throws Exception {
        WebActivity web = webPage("g-tess", "Tess Text");
        AppHost.pageCalls(web, "openCreatePost", "{\"mode\":3}");
        PostCreateTextActivity editor = AppHost.next(web, PostCreateTextActivity.class);
        editor.et_content.setText("Who else heard the thunder last night?");
        editor.tv_option.performClick();
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);
        AppHost.runUntil(editor::isFinishing, 10_000);

        PostJson post = UserSteps.myPosts().get(0);
        assertEquals("Who else heard the thunder last night?", post.text);
        feedShows(post);
    }

    @Test
    public void linkPostFetchesThePageTitleAndPicture() throws Exception {
        WebActivity web = webPage("g-lin", "Lin Link");
        AppHost.pageCalls(web, "openCreatePost", "{\"mode\":2}");
        PostCreateLinkActivity editor = AppHost.next(web, PostCreateLinkActivity.class);
        String url = "https://www.newsapp.example/article/p_telescope";
        editor.et_link.setText(url);
        // Runs after the link is typed, because it waits for the web view the editor creates to
        // fetch that link.
        loadHiddenPage(editor, url);
        // ll_link shows once the page's data has reached the editor; its title is the page's
        // title.
        AppHost.runUntil(() -> editor.ll_link.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("Backyard telescopes, explained", editor.tv_link_title.getText().toString());
        editor.et_content.setText("Worth a read");
        editor.tv_option.performClick();
        dialogButton(main.getString(R.string.choose_community), R.id.tv_cancel);
        AppHost.runUntil(editor::isFinishing, 10_000);

        PostJson post = UserSteps.myPosts().get(0);
        // The post's card keeps the fetched title, the typed url and one image from the page.
        assertEquals("Backyard telescopes, explained", post.card.title);
        assertEquals(url, post.card.url);
        assertEquals(1, post.card.img_infos.size());
        feedShows(post);
    }

    /**
     * The web view's part for the link editor's hidden page (Robolectric loads no page and runs no
     * script): it loads the page from the stand-in, reports it finished, and when the app's script
     * asks for the page's source, hands it over.
     */
    private static void loadHiddenPage(PostCreateLinkActivity editor, String url) throws Exception {
        // fetchLinkData and its webView are private, so both are reached by reflection.
        Field fetch = PostCreateLinkActivity.class.getDeclaredField("fetchLinkData");
        fetch.setAccessible(true);
        Field view = fetch.getType().getDeclaredField("webView");
        view.setAccessible(true);
        // The fetching object and its web view exist only once the editor starts fetching, so both
        // are polled; hiddenPage returns null until then.
        AppHost.runUntil(() -> hiddenPage(editor, fetch, view) != null, 10_000);
        WebView page = hiddenPage(editor, fetch, view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The web view loads nothing, so the page's HTML is fetched directly from the same url.
        String html = new String(AppHost.fetch(url), StandardCharsets.UTF_8);
        // Reporting the page finished makes the app load a javascript: URL; waiting for that shows
        // the script has asked for the source before it is given.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        AppHost.runUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"), 10_000);
        // java_obj is the interface the app registered, and getSource is called on it by
        // reflection. The regex, with (?s) so it spans lines, removes the shortest prefix that
        // ends with the first <html> tag. For example, "<!doctype html><html><title>T</title>"
        // becomes "<head><title>T</title></head>".
        Object source = shadowOf(page).getJavascriptInterface("java_obj");
        source.getClass().getMethod("getSource", String.class).invoke(source, "<head>" + html.replaceFirst("(?s).*?<html>", "") + "</head>");
    }

    /**
     * Null while fetchLinkData is still unset. IllegalAccessException becomes an AssertionError,
     * so the polling lambda needs no checked exception.
     */
    private static WebView hiddenPage(PostCreateLinkActivity editor, Field fetch, Field view) {
        try {
            Object data = fetch.get(editor);
            return data == null ? null : (WebView) view.get(data);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
