/*
 * Tests GenderNamesList, AddNewUserName and DeleteUserName outside any screen. Each test fills the
 * static AllLists catalogue and user list, runs the task, settles, and reads the callback output
 * or the database. The expectations fix the rules: which catalogue entries a gender list shows and
 * marks, how adding moves an entry's count and status, and how removing does.
 */
package com.project.baby.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.project.baby.name.firebasedata.AddNewUserName;
import com.project.baby.name.firebasedata.DeleteUserName;
import com.project.baby.name.handler.GenderNamesList;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;
import com.project.baby.name.model.NameListModel;
import com.project.baby.name.model.UserListNameModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the name lists rest on. */
public class NameRulesTest extends BaseTest {

    private static AllNameListModel entry(String name, String gender, String added, int daysAgo) {
        // Every built entry starts inactive; the date is a dd/MM/yy string some days back.
        return new AllNameListModel(name, added, false, gender, daysAgo(daysAgo));
    }

    private List<String> genderNames(String gender) {
        List<String> shown = new ArrayList<>();
        GenderNamesList task = new GenderNamesList();
        task.setGenderNames(names -> {
            for (NameListModel name : names) {
                // Flattens each shown entry to its name plus " new" and " liked" markers, e.g.
                // "Ann new".
                shown.add(name.getName() + (name.isNew_name() ? " new" : "") + (name.isSelected() ? " liked" : ""));
            }
        });
        task.execute(gender);
        settle();
        return shown;
    }

    @Test
    public void genderNamesThresholdThirtyDaysAndSameGender() {
        // Expected for Female: First is left out as the first entry, Cat has fewer than 3 adds and
        // Dee is Male. Ann (29 days) is new, while Bea (31 days) is not.
        AllLists.allNames = new ArrayList<>(Arrays.asList(
                entry("First", "Female", "9", 1),
                entry("Ann", "Female", "3", 29),
                entry("Bea", "Female", "3", 31),
                entry("Cat", "Female", "2", 1),
                entry("Dee", "Male", "3", 1),
                entry("Eva", "Female", "4", 1)));
        AllLists.userList = new ArrayList<>();
        assertEquals(Arrays.asList("Ann new", "Bea", "Eva new"), genderNames("Female"));

        // liked only with the same gender
        AllLists.userList = new ArrayList<>(Arrays.asList(
                new UserListNameModel("Ann", "Male"), new UserListNameModel("Bea", "Female")));
        assertEquals(Arrays.asList("Ann new", "Bea liked", "Eva new"), genderNames("Female"));
        assertEquals(Arrays.asList("Dee new"), genderNames("Male"));
    }

    @Test
    public void addingCountsTheNameAndActivatesItFromFive() {
        AllLists.allNames = new ArrayList<>(Arrays.asList(entry("Ivy", "Male", "2", 40), entry("Max", "Male", "5", 40),
                entry("Zoe", "Female", "3", 40), entry("Zoe", "Male", "1", 40)));
        addUserName("Zoe", "Female");  // its entry is counted, even where the other gender follows
        // 3 + 1 = 4, written as a number; at four no status is written, so the entry, absent from
        // the database before, has none.
        assertEquals(4, read("AllNames/Zoe_Female/added"));
        assertNull(read("AllNames/Zoe_Female/status"));
        assertEquals("Female", read("UserNames/me/Female/Zoe"));
        seedName("Zoe", "Male", 1, true, 40);  // activated by an admin
        addUserName("Zoe", "Male");  // and where the other gender comes first
        // 1 + 1 = 2, while the seeded status and date stay.
        assertEquals(2, read("AllNames/Zoe_Male/added"));
        assertEquals("true", read("AllNames/Zoe_Male/status"));
        assertEquals(daysAgo(40), read("AllNames/Zoe_Male/date"));

        addUserName("Max", "Male");
        // 5 + 1 = 6 reaches five, so status becomes "true" and the date is the catalogue's, 40
        // days back.
        assertEquals(6, read("AllNames/Max_Male/added"));
        assertEquals("true", read("AllNames/Max_Male/status"));
        assertEquals(daysAgo(40), read("AllNames/Max_Male/date"));

        addUserName("Ivy", "Female");  // the same name of the other gender is a new entry
        // There is no Female Ivy in the catalogue, so a new entry starts at "1", inactive and
        // dated today, and Ivy_Male is untouched.
        assertEquals("1", read("AllNames/Ivy_Female/added"));
        assertEquals("false", read("AllNames/Ivy_Female/status"));
        assertEquals(daysAgo(0), read("AllNames/Ivy_Female/date"));
        assertNull(read("AllNames/Ivy_Male"));
    }

    @Test
    public void twoUsersAddingOneNameAtOnceBothCount() {
        seedName("Ada", "Female", 2, false, 40);
        AllLists.allNames = new ArrayList<>(Arrays.asList(entry("Ada", "Female", "2", 40)));
        // Both tasks are queued before settle, so each saw a catalogue count of 2; a result of 4
        // rather than 3 shows the second increment counts the first.
        for (String uid : new String[]{"me", "you"}) {  // both from the list read before either add
            AddNewUserName task = new AddNewUserName(RuntimeEnvironment.getApplication());
            task.setUserNameAdded(() -> { });
            task.execute(uid, "Ada", "Female");
        }
        settle();
        assertEquals(4, read("AllNames/Ada_Female/added"));
    }

    private void deleteUserName(String name, String added) {
        DeleteUserName task = new DeleteUserName();
        task.setNameRemoved(() -> { });
        task.execute("me", name, "Male", added);
        settle();
    }

    @Test
    public void removingUncountsTheNameAndDeactivatesItUnderFive() {
        // Seeded with added 0, so the counts below come from the value passed to each removal.
        for (String name : new String[]{"One", "Five", "Six"}) {
            seedName(name, "Male", 0, true, 40);
            db("UserNames/me/Male/" + name).setValue("Male");
        }
        // 1 - 1 = 0 removes the entry; 5 - 1 = 4 drops under five and turns status "false"; 6 - 1
        // = 5 stays "true".
        deleteUserName("One", "1");
        deleteUserName("Five", "5");
        deleteUserName("Six", "6");

        assertNull(read("AllNames/One_Male"));
        assertEquals(4, read("AllNames/Five_Male/added"));
        assertEquals("false", read("AllNames/Five_Male/status"));
        assertEquals(5, read("AllNames/Six_Male/added"));
        assertEquals("true", read("AllNames/Six_Male/status"));
        // With all three names removed, the user's node is gone entirely.
        assertNull(read("UserNames/me"));
    }
}
