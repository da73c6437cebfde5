/*
 * Removes a whole AllNames entry, keyed by name and gender joined with "_". The listener is
 * notified from the removal's completion callback, which fires whether or not the removal failed
 * because the error is not checked.
 */
package com.project.baby.name.firebasedata;

import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class DeleteNameAdmin extends AsyncTask<String, String, String> {

    private NameDeleted listener;
    public interface NameDeleted{
        void nameDeleted();
    }

    public void setNameDeleted(NameDeleted listener) {
        this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
        FirebaseDatabase globalData = FirebaseDatabase.getInstance();
        DatabaseReference allNames = globalData.getReference("AllNames");
        allNames.child(strings[0] + "_" + strings[1]).removeValue((error, ref) -> listener.nameDeleted());
        return null;
    }
}
