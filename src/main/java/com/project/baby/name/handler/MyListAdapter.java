package com.project.baby.name.handler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.baby.name.R;
import com.project.baby.name.model.UserListNameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the class to manage the my list in list fragment.
 * Also, this is used to show the matches and my spouse list name.
 */

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder>
        implements SectionIndexer {

    /**
     * Held by reference; changes made by the caller show only after the adapter is notified.
     */
    private List<UserListNameModel> mData;    //Array to hold all the names
    private LayoutInflater mInflater;         //Layout manager to inflate the layout to show in template
    private ItemClickListener mClickListener; //interface to get the clicks on each data
    /**
     * Expected to be "myList", "spouseList" or "matchList"; a null type makes the switch throw.
     */
    private String type;                      //this is the flag which will let us to identify from
    // which screen, it is called
    private ArrayList<Integer> mSectionPositions;
    /**
     * Last inflated row, used only to reach resources; every row shares the same context.
     */
    private View view;

    // data is passed into the constructor
    public MyListAdapter(Context context, List<UserListNameModel> data, String type) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.type = type;
    }

    /**
     * Create view holder for every inflated view
     *
     * @param parent   parent group in which the view will be added
     * @param viewType view type for each inflatted view
     * @return view holder for the given inflated view
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.my_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * This will set the names for each item view in adapter.
     *
     * @param holder   View Holder for each inflated view
     * @param position position of the variable in array
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(mData.get(position).getName());

        // Any other type sets no drawable, so a recycled row keeps its previous heart image.
        switch (type) {
            case "myList":
                holder.heartImage.setImageDrawable(view.getResources().getDrawable(R.drawable.heart_my_list));
                break;
            case "spouseList":
                holder.heartImage.setImageDrawable(view.getResources().getDrawable(R.drawable.heart_spouse_list));
                break;
            case "matchList":
                holder.heartImage.setImageDrawable(view.getResources().getDrawable(R.drawable.heart_matches_list));
                break;
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        ImageView heartImage;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_my_list);
            heartImage = itemView.findViewById(R.id.heart_selected);
            heartImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a layout update is
            // pending.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public Object[] getSections() {
        // Sections are the upper-cased first letters in order of first appearance, each paired
        // with its first index. ["anna","Ben","bob"] gives ["A","B"] at [0,1]. An empty name
        // throws on charAt(0).
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        if (mData != null) {
            for (int i = 0, size = mData.size(); i < size; i++) {
                String section = String.valueOf(mData.get(i).getName().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // mSectionPositions is built only by getSections(), so that must run first; sectionIndex
        // must be below the section count.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    // listener to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
