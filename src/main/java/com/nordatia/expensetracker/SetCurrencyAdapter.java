/*
 * A RecyclerView adapter that binds Currency rows. Tapping a row saves that currency as selected
 * through DBInfo.SetCurrency, reloads every currency, and passes the list to the AdaptarClick
 * listener. That listener (SetCurrency) filters the list and puts it back here with SetCurrencies.
 * Stable ids come from each currency's numeric id.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatia.expensetracker.databinding.RowSetCurrencyBinding;

import java.util.ArrayList;

public class SetCurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    ArrayList<Currency> currencies = new ArrayList<>();
    DBInfo dbInfo;
    AdaptarClick<ArrayList<Currency>> adaptarClick;

    public SetCurrencyAdapter(Context ctx, ArrayList<Currency> currencies, AdaptarClick<ArrayList<Currency>> adaptarClick) {
        this.ctx = ctx;
        this.currencies = currencies;
        // RecyclerView throws if stable ids are changed while observers are registered, so this is
        // set in the constructor, before the adapter is attached.
        setHasStableIds(true);
        this.adaptarClick = adaptarClick;
        dbInfo = DBInfo.getInstance(ctx);
    }

    @Override
    public long getItemId(int position) {
        // Example: id "12" gives item id 12. A non-numeric id throws NumberFormatException. Ids
        // must be unique for stable-id animations to match rows.
        return Integer.parseInt(currencies.get(position).getId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowSetCurrencyBinding setCurrencyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_set_currency, parent, false);
        return new CurrencyHolder(setCurrencyBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Currency currency = currencies.get(position);
        CurrencyHolder currencyHolder = (CurrencyHolder) holder;
        currencyHolder.setCurrencyBinding.setCurrency(currency);
        currencyHolder.setCurrencyBinding.llCurrency.setOnClickListener(v -> {
            // The selection is written and the full list reread on the main thread. The empty
            // string passes no extra clause to getCurrencies.
            dbInfo.SetCurrency(currency.getId());
            this.adaptarClick.onClickAdapterItem(dbInfo.getCurrencies(""));
        });
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    class CurrencyHolder extends RecyclerView.ViewHolder {
        RowSetCurrencyBinding setCurrencyBinding;

        public CurrencyHolder(RowSetCurrencyBinding setCurrencyBinding) {
            super(setCurrencyBinding.getRoot());
            this.setCurrencyBinding = setCurrencyBinding;
        }
    }

    /**
     * Does not notify. SetCurrency calls notifyDataSetChanged after each call.
     */
    void SetCurrencies(ArrayList<Currency> currencies) {
        this.currencies = currencies;
    }
}
