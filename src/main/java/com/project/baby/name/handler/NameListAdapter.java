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
import com.project.baby.name.model.NameListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to show the records on the recycle view in list fragment.
 */
public class NameListAdapter extends RecyclerView.Adapter<NameListAdapter.ViewHolder>
        implements SectionIndexer {

    private List<NameListModel> mData;    //Array to hold all the names
    private LayoutInflater mInflater;         //Layout manager to inflate the layout to show in template
    private ItemClickListener mClickListener; //interface to get the clicks on each data
    private ArrayList<Integer> mSectionPositions;
    /**
     * Last inflated row, used only to reach resources.
     */
    private View view;

    // data is passed into the constructor
    public NameListAdapter(Context context, List<NameListModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Create view holder for every inflated view
     *
     * @param parent   parent group in which the view will be added
     * @param viewType view type for each inflated view
     * @return view holder for the given inflated view
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.name_list, parent, false);
        return new NameListAdapter.ViewHolder(view);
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
        holder.added.setText(mData.get(position).getAdded());
        // Both branches set visibility because rows are recycled and would otherwise keep the
        // previous row's state.
        if (mData.get(position).isNew_name()) {
            holder.new_one.setVisibility(View.VISIBLE);
        } else {
            holder.new_one.setVisibility(View.GONE);
        }

        // As above, both drawables are set explicitly so a recycled row never shows a stale heart.
        if (mData.get(position).isSelected()) {
            holder.heartImage.setImageDrawable(view.getResources().getDrawable(R.drawable.heart_list));
        } else {
            holder.heartImage.setImageDrawable(view.getResources().getDrawable(R.drawable.heart_empty));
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
        TextView added;
        TextView new_one;
        ImageView heartImage;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            added = itemView.findViewById(R.id.added);
            new_one = itemView.findViewById(R.id.new_name_see);
            heartImage = itemView.findViewById(R.id.heart);
            heartImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be -1 while a layout update is pending.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public Object[] getSections() {
        // Same first-letter indexing as in MyListAdapter, but without a null check, so mData must
        // not be null.
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        for (int i = 0, size = mData.size(); i < size; i++) {
            String section = String.valueOf(mData.get(i).getName().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Valid only after getSections() has filled mSectionPositions.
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
