/*
 * Fetches this device's Firebase instance ID token and stores it under "token" in the private
 * "names" preferences. doInBackground only registers a completion listener and returns null at
 * once, so the token is written later and callers cannot get it from the task's result.
 */
package com.project.baby.name.firebasedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Objects;

public class StartUp extends AsyncTask<String,String,String> {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    public StartUp(Context context){
        this.context = context;
    }
    @Override
    protected String doInBackground(String... strings) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // On failure the exception is logged and nothing is written, so any token
                    // stored earlier stays in place.
                    if (!task.isSuccessful()) {
                        Log.w("ContentValues", "getInstanceId failed", task.getException());
                        return;
                    }
                    String token = Objects.requireNonNull(task.getResult()).getToken();
                    Log.d("ContentValues", token);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("names",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("token",token);
                    editor.apply();

                });

        return null;
    }
}
