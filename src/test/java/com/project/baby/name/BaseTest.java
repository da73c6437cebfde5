/*
 * Shared base for the Robolectric tests. AsyncTasks are held on a paused executor, and settle()
 * drains them together with the main looper so a test can act, settle and then assert. Helpers
 * seed and read Firebase database paths, run AddNewUserName for user "me", format dates the way
 * entries store them, and pull rows and texts out of laid-out lists and dialogs. After each test
 * the database, the signed-in user and the Firebase app instances are cleared so tests do not see
 * each other's state.
 */
package com.project.baby.name;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.project.baby.name.firebasedata.AddNewUserName;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Runs the app's AsyncTasks on demand and reads and seeds the stand-in database. */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {
    /**
     * Holds the AsyncTasks the app starts until runAll() is called; each test instance gets its
     * own.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void pauseTasks() {
        // Runs before each test so the app's tasks queue on this test's executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void clear() {
        // The empty path is the root, so this wipes every seeded and app-written value.
        db("").removeValue();
        FirebaseDatabase.getInstance().deniedReads.clear();
        FirebaseAuth.getInstance().signOut();
        FirebaseApp.clearInstancesForTest();
        executor.shutdownNow();
    }

    /** Runs queued tasks and main-thread messages until neither has any left. */
    protected void settle() {
        // Idling the looper delivers task results and callbacks, which may start further tasks;
        // the loop stops only after a pass in which runAll() ran none.
        do shadowOf(Looper.getMainLooper()).idle(); while (executor.runAll() > 0);
    }

    /** For work on the app's own threads (Firebase, Volley). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 3000 times with a 10 ms sleep, about 30 seconds, then fails through the
        // assertion if the condition still does not hold.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    protected Object read(String path) {
        // A one-element array lets the listener hand back its result; it stays null when the path
        // has no value or the read is cancelled.
        Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Settles so the listener has run before the value is returned.
        settle();
        return value[0];
    }

    /** An AllNames entry as the app writes it, dated daysAgo days before today. */
    protected static void seedName(String name, String gender, int added, boolean status, int daysAgo) {
        // The key joins name and gender with "_", e.g. Dora_Female; added and status are stored as
        // strings such as "2" and "false".
        DatabaseReference entry = db("AllNames/" + name + "_" + gender);
        entry.child("name").setValue(name);
        entry.child("gender").setValue(gender);
        entry.child("added").setValue(String.valueOf(added));
        entry.child("status").setValue(String.valueOf(status));
        entry.child("date").setValue(daysAgo(daysAgo));
    }

    /** Adds the name to user "me" as the lists' hearts do, counted against AllLists.allNames. */
    protected void addUserName(String name, String gender) {
        AddNewUserName task = new AddNewUserName(RuntimeEnvironment.getApplication());
        task.setUserNameAdded(() -> { });
        task.execute("me", name, gender);
        settle();
    }

    protected static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // daysAgo(2) moves today back two days and formats it as dd/MM/yy; the fixed locale keeps
        // the digits stable.
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd/MM/yy", Locale.US).format(calendar.getTime());
    }

    protected static SharedPreferences prefs() {
        // The same preferences file that Login reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("names", Context.MODE_PRIVATE);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The rows a list shows, laid out at phone size. */
    protected static List<View> rows(View list) {
        // Exact 720 by 4000 pixel specs make the list lay out and bind its rows; only rows that
        // fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) rows.add(((ViewGroup) list).getChildAt(i));
        return rows;
    }

    protected static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
