package com.cyrimex.android.ui.member;

import android.app.Activity;
import android.widget.EditText;

import com.cyrimex.android.AppController;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.member.MemberApi;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.my.EditProfileActivity;
import com.cyrimex.android.utils.ToastEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules that editing one's profile rests on: the nickname's and the bio's lengths, counted without outer spaces. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {
    private final List<String> toasts = new ArrayList<>();

    @After
    public void looperTurns() {
        OnScreen.looperTurns();
    }

    @Subscribe
    public void onToast(ToastEvent event) {
        toasts.add(event.message);
    }

    @Test
    public void nicknameTakesFourToFiftyCharactersAndBioAtMostHundred() {
        AppHost.startServer();
        String uid = signIn();
        EventBus.getDefault().register(this);
        String nick = member(uid).nick;
        EditProfileActivity edit = edit(uid);
        assertEquals("At least 4 characters", save(edit, "Ada", ""));
        assertEquals("At least 4 characters", save(edit, "   Ada   ", ""));
        assertEquals("At most 50 characters", save(edit, "n".repeat(51), ""));
        assertEquals("At most 100 characters", save(edit, "Ada Byron", "b".repeat(101)));
        assertEquals(nick, member(uid).nick);

        assertEquals(null, save(edit, "n".repeat(50), "b".repeat(100)));
        AppHost.runUntil(edit::isFinishing, 10_000);
        assertEquals("n".repeat(50), member(uid).nick);
        assertEquals("b".repeat(100), member(uid).sign);
        EditProfileActivity again = edit(uid);
        assertEquals(null, save(again, "  Adam  ", ""));
        AppHost.runUntil(again::isFinishing, 10_000);
        assertEquals("Adam", member(uid).nick);
    }

    /** Types the nickname and bio and taps save; the toast it gives, or null when the screen takes them. */
    private String save(EditProfileActivity edit, String nick, String bio) {
        toasts.clear();
        ((EditText) edit.findViewById(R.id.et_nick)).setText(nick);
        ((EditText) edit.findViewById(R.id.et_dcp)).setText(bio);
        edit.findViewById(R.id.tv_option).performClick();
        AppHost.settle(300);
        if (!toasts.isEmpty()) {
            assertFalse(edit.isFinishing());
        }
        return toasts.isEmpty() ? null : toasts.get(0);
    }

    /** A member who signed in with Google; returns their uid. */
    private static String signIn() {
        String[] done = new String[1];
        AccountManager.getInstance().loginThird("google", "g-rules-" + System.nanoTime(), "id-token",
                AppController.getInstance().deviceID(), "", null, null, null, null, null, new AccountManager.AccountCallback() {
                    @Override
                    public void onSuccess(String account) {
                        done[0] = account;
                    }

                    @Override
                    public void onError(String error) {
                        done[0] = error;
                    }
                });
        AppHost.runUntil(() -> done[0] != null, 10_000);
        return AccountManager.getInstance().getId();
    }

    private static MemberJson member(String uid) {
        return new MemberApi().member(uid).toBlocking().single().user;
    }

    /** Own profile's edit screen, opened with the member as the profile opens it. */
    private static EditProfileActivity edit(String uid) {
        Activity profile = Robolectric.setupActivity(Activity.class);
        EditProfileActivity.open(profile, member(uid));
        return AppHost.next(profile, EditProfileActivity.class);
    }
}
