/*
 * Loads the linked spouse's names with two chained one-time reads. The user's own UserNames node
 * gives the spouse uid under "connect", then the spouse's node is flattened into UserListNameModel
 * items. The result goes to AllLists.spouseList and the SpouseList callback. A missing link or a
 * cancelled read calls spouseNotFound instead, so both callbacks must be set before execute.
 */
package com.project.baby.name.firebasedata;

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

public class GetSpouseList extends AsyncTask<String, String, ArrayList<UserListNameModel>> {

    private ArrayList<UserListNameModel> spouseListNameModels = new ArrayList<>();
    private SpouseList spouseList;
    private SpouseListNotFound spouseListNotFound;
    private SharedPreferences sharedPreferences;

    public GetSpouseList(Context context){
        sharedPreferences = context.getSharedPreferences("names", Context.MODE_PRIVATE);
    }

    public interface SpouseList {
        void getSpouseList(ArrayList<UserListNameModel> spouseListNameModels);
    }
    public interface SpouseListNotFound{
        void spouseNotFound();
    }

    public void setSpouse(SpouseList spouse){
        this.spouseList = spouse;
    }
    public void setSpouseListNotFound(SpouseListNotFound spouseListNotFound){
        this.spouseListNotFound = spouseListNotFound;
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
                try {
                    // With no "connect" child, requireNonNull throws here and the catch reports
                    // spouseNotFound. The try covers only this step, not the inner callback.
                    userName.child(Objects.requireNonNull(snapshot.child("connect").getValue()).toString())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // Children are gender, then name, each holding the gender as
                                    // its value: UserNames/u2/girl/Ava = "girl" gives ("Ava",
                                    // "girl"). The "connect" leaf has no children, so it adds
                                    // nothing.
                                    for (DataSnapshot genderData : snapshot.getChildren()) {
                                        for (DataSnapshot nameData : genderData.getChildren()) {
                                            spouseListNameModels.add(new UserListNameModel(nameData.getKey(), Objects.requireNonNull(nameData.getValue()).toString()));
                                            Log.e("userList", nameData.getKey());
                                        }
                                    }

                                    // The shared field receives this task's list itself, replacing
                                    // the one Names created.
                                    AllLists.spouseList = spouseListNameModels;
                                    spouseList.getSpouseList(spouseListNameModels);
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    spouseListNotFound.spouseNotFound();
                                }
                            });
                }
                catch (Exception e){
                    Log.e("Spouse Null",e.toString());
                    spouseListNotFound.spouseNotFound();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                spouseListNotFound.spouseNotFound();
            }
        });
        // Returned before either read completes, so the list is still empty here.
        return spouseListNameModels;
    }
}
