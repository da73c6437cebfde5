/*
 * Robolectric tests of the Names screen for a user whose preferences hold uid "me" and name "Mia".
 * They cover the my-list screen and its header counts, adding and removing own names, and the
 * boys' and girls' catalogues with their hearts. Further tests cover the spouse list, linking
 * through a shared link, matches, recreation, sign-out through the drawer, and the banner. Likes
 * are seeded directly under UserNames and catalogue entries through seedName. open() keeps the
 * ActivityController so a test can recreate the activity or hand it a new intent, and click() acts
 * on whichever instance is current, then settles.
 */
package com.project.baby.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.project.baby.name.activities.Login;
import com.project.baby.name.activities.MainActivity;
import com.project.baby.name.activities.Names;
import com.project.baby.name.fragments.SpouseList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class NamesTest extends BaseTest {
    /**
     * Reassigned by each open(); after recreate() it yields the new activity instance.
     */
    private ActivityController<Names> controller;

    @Before
    public void signedIn() {
        prefs().edit().putString("uid", "me").putString("name", "Mia").apply();
    }

    private Names open(Intent intent) {
        controller = Robolectric.buildActivity(Names.class, intent).setup();
        settle();
        return controller.get();
    }

    private Names open() {
        return open(new Intent());
    }

    private static void like(String uid, String name, String gender) {
        // A like is the gender stored under UserNames/<uid>/<gender>/<name>, the shape the app's
        // own adds produce.
        db("UserNames/" + uid + "/" + gender + "/" + name).setValue(gender);
    }

    /** Me: Emma and Liam; spouse: Emma and Noah. */
    private static void seedCouple() {
        like("me", "Emma", "Female");
        like("me", "Liam", "Male");
        like("sp", "Emma", "Female");
        like("sp", "Noah", "Male");
        // The connection is written for both users, as linking does in
        // connectWithSpouseThroughTheLink.
        db("UserNames/me/connect").setValue("sp");
        db("UserNames/sp/connect").setValue("me");
    }

    private Names click(int id) {
        Names names = controller.get();
        names.findViewById(id).performClick();
        settle();
        return names;
    }

    private static int heart(View row) {
        // The resource the heart's drawable was created from, compared against heart_empty and
        // heart_list.
        return shadowOf(((ImageView) row.findViewById(R.id.heart)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myListShowsMyNamesAndTheHeaderCounts() {
        seedCouple();
        Names names = open();

        assertEquals(Arrays.asList("Emma", "Liam"), texts(names.findViewById(R.id.my_list_recycler), R.id.name_my_list));
        assertEquals("Mia", text(names, R.id.user_name));
        // Each user has two names; only Emma is in both lists with the same gender, so there is
        // one match.
        assertEquals("2", text(names, R.id.my_count));
        assertEquals("2", text(names, R.id.spouse_count));
        assertEquals("1", text(names, R.id.matched_count));
    }

    @Test
    public void addMyOwnName() {
        open().findViewById(R.id.add_your_name).performClick();
        Dialog dialog = dialog();
        // Padded lower case is stored trimmed and capitalised as "Olivia", as Male, with a new
        // catalogue entry at "1".
        type(dialog, R.id.new_name, " olivia ");
        dialog.findViewById(R.id.add_new_name).performClick();
        settle();

        assertEquals("Male", read("UserNames/me/Male/Olivia"));
        assertEquals("1", read("AllNames/Olivia_Male/added"));
        assertEquals("false", read("AllNames/Olivia_Male/status"));
        assertEquals(Collections.singletonList("Olivia"), texts(controller.get().findViewById(R.id.my_list_recycler), R.id.name_my_list));

        // Each row is name and toast; "olivia" typed in lower case still matches the stored
        // Olivia, and neither refusal raises the count.
        String[][] refused = {{"Al", "Name Length not less than 2"}, {"olivia", "That name already exists"}};
        for (String[] name : refused) {
            // Reopens the add dialog through its image button, so dialog() is then that new
            // dialog.
            click(R.id.add_your_name_image);
            type(dialog(), R.id.new_name, name[0]);
            dialog().findViewById(R.id.add_new_name).performClick();
            settle();
            assertEquals(name[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("1", read("AllNames/Olivia_Male/added"));
    }

    @Test
    public void removeANameFromMyList() {
        like("me", "Liam", "Male");
        seedName("Liam", "Male", 5, true, 40);
        View row = rows(open().findViewById(R.id.my_list_recycler)).get(0);
        // The filled heart in a my-list row removes the name: the user's node empties, and the
        // count drops from 5 to 4, turning status "false".
        row.findViewById(R.id.heart_selected).performClick();
        settle();

        assertNull(read("UserNames/me"));
        assertEquals(4, read("AllNames/Liam_Male/added"));
        assertEquals("false", read("AllNames/Liam_Male/status"));
        assertEquals("Name Removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boysNamesListAndHeart() {
        // Aaron is the first entry and is left out; Carl has only 2 adds and Eve is female,
        // leaving Ben and Dan.
        seedName("Aaron", "Male", 9, true, 1);  // the first catalogue entry is skipped
        seedName("Ben", "Male", 3, false, 40);
        seedName("Carl", "Male", 2, false, 1);
        seedName("Dan", "Male", 6, true, 3);
        seedName("Eve", "Female", 9, true, 1);
        like("me", "Dan", "Male");
        open();
        Names names = click(R.id.boys_names);

        assertEquals("Boys' Names", text(names, R.id.top_name));
        View list = names.findViewById(R.id.boy_recycler);
        assertEquals(Arrays.asList("Ben", "Dan"), texts(list, R.id.name));
        View ben = rows(list).get(0);
        View dan = rows(list).get(1);
        // Ben is 40 days old and has no new badge, while Dan, 3 days old, shows it.
        assertEquals(View.GONE, ben.findViewById(R.id.new_name_see).getVisibility());
        assertEquals(View.VISIBLE, dan.findViewById(R.id.new_name_see).getVisibility());
        assertEquals(R.drawable.heart_empty, heart(ben));
        // Dan is already liked, so its heart is filled.
        assertEquals(R.drawable.heart_list, heart(dan));

        // Liking Ben stores the like, counts 3 up to 4 and fills the row's heart.
        ben.findViewById(R.id.heart).performClick();
        settle();
        assertEquals("Male", read("UserNames/me/Male/Ben"));
        assertEquals(4, read("AllNames/Ben_Male/added"));
        assertEquals(R.drawable.heart_list, heart(rows(list).get(0)));

        // Rows are fetched again because the list rebinds; clicking a filled heart unlikes Dan and
        // counts 6 down to 5.
        rows(list).get(1).findViewById(R.id.heart).performClick();
        settle();
        assertNull(read("UserNames/me/Male/Dan"));
        assertEquals(5, read("AllNames/Dan_Male/added"));
    }

    @Test
    public void girlsNamesList() {
        seedName("Abby", "Female", 9, true, 1);
        seedName("Bella", "Female", 3, false, 40);
        seedName("Ben", "Male", 3, false, 40);
        open();
        Names names = click(R.id.girl_name_image);

        assertEquals("Girls' Names", text(names, R.id.top_name));
        // Abby is skipped as the first entry and Ben is male, leaving Bella.
        assertEquals(Collections.singletonList("Bella"), texts(names.findViewById(R.id.girl_recycler), R.id.name));
    }

    @Test
    public void spouseListWhenConnected() {
        seedCouple();
        open();
        Names names = click(R.id.spouse_list);

        assertEquals("Spouse List", text(names, R.id.top_name));
        assertEquals(Arrays.asList("Emma", "Noah"), texts(names.findViewById(R.id.spouse_recycler), R.id.name_my_list));
        // Connected users get no share button.
        assertEquals(View.GONE, names.findViewById(R.id.whats_app).getVisibility());
    }

    @Test
    public void spouseListSharesMyLinkWhenNotConnected() {
        open();
        Names names = click(R.id.spouse_list_image);
        // Unconnected, each share button starts a chooser whose wrapped share text carries a link
        // ending in the user's own uid.
        for (int button : new int[]{R.id.whats_app, R.id.sms}) {
            names.findViewById(button).performClick();
            Intent chooser = shadowOf(names).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/baby-name/me"));
        }
    }

    @Test
    public void connectWithSpouseThroughTheLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/baby-name/sp"));
        // Opening with a view link for uid "sp" connects both users and lands on the spouse list
        // fragment.
        Names names = open(link);

        assertEquals("sp", read("UserNames/me/connect"));
        assertEquals("me", read("UserNames/sp/connect"));
        assertEquals("Spouse List", text(names, R.id.top_name));
        assertTrue(names.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SpouseList);

        // A link carrying the user's own uid is refused with a toast, and the existing connection
        // stays.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/baby-name/me")));
        settle();
        assertEquals("You Cannot connect with yourself", ShadowToast.getTextOfLatestToast());
        assertEquals("sp", read("UserNames/me/connect"));
    }

    @Test
    public void matchesListsNamesInBothLists() {
        seedCouple();
        open();
        Names names = click(R.id.matches_image);

        assertEquals("Matches", text(names, R.id.top_name));
        assertEquals(Collections.singletonList("Emma"), texts(names.findViewById(R.id.matches_recycler), R.id.name_my_list));
    }

    @Test
    public void eachScreenSurvivesRecreation() {
        seedCouple();
        open();
        // For each screen, after recreation the my-list rows and match count load again and no
        // dialog is left showing.
        for (int screen : new int[]{R.id.boys_names, R.id.girl_name, R.id.matches_image, R.id.spouse_list, R.id.my_list}) {
            click(screen);
            controller.recreate();
            settle();
            Names names = controller.get();
            assertEquals(Arrays.asList("Emma", "Liam"), texts(names.findViewById(R.id.my_list_recycler), R.id.name_my_list));
            assertEquals("1", text(names, R.id.matched_count));
            for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        }
    }

    @Test
    public void leavingMyListBeforeItsAddCompletes() {
        open().findViewById(R.id.add_your_name).performClick();
        type(dialog(), R.id.new_name, "Olivia");
        // There is no settle between confirming and switching screens, so the add is still pending
        // when my list is left. It still completes, the count shows 1 and its progress dialog is
        // closed.
        dialog().findViewById(R.id.add_new_name).performClick();
        Names names = click(R.id.boys_names);

        assertEquals("Male", read("UserNames/me/Male/Olivia"));
        assertEquals("1", text(names, R.id.my_count));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void signOutReturnsToLogin() {
        FirebaseAuth.getInstance().signInAnonymously();
        open();
        Names names = click(R.id.logout_image);
        DrawerLayout drawer = names.findViewById(R.id.drawer_layout);
        // Advances the main looper's clock by a second for the drawer's opening animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();  // as drawing the next frame would
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ((NavigationView) names.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Login.class, shadowOf(shadowOf(names).getNextStartedActivity()).getIntentClass());
        assertTrue(names.isFinishing());
        // With nobody signed in, a new Login shows its form.
        assertNotNull(Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.sign_in));
    }

    @Test
    public void bannerShowsAndOpensTheGiftShop() throws InterruptedException {
        WebView mainBanner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.web_view);
        // Waits for MainActivity's banner page to load before opening Names, whose banner then
        // shows the same page after one settle.
        waitFor(() -> "file:///android_asset/banner.html".equals(shadowOf(mainBanner).getLastLoadedUrl()));

        Names names = open();
        WebView banner = names.findViewById(R.id.webView);
        assertEquals("file:///android_asset/banner.html", shadowOf(banner).getLastLoadedUrl());

        long now = SystemClock.uptimeMillis();
        // Down, move and up at one point make a single tap, which must start exactly one view
        // intent to the shop's host while Names stays open.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        }
        Intent browse = shadowOf(names).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("www.gift-shop.example", browse.getData().getHost());
        assertNull(shadowOf(names).getNextStartedActivity());  // one tap opens the page once
        assertFalse(names.isFinishing());
    }
}
