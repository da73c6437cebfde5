/*
 * Background task that creates a global AllNames entry for a name and gender, with a count of "1",
 * status "false" and today's date as dd/MM/yy, then calls the listener.
 */
package com.project.baby.name.firebasedata;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddNewName extends AsyncTask<String, String, String> {
    private NewNameAdd listener;

    public void setNewNameAdd(NewNameAdd listener) {
        this.listener = listener;
    }

    public interface NewNameAdd {
        void newNameAdded();
    }

    @Override
    protected String doInBackground(String... strings) {
        FirebaseDatabase globalData = FirebaseDatabase.getInstance();
        DatabaseReference allNames = globalData.getReference("AllNames");


        // strings[0] is the name and strings[1] the gender: ("Ava", "girl") gives key "Ava_girl",
        // so the same name under two genders gets two entries.
        allNames.child(strings[0] + "_" + strings[1]).child("added").setValue("1");
        allNames.child(strings[0] + "_" + strings[1]).child("status").setValue("false");
        allNames.child(strings[0] + "_" + strings[1]).child("gender").setValue(strings[1]);
        allNames.child(strings[0] + "_" + strings[1]).child("name").setValue(strings[0]);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
        Date resultDate = Calendar.getInstance().getTime();
        allNames.child(strings[0] + "_" + strings[1]).child("date").setValue(sdf.format(resultDate));


        // The listener must be set before execute; it runs on the background thread once the
        // writes are issued, not when the server confirms them.
        listener.newNameAdded();
        return null;
    }
}
