/*
 * Shows the female names as a tappable list and keeps three counters up to date: own picks, spouse
 * picks and matches. Creating the fragment opens a blocking progress dialog and starts two loads,
 * all names and the user's list. Each load's callback saves its result in the static AllLists
 * holder and sets a flag, and only when both flags are set does loadNames start the female-name
 * build and the spouse list fetch. Tapping a row adds or removes that name, and either callback
 * restarts the whole chain. updateUI draws the counters and closes the dialog.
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
import android.widget.TextView;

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
import com.project.baby.name.handler.GenderNamesList;
import com.project.baby.name.handler.NameListAdapter;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;
import com.project.baby.name.model.NameListModel;
import com.project.baby.name.model.UserListNameModel;

import java.util.ArrayList;
import java.util.Objects;

public class GirlsList extends Fragment       implements
        GenderNamesList.GenderNames,NameListAdapter.ItemClickListener,
        GetAllName.AllData,
        GetUserList.UserList,
        DeleteUserName.NameRemoved,
        AddNewUserName.UserNameAdded,
        GetSpouseList.SpouseList,
        GetSpouseList.SpouseListNotFound{
    private ProgressDialog dialog;
    private RecyclerView recyclerView;
    /**
     * Set by the all-names callback; together with userName it gates loadNames.
     */
    private boolean allName = false;
    private TextView nothing;
    private boolean userName = false;
    private Context context;
    private View view;
    /**
     * Number of spouse picks also found in the user's list, counted again from zero for each
     * spouse list.
     */
    private int matchCount = 0;
    // the no-argument form is the one the system uses when it recreates the screen
    public GirlsList() {
    }

    /**
     * onAttach replaces this context before onCreate runs, so either constructor ends up with the
     * attached context.
     */
    public GirlsList(Context context){
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled, so only updateUI or onDestroy closes it; the load chain
        // has to reach updateUI for it to close.
        dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
        dialog.setCancelable(false);
        dialog.show();
        loadList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_girls_list, container, false);
        view = root;
        nothing = root.findViewById(R.id.nothing);
        recyclerView = root.findViewById(R.id.girl_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        return root;
    }

    private void loadList(){
        allName = false;  // the names are built once both lists came again
        userName = false;
        GetAllName getAllName = new GetAllName();
        getAllName.setAllNameListener(this);
        getAllName.execute();

        GetUserList getUserList = new GetUserList(context);
        getUserList.setUserList(this);
        getUserList.execute();
    }
    private void loadNames(){
        // Called from both load callbacks; the first one to arrive sees the other flag still false
        // and returns, so the second one starts the work.
        if(allName && userName){
            GenderNamesList genderNamesList  = new GenderNamesList();
            genderNamesList.setGenderNames(this);
            // The gender string chooses which names are built, and the result arrives through
            // names().
            genderNamesList.execute("Female");

            GetSpouseList getSpouseList = new GetSpouseList(context);
            getSpouseList.setSpouse(this);
            getSpouseList.setSpouseListNotFound(this);
            getSpouseList.execute();
        }
    }
    @Override
    public void names(ArrayList<NameListModel> girlsNames) {
        if (getActivity() == null) return;  // the user left this screen before the data came
        // Saved in AllLists so onItemClick can turn a tapped position back into its name.
        AllLists.girlsNames = girlsNames;
        NameListAdapter nameListAdapter = new NameListAdapter(context,girlsNames);
        nameListAdapter.setClickListener(this);
        // An empty list hides the RecyclerView and shows the empty text, and the adapter is set
        // below in either case.
        if(girlsNames.size() < 1){
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                recyclerView.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            });
        }
        if(recyclerView != null){
            try {
                // runOnUiThread moves the view change onto the main thread, whatever thread
                // delivered the callback.
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> recyclerView.setAdapter(nameListAdapter));
            }catch (NullPointerException e){
                Log.d("girls","fragment not found");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The uid is read from the private "names" preferences; if none was stored, the text
        // "null" is passed on.
        SharedPreferences sharedPreferences= Objects.requireNonNull(getActivity()).getSharedPreferences("names",Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid","null");
        // The row's selected state decides the action: a selected name is deleted from the user's
        // list and an unselected one is added, with its gender and, for deletion, its added value.
        if(AllLists.girlsNames.get(position).isSelected()){
            dialog = ProgressDialog.show(context, "", "Removing. Please wait...", true);
            dialog.setCancelable(false);
            dialog.show();
            DeleteUserName deleteUserName = new DeleteUserName();
            deleteUserName.setNameRemoved(this);
            deleteUserName.execute(uid,AllLists.girlsNames.get(position).getName(),AllLists.girlsNames.get(position).getGender(),AllLists.girlsNames.get(position).getAdded());
        }else{
            dialog = ProgressDialog.show(context, "", "Adding. Please wait...", true);
            dialog.setCancelable(false);
            dialog.show();
            AddNewUserName addNewUserName = new AddNewUserName(context);
            addNewUserName.setUserNameAdded(this);
            addNewUserName.execute(uid,AllLists.girlsNames.get(position).getName(),AllLists.girlsNames.get(position).getGender());
        }
    }

    @Override
    public void allName(ArrayList<AllNameListModel> allNames) {
        AllLists.allNames = allNames;
        this.allName = true;
        loadNames();
    }

    @Override
    public void getUserList(ArrayList<UserListNameModel> userList) {
        AllLists.userList = userList;
        userName = true;
        loadNames();
    }

    @Override
    public void nameRemoved() {
        // A full reload clears both flags and rebuilds the list and counters from fresh data, and
        // the dialog opened in onItemClick closes at the end of that chain.
        loadList();
    }

    @Override
    public void nameAdded() {
        loadList();
    }
    @Override
    public void getSpouseList(ArrayList<UserListNameModel> spouseList) {
        // Each spouse pick counts once if some user pick shares its name and gender; the break
        // keeps duplicates in the user's list from counting it twice. For example, spouse picks
        // Mia/Female and Eva/Female against user picks Eva/Female give a count of 1.
        matchCount = 0;
        ArrayList<UserListNameModel> match = new ArrayList<>();
        for (UserListNameModel spouseName : spouseList) {
            for (UserListNameModel userListNameModel : AllLists.userList) {
                if (spouseName.getName().equals(userListNameModel.getName()) && spouseName.getGender().equals(userListNameModel.getGender()) ) {
                    match.add(new UserListNameModel(spouseName.getName(),spouseName.getGender()));
                    matchCount = matchCount+1;
                    break;
                }
            }
        }
        // Saved for the Matches screen, which reads it each time its view is created.
        AllLists.matchedList = match;
        updateUI();
    }

    private void updateUI() {
        if (getActivity() == null) return;  // the user left this screen before the data came

        // The counters are searched from the window's root view, so they can lie outside this
        // fragment's own layout.
        TextView my_count = view.getRootView().findViewById(R.id.my_count);
        TextView spouse_count = view.getRootView().findViewById(R.id.spouse_count);
        TextView matched_count = view.getRootView().findViewById(R.id.matched_count);
        String my = AllLists.userList.size()+"";
        // The spouse count reads AllLists.spouseList, which this class never writes, while the
        // match count comes from the list given to getSpouseList.
        String sp = AllLists.spouseList.size()+"";
        String ma = matchCount+"";
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            my_count.setText(my);
            spouse_count.setText(sp);
            matched_count.setText(ma);
        });
        if(dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void spouseNotFound() {
        // Without a spouse list the counters are still drawn and the dialog closed, and the match
        // count keeps its previous value.
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // its loads may still be running, and a screen recreated by the system is replaced at once
        if (dialog.isShowing()) dialog.dismiss();
    }
}
