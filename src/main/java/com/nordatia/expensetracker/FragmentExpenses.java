/*
 * Lists expense rows for a date filter, or shows a no-data panel when the filter matches none. The
 * filter arrives in the fragment arguments and is read in onCreate. onResume applies it through
 * SetDateFilter, which the host can also call with a new filter. SetDateFilter touches views only
 * after onCreateView has bound them.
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

public class FragmentExpenses extends Fragment {
    ArrayList<Expense> expenseList=new ArrayList<>();
    TrackerAdapter adapter;
    RecyclerView rcvTrackers;
    DateFilter filter;
    TextView feAddNew;
    CardView cardFEData;

    LinearLayout feNoData;
    DBInfo dbInfo;
    int CurrentUserId=0;
    // the fragment initialization parameter
    private static final String ARG_DATE_FILTER = "DateFilter";

    public FragmentExpenses() {
        // Required empty public constructor
    }


    /**
     * Keeps the filter in the arguments rather than a field, so it is restored when the system
     * recreates the fragment.
     */
    public static FragmentExpenses getInstance(DateFilter filter) {
        FragmentExpenses fragment = new FragmentExpenses();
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
        View v= inflater.inflate(R.layout.fragment_expenses, container, false);
        dbInfo= DBInfo.getInstance(getContext());

        rcvTrackers=v.findViewById(R.id.rcvExpenses);
        feNoData =v.findViewById(R.id.feNoData);
        feAddNew =v.findViewById(R.id.feAddNew);
        cardFEData =v.findViewById(R.id.cardFEData);

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),1);

        // Opens the add screen with no preset category or type; the new row shows when onResume
        // applies the filter again.
        feAddNew.setOnClickListener(view -> {
            Intent intent=new Intent(getContext(),AddExpenseOrIncome.class);
            startActivity(intent);
        });


        // Starts on the empty list; SetDateFilter swaps in the queried rows.
        adapter=new TrackerAdapter(getContext(),expenseList);
        rcvTrackers.setAdapter(adapter);
        rcvTrackers.setLayoutManager(gridLayoutManager);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        SetDateFilter(filter);
    }

    /**
     * A null filter is ignored and the previous one kept. Otherwise it is stored first, so a call
     * made before the views exist still takes effect at onResume.
     */
    public void SetDateFilter(DateFilter filter)
    {
        if(filter==null)
            return;
        this.filter=filter;
        if(dbInfo==null)
        {
            dbInfo=DBInfo.getInstance(getContext());
        }
        // Before onCreateView there are no views to fill; onResume applies the kept filter.
        if(cardFEData==null)
            return;

        CurrentUserId=dbInfo.GetCurrentUsersDetails().getId();

        // Counts the user's expense rows under the filter. Zero or less shows the no-data panel,
        // and the adapter keeps its old rows while hidden; only a positive count loads the list.
        if(dbInfo.GetCount("expenses","id_tracker_type = "+ModelTables.TrackerType.EXPENSE+dbInfo.GetFilterString(filter),CurrentUserId)<=0)
        {
            cardFEData.setVisibility(View.GONE);
            feNoData.setVisibility(View.VISIBLE);
        }
        else
        {
            cardFEData.setVisibility(View.VISIBLE);
            feNoData.setVisibility(View.GONE);
            MyLog.Log(getContext(),"Techy: SetFilter called: "+filter.getFromDate()+" - "+filter.getToDate());
            expenseList=dbInfo.getExpenseDetailsByTrackerType(filter,"e.id_tracker_type="+ModelTables.TrackerType.EXPENSE,CurrentUserId);
            MyLog.Log(getContext(),"Techy: size: "+expenseList.size());

            adapter.SetArrayList(expenseList);
            adapter.notifyDataSetChanged();
        }

    }
}
