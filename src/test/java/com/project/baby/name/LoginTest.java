/*
 * Robolectric tests of Login: anonymous sign-in and what it stores, refusal of a blank name, and
 * the admin dialog's password check against Admins/<name>/password, including a denied read.
 * Further tests cover the redirects that skip the form. started() reports which activity, if any,
 * the screen opened.
 */
package com.project.baby.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.project.baby.name.activities.Admin;
import com.project.baby.name.activities.Login;
import com.project.baby.name.activities.Names;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BaseTest {

    private Activity login() {
        Activity activity = Robolectric.buildActivity(Login.class).setup().get();
        settle();
        return activity;
    }

    private static Class<?> started(Activity activity) {
        // Takes the next started intent off the shadow's queue, so each call sees a new one and
        // returns null when none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void signInStoresTheUserAndOpensNames() {
        // Stored before Login opens so the sign-in callback finds a token to publish.
        prefs().edit().putString("token", "device-token").apply();
        Activity activity = login();
        ((EditText) activity.findViewById(R.id.login_name)).setText(" Anna ");
        activity.findViewById(R.id.sign_in).performClick();
        settle();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, prefs().getString("uid", null));
        assertEquals("Anna", prefs().getString("name", null));
        // The token lands under ActiveUsers, keyed by the new anonymous uid.
        assertEquals("device-token", read("ActiveUsers/" + uid));
        assertEquals(Names.class, started(activity));
    }

    @Test
    public void emptyNameIsRefused() {
        Activity activity = login();
        ((EditText) activity.findViewById(R.id.login_name)).setText("   ");
        activity.findViewById(R.id.sign_in).performClick();
        settle();

        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(started(activity));
    }

    @Test
    public void adminSignInChecksThePassword() {
        db("Admins/boss/password").setValue("secret");
        Activity activity = login();
        activity.findViewById(R.id.admin_login).performClick();
        Dialog admin = dialog();

        // Each row is name, password and expected toast. A known name with a wrong password and an
        // unknown name give different messages, and both stay on Login.
        String[][] attempts = {{"boss", "wrong", "Password is wrong"}, {"nobody", "secret", "User not Found"}};
        for (String[] attempt : attempts) {
            type(admin, R.id.name, attempt[0]);
            type(admin, R.id.password, attempt[1]);
            admin.findViewById(R.id.login_admin).performClick();
            settle();
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
            assertNull(started(activity));
        }

        // With reads of /Admins denied, the lookup fails with "Permission denied" and the progress
        // dialog is closed rather than left showing.
        FirebaseDatabase.getInstance().deniedReads.add("/Admins");
        type(admin, R.id.name, "boss");
        type(admin, R.id.password, "secret");
        admin.findViewById(R.id.login_admin).performClick();
        settle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());  // the progress dialog
        assertNull(started(activity));

        FirebaseDatabase.getInstance().deniedReads.clear();
        // The fields still hold boss and secret, so the retry succeeds, stores LoginType "admin"
        // and opens Admin.
        admin.findViewById(R.id.login_admin).performClick();
        settle();
        assertEquals("admin", prefs().getString("LoginType", null));
        assertEquals(Admin.class, started(activity));
    }

    @Test
    public void signedInUserOrRememberedAdminSkipsTheForm() {
        FirebaseAuth.getInstance().signInAnonymously();
        assertEquals(Names.class, started(login()));

        // The user from the first part is still signed in, so Admin opening shows that the
        // remembered admin check wins.
        prefs().edit().putString("LoginType", "admin").apply();
        assertEquals(Admin.class, started(login()));
    }
}
