/*
 * Moves a record under the AllNames node of the Firebase Realtime Database by deleting the old
 * child and writing the new one field by field, then notifies a listener. Callers must call
 * setUpdate before execute and pass seven strings, with indexes 4 to 6 filling added, status and
 * date.
 */
package com.project.baby.name.firebasedata;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class UpdateRecord extends AsyncTask<String,String,String> {
    public interface UpdatedRecord{
        void updated();
    }
    public void setUpdate(UpdatedRecord updatedRecord){
        this.updatedRecord = updatedRecord;
    }
    private UpdatedRecord updatedRecord;
    @Override
    protected String doInBackground(String... strings) {
        // strings[0] = old name  strings[1] = new name strings[2] old Gender strings[3] new Gender
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("AllNames");
        // Children are keyed as name_gender, so Leo and Male give Leo_Male; the delete's
        // completion is only logged.
        myRef.child(strings[0] + "_" + strings[2]).removeValue((databaseError, databaseReference) -> Log.d("name delete", strings[0] + "_" + strings[2]));
        myRef.child(strings[1] + "_" + strings[3]).child("name").setValue( strings[1]);
        myRef.child(strings[1] + "_" + strings[3]).child("gender").setValue(strings[3]);
        myRef.child(strings[1] + "_" + strings[3]).child("added").setValue(strings[4]);
        myRef.child(strings[1] + "_" + strings[3]).child("status").setValue(strings[5]);
        myRef.child(strings[1] + "_" + strings[3]).child("date").setValue(strings[6]);
        // The listener runs as soon as the writes are issued, not after the database confirms
        // them.
        updatedRecord.updated();
        return null;
    }

}
