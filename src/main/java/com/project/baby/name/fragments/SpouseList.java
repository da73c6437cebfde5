/*
 * Shows the spouse's name list when the stored "spouse" flag is true. Otherwise it leaves two
 * share buttons that let the user send an invitation text carrying their uid. The list is fetched
 * by GetSpouseList, which answers either through getSpouseList with names or through
 * spouseNotFound with none, and each answer closes the loading dialog. Both share buttons run the
 * same share method.
 */
package com.project.baby.name.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.baby.name.R;
import com.project.baby.name.firebasedata.GetSpouseList;
import com.project.baby.name.handler.MyListAdapter;
import com.project.baby.name.model.UserListNameModel;

import java.util.ArrayList;
import java.util.Objects;

public class SpouseList extends Fragment implements GetSpouseList.SpouseList, GetSpouseList.SpouseListNotFound {
    private ProgressDialog dialog;
    private RecyclerView recyclerView;
    private TextView nothing;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spouse_list, container, false);
        nothing = view.findViewById(R.id.nothing);
        recyclerView = view.findViewById(R.id.spouse_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayout whatsApp = view.findViewById(R.id.whats_app);
        LinearLayout sms = view.findViewById(R.id.sms);
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("names", Context.MODE_PRIVATE);
        // With the flag missing or false, no load starts and dialog stays null, so the callbacks
        // below only run after the true branch has created it.
        boolean userFound = sharedPreferences.getBoolean("spouse", false);
        Log.e("boolean", "" + userFound);
        if (userFound) {
            whatsApp.setVisibility(View.GONE);
            sms.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            dialog = ProgressDialog.show(getContext(), "", "Loading. Please wait...", true);
            dialog.setCancelable(false);
            dialog.show();
            GetSpouseList getSpouseList = new GetSpouseList(Objects.requireNonNull(getContext()));
            getSpouseList.setSpouseListNotFound(this);
            getSpouseList.setSpouse(this);
            getSpouseList.execute();

        }


        whatsApp.setOnClickListener(v -> share());

        sms.setOnClickListener(v -> share());
        return view;
    }

    @Override
    public void getSpouseList(ArrayList<UserListNameModel> userListNameModels) {
        if (getActivity() == null) return;  // the user left this screen before the data came
        MyListAdapter myListAdapter = new MyListAdapter(getContext(), userListNameModels, "spouseList");
        dialog.dismiss();
        if (recyclerView != null) {
            // Catches the NullPointerException thrown by requireNonNull if the activity is gone by
            // this point, logging it instead of crashing.
            try {

                Objects.requireNonNull(getActivity()).runOnUiThread(() -> recyclerView.setAdapter(myListAdapter));
            } catch (NullPointerException e) {
                Log.d("boys", "fragment not found");
            }
        }
    }

    private void share() {
        // The invitation text ends with a key built from the stored uid; a missing uid makes the
        // key end in the text "null".
        String key = "https://app.example/baby-name/" + sharedPreferences.getString("uid", null);
        String shareBody = "Connect with me on Baby name Application " + key;
        // ACTION_SEND with a chooser lets the user pick any app that accepts plain text, so both
        // buttons lead to the same chooser.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Baby Name");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }

    @Override
    public void spouseNotFound() {
        if (getActivity() == null) return;  // the user left this screen before the data came
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // With no spouse, the list is hidden and the "nothing" text is shown instead.
            recyclerView.setVisibility(View.GONE);
            nothing.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // its loads may still be running, and a screen recreated by the system is replaced at once
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
