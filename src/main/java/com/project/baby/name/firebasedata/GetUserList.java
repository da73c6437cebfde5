/*
 * Reads the current user's UserNames node once and flattens its gender and name children into
 * UserListNameModel items. It saves in preferences whether a spouse link exists, then hands the
 * list to AllLists.userList and the listener. doInBackground only registers the read and returns
 * at once, and the listener must be set before execute.
 */
package com.project.baby.name.firebasedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.UserListNameModel;

import java.util.ArrayList;
import java.util.Objects;

public class GetUserList extends AsyncTask<String, String, ArrayList<UserListNameModel>> {

    private ArrayList<UserListNameModel> userListNameModels = new ArrayList<>();
    private UserList userList;
    private SharedPreferences sharedPreferences;

    public GetUserList(Context context){
        sharedPreferences = context.getSharedPreferences("names", Context.MODE_PRIVATE);
    }

    public interface UserList {
        void getUserList(ArrayList<UserListNameModel> userListNameModels);
    }

    public void setUserList(UserList userList){
        this.userList = userList;
    }

    @Override
    protected ArrayList<UserListNameModel> doInBackground(String... strings) {
        // Without a saved uid, the literal "null" is used as the node key.
        String uid = sharedPreferences.getString("uid", "null");

        FirebaseDatabase globalData = FirebaseDatabase.getInstance();
        DatabaseReference userName = globalData.getReference("UserNames");
        userName.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                @SuppressLint("CommitPrefEdits")
                SharedPreferences.Editor editor = sharedPreferences.edit();

                Log.e("data",snapshot.toString());

                // Same layout as the spouse read: UserNames/u1/boy/Leo = "boy" gives ("Leo",
                // "boy"), and the "connect" leaf adds nothing.
                for (DataSnapshot dataSnapshot:snapshot.getChildren()){
                    for (DataSnapshot snapshotData : dataSnapshot.getChildren()) {
                        userListNameModels.add(new UserListNameModel(snapshotData.getKey(), Objects.requireNonNull(snapshotData.getValue()).toString()));
                        Log.e("userList", snapshotData.getKey());
                    }
                }

                // The "spouse" flag follows the stored link: a "connect" value sets true, and its
                // absence makes requireNonNull throw, which sets false.
                try {
                    String name = Objects.requireNonNull(snapshot.child("connect").getValue()).toString();
                    editor.putBoolean("spouse", true);
                    Log.e("boolean","set true "+name);
                } catch (NullPointerException e) {
                    editor.putBoolean("spouse",false);
                    Log.e("boolean","set false");
                }
                editor.apply();

                AllLists.userList = userListNameModels;
                userList.getUserList(userListNameModels);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure only a log line is written; the listener is never called.
                Log.d("null", "All name " + error.toString());
            }
        });
        Log.e("send","yes");
        // Returned before the read completes, so the list is still empty here.
        return userListNameModels;
    }
}
