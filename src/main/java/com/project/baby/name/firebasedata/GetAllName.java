/*
 * Reads every AllNames entry once, turns each into an AllNameListModel, stores the list in
 * AllLists.allNames and passes it to the listener. doInBackground only registers the Firebase
 * listener and returns null at once, so the result arrives through the listener, which must be set
 * before execute.
 */
package com.project.baby.name.firebasedata;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;

import java.util.ArrayList;
import java.util.Objects;

public class GetAllName extends AsyncTask<String, String, ArrayList<AllNameListModel>> {
    private ArrayList<AllNameListModel> allNames = new ArrayList<>();
    private AllData allNameListener;

    public interface AllData{
        void allName(ArrayList<AllNameListModel> allNames);
    }
    @Override
    protected ArrayList<AllNameListModel> doInBackground(String... strings) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference("AllNames");
        // A single-value listener fires once with the whole AllNames node, so later changes are
        // not picked up.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot nameEntry: snapshot.getChildren()){
                    // Each entry needs name, added, status, gender and date; a missing child
                    // throws NullPointerException and stops the loop. status "true" parses to
                    // true, and any other text parses to false.
                    allNames.add(new AllNameListModel(Objects.requireNonNull(nameEntry.child("name").getValue())
                            .toString(), Objects.requireNonNull(nameEntry.child("added").getValue()).toString(),
                            Boolean.valueOf(Objects.requireNonNull(nameEntry.child("status").getValue()).toString()),
                            Objects.requireNonNull(nameEntry.child("gender").getValue()).toString(),
                            Objects.requireNonNull(nameEntry.child("date").getValue()).toString()));
                    Log.e("added",nameEntry.getKey()+" "+nameEntry.child("status").getValue());
                }
                added(allNames);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure it only logs: the listener is never called and AllLists.allNames
                // keeps its previous list.
                Log.d("null", "All name " + error.toString());
            }
        });
        Log.e("send","yes");
        return null;
    }

    private void added(ArrayList<AllNameListModel> allNameListModels){
        if (allNameListModels!=null){
            // The static field receives this task's list itself, so both refer to the same object.
            AllLists.allNames = allNames;
            allNameListener.allName(allNames);
        }
        super.onPostExecute(allNameListModels);
    }

    public void setAllNameListener(AllData allNameListener){
        this.allNameListener = allNameListener;
    }
}
