/*
 * Removes a name from a user's list and takes one off the global count. The strings are uid, name,
 * gender and the caller's current count.
 */
package com.project.baby.name.firebasedata;

import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class DeleteUserName extends AsyncTask<String, String, String> {
    private NameRemoved nameRemoved;

    public void setNameRemoved(NameRemoved nameRemoved) {
        this.nameRemoved = nameRemoved;
    }

    public interface NameRemoved {
        void nameRemoved();
    }

    @Override
    public String doInBackground(String... strings) {
        FirebaseDatabase globalData = FirebaseDatabase.getInstance();
        DatabaseReference allNames = globalData.getReference("AllNames");
        // The count arrives as a decimal string; anything else throws NumberFormatException before
        // any write.
        int added = Integer.valueOf(strings[3]);

        // At 1 this user is the last one, so the entry is removed. Otherwise, say at 5, it is
        // written as 4 and status is reset to "false", matching the above-4 threshold in
        // AddNewUserName.
        if (added == 1) {
            allNames.child(strings[1] + "_" + strings[2])
                    .removeValue();
        } else {
            added = added - 1;
            allNames.child(strings[1] + "_" + strings[2])
                    .child("added").setValue(added);
            if (added < 5) {
                allNames.child(strings[1] + "_" + strings[2])
                        .child("status").setValue("false");
            }
        }
        DatabaseReference userName = globalData.getReference("UserNames");
        // The listener fires when the user's own entry is removed, not when the AllNames write
        // completes.
        userName.child(strings[0]).child(strings[2]).child(strings[1]).removeValue((error, ref) ->
                nameRemoved.nameRemoved());

        return null;
    }
}
