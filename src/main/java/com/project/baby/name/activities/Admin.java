/*
 * Admin screen that lists every stored name and lets the user add, edit or delete entries. Each
 * change starts a background task with this activity set as its listener. That task's callback
 * reloads the list through GetAllName, and allName rebuilds the adapter and closes any open
 * dialogs. The duplicate check and the click handler read the shared static AllLists.allNames, not
 * the adapter's own list.
 */
package com.project.baby.name.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.baby.name.R;
import com.project.baby.name.firebasedata.AddNewName;
import com.project.baby.name.firebasedata.DeleteNameAdmin;
import com.project.baby.name.firebasedata.GetAllName;
import com.project.baby.name.firebasedata.UpdateRecord;
import com.project.baby.name.handler.AllNameList;
import com.project.baby.name.handler.EditDeleteNameDialog;
import com.project.baby.name.handler.NewNameDialog;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;

import java.util.ArrayList;

public class Admin
    extends AppCompatActivity
    implements AllNameList.ItemClickListener,
    GetAllName.AllData,
    AddNewName.NewNameAdd,
    NewNameDialog.AddNewName,
    EditDeleteNameDialog.DeleteName,
    DeleteNameAdmin.NameDeleted,
    EditDeleteNameDialog.EditName,
    UpdateRecord.UpdatedRecord {

  RecyclerView recyclerView;
  AllNameList adapter;
  /**
   * Holds the edit/delete dialog opened last; allName dismisses it after any reload.
   */
  EditDeleteNameDialog deleteNameDialog;
  NewNameDialog newNameDialog;
  ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_admin);
    loadData();
    recyclerView = findViewById(R.id.recyclerAllName);

    ImageView newName = findViewById(R.id.add_new);
    ImageView logout = findViewById(R.id.logout_admin);

    newName.setOnClickListener(
        v -> {
          newNameDialog = new NewNameDialog(Admin.this);
          newNameDialog.setAddNewName(Admin.this);
          newNameDialog.show();
        });

    logout.setOnClickListener(
        view -> {
          // Stores the text "null" rather than removing the key, so later reads get a string, not
          // a missing value.
          SharedPreferences.Editor editor = getSharedPreferences("names", MODE_PRIVATE).edit();
          editor.putString("LoginType", "null");
          editor.apply();

          Intent intent = new Intent(Admin.this, Login.class);
          startActivity(intent);
          // finish removes this screen so that Back from Login does not return to it.
          finish();
        });

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  public void onItemClick(View view, int position) {
    // Builds the dialog from the entry at this position in AllLists.allNames, so that static list
    // must be in the same order as the list the adapter shows.
    deleteNameDialog =
        new EditDeleteNameDialog(
            this,
            AllLists.allNames.get(position).getName(),
            AllLists.allNames.get(position).getGender(),
            AllLists.allNames.get(position).getAdded(),
            AllLists.allNames.get(position).isActiveState(),
            AllLists.allNames.get(position).getDate());
    deleteNameDialog.setDeleteName(this);
    deleteNameDialog.setEditName(this);
    deleteNameDialog.show();
  }

  private void loadData() {
    // Called from onCreate this already runs on the UI thread; each call creates a new
    // non-cancelable dialog and stores it in progressDialog.
    runOnUiThread(
        () -> {
          progressDialog = new ProgressDialog(Admin.this);
          progressDialog.setCancelable(false);
          progressDialog.setMessage("Loading...");
          progressDialog.show();
        });

    // The listener is set before execute so that the result reaches allName.
    GetAllName getAllName = new GetAllName();
    getAllName.setAllNameListener(this);
    getAllName.execute();
  }

  @Override
  public void allName(ArrayList<AllNameListModel> allNames) {
    // Closes any edit/delete dialog still open after a delete or update reload.
    if (deleteNameDialog != null) deleteNameDialog.dismiss();
    // Relies on loadData having created progressDialog, since it is dereferenced here without a
    // null check.
    if (progressDialog.isShowing()) progressDialog.dismiss();

    adapter = new AllNameList(this, allNames);
    adapter.setClickListener(this);
    adapter.notifyDataSetChanged();

    recyclerView.setAdapter(adapter);
  }

  @Override
  public void newNameAdded() {

    if (newNameDialog != null) newNameDialog.dismiss();

    if (deleteNameDialog != null) deleteNameDialog.dismiss();

    // This reload shows the progress dialog again, unlike the delete and update paths.
    loadData();
  }

  @Override
  public void AddName(String name, String gender) {

    boolean toAdd = true;

    // Exact, case-sensitive match on both fields: with "Ava"/"Girl" stored, adding "Ava"/"Girl"
    // shows the toast and starts no task, while "ava"/"Girl" goes on to AddNewName.
    for (AllNameListModel model : AllLists.allNames) {
      if (model.getName().equals(name) && model.getGender().equals(gender)) {
        toAdd = false;
        Toast.makeText(this, "Name already exits", Toast.LENGTH_SHORT).show();
        break;
      }
    }

    if (toAdd) {
      AddNewName addNewName = new AddNewName();
      addNewName.setNewNameAdd(Admin.this);
      addNewName.execute(name, gender);
    }
  }

  @Override
  public void deleteName(String name, String gender) {
    DeleteNameAdmin deleteNameAdmin = new DeleteNameAdmin();
    deleteNameAdmin.setNameDeleted(Admin.this);
    deleteNameAdmin.execute(name, gender);
  }

  @Override
  public void nameDeleted() {
    // Reloads without a progress dialog; allName then closes the edit/delete dialog.
    GetAllName getAllName = new GetAllName();
    getAllName.setAllNameListener(this);
    getAllName.execute();
  }

  @Override
  public void editName(
      String name,
      String newName,
      String gender,
      String newGender,
      String added,
      boolean status,
      String date) {

    UpdateRecord updateRecord = new UpdateRecord();
    updateRecord.setUpdate(Admin.this);
    // The task takes only strings, so status goes as "true" or "false". The argument order must
    // match what UpdateRecord reads.
    updateRecord.execute(
        name,
        newName,
        gender,
        newGender,
        added,
        String.valueOf(status),
        date);
  }

  @Override
  public void updated() {
    GetAllName getAllName = new GetAllName();
    getAllName.setAllNameListener(this);
    getAllName.execute();
  }
}
