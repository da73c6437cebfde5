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
    private ArrayList<AllNameListModel> AllNames = new ArrayList<>();
    private AllData AllNameListener;

    public interface AllData{
        void allName(ArrayList<AllNameListModel> allNames);
    }
    @Override
    protected ArrayList<AllNameListModel> doInBackground(String... strings) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference("AllNames");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot contacts: snapshot.getChildren()){
                    AllNames.add(new AllNameListModel(Objects.requireNonNull(contacts.child("name").getValue())
                            .toString(), Objects.requireNonNull(contacts.child("added").getValue()).toString(),
                            Boolean.valueOf(Objects.requireNonNull(contacts.child("status").getValue()).toString()),
                            Objects.requireNonNull(contacts.child("gender").getValue()).toString(),
                            Objects.requireNonNull(contacts.child("date").getValue()).toString()));
                    Log.e("added",contacts.getKey()+" "+contacts.child("status").getValue());
                }
                added(AllNames);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d("null", "All name " + error.toString());
            }
        });
        Log.e("send","yes");
        return null;
    }

    private void added(ArrayList<AllNameListModel> allNameListModels){
        if (allNameListModels!=null){
            AllLists.allNames = AllNames;
            AllNameListener.allName(AllNames);
        }
        super.onPostExecute(allNameListModels);
    }

    public void setAllNameListener(AllData allNameListener){
        this.AllNameListener = allNameListener;
    }
}
