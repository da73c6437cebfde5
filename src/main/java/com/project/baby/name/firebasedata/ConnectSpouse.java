/*
 * Links two users by writing each one's uid into the other's "connect" field under UserNames, then
 * calls the listener; strings[0] is the own uid and strings[1] the other's.
 */
package com.project.baby.name.firebasedata;

import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ConnectSpouse extends AsyncTask<String, String, String> {

    private SpouseAdd listener;
    public interface SpouseAdd {
        void spouseAdded();
    }

    public void setSpouseAdd(SpouseAdd listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        FirebaseDatabase globalData = FirebaseDatabase.getInstance();
        DatabaseReference userName = globalData.getReference("UserNames");

        userName.child(strings[0]).child("connect").setValue(strings[1]);
        userName.child(strings[1]).child("connect").setValue(strings[0]);

        // The listener must be set before execute; it runs once both writes are issued, not when
        // they are confirmed.
        listener.spouseAdded();
        return null;
    }
}
