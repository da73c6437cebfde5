/*
 * Adds a name to the current user's list and updates the global AllNames entry for that name and
 * gender. Whether to increment an existing entry or create a new one is decided against the cached
 * AllLists.allNames, so that list must be loaded, for example by GetAllName, before this task
 * runs. When the cached count plus one passes 4, the entry's status becomes "true". At exactly 5,
 * a notification goes to all users through SendNotificationToAll, which is why the task holds a
 * Context.
 */
package com.project.baby.name.firebasedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.project.baby.name.handler.SendNotificationToAll;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddNewUserName extends AsyncTask<String, String, String> {

    @SuppressLint("StaticFieldLeak")
    private Context context;

    public AddNewUserName(Context context){
        this.context = context;
    }

    /**
     * Starts true and stays true only if no cached entry has this name; in that case the final
     * block creates the entry.
     */
    private boolean isNotAdded = true;
    private UserNameAdded userNameAdded;
    public interface UserNameAdded {
        void nameAdded();
    }


    public void setUserNameAdded(UserNameAdded userNameAdded){
        this.userNameAdded = userNameAdded;
    }

    @Override
    protected String doInBackground(String... strings) {
        FirebaseDatabase globalData = FirebaseDatabase.getInstance();
        DatabaseReference userName = globalData.getReference("UserNames");
        DatabaseReference allNames = globalData.getReference("AllNames");

        // The strings are uid, name and gender: ("u1", "Ava", "girl") stores "girl" at
        // UserNames/u1/girl/Ava.
        userName.child(strings[0]).child(strings[2]).child(strings[1]).setValue(strings[2]);

        for (AllNameListModel allNameListModel : AllLists.allNames) {
            // an entry of this name and gender is counted below, wherever the other gender's entry stands
            if (allNameListModel.getName().equals(strings[1]) && allNameListModel.getGender().equals(strings[2])) isNotAdded = false;
        }
        for (AllNameListModel allNameListModel : AllLists.allNames) {
            // An entry with the same name but the other gender reaches the create branch, which
            // writes only if the first loop found no exact match. isNotAdded is then cleared so
            // that neither the final block nor later entries write the entry again.
            if (allNameListModel.getName().equals(strings[1])) {
                if (allNameListModel.getGender().equals(strings[2])) {
                    // added is the cached count plus one and drives the thresholds: cached "4"
                    // gives 5, which sets status "true" and notifies; cached "5" gives 6, which
                    // sets status "true" with no notification.
                    int added = Integer.parseInt(allNameListModel.getAdded()) + 1;
                    // counted on the stored value, so that two users adding it at once both count
                    allNames.child(strings[1] + "_" + strings[2]).child("added").runTransaction(new Transaction.Handler() {
                        @NonNull
                        @Override
                        public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                            Object stored = currentData.getValue();
                            // The stored value may be a string such as "1" or a number, so it goes
                            // through String.valueOf before parsing. If nothing is stored, the
                            // cached count is used instead.
                            currentData.setValue(Integer.parseInt(String.valueOf(stored == null ? allNameListModel.getAdded() : stored)) + 1);
                            return Transaction.success(currentData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                        }
                    });
                    if (added > 4) {
                        allNames.child(strings[1] + "_" + strings[2]).child("status").setValue("true");
                    }
                    if(added>4 && added<6){
                        SendNotificationToAll sendNotificationToAll = new SendNotificationToAll(context);
                        sendNotificationToAll.execute(strings[1],"added");
                        Log.e("active", "notification");
                    }
                    allNames.child(strings[1] + "_" + strings[2]).child("gender").setValue(strings[2]);
                    // The existing entry keeps its cached date rather than today's.
                    allNames.child(strings[1] + "_" + strings[2]).child("date").setValue(allNameListModel.getDate());
                    allNames.child(strings[1] + "_" + strings[2]).child("name").setValue(strings[1]);
                } else if (isNotAdded) { // only when no entry of this name and gender exists
                    allNames.child(strings[1] + "_" + strings[2]).child("added").setValue("1");
                    allNames.child(strings[1] + "_" + strings[2]).child("status").setValue("false");
                    allNames.child(strings[1] + "_" + strings[2]).child("gender").setValue(strings[2]);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                    Date resultDate = Calendar.getInstance().getTime();
                    allNames.child(strings[1] + "_" + strings[2]).child("date").setValue(sdf.format(resultDate));
                    allNames.child(strings[1] + "_" + strings[2]).child("name").setValue(strings[1]);
                }
                isNotAdded = false;
            }
        }

        if (isNotAdded) {
            allNames.child(strings[1] + "_" + strings[2]).child("added").setValue("1");
            allNames.child(strings[1] + "_" + strings[2]).child("status").setValue("false");
            allNames.child(strings[1] + "_" + strings[2]).child("gender").setValue(strings[2]);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
            Date resultDate = Calendar.getInstance().getTime();
            allNames.child(strings[1] + "_" + strings[2]).child("date").setValue(sdf.format(resultDate));
            allNames.child(strings[1] + "_" + strings[2]).child("name").setValue(strings[1]);
        }
        // The callback must be set before execute. It runs on the background thread after the
        // writes are issued, and the count transaction may still be pending.
        userNameAdded.nameAdded();
        return null;
    }
}
