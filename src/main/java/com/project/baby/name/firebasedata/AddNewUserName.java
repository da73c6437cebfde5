package com.project.baby.name.firebasedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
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

        userName.child(strings[0]).child(strings[2]).child(strings[1]).setValue(strings[2]);

        for (AllNameListModel allNameListModel : AllLists.allNames) {
            if (allNameListModel.getName().equals(strings[1])) {
                if (allNameListModel.getGender().equals(strings[2])) {
                    int added;
                    added = Integer.parseInt(allNameListModel.getAdded());
                    added = added + 1;
                    allNames.child(strings[1] + "_" + strings[2]).child("added").setValue(added);
                    if (added > 4) {
                        allNames.child(strings[1] + "_" + strings[2]).child("status").setValue("true");
                    }
                    if(added>4 && added<6){
                        SendNotificationToAll sendNotificationToAll = new SendNotificationToAll(context);
                        sendNotificationToAll.execute(strings[1],"added");
                        Log.e("active", "notification");
                    }
                    allNames.child(strings[1] + "_" + strings[2]).child("gender").setValue(strings[2]);
                    allNames.child(strings[1] + "_" + strings[2]).child("date").setValue(allNameListModel.getDate());
                    allNames.child(strings[1] + "_" + strings[2]).child("name").setValue(strings[1]);
                } else if (isNotAdded) { // not when this name and gender was already counted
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
        userNameAdded.nameAdded();
        return null;
    }
}
