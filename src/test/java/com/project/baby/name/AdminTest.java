/*
 * Robolectric tests of the Admin screen against the AllNames data: listing seeded entries, adding
 * through the add dialog, editing and deleting through a row's edit dialog, and signing out. Each
 * test seeds the database, opens Admin, acts on its views, then reads the stored values back
 * through BaseTest. Rows are addressed by their position in the shown list.
 */
package com.project.baby.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.project.baby.name.activities.Admin;
import com.project.baby.name.activities.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AdminTest extends BaseTest {

    /**
     * setup() runs the activity through resume, and settle() then runs its queued loading work so
     * the list is filled before any check.
     */
    private Admin open() {
        Admin admin = Robolectric.buildActivity(Admin.class).setup().get();
        settle();
        return admin;
    }

    private static List<String> names(Admin admin) {
        return texts(admin.findViewById(R.id.recyclerAllName), R.id.name);
    }

    /** Opens the edit dialog of the given row. */
    private Dialog edit(Admin admin, int row) {
        // Clicks the edit control inside that row and returns the latest dialog, which is the one
        // the click opened.
        rows(admin.findViewById(R.id.recyclerAllName)).get(row).findViewById(R.id.edit).performClick();
        settle();
        return dialog();
    }

    @Test
    public void listsEveryName() {
        seedName("Adam", "Male", 7, true, 2);
        seedName("Bree", "Female", 1, false, 0);
        Admin admin = open();

        View list = admin.findViewById(R.id.recyclerAllName);
        assertEquals(Arrays.asList("Adam", "Bree"), texts(list, R.id.name));
        assertEquals(Arrays.asList("7", "1"), texts(list, R.id.added));
        assertEquals(Arrays.asList("Male", "Female"), texts(list, R.id.gender));
        // Seeded day offsets come back as formatted dates, so Adam (2 days) shows daysAgo(2) and
        // Bree shows today.
        assertEquals(Arrays.asList(daysAgo(2), daysAgo(0)), texts(list, R.id.date));
        assertTrue(((CheckBox) rows(list).get(0).findViewById(R.id.active_check_box)).isChecked());
        assertFalse(((CheckBox) rows(list).get(1).findViewById(R.id.active_check_box)).isChecked());
    }

    private void add(Admin admin, String name) {
        admin.findViewById(R.id.add_new).performClick();
        type(dialog(), R.id.new_name, name);
        dialog().findViewById(R.id.add_new_name).performClick();
        settle();
    }

    @Test
    public void addsAName() {
        Admin admin = open();
        add(admin, "mila");

        // The typed "mila" is stored capitalised as "Mila" under key Mila_Male, with added "1",
        // status "false" and today's date, all as strings.
        assertEquals("Mila", read("AllNames/Mila_Male/name"));
        assertEquals("Male", read("AllNames/Mila_Male/gender"));
        assertEquals("1", read("AllNames/Mila_Male/added"));
        assertEquals("false", read("AllNames/Mila_Male/status"));
        assertEquals(daysAgo(0), read("AllNames/Mila_Male/date"));
        assertEquals(Arrays.asList("Mila"), names(admin));

        // Repeating the name and giving a two-letter name are both refused with a toast, and the
        // list keeps one entry.
        add(admin, "Mila");
        assertEquals("Name already exits", ShadowToast.getTextOfLatestToast());
        add(admin, "Al");
        assertEquals("Name Length not less than 2", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Mila"), names(admin));
    }

    @Test
    public void editsAName() {
        seedName("Lina", "Male", 3, false, 5);
        Admin admin = open();
        Dialog dialog = edit(admin, 0);
        assertEquals("Lina", ((TextView) dialog.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.edit_added)).getText().toString());

        // Each row is name, added and the expected toast: a two-letter name, an empty count and a
        // zero count are each refused, and the stored count stays "3".
        String[][] refused = {{"Al", "3", "Name Length not less than 2"}, {"Lena", "", "Please enter Added Number"},
                {"Lena", "0", "Added Number Must Greater than Zero"}};
        for (String[] values : refused) {
            type(dialog, R.id.edit_name, values[0]);
            type(dialog, R.id.edit_added, values[1]);
            dialog.findViewById(R.id.oky_edit).performClick();
            assertEquals(values[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("3", read("AllNames/Lina_Male/added"));

        type(dialog, R.id.edit_name, "lena");
        type(dialog, R.id.edit_added, "7");
        ((Spinner) dialog.findViewById(R.id.edit_gender)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.edit_active)).setSelection(0);
        // Lets the spinner selections take effect before confirming; gender position 1 gives
        // "Female" and active position 0 gives "true", as the stored values below show.
        settle();
        dialog.findViewById(R.id.oky_edit).performClick();
        settle();

        // Changing name or gender moves the entry. The old key Lina_Male is gone, and Lena_Female
        // holds the edited values with the original date from five days back.
        assertNull(read("AllNames/Lina_Male"));
        assertEquals("Lena", read("AllNames/Lena_Female/name"));
        assertEquals("Female", read("AllNames/Lena_Female/gender"));
        assertEquals("7", read("AllNames/Lena_Female/added"));
        assertEquals("true", read("AllNames/Lena_Female/status"));
        assertEquals(daysAgo(5), read("AllNames/Lena_Female/date"));
        assertEquals(Arrays.asList("Lena"), names(admin));
    }

    @Test
    public void deletesAName() {
        seedName("Dora", "Female", 2, false, 1);
        seedName("Finn", "Male", 2, false, 1);
        Admin admin = open();
        // Row 0 is Dora; deleting from its edit dialog removes only that key and leaves Finn
        // listed.
        edit(admin, 0).findViewById(R.id.delete_edit).performClick();
        settle();

        assertNull(read("AllNames/Dora_Female"));
        assertEquals(Arrays.asList("Finn"), names(admin));
    }

    @Test
    public void signOutReturnsToLogin() {
        prefs().edit().putString("LoginType", "admin").apply();
        Admin admin = open();
        admin.findViewById(R.id.logout_admin).performClick();

        // LoginType is reset to the string "null", so a fresh Login shows its form instead of
        // returning to Admin.
        assertEquals("null", prefs().getString("LoginType", null));
        assertEquals(Login.class, shadowOf(shadowOf(admin).getNextStartedActivity()).getIntentClass());
        assertTrue(admin.isFinishing());
        assertNotNull(Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.sign_in));
    }
}
