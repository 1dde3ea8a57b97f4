/*
 * A RecyclerView adapter for per-category totals. It prefixes each amount with the currency symbol
 * from DBInfo. Tapping a row opens FilteredExpenses with that category's id, the current
 * DateFilter, and the total as displayed. SetArrayList replaces the list and the filter and
 * rereads the symbol, but it does not notify, so the caller must refresh the rows.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatia.expensetracker.databinding.RowStaticsticsCategoriesBinding;

import java.util.ArrayList;

public class StatisticsCatagoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context ctx;
    ArrayList<StatisticsCategory> categoryList=new ArrayList<>();
    /**
     * This stays null until SetArrayList is called. A tap before then sends a null "DateFilter"
     * extra.
     */
    DateFilter filter;
    String currency;


    public StatisticsCatagoryAdapter(Context ctx, ArrayList<StatisticsCategory> categoryList){
        this.ctx=ctx;
        this.categoryList=categoryList;
        // The symbol is read once here and again on each SetArrayList call, not on every bind.
        currency = DBInfo.getInstance(ctx).GetCurrencySymbol();
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Each id must parse as an integer and be unique, otherwise stable ids break.
        return Integer.parseInt(categoryList.get(position).getId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowStaticsticsCategoriesBinding staticsticsCategoriesBinding=DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_staticstics_categories,parent,false);
        return new StatisticsHolder(staticsticsCategoriesBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        StatisticsHolder statisticsHolder =(StatisticsHolder)holder;
        StatisticsCategory category=categoryList.get(position);
        // A row bound again, as after a scroll, already holds the symbol.
        if(!category.getAmount().startsWith(currency)) category.setAmount(currency +category.getAmount());
        statisticsHolder.staticsticsCategoriesBinding.setStatistics(category);
        statisticsHolder.staticsticsCategoriesBinding.layoutCategoryWiseTotal.setOnClickListener(view -> {
           Intent intent= new Intent(ctx,FilteredExpenses.class);
            // The row is looked up by the holder's position at click time, so the id matches the
            // row even after items move. The total sent already includes the symbol.
            intent.putExtra("CategoryId",categoryList.get(holder.getAbsoluteAdapterPosition()).getId());
            intent.putExtra("DateFilter",filter);
            intent.putExtra("CategoryTotal",categoryList.get(holder.getAbsoluteAdapterPosition()).getAmount());
            ctx.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class StatisticsHolder extends RecyclerView.ViewHolder{
        RowStaticsticsCategoriesBinding staticsticsCategoriesBinding;
        public StatisticsHolder(RowStaticsticsCategoriesBinding staticsticsCategoriesBinding) {
            super(staticsticsCategoriesBinding.getRoot());
            this.staticsticsCategoriesBinding=staticsticsCategoriesBinding;
        }
    }

    public void SetArrayList(ArrayList<StatisticsCategory> categoryList, DateFilter filter){
        this.categoryList=categoryList;
        this.filter=filter;
        currency = DBInfo.getInstance(ctx).GetCurrencySymbol();
    }
}
