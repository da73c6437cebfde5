/*
 * Shows the signed-in user's own baby-name list and keeps three counters up to date: the user's
 * names, the spouse's names, and the names both chose. onCreateView and loadAllData start three
 * background loads (all names, the user's list and the spouse's list), and their results come back
 * through the callback methods here in no fixed order. Adding or removing a name runs a remote
 * task, and its completion callback reloads everything. Each round ends when the spouse load
 * reports a list or no spouse and calls updateUI, which closes the current progress dialog. Lists
 * are shared through the static fields of AllLists rather than passed between methods.
 */
package com.project.baby.name.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.baby.name.R;
import com.project.baby.name.firebasedata.AddNewUserName;
import com.project.baby.name.firebasedata.DeleteUserName;
import com.project.baby.name.firebasedata.GetAllName;
import com.project.baby.name.firebasedata.GetSpouseList;
import com.project.baby.name.firebasedata.GetUserList;
import com.project.baby.name.handler.MyListAdapter;
import com.project.baby.name.handler.NewNameDialog;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;
import com.project.baby.name.model.UserListNameModel;

import java.util.ArrayList;
import java.util.Objects;

public class MyList extends Fragment implements View.OnClickListener, MyListAdapter.ItemClickListener, AddNewUserName.UserNameAdded, NewNameDialog.AddNewName, GetUserList.UserList, GetAllName.AllData, DeleteUserName.NameRemoved, GetSpouseList.SpouseList, GetSpouseList.SpouseListNotFound {
    private View view;
    private NewNameDialog newNameDialog;
    private Context context;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    private TextView nothing;
    /**
     * Number of spouse names that also appear in the user's list, set by getSpouseList and shown
     * by updateUI; spouseNotFound leaves the last value, which is zero if no match pass has run.
     */
    private int matchCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // the no-argument form is the one the system uses when it recreates the screen
    public MyList() {
    }

    /**
     * Keeps the given context so it is ready before attachment; onAttach replaces it with the
     * context the fragment is actually attached to.
     */
    public MyList(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_list, container, false);

        nothing = view.findViewById(R.id.nothing);
        recyclerView = view.findViewById(R.id.my_list_recycler);
        TextView addYourName = view.findViewById(R.id.add_your_name);
        ImageView addYourNameImage = view.findViewById(R.id.add_your_name_image);

        // This dialog stays up until updateUI runs after the spouse load reports either a list or
        // no spouse; the user-list and all-name loads do not close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        addYourName.setOnClickListener(this);
        addYourNameImage.setOnClickListener(this);

        // The three loads are started together without waiting on each other; getUserList starts
        // one more spouse load when its result comes, so matching runs again once the user's list
        // has arrived.
        GetAllName getAllName = new GetAllName();
        getAllName.setAllNameListener(this);
        getAllName.execute();

        GetUserList getUserList = new GetUserList(context);
        getUserList.setUserList(this);
        getUserList.execute();

