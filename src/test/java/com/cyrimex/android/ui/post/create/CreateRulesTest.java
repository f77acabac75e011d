/*
 * Checks the rules of post creation piece by piece rather than from the app's start. Editors are
 * built directly by Robolectric, and communities arrive as TagSelectEvent posts on the default
 * EventBus. The member's profile is written as JSON to the common preferences under key_user_data
 * before an editor is built. Upload tasks go to PostCreateManager with callbacks that record their
 * progress and outcome; the tests that upload sign in through the account manager first.
 */
package com.cyrimex.android.ui.post.create;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.post.tag.TagSelectEvent;
import com.cyrimex.android.upload.PublishSuccessCallback;
import com.cyrimex.android.utils.AppInstances;
import com.zhihu.matisse.MatisseActivity;
import com.zhihu.matisse.ResultItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules post creation rests on: the editors' limits, what the member's profile allows (the
 * number of communities, the Original row), and the upload tasks' progress and failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRulesTest {
    /**
     * Toast texts from UserSteps; the last entry is the message of the latest action.
     */
    private final List<String> toasts = UserSteps.toasts();

    private static <T extends Activity> ActivityController<T> editor(Class<T> type, ResultItem... pictures) {
        // With no pictures the intent is null, so the editor starts empty; setup drives it to the
        // resumed state.
        return Robolectric.buildActivity(type, pictures.length == 0 ? null : AppHost.picked(pictures)).setup();
    }

    private static String text(int length) {
        // text(300) is 300 "a" characters, exactly the image editor's limit; text(301) is one
        // over.
        return String.join("", Collections.nCopies(length, "a"));
    }

    /** The community screen hands the editor a community, as a tap on its row does. */
    private static void choose(String tid) {
        // tid and name are the same string, so the chip shows the tid, e.g. t_food. Posting on the
        // default bus stands for a tap on a community row.
        BaseTagJson tag = new BaseTagJson();
        tag.tid = tid;
        tag.name = tid;
        EventBus.getDefault().post(new TagSelectEvent(tag));
    }

    /** The own profile as the Me tab caches it. */
    private static void profile(int vtype, Integer... utypes) {
        // Only vtype and utypes are set; the editors read them as they start, so the profile is
        // written first.
        MemberJson self = new MemberJson();
        self.vtype = vtype;
        self.utypes = Arrays.asList(utypes);
        AppInstances.getCommonPreference().edit().putString("key_user_data", JSON.toJSONString(self)).apply();
    }

    @Test
    public void editorsCountTextToTheirLimitsAndAskThePickerForNinePictures() throws Exception {
        PostCreateImageActivity image = editor(PostCreateImageActivity.class, CreatePostJobsTest.picture("limit")).get();
        image.et_content.setText(text(300));
        AppHost.settle(100);
        // At exactly 300 the count reads 300/300 and send is on; at 301 the count turns colour CR
        // and send goes off.
        assertEquals("300/300", image.tv_text_count.getText().toString());
        assertTrue(image.tv_option.isSelected());
        image.et_content.setText(text(301));
        AppHost.settle(100);
        assertEquals("301/300", image.tv_text_count.getText().toString());
        assertEquals(image.getResources().getColor(R.color.CR), image.tv_text_count.getCurrentTextColor());
        assertFalse(image.tv_option.isSelected());
        // Child 1 is the cell after the one picture; tapping it asks the picker for at most 9
        // through matisse_max.
        image.pictures_view.getChildAt(1).performClick();
        Intent asked = shadowOf(image).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(9, asked.getIntExtra("matisse_max", 0));

        PostCreateTextActivity plain = editor(PostCreateTextActivity.class).get();
        plain.et_content.setText(text(301));
        // The text editor turns send off both for 301 characters and for text of spaces only.
        assertFalse(plain.tv_option.isSelected());
        plain.et_content.setText("  ");
        assertFalse(plain.tv_option.isSelected());

        ActivityController<PostCreateVoteActivity> voting = editor(PostCreateVoteActivity.class);
        PostCreateVoteActivity vote = voting.get();
        // The vote editor gets a community first, so its sends reach the length checks instead of
        // the community question.
        choose("t_food");
        ((EditText) vote.input_vote_option.getChildAt(0)).setText("Yes");
        ((EditText) vote.input_vote_option.getChildAt(1)).setText("No");
        vote.et_content.setText(text(301));
        vote.tv_option.performClick();
        // A 301-character title toasts post_create_title_long. With a short title, a 301-character
        // description then toasts post_create_content_long, and the editor stays open.
        assertEquals(vote.getString(R.string.post_create_title_long), toasts.get(toasts.size() - 1));
        vote.et_content.setText("Soup tonight?");
        vote.ed_text.setText(text(301));
        AppHost.settle(100);
        vote.tv_option.performClick();
        assertEquals(vote.getString(R.string.post_create_content_long), toasts.get(toasts.size() - 1));
        assertFalse(vote.isFinishing());
    }

    @Test
    public void membersProfileSetsCommunityCountAndOriginalRow() {
        // vtype 2 and 5 are V members (3 communities), the rest 1; utypes holding 9 may mark originals.
        int[][] cases = {{1, 1, View.GONE}, {2, 3, View.GONE}, {5, 3, View.VISIBLE}};
        // Each case is vtype, community limit and Original visibility. The visible case stores
        // utypes [9], the others [5].
        for (int[] c : cases) {
            if (c[2] == View.VISIBLE) {
                profile(c[0], 9);
            } else {
                profile(c[0], 5);
            }
            for (Class<? extends PostCreateBaseActivity> type : Arrays.asList(PostCreateImageActivity.class,
                    PostCreateVoteActivity.class, PostCreateTextActivity.class)) {
                ActivityController<? extends PostCreateBaseActivity> controller = editor(type);
                PostCreateBaseActivity editor = controller.get();
                assertEquals(type.getSimpleName(), c[2], editor.ll_original.getVisibility());
                // Limit minus one choices put "+" in the last slot, e.g. index 2 for a limit of 3.
                // One more fills the limit and removes "+", and choosing t_last again adds no
                // chip.
                for (int i = 1; i < c[1]; i++) {
                    choose("t_" + i);
                }
                assertEquals("+", CreatePostJobsTest.chips(editor).get(c[1] - 1));
                choose("t_last");
                assertEquals(c[1], CreatePostJobsTest.chips(editor).size());
                assertFalse(CreatePostJobsTest.chips(editor).contains("+"));
                choose("t_last");
                assertEquals(c[1], CreatePostJobsTest.chips(editor).size());
                controller.pause().stop().destroy();
            }
        }
    }

    /** Runs a task as the manager does; its progress (percent, index) and the outcome are recorded. */
    private static List<double[]> run(PostCreateTask task, PostJson[] posted, boolean[] failed) {
        // Each report becomes a pair of percent and picture index.
        List<double[]> progress = new ArrayList<>();
        task.addProgressCallback((percent, index) -> progress.add(new double[]{percent, index}));
        task.addPublishSuccessCallback(new PublishSuccessCallback() {
            @Override
            public void onSusscee(PostJson postJson) {
                posted[0] = postJson;
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        // publish starts the task, and the flags are polled for up to 30 seconds, so the task has
        // ended either way by the time the list is returned.
        PostCreateManager.getInstance().publish(task);
        AppHost.runUntil(() -> task.isSuccess || task.isFailed, 30_000);
        return progress;
    }

    /**
     * The request body holds the text and the post type: 2 for the image tasks here, 30 for the
     * video task.
     */
    private static JSONObject body(String text, int ptype) {
        JSONObject body = new JSONObject();
        body.put("text", text);
        body.put("ptype", ptype);
        return body;
    }

    @Test
    public void imageTaskReportsProgressPerPictureThenThePost() throws Exception {
        UserSteps.signInByAccountManager("g-rules-progress", "Progress");
        ImageTask task = new ImageTask();
        task.object = body("Morning and evening", 2);
        task.medias = Arrays.asList(CreatePostJobsTest.picture("morning"), CreatePostJobsTest.picture("evening"));
        PostJson[] posted = new PostJson[1];
        boolean[] failed = {false};
        List<double[]> progress = run(task, posted, failed);

        assertTrue(task.isSuccess);
        assertFalse(failed[0]);
        // The success callback hands over the same post the task keeps in mPostJson.
        assertEquals(posted[0], task.mPostJson);
        assertEquals(2, posted[0].imgs.size());
        // Neither percent nor index goes down from one report to the next. The first report is for
        // picture 0; the last is 100 at index 1, the second of the two pictures.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i)[0] >= progress.get(i - 1)[0] && progress.get(i)[1] >= progress.get(i - 1)[1]);
        }
        assertEquals(0, progress.get(0)[1], 0);
        assertEquals(100, progress.get(progress.size() - 1)[0], 0);
        assertEquals(1, progress.get(progress.size() - 1)[1], 0);
    }

    @Test
    public void uploadTasksFailWithoutAPostWhenTheFileIsGoneAndRetry() throws Exception {
        UserSteps.signInByAccountManager("g-rules-failure", "Failure");
        ResultItem gone = CreatePostJobsTest.picture("gone");
        File file = new File(gone.path);
        byte[] data = Files.readAllBytes(file.toPath());
        // Deleting the picture makes the upload fail when it reads the file.
        assertTrue(file.delete());
        ImageTask image = new ImageTask();
        image.object = body("Lost picture", 2);
        image.medias = Collections.singletonList(gone);
        PostJson[] posted = new PostJson[1];
        boolean[] failed = {false};
        run(image, posted, failed);
        assertTrue(image.isFailed && failed[0]);
        assertNull(posted[0]);

        ResultItem clip = new ResultItem();
        // This clip never existed: gone.mp4 next to the deleted picture.
        clip.path = new File(file.getParent(), "gone.mp4").getPath();
        clip.mimeType = "video/mp4";
        VideoTask video = new VideoTask();
        video.object = body("Lost clip", 30);
        video.medias = Collections.singletonList(clip);
        boolean[] videoFailed = {false};
        run(video, new PostJson[1], videoFailed);
        assertTrue(video.isFailed && videoFailed[0]);
        assertTrue(UserSteps.myPosts().isEmpty());

        Files.write(file.toPath(), data);
        // execute reruns the same task with the file restored. isFailed clears at once, and the
        // callbacks added earlier still fill posted.
        image.execute();
        assertFalse(image.isFailed);
        AppHost.runUntil(() -> image.isSuccess, 30_000);
        assertEquals("Lost picture", posted[0].text);
    }
}
