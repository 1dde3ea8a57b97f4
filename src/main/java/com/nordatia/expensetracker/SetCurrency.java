/*
 * An activity that lists currencies from DBInfo in a single-column grid and lets the user search
 * them by name from the action bar. onResume reloads the list every time the screen becomes
 * visible. A row tap in SetCurrencyAdapter stores the choice and sends a freshly loaded list back
 * through onClickAdapterItem, which refilters it with the current query. The currencies field
 * always holds the unfiltered list, and the adapter gets only filtered copies.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SetCurrency extends AppCompatActivity implements AdaptarClick {

    RecyclerView rcvCurrency;
    Context ctx = this;
    SetCurrencyAdapter adapter;
    ArrayList<Currency> currencies = new ArrayList<>();
    DBInfo dbInfo;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_currency);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must run first, because rcvCurrency is used just below and dbInfo is needed in
        // onResume.
        AllocateMemory();
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 1);
        // The adapter starts with an empty list. Real rows arrive in onResume, which runs after
        // onCreate.
        adapter = new SetCurrencyAdapter(ctx, currencies, this);
        rcvCurrency.setAdapter(adapter);
        rcvCurrency.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clause is appended to the currency query. The CASE gives the selected currency sort
        // key 0 and every other currency 1, so the selected one is listed first.
        currencies = dbInfo.getCurrencies(" ORDER BY CASE WHEN is_selected = 1 THEN 0 ELSE 1 END ");
        adapter.SetCurrencies(currencies);
        adapter.notifyDataSetChanged();
    }

    private void AllocateMemory() {
        rcvCurrency = findViewById(R.id.rcvCurrency);
        dbInfo = DBInfo.getInstance(ctx);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.currency_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Submitting shows the full list while the typed text stays in the box. Returning
                // false leaves SearchView's default submit handling in place.
                Filter("");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A case-insensitive substring match on the name. Example: "eu" keeps "Euro" because "euro"
     * contains "eu". An empty query keeps every currency. Filtering always starts from the full
     * list, so narrowing and widening the query both work.
     */
    void Filter(String newText) {
        ArrayList<Currency> filtered = new ArrayList<>();


        for (Currency currency : currencies) {
            if (newText.equals("") || currency.getName().toLowerCase().contains(newText.toLowerCase())) {
                filtered.add(currency);
            }
        }
        adapter.SetCurrencies(filtered);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Object onClickAdapterItem(Object loadedCurrencies) {
        // This unchecked cast matches what SetCurrencyAdapter sends, which is the ArrayList
        // returned by getCurrencies.
        currencies = (ArrayList<Currency>) loadedCurrencies;
        // Appending "" turns the CharSequence query into a String. searchView is assigned in
        // onCreateOptionsMenu, so this needs the menu to have been created before the tap.
        Filter(searchView.getQuery() + "");
        return null;
    }
}
