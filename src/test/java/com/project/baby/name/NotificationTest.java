/*
 * Checks the app's notification paths under Robolectric. A refused token request at start must
 * leave no "token" preference. The notification button, and a name saved at a given count, must
 * each lead to one answered request per token under ActiveUsers. A received push must post a
 * system notification. Results are read back from ShadowLog and from the view tree.
 */
package com.project.baby.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.project.baby.name.activities.MainActivity;
import com.project.baby.name.activities.Names;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;
import com.project.baby.name.services.MyFireBaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class NotificationTest extends BaseTest {

    /** What SendNotification's listeners logged: one line per request that Volley answered. */
    private static List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches by prefix, so any tag that starts with this text counts, and each matching
            // log line adds its own entry.
            if (item.tag.startsWith("Notification Response")) answers.add(item.msg);
        }
        return answers;
    }

    private static boolean logged(String tag, String msg) {
        // Needs the whole message to match exactly, under exactly this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.equals(msg)) return true;
        return false;
    }

    private static boolean shows(View view, String text) {
        // Depth-first: the first TextView whose full text equals the given one ends the search.
        // The loop condition rechecks the type, so a view that is not a group skips the loop and
        // returns false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void appStartAsksForTheTokenAndStoresNoneWhenRefused() throws InterruptedException {
        // The app logs this line when the token request is refused. Only once it appears does the
        // missing preference show anything, since a check made earlier could pass before the
        // request ran.
        waitFor(() -> logged("ContentValues", "getInstanceId failed"));
        assertNull(prefs().getString("token", null));
    }

    @Test
    public void notifyAllUsersSendsOneRequestPerToken() throws InterruptedException {
        db("ActiveUsers/u1").setValue("token-1");
        db("ActiveUsers/u2").setValue("token-2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.notification).performClick();
        settle();

        // Searches the whole window, so the text may sit in any view the click added to it.
        assertTrue(shows(activity.getWindow().getDecorView(), "Notification Sent"));
        waitForOneAnswerPerToken();
    }

    private void addNameCountedAt(String name, String added) {
        // A fresh list on each call, so a second call leaves only the second name and nothing from
        // earlier tests.
        AllLists.allNames = new ArrayList<>();
        AllLists.allNames.add(new AllNameListModel(name, added, false, "Female", daysAgo(9)));
        addUserName(name, "Female");
    }

    /** Each request reached Volley whole and failed only at the network. */
    private void waitForOneAnswerPerToken() throws InterruptedException {
        // Two, because each test that calls this first wrote exactly two tokens, u1 and u2.
        waitFor(() -> answers().size() == 2);
        // The answer is also the failure message, so a failing run prints what was logged.
        for (String answer : answers()) assertFalse(answer, answer.contains("ArrayIndexOutOfBounds"));
    }

    @Test
    public void aNameReachingFiveNotifiesEveryUser() throws InterruptedException {
        db("ActiveUsers/u1").setValue("token-1");
        db("ActiveUsers/u2").setValue("token-2");
        addNameCountedAt("Ivy", "5");
        // A name saved at count "5" must log nothing under "active"; the lines below show that one
        // saved at "4" does.
        assertTrue(ShadowLog.getLogsForTag("active").isEmpty());

        addNameCountedAt("Ava", "4");
        assertTrue(logged("active", "notification"));
        waitForOneAnswerPerToken();
    }

    @Test
    public void aPushShowsANotificationThatOpensNames() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New Name added");
        data.putString("gcm.n.body", "Ava was added");
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("CHANNEL_1", notification.getChannelId());
        assertEquals("New Name added", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ava was added", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens Names, as the pending intent's saved Intent names that
        // activity.
        assertEquals(Names.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
