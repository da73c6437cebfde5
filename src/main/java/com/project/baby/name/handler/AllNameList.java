package com.project.baby.name.handler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.baby.name.R;
import com.project.baby.name.model.AllNameListModel;

import java.util.List;

public class AllNameList extends RecyclerView.Adapter<AllNameList.ViewHolder> {
    private List<AllNameListModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public AllNameList(Context context, List<AllNameListModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.admin_name_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.d("add view", mData.get(position).getName() + " " + mData.get(position).isActiveState());
        holder.name.setText(mData.get(position).getName());
        if (!mData.get(position).isActiveState()) {
            holder.active_check_box.setChecked(false);
        } else {
            holder.active_check_box.setChecked(true);
        }
        holder.added.setText(mData.get(position).getAdded());
        holder.date.setText(mData.get(position).getDate());
        holder.gender.setText(mData.get(position).getGender());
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
        TextView gender;
        TextView date;
        CheckBox active_check_box;
        TextView edit;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            added = itemView.findViewById(R.id.added);
            gender = itemView.findViewById(R.id.gender);
            date = itemView.findViewById(R.id.date);

            active_check_box = itemView.findViewById(R.id.active_check_box);

            edit = itemView.findViewById(R.id.edit);
            edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    AllNameListModel getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the host to respond to clicks on a row's edit view
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
