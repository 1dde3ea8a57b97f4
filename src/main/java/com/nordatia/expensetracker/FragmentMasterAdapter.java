/*
 * Binds a list of categories to data-bound rows, each showing the category with a black icon on a
 * light grey background and two buttons. The delete and edit buttons pass that row's category to
 * the AddUpdateCategoryClick callback given to the constructor, which decides what to do. Stable
 * ids come from the category ids, so the RecyclerView can match rows across updates.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatia.expensetracker.databinding.RowFragmentMasterBinding;

import java.util.ArrayList;

public class FragmentMasterAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    ArrayList<AddCategory> categories = new ArrayList<>();
    Context ctx;
    RowFragmentMasterBinding fragmentMasterBinding;
    MasterFragmentHolder holder;
    AddUpdateCategoryClick categoryClick;

    public FragmentMasterAdapter(ArrayList<AddCategory> categories,
                                 Context ctx,
                                 AddUpdateCategoryClick categoryClick) {
        this.categories = categories;
        this.ctx = ctx;
        this.categoryClick = categoryClick;
        // Stable ids must be switched on before the adapter is attached to a RecyclerView;
        // getItemId supplies them.
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The category id string is parsed as an int, so each id must be a decimal number, or
        // parseInt throws NumberFormatException.
        return Integer.parseInt(categories.get(position).getCategoryId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        fragmentMasterBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_fragment_master, parent,false);
        holder = new MasterFragmentHolder(fragmentMasterBinding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddCategory category = this.categories.get(position);
        MasterFragmentHolder fragmentHolder = (MasterFragmentHolder)holder;
        fragmentHolder.fragmentMasterBinding.setCategory(category);
        fragmentHolder.fragmentMasterBinding.setIconColor("#000000");
        fragmentHolder.fragmentMasterBinding.setIconBGColor("#f0f0f0");

        // Listeners are set on every bind, replacing those of whatever category the recycled row
        // showed before.
        fragmentHolder.fragmentMasterBinding.delete.setOnClickListener(view -> {
            categoryClick.RemoveCategoryClicked(category);
        });
        fragmentHolder.fragmentMasterBinding.editCategory.setOnClickListener(view -> {
            categoryClick.AddUpdateCategory(category);
        });
    }

    @Override
    public int getItemCount() {
        return this.categories.size()-1;
    }

    class MasterFragmentHolder extends RecyclerView.ViewHolder {
        RowFragmentMasterBinding fragmentMasterBinding;
        public MasterFragmentHolder(RowFragmentMasterBinding fragmentMasterBinding) {
            super(fragmentMasterBinding.getRoot());
            this.fragmentMasterBinding = fragmentMasterBinding;
        }
    }

    public void SetCategoriesList(ArrayList<AddCategory> categoryList){
        // Only swaps the reference; the caller has to call a notify method for the rows to change.
        this.categories = categoryList;
    }
}
