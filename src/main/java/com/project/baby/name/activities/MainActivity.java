/*
 * Main screen that shows a local HTML banner in a WebView and, on a button press, sends a
 * notification to every user listed under ActiveUsers in the Firebase Realtime Database. The
 * device subscribes to a messaging topic at start. sendNotification reads ActiveUsers once, then
 * starts one SendNotification task per child, passing the child's value and two string resources.
 */
package com.project.baby.name.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.project.baby.name.R;
import com.project.baby.name.firebasedata.SendNotification;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    Button notification = findViewById(R.id.notification);
    FirebaseMessaging.getInstance().subscribeToTopic("anyTopic");

    notification.setOnClickListener(v -> sendNotification());

    WebView webView = findViewById(R.id.web_view);

    // The new thread only posts back to the UI thread, where WebView calls must run, so the
    // settings change and the page load both happen on the UI thread.
    new Thread(
            () ->
                runOnUiThread(
                    () -> {
                      webView.getSettings().setJavaScriptEnabled(true);
                      webView.loadUrl("file:///android_asset/banner.html");
                    }))
        .start();
  }

  private void sendNotification() {
    // Confirmation shows before anything is sent; a failed read of the users replaces it.
    Snackbar.make(findViewById(R.id.notification), "Notification Sent", Snackbar.LENGTH_SHORT)
        .show();

    FirebaseDatabase.getInstance()
        .getReference("ActiveUsers")
        .addListenerForSingleValueEvent(
            new ValueEventListener() {
              @Override
              public void onDataChange(@NonNull DataSnapshot snapshot) {

                // An empty ActiveUsers node sends nothing, even though the confirmation has
                // already been shown.
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                  Log.d("data", dataSnapshot.getKey());
                  // requireNonNull throws here if a child's value is null, which ends the loop
                  // before any later children are sent.
                  Log.d("data", Objects.requireNonNull(dataSnapshot.getValue()).toString());

                  new SendNotification(MainActivity.this)
                      .execute(
                          Objects.requireNonNull(dataSnapshot.getValue()).toString(),
                          getString(R.string.notification_body),
                          getString(R.string.notification_title_ending));
                }
              }

              @Override
              public void onCancelled(@NonNull DatabaseError error) {
                Snackbar.make(findViewById(R.id.notification), error.getMessage(), Snackbar.LENGTH_SHORT)
                    .show();
              }
            });
  }
}
