/*
 * Drives the profile edit screen of a newly signed-in Google member with nicknames and bios at and
 * around their length limits, then checks the first toast each save tap gives and the member
 * record stored afterwards. The save helper clears the toast list before each tap, so the result
 * it returns belongs to that tap alone. A save that is accepted finishes the screen, so edit opens
 * a fresh screen before the next accepted save.
 */
package com.cyrimex.android.ui.member;

import android.app.Activity;
import android.widget.EditText;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.my.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules that editing one's profile rests on: the nickname's and the bio's lengths, counted without outer spaces. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {
    /**
     * The list that UserSteps.toasts() returns; save clears it before every tap and reads only its
     * first entry.
     */
    private final List<String> toasts = UserSteps.toasts();

    @Test
    public void nicknameTakesFourToFiftyCharactersAndBioAtMostHundred() {
        String uid = UserSteps.signInByAccountManager(UserSteps.newGoogleAccount("Rules"), "Rules");
        // The nickname before any save, kept so the test can show that none of the four rejected
        // saves below changed the stored member.
        String nick = MemberJobsTest.member(uid).nick;
        EditProfileActivity edit = edit(uid);
        assertEquals("At least 4 characters", save(edit, "Ada", ""));
        // Outer spaces are not counted: the text is nine characters with its spaces but three
        // without them, so it gets the same rejection as "Ada".
        assertEquals("At least 4 characters", save(edit, "   Ada   ", ""));
        assertEquals("At most 50 characters", save(edit, "n".repeat(51), ""));
        // The nickname is valid here, so only the bio rule can fire: 101 characters is one over
        // the limit.
        assertEquals("At most 100 characters", save(edit, "Ada Byron", "b".repeat(101)));
        assertEquals(nick, MemberJobsTest.member(uid).nick);

        // Exactly 50 and 100 characters are accepted: no toast is shown, and the screen goes on to
        // finish.
        assertEquals(null, save(edit, "n".repeat(50), "b".repeat(100)));
        // The stored member is read only after the screen is finishing, which marks the save as
        // taken.
        AppHost.runUntil(edit::isFinishing, 10_000);
        assertEquals("n".repeat(50), MemberJobsTest.member(uid).nick);
        assertEquals("b".repeat(100), MemberJobsTest.member(uid).sign);
        // A new screen is needed because the first one has finished.
        EditProfileActivity again = edit(uid);
        // Eight characters with the spaces but four without them, so this is the lower bound and
        // is accepted; the check below shows it is stored trimmed.
        assertEquals(null, save(again, "  Adam  ", ""));
        AppHost.runUntil(again::isFinishing, 10_000);
        assertEquals("Adam", MemberJobsTest.member(uid).nick);
    }

    /** Types the nickname and bio and taps save; the toast it gives, or null when the screen takes them. */
    private String save(EditProfileActivity edit, String nick, String bio) {
        toasts.clear();
        ((EditText) edit.findViewById(R.id.et_nick)).setText(nick);
        ((EditText) edit.findViewById(R.id.et_dcp)).setText(bio);
        edit.findViewById(R.id.tv_option).performClick();
        AppHost.settle(300);
        if (!toasts.isEmpty()) {
            // A rejected save must leave the screen open for the user to correct the input.
            assertFalse(edit.isFinishing());
        }
        return toasts.isEmpty() ? null : toasts.get(0);
    }

    /** Own profile's edit screen, opened with the member as the profile opens it. */
    private static EditProfileActivity edit(String uid) {
        // A bare Activity stands in for the profile screen that opens the editor; AppHost.next
        // then takes the EditProfileActivity that open started from it.
        Activity profile = Robolectric.setupActivity(Activity.class);
        EditProfileActivity.open(profile, MemberJobsTest.member(uid));
        return AppHost.next(profile, EditProfileActivity.class);
    }
}
