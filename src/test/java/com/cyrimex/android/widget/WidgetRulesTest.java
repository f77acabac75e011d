/*
 * Builds each widget on a bare activity, shows it with show(), and checks its text, its
 * ClickableSpan runs, child positions, or what it reports. Listener calls are logged in heard and
 * started screens are read with started(). tap turns a character offset into view coordinates and
 * sends a down/up pair, so span and click handling run as they would for a finger.
 */
package com.cyrimex.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.OptionJson;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.webview.WebActivity;
import com.cyrimex.android.widget.post.PostContentTextView;
import com.cyrimex.android.widget.post.VoteOptionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on in the widgets: rows that wrap, tappable runs, vote shares, sheets and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private Activity activity;
    /**
     * A shared event log of Integers, Booleans and Strings. It starts empty because JUnit builds a
     * new instance for each test.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void open() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T show(T view) {
        // setContentView replaces the previous view, and the idle pass lays the view out so
        // getLayout is non-null for tap.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        return view;
    }

    /** The texts of the tappable runs, in order. */
    private static List<String> runs(TextView v) {
        // This requires the widget to have set styled text; plain text fails the cast.
        Spanned text = (Spanned) v.getText();
        List<String> out = new ArrayList<>();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            out.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        return out;
    }

    /** A finger tap on the character where `word` starts. */
    private static void tap(TextView v, String word) {
        // The word must occur in the text, and only its first occurrence is tapped.
        int offset = v.getText().toString().indexOf(word);
        Layout layout = v.getLayout();
        int line = layout.getLineForOffset(offset);
        // The padding moves layout coordinates into view coordinates, and the 2 px step lands
        // inside the glyph instead of on its left edge.
        float x = v.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 2;
        float y = v.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up is a short press, so it counts as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void flowLayoutStartsANewRowWhenTheNextChildDoesNotFit() {
        FlowLayout flow = new FlowLayout(activity);
        for (int i = 0; i < 3; i++) {
            // As PostBaseHolder adds its community chips.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 40);
            params.setMargins(0, 8, 4, 0);
            flow.addView(new View(activity), params);
        }
        // Each chip takes 100 + 4 = 104 px across and 40 + 8 = 48 px down. At width 250, two chips
        // fill 208 px and a third would need 312, so it wraps: rows at top 8 and 56, height 2 × 48
        // = 96.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(96, flow.getMeasuredHeight());
        assertEquals(Arrays.asList(0, 8, 104, 8, 0, 56), positions(flow));

        // At width 400, all three chips fit in 312 px, so a single row of 48 px holds them at left
        // 0, 104 and 208.
        flow.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 400, flow.getMeasuredHeight());
        assertEquals(48, flow.getMeasuredHeight());
        assertEquals(Arrays.asList(0, 8, 104, 8, 208, 8), positions(flow));
    }

    /**
     * Returns left and top for each child, in child order.
     */
    private static List<Integer> positions(ViewGroup group) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(group.getChildAt(i).getLeft());
            out.add(group.getChildAt(i).getTop());
        }
        return out;
    }

    @Test
    public void nickRunsReportTheirMemberAndOtherTapsAreTheViewsOwn() {
        CommentReplyTextView child = show(new CommentReplyTextView(activity, null));
        child.setNewText("nice shot", "Mara", null);
        child.setOnMemberClickListener(new CommentReplyTextView.OnMemberClickListener() {
            @Override
            public void onClick(int action) {
                heard.add(action);
            }

            @Override
            public void onLongClick() {
            }
        });
        child.setOnClickListener(v -> heard.add("row"));
        idle();
        assertEquals("Mara: nice shot", child.getText().toString());
        assertEquals(Arrays.asList("Mara"), runs(child));
        tap(child, "Mara");
        tap(child, "shot");
        // A tap on the nick run goes to the member listener with action 1, while a tap on plain
        // text falls through to the view's own click listener.
        assertEquals(Arrays.asList(1, "row"), heard);

        heard.clear();
        ReplyTextView reply = show(new ReplyTextView(activity, null));
        reply.setNewText("thanks", "@Theo");
        reply.setOnMemberClickListener(new ReplyTextView.OnMemberClickListener() {
            @Override
            public void onClick(boolean isMember) {
                heard.add(isMember);
            }

            @Override
            public void onLongClick() {
            }
        });
        idle();
        // The reply label string comes first, followed by the nick and a colon; only the nick is a
        // run.
        assertEquals(activity.getString(R.string.commen_reply) + " @Theo: thanks", reply.getText().toString());
        assertEquals(Arrays.asList("@Theo"), runs(reply));
        tap(reply, "@Theo");
        tap(reply, "thanks");
        // Here plain-text taps still reach the member listener, with false instead of true.
        assertEquals(Arrays.asList(true, false), heard);
    }

    @Test
    public void mentionsAndLinksAreRunsThatReachTheirTarget() {
        CommentTextView comment = show(new CommentTextView(activity, null));
        comment.setText("@Sami see https://www.newsapp.example/h5/a");
        comment.setOnMemberClickListener(new CommentTextView.OnMemberClickListener() {
            @Override
            public void onClick(int action) {
                heard.add(action);
            }

            @Override
            public void onLongClick() {
            }
        });
        idle();
        assertEquals(Arrays.asList("@Sami", "https://www.newsapp.example/h5/a"), runs(comment));
        tap(comment, "@Sami");
        tap(comment, "see");
        // The mention reports 2 and plain text reports 0.
        assertEquals(Arrays.asList(2, 0), heard);
        tap(comment, "https");
        // A link run opens a screen carrying the URL instead of going through the listener.
        assertEquals("https://www.newsapp.example/h5/a", started().getStringExtra("url"));

        PostContentTextView post = show(new PostContentTextView(activity, null));
        post.setPostText("Read www.newsapp.example/h5/b today");
        idle();
        assertEquals(Arrays.asList("www.newsapp.example/h5/b"), runs(post));
        tap(post, "www");
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.newsapp.example/h5/b", web.getStringExtra("url"));

        RetweetTextView chain = show(new RetweetTextView(activity, null));
        chain.setComments(Arrays.asList(comment("u_lena", "Lena", "Finally!"), comment("u_mara", "Mara", "agreed")));
        idle();
        // The first comment shows its text alone, and each later one is added as //@nick: text, so
        // only the later nick becomes a run.
        assertEquals("Finally! //@Mara: agreed", chain.getText().toString());
        assertEquals(Arrays.asList("@Mara"), runs(chain));
        tap(chain, "@Mara");
        Intent member = started();
        assertEquals(MemberDetailActivity.class.getName(), member.getComponent().getClassName());
        // The uid is only checked somewhere in the extras, since no key is fixed here.
        assertTrue(member.getExtras().toString().contains("u_mara"));
    }

    private static CommentJson comment(String uid, String nick, String text) {
        CommentJson c = new CommentJson();
        c.user = new MemberJson();
        c.user.uid = uid;
        c.user.nick = nick;
        c.text = text;
        return c;
    }

    @Test
    public void voteSharesShowOnceVotedAndAVoteCountsOnce() {
        List<OptionJson> options = new ArrayList<>();
        String[] texts = {"Tea", "Coffee", "Water"};
        for (int i = 0; i < 3; i++) {
            OptionJson o = new OptionJson();
            o.opid = "o" + i;
            o.text = texts[i];
            // Likes 1 + 2 + 0 match voteCount 3.
            o.likes = new int[]{1, 2, 0}[i];
            options.add(o);
        }
        VoteOptionView.VoteSlice slice = new VoteOptionView.VoteSlice();
        slice.voteCount = 3;
        VoteOptionView vote = new VoteOptionView.Builder(activity, options, slice).setListener(new VoteOptionView.CheckedListener() {
            @Override
            public void onChecked(VoteOptionView v, OptionJson option) {
                heard.add(option.text);
            }

            @Override
            public boolean onLongClick() {
                return true;
            }

            @Override
            public void onClick() {
                heard.add("detail");
            }
        }).create();
        assertEquals(Arrays.asList("Tea", "Coffee", "Water"), AppHost.texts(show(vote)));
        vote.getChildAt(1).performClick();
        vote.getChildAt(0).performClick();
        vote.voteFailed(options.get(1));
        vote.getChildAt(1).performClick();
        // After one pick, taps go to onClick until voteFailed frees the options again, which is
        // why Coffee is heard twice with detail between.
        assertEquals(Arrays.asList("Coffee", "detail", "Coffee"), heard);

        assertEquals(4, vote.voteSuccess(options.get(1)));
        OptionJson sameVoteHeardAgain = new OptionJson();
        sameVoteHeardAgain.opid = "o1";
        // A second success with the same opid, in a new object, still returns 4, so a vote is
        // counted once by opid.
        assertEquals(4, vote.voteSuccess(sameVoteHeardAgain));
        idle();
        // Coffee's 2 likes plus the vote make 3 of 4 total: 3/4 = 75%, Tea 1/4 = 25%, Water 0%.
        assertEquals(Arrays.asList("Tea  25%", "Coffee  75%", "Water  0%"), AppHost.texts(vote));
        vote.getChildAt(2).performClick();
        // Once the vote succeeds, a tap reports detail instead of a new pick.
        assertEquals("detail", heard.get(3));
    }

    @Test
    public void alertButtonsCloseTheDialogAndRunTheirListener() {
        BHAlertDialog dialog = new BHAlertDialog.Builder(activity).setCancel("CANCEL", null)
                .setConfirm("LOG OUT", v -> heard.add("confirm")).setMessage("Log out?").show();
        idle();
        // The message comes first even though it was set last, so the layout fixes the order
        // rather than the builder calls.
        assertEquals(Arrays.asList("Log out?", "CANCEL", "LOG OUT"), AppHost.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // A null cancel listener still closes the dialog, and the confirm listener is not run.
        assertTrue(heard.isEmpty());

        dialog = new BHAlertDialog.Builder(activity).setMessage("Log out?").setCancel("CANCEL", null)
                .setConfirm("LOG OUT", v -> heard.add("confirm")).show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("confirm"), heard);
    }

    @Test
    public void sheetShowsItsItemsAndReportsTheOnePicked() {
        // The sheet reports the int given with each item, and getView finds the row by that same
        // int.
        BHBottomSheet sheet = new BHBottomSheet(activity, heard::add);
        sheet.addItems(Arrays.asList(new BHBottomSheet.OptionItem("New", 33), new BHBottomSheet.OptionItem("Hot", 38)));
        sheet.showOption();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("New", "Hot", activity.getString(R.string.bh_cancel)), AppHost.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The cancel row is added after the items and reports nothing.
        assertTrue(heard.isEmpty());
        sheet.showOption();
        sheet.getView(38).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(38), heard);
    }
}