        GetSpouseList getSpouseList = new GetSpouseList(context);
        getSpouseList.setSpouse(this);
        getSpouseList.setSpouseListNotFound(this);
        getSpouseList.execute();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every tap; AddName dismisses it through this field, so the
        // field must hold the dialog that reported the name.
        newNameDialog = new NewNameDialog(context);
        newNameDialog.setAddNewName(this);
        newNameDialog.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Replaces the dialog held in the field, so the updateUI that ends the reload after the
        // removal is the one that dismisses this dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Removing. Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("names", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "null");
        DeleteUserName deleteUserName = new DeleteUserName();
        deleteUserName.setNameRemoved(this);
        String added = "";
        Log.d("total", "" + AllLists.allNames.size());
        // Looks up the "added" value for the tapped name in the full name list by matching gender
        // and name; if no entry matches, an empty string is passed on. The position is used as an
        // index into AllLists.userList, so that list must be in the same order as the rows shown.
        for (AllNameListModel allNameListModel : AllLists.allNames) {
            if (allNameListModel.getGender().equals(AllLists.userList.get(position).getGender())) {
                if (allNameListModel.getName().equals(AllLists.userList.get(position).getName())) {
                    added = allNameListModel.getAdded();
                    break;
                }
            }
        }
        deleteUserName.execute(uid, AllLists.userList.get(position).getName(), AllLists.userList.get(position).getGender(), added);

    }

    /**
     * Repeats the three loads of onCreateView after an add or a removal so the list and counts
     * reflect the change; it opens no dialog of its own.
     */
    private void loadAllData() {
        GetAllName getAllName = new GetAllName();
        getAllName.setAllNameListener(this);
        getAllName.execute();
        GetUserList getUserList = new GetUserList(context);

        getUserList.setUserList(this);
        getUserList.execute();
        GetSpouseList getSpouseList = new GetSpouseList(context);
        getSpouseList.setSpouse(this);
        getSpouseList.setSpouseListNotFound(this);
        getSpouseList.execute();
    }

    @Override
    public void nameAdded() {
        if (getActivity() == null) return;  // the user left this screen before the data came
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> Toast.makeText(context, "Name Add", Toast.LENGTH_SHORT).show());
        loadAllData();

    }

    @Override
    public void AddName(String name, String gender) {
        newNameDialog.dismiss();
        // The duplicate check needs both name and gender to match exactly, case included; for
        // example, an existing "Ava"/"Female" blocks another "Ava"/"Female" but not "Ava"/"Male".
        boolean check = false;
        for (UserListNameModel userListNameModel : AllLists.userList) {
            if (userListNameModel.getName().equals(name)) {
                if (userListNameModel.getGender().equals(gender)) {
                    check = true;
                    break;
                }
            }
        }

        if (check) {
            Toast.makeText(context, "That name already exists", Toast.LENGTH_SHORT).show();

        } else {
            SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("names", Context.MODE_PRIVATE);
            String uid = sharedPreferences.getString("uid", null);
            // On completion AddNewUserName calls nameAdded, which shows a message and reloads all
            // lists.
            AddNewUserName addNewUserName = new AddNewUserName(context);
            addNewUserName.setUserNameAdded(this);
            addNewUserName.execute(uid, name, gender);
        }
    }

    @Override
    public void getUserList(ArrayList<UserListNameModel> userListNameModels) {
        if (getActivity() == null) return;  // the user left this screen before the data came
        GetSpouseList getSpouseList = new GetSpouseList(context);
        getSpouseList.setSpouse(this);
        getSpouseList.setSpouseListNotFound(this);
        getSpouseList.execute();

        // The adapter wraps the list given to this callback, while row clicks index
        // AllLists.userList in onItemClick.
        MyListAdapter adapter = new MyListAdapter(context, userListNameModels, "myList");
        adapter.setClickListener(this);
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            recyclerView.setVisibility(View.VISIBLE);
            nothing.setVisibility(View.GONE);
        });

        recyclerView.setAdapter(adapter);
        // The list is first made visible and then, for an empty result, hidden again in favour of
        // the "nothing" text.
        if (userListNameModels.size() < 1) {
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                recyclerView.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            });


        }

    }

    @Override
    public void allName(ArrayList<AllNameListModel> allNameListModels) {
        // Kept for onItemClick, which searches it for the "added" value of a name being removed.
        AllLists.allNames = allNameListModels;
    }


    @Override
    public void nameRemoved() {
        if (getActivity() == null) return;  // the user left this screen before the data came
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> Toast.makeText(context, "Name Removed", Toast.LENGTH_SHORT).show());
        loadAllData();
    }

    @Override
    public void getSpouseList(ArrayList<UserListNameModel> userListNameModels) {
        // Counts each spouse name at most once, because the inner break stops at its first
        // name-and-gender match in the user's list. For example, spouse names Ava/Female and
        // Leo/Male against user names Ava/Female and Leo/Female give matchCount 1 and a matched
        // list holding only Ava.
        matchCount = 0;
        ArrayList<UserListNameModel> list = new ArrayList<>();
        for (UserListNameModel userListNameModel : userListNameModels) {
            for (UserListNameModel userList : AllLists.userList) {
                if (userListNameModel.getName().equals(userList.getName())) {
                    if (userListNameModel.getGender().equals(userList.getGender())) {
                        list.add(new UserListNameModel(userListNameModel.getName(), userListNameModel.getGender()));
                        matchCount += 1;
                        break;
                    }
                }
            }
        }

        AllLists.matchedList = list;
        updateUI();
    }

    @Override
    public void spouseNotFound() {
        // Still refreshes the counters and closes the dialog when there is no spouse, so that
        // branch also ends the loading round.
        updateUI();

    }

    private void updateUI() {
        if (getActivity() == null) return;  // the user left this screen before the data came
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The counters are looked up from the root view, so they may sit outside this
            // fragment's own layout, in the host screen.
            final TextView myCount = view.getRootView().findViewById(R.id.my_count);
            final TextView spouseCount = view.getRootView().findViewById(R.id.spouse_count);
            final TextView matchCountText = view.getRootView().findViewById(R.id.matched_count);

            // The own and spouse counts are the sizes of the shared AllLists lists at the moment
            // this runs; the match count is the last value getSpouseList computed.
            final String count = "" + AllLists.userList.size();
            final String countSpouse = "" + AllLists.spouseList.size();
            final String countMatch = "" + matchCount;

            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                myCount.setText(count);
                spouseCount.setText(countSpouse);
                matchCountText.setText(countMatch);
            });

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // its loads may still be running, and a screen recreated by the system is replaced at once
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
