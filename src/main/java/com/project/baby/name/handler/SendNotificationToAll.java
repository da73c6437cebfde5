/*
 * Reads the ActiveUsers node of the Firebase Realtime Database once and starts one
 * SendNotification task per child. Each task gets the child's value, the baby_name string
 * formatted with strings[0] and strings[1], and strings[1]. The read returns at once and its
 * listener runs later, so doInBackground ends before any notification is started.
 */
package com.project.baby.name.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.project.baby.name.R;
import com.project.baby.name.firebasedata.SendNotification;

import java.util.Objects;

public class SendNotificationToAll extends AsyncTask<String, String, String> {
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public SendNotificationToAll(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {


        /*
        send a notification to every user stored under ActiveUsers in firebase,
        using strings[0] and strings[1] for the message text
         */

        FirebaseDatabase.getInstance().getReference("ActiveUsers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // An empty ActiveUsers node sends nothing; each child gets its own task.
                        for (DataSnapshot data : snapshot.getChildren()) {
                            SendNotification sendNotification = new SendNotification(context);
                            // requireNonNull throws if a child has no value, which stops the loop
                            // for all children after it.
                            sendNotification.execute(
                                    Objects.requireNonNull(data.getValue()).toString(),
                                    context.getString(R.string.baby_name,
                                            strings[0], strings[1]),
                                    strings[1]
                            );
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        //the does not need any action when the task is cancelled
                    }
                });


        // The real work happens in the listener, so the task's result carries nothing.
        return null;
    }
}
