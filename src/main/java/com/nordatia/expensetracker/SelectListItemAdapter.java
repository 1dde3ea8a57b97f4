/*
 * A RecyclerView adapter that shows SelectListItem rows through data binding. Taps on a row's
 * delete or edit control go to an AddUpdateSelectListItemClick callback with that row's item. The
 * list is held by reference, so changes made to it elsewhere show up here after the caller calls a
 * notify method.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatia.expensetracker.databinding.RowSelectListItemBinding;

import java.util.ArrayList;

public class SelectListItemAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context ctx;
    /**
     * This field and holder below keep only the most recently created binding and holder. Binding
     * uses the holder RecyclerView passes in, not these fields.
     */
    RowSelectListItemBinding selectListItemBinding;
    /**
     * The empty list is replaced by the constructor argument.
     */
    ArrayList<SelectListItem> listItems =new ArrayList<>();
    SelectListHolder holder;
    AddUpdateSelectListItemClick listItemClick;
    public SelectListItemAdapter(ArrayList<SelectListItem> listItems, Context ctx, AddUpdateSelectListItemClick listItemClick) {
        this.listItems = listItems;
        this.ctx = ctx;
        this.listItemClick = listItemClick;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        selectListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_select_list_item, parent, false);
        holder=new SelectListHolder(selectListItemBinding);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectListItem listItem = listItems.get(position);
        // The cast holds because onCreateViewHolder only ever returns SelectListHolder.
        SelectListHolder selectListHolder=(SelectListHolder) holder;
        selectListHolder.selectListItemBinding.setListItem(listItem);
        // Both click lambdas capture the item bound at this moment. A recycled row gets new
        // listeners on its next bind, so a tap always reports the item the row currently shows.
        selectListHolder.selectListItemBinding.delete.setOnClickListener(view -> {
            listItemClick.RemoveSelectListItem(listItem);
        });

        selectListHolder.selectListItemBinding.edit.setOnClickListener(view -> {
            listItemClick.UpdateSelectListItem(listItem);
        });

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged, or a similar method,
     * for the rows to update.
     */
    public void SetSelectItemList(ArrayList<SelectListItem> listItems){
        this.listItems=listItems;

    }

    class SelectListHolder extends RecyclerView.ViewHolder{
        RowSelectListItemBinding selectListItemBinding;
        public SelectListHolder(RowSelectListItemBinding listItemBinding) {
            super(listItemBinding.getRoot());
            this.selectListItemBinding=listItemBinding;
        }
    }
}
