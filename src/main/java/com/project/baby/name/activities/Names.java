/*
 * Main screen of the app after login. On creation it replaces every shared list in AllLists with
 * an empty one, shows a local banner page whose taps open an external web page, and routes taps on
 * the header images and labels to onClick. onClick swaps the fragment in R.id.fragment and
 * refreshes the title and the three counters. connector reads a deep link from the launching
 * intent, both in onCreate and in onNewIntent, and links the current user with the uid in that
 * link. The drawer's logout item signs out of FirebaseAuth and returns to Login.
 */
package com.project.baby.name.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.project.baby.name.R;
import com.project.baby.name.firebasedata.ConnectSpouse;
import com.project.baby.name.fragments.BoysList;
import com.project.baby.name.fragments.GirlsList;
import com.project.baby.name.fragments.Matches;
import com.project.baby.name.fragments.MyList;
import com.project.baby.name.fragments.SpouseList;
import com.project.baby.name.model.AllLists;

import java.util.ArrayList;
import java.util.Objects;

public class Names extends AppCompatActivity implements View.OnClickListener, ConnectSpouse.SpouseAdd, NavigationView.OnNavigationItemSelectedListener {
    /**
     * The title and counter views are fields because onClick and connector change them after
     * onCreate; drawer is kept for the logout image, which opens it.
     */
    private TextView topName, myCount, spouseCount, matchesCount;
    private DrawerLayout drawer;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);
        // Each new instance starts from empty shared lists, so the counters set in onClick show 0
        // until other code fills AllLists, for example GetUserList assigning userList.
        AllLists.allNames = new ArrayList<>();
        AllLists.spouseList = new ArrayList<>();
        AllLists.userList = new ArrayList<>();
        AllLists.matchedList = new ArrayList<>();
        AllLists.boysNames = new ArrayList<>();
        AllLists.girlsNames = new ArrayList<>();

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/banner.html");
        // Returning true consumes every touch, so the banner page itself never scrolls or reacts
        // and the whole view acts as one link.
        webView.setOnTouchListener((v, event) -> {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gift-shop.example/US/Childbirth-Gifts.php"));
            if (event.getAction() == MotionEvent.ACTION_UP) startActivity(browse);  // once per tap
            return true;
        });

        ImageView boyNamesImage = findViewById(R.id.boy_names_image);
        ImageView girlNameImage = findViewById(R.id.girl_name_image);
        ImageView myListImage = findViewById(R.id.my_list_image);
        ImageView spouseListImage = findViewById(R.id.spouse_list_image);
        ImageView logoutImage = findViewById(R.id.logout_image);
        ImageView matchesImage = findViewById(R.id.matches_image);

        topName = findViewById(R.id.top_name);
        myCount = findViewById(R.id.my_count);
        spouseCount = findViewById(R.id.spouse_count);
        matchesCount = findViewById(R.id.matched_count);
        TextView boysNames = findViewById(R.id.boys_names);
        TextView girlName = findViewById(R.id.girl_name);
        TextView myList = findViewById(R.id.my_list);
        TextView spouseList = findViewById(R.id.spouse_list);
        TextView userName = navigationView.getHeaderView(0).findViewById(R.id.user_name);

        boyNamesImage.setOnClickListener(this);
        girlNameImage.setOnClickListener(this);
        myListImage.setOnClickListener(this);
        spouseListImage.setOnClickListener(this);
        logoutImage.setOnClickListener(this);
        boysNames.setOnClickListener(this);
        girlName.setOnClickListener(this);
        myList.setOnClickListener(this);
        spouseList.setOnClickListener(this);
        matchesImage.setOnClickListener(this);

        navigationView.setNavigationItemSelectedListener(this);
        // MyList is the default screen. connector runs after it and may replace it with
        // SpouseList; it needs topName bound above because it sets the title.
        loadFragment(new MyList(Names.this));

        connector();

        // The drawer header shows the name saved under key "name" in the "names" preferences, or
        // "Name" if none was saved.
        userName.setText(getSharedPreferences("names", MODE_PRIVATE).getString("name", "Name"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in connector would still return the intent that first
        // started the activity, and a new link would be ignored.
        setIntent(intent);
        connector();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only the logout item acts, but returning true for every item still marks it as selected.
        // finish removes this screen so Back does not return to it after sign-out.
        if(item.getItemId() == R.id.logout) {
            FirebaseAuth.getInstance().signOut();
            Intent intent = new Intent(Names.this, Login.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    /**
     * Treats the last path segment of the intent's data as the other user's uid: for a link ending
     * in /abc123 it is "abc123". With no data nothing happens. If the segment equals the saved own
     * uid, a toast refuses the link. Otherwise the "spouse" flag is saved as true before
     * ConnectSpouse writes the link in the background with (own uid, other uid), and the spouse
     * list is shown.
     */
    private void connector(){
        Log.e("connector","open");
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if(uri!=null) {
            Log.d("Connector", uri.getLastPathSegment());
            Toast.makeText(Names.this, "Connecting...", Toast.LENGTH_SHORT).show();
            SharedPreferences sharedPreferences = getSharedPreferences("names", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (Objects.equals(sharedPreferences.getString("uid", "null"), uri.getLastPathSegment())) {
                Toast.makeText(Names.this, "You Cannot connect with yourself", Toast.LENGTH_SHORT).show();
            } else {
                editor.putBoolean("spouse", true);
                editor.apply();
                ConnectSpouse connectSpouse = new ConnectSpouse();
                connectSpouse.setSpouseAdd(this);
                connectSpouse.execute(sharedPreferences.getString("uid", "null"), uri.getLastPathSegment());

                topName.setText(R.string.spouse_list);
                loadFragment(new SpouseList());
            }
        }
    }

    /**
     * Replaces whatever fragment sits in R.id.fragment without adding to the back stack, so Back
     * leaves the activity instead of returning to the previous list.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // MyList and a linked SpouseList are committed together in onCreate: only the last is created.
        transaction.setReorderingAllowed(true);
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The image and the label of the same section share one case. Every list case sets the
        // fragment and the title, then copies the current sizes of the three shared lists into the
        // counters, so the counts are read at tap time.
        switch (v.getId()) {
            case R.id.my_list:
            case R.id.my_list_image:
                loadFragment(new MyList(Names.this));
                topName.setText(R.string.my_list);

                myCount.setText(String.valueOf(AllLists.userList.size()));
                spouseCount.setText(String.valueOf(AllLists.spouseList.size()));
                matchesCount.setText(String.valueOf(AllLists.matchedList.size()));
                break;
            case R.id.spouse_list:
            case R.id.spouse_list_image:
                loadFragment(new SpouseList());
                topName.setText(R.string.spouse_list);

                myCount.setText(String.valueOf(AllLists.userList.size()));
                spouseCount.setText(String.valueOf(AllLists.spouseList.size()));
                matchesCount.setText(String.valueOf(AllLists.matchedList.size()));
                break;
            case R.id.boy_names_image:
            case R.id.boys_names:
                loadFragment(new BoysList(Names.this));
                topName.setText(R.string.boy_names);

                myCount.setText(String.valueOf(AllLists.userList.size()));
                spouseCount.setText(String.valueOf(AllLists.spouseList.size()));
                matchesCount.setText(String.valueOf(AllLists.matchedList.size()));
                break;
            case R.id.girl_name_image:
            case R.id.girl_name:
                loadFragment(new GirlsList(Names.this));
                topName.setText(R.string.girls_names);

                myCount.setText(String.valueOf(AllLists.userList.size()));
                spouseCount.setText(String.valueOf(AllLists.spouseList.size()));
                matchesCount.setText(String.valueOf(AllLists.matchedList.size()));
                break;
            case R.id.matches_image:
                loadFragment(new Matches(Names.this));
                topName.setText(R.string.matches);

                myCount.setText(String.valueOf(AllLists.userList.size()));
                spouseCount.setText(String.valueOf(AllLists.spouseList.size()));
                matchesCount.setText(String.valueOf(AllLists.matchedList.size()));
                break;
            // The logout image only opens the drawer; signing out happens through the drawer's
            // logout item.
            case R.id.logout_image:
                drawer.openDrawer(GravityCompat.START);
                break;
        }
    }

    /**
     * Called by ConnectSpouse from its background thread after both links are written. connector
     * has already switched to the spouse list, so this does nothing.
     */
    @Override
    public void spouseAdded() {

    }
}
