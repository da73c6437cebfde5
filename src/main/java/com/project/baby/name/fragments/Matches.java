/*
 * Shows the matched names, the user's picks that the spouse also picked, which the boys and girls
 * screens compute into AllLists.matchedList. The list is read once each time the view is created
 * and shown through MyListAdapter in its "matchList" mode. It does not refresh on its own, so it
 * shows whatever those screens last computed. Row taps reach onItemClick, which does nothing.
 */
package com.project.baby.name.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.baby.name.R;
import com.project.baby.name.handler.MyListAdapter;
import com.project.baby.name.model.AllLists;

import java.util.Objects;

public class Matches extends Fragment implements  MyListAdapter.ItemClickListener{
    private Context context;
    // the no-argument form is the one the system uses when it recreates the screen
    public Matches() {
    }

    /**
     * onAttach replaces this context before onCreateView uses it for the layout manager and
     * adapter.
     */
    public Matches(Context context){
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_matches, container, false);
        TextView  nothing = root.findViewById(R.id.nothing);
        RecyclerView recyclerView = root.findViewById(R.id.matches_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        MyListAdapter adapter = new MyListAdapter(context, AllLists.matchedList,"matchList");
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // An empty list hides the RecyclerView and shows the empty text instead, while the adapter
        // is set either way.
        if(AllLists.matchedList.size() < 1){
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                recyclerView.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            });

        }
        return root;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
