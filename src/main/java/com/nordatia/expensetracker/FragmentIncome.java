/*
 * Shows the current user's income entries for a date filter, as a list or, when none match, as an
 * empty panel with an add button. The filter arrives through the fragment arguments set by
 * getInstance and is read back in onCreate. It is applied on every onResume through SetDateFilter,
 * which a host can also call directly. SetDateFilter first counts matching rows and, only if there
 * are any, loads them and hands the new list to the adapter.
 */
package com.nordatia.expensetracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FragmentIncome extends Fragment {
    private static final String ARG_DATE_FILTER = "DateFilter";
    ArrayList<Expense> expenseList = new ArrayList<>();

    DBInfo dbInfo;
    DateFilter filter;
    int CurrentUserId = 0;
    TextView fiAddNew;
    RecyclerView rcvTrackers;
    TrackerAdapter adapter;
    LinearLayout fiNoData;
    CardView cardFIData;

    public FragmentIncome() {
        // Required empty public constructor
    }

    /**
     * The filter is kept as a Parcelable in the arguments bundle, which the framework restores
     * when it re-creates the fragment; a plain field would be lost.
     */
    public static FragmentIncome getInstance(DateFilter filter) {
        FragmentIncome fragment = new FragmentIncome();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATE_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filter = getArguments().getParcelable(ARG_DATE_FILTER);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        dbInfo = DBInfo.getInstance(getContext());
        rcvTrackers = view.findViewById(R.id.rcvIncomes);
        fiNoData = view.findViewById(R.id.fiNoData);
        fiAddNew = view.findViewById(R.id.fiAddNew);
        cardFIData = view.findViewById(R.id.cardFIData);

        // One column, so the grid behaves as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        adapter = new TrackerAdapter(getContext(), expenseList);
        rcvTrackers.setAdapter(adapter);
        rcvTrackers.setLayoutManager(layoutManager);

        fiAddNew.setOnClickListener(v -> {
            Intent addExpenseOrIncomePage = new Intent(getContext(), AddExpenseOrIncome.class);
            // The type is passed as a string, the INCOME constant concatenated with "", so the add
            // screen opens preset to income.
            addExpenseOrIncomePage.putExtra("IdTrackerType", ModelTables.TrackerType.INCOME+"");
            startActivity(addExpenseOrIncomePage);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so entries added on the add screen appear without a
        // manual reload.
        SetDateFilter(filter);
    }

    public void SetDateFilter(DateFilter dateFilter) {
        // A null filter leaves the previous filter and the shown data unchanged.
        if (dateFilter == null)
            return;

        if (dbInfo == null) {
            dbInfo = DBInfo.getInstance(getContext());
        }

        this.filter = dateFilter;
        // Before onCreateView there are no views to fill; onResume applies the kept filter.
        if (cardFIData == null)
            return;
        this.CurrentUserId = dbInfo.GetCurrentUsersDetails().getId();

        // The date clause from GetFilterString is appended to the income-type condition. A count
        // of zero or less switches to the empty panel and skips the list query.
        int count = dbInfo.GetCount("expenses",
                "id_tracker_type = " + ModelTables.TrackerType.INCOME
                        + dbInfo.GetFilterString(dateFilter), this.CurrentUserId);
        if (count <= 0) {
            cardFIData.setVisibility(View.GONE);
            fiNoData.setVisibility(View.VISIBLE);
            return;
        }

        cardFIData.setVisibility(View.VISIBLE);
        fiNoData.setVisibility(View.GONE);
        MyLog.Log(getContext(), "Techy: SetFilter called: "+dateFilter.getFromDate()+" - "+dateFilter.getToDate());
        expenseList = dbInfo.getExpenseDetailsByTrackerType(dateFilter,
                "e.id_tracker_type="+ModelTables.TrackerType.INCOME, CurrentUserId);
        MyLog.Log(getContext(), "Techy: size: "+expenseList.size());
        // The query returns a new list, but the adapter still holds the one it was built with, so
        // it must be given the new list before it is told to redraw.
        adapter.SetArrayList(expenseList);
        adapter.notifyDataSetChanged();
    }

}
