/*
 * Shows expense, income and balance totals for a date filter, plus a pie chart of the amount per
 * category for one tracker type, with the same categories listed below it. The filter arrives
 * through the arguments read in onCreate. SetDateFilter applies it on every onResume, fills the
 * totals and then calls SetChartData. The chart shows expenses or incomes as held in
 * id_trackere_chartData. SetChartData switches that type when the chosen one has no categories,
 * and a single tap inside the chart's hole switches it and redraws. When no rows match the filter
 * at all, an empty panel with zero totals replaces the chart.
 */
package com.nordatia.expensetracker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class FragmentStatistics extends Fragment implements OnChartGestureListener {
    private static final String ARG_DATE_FILTER = "DateFilter";
    ArrayList<StatisticsCategory> statisticsCategories = new ArrayList<>();
    TextView txtExpenseAmount;
    TextView txtIncomeAmount;
    TextView txtBalanceAmount;
    LinearLayout fsNoData;
    LinearLayout fsChartData;
    TextView fsAddNew;
    PieChart pieChart;
    /**
     * Which tracker type the pie shows. It starts at expenses and is the state shared between the
     * tap handler, SetChartData and the center text.
     */
    int id_trackere_chartData = ModelTables.TrackerType.EXPENSE;
    RecyclerView rcvStatisticsCategories;
    StatisticsCatagoryAdapter statisticsCatagoryAdapter;
    DBInfo dbInfo;
    DateFilter filter;
    int CurrentUserId = 0;

    public FragmentStatistics() {
    }

    public static FragmentStatistics getInstance(DateFilter filter) {
        FragmentStatistics fragment = new FragmentStatistics();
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
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        dbInfo = DBInfo.getInstance(getContext());
        pieChart = view.findViewById(R.id.PieChart);
        txtExpenseAmount = view.findViewById(R.id.txtExpenseAmount);
        txtIncomeAmount = view.findViewById(R.id.txtIncomeAmount);
        txtBalanceAmount = view.findViewById(R.id.txtBalanceAmount);
        fsNoData = view.findViewById(R.id.fsNoData);
        fsChartData = view.findViewById(R.id.fsChartData);
        fsAddNew = view.findViewById(R.id.fsAddNew);

        rcvStatisticsCategories = view.findViewById(R.id.rcvStatisticsCategories);
        statisticsCatagoryAdapter = new StatisticsCatagoryAdapter(getContext(), statisticsCategories);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rcvStatisticsCategories.setAdapter(statisticsCatagoryAdapter);
        rcvStatisticsCategories.setLayoutManager(gridLayoutManager);

        SetChartEvents();

        fsAddNew.setOnClickListener(v -> {
            Intent addTrackerPageIntent = new Intent(getContext(), AddExpenseOrIncome.class);
            startActivity(addTrackerPageIntent);
        });

        return view;
    }

    private void SetChartEvents() {
        // Slices are labelled as percentages of the total, which the PercentFormatter in
        // SetChartData prints with a percent sign.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 0, 5, 0);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius; the 2-point gap between them is the
        // translucent band around the hole.
        pieChart.setHoleRadius(59f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        // Category names are left off the slices; the legend shows them instead.
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.BLACK);
        // Routes chart gestures to this fragment, where only single taps are handled.
        pieChart.setOnChartGestureListener(this);


        Legend l = pieChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setTextSize(12f);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);

        l.setYOffset(2F);
    }

    @Override
    public void onResume() {
        super.onResume();
        SetDateFilter(filter);
    }

    public void SetDateFilter(DateFilter dateFilter) {
        if (dateFilter == null)
            return;

        MyLog.Log(getContext(), "Fragment Statistics filter: " + dateFilter.getFromDisplayDate());
        filter = dateFilter;

        if (dbInfo == null) {
            dbInfo = DBInfo.getInstance(getContext());
        }
        // Before onCreateView there are no views to fill; onResume applies the kept filter.
        if (fsChartData == null)
            return;

        this.CurrentUserId = dbInfo.GetCurrentUsersDetails().getId();

        // Counts rows of type 1 or 2 in the date range. Zero or less shows the empty panel, sets
        // every total to the currency symbol followed by 0, and leaves the chart unbuilt.
        int count = dbInfo.GetCount("expenses",
                "id_tracker_type IN (1,2)"
                        + dbInfo.GetFilterString(dateFilter), this.CurrentUserId);
        if (count <= 0) {
            fsChartData.setVisibility(View.GONE);
            fsNoData.setVisibility(View.VISIBLE);
            String currency = dbInfo.GetCurrencySymbol();
            txtExpenseAmount.setText(currency + "0");
            txtIncomeAmount.setText(currency + "0");
            txtBalanceAmount.setText(currency + "0");
            return;
        }

        fsChartData.setVisibility(View.VISIBLE);
        fsNoData.setVisibility(View.GONE);
        String currency = dbInfo.GetCurrencySymbol();
        // this.filter is the same object as dateFilter here, since it was assigned above.
        txtExpenseAmount.setText(currency + dbInfo.GetTotalAmountOfTracker(ModelTables.TrackerType.EXPENSE, this.filter, CurrentUserId));
        txtIncomeAmount.setText(currency + dbInfo.GetTotalAmountOfTracker(ModelTables.TrackerType.INCOME, this.filter, CurrentUserId));
        String remainingBalance = dbInfo.GetRemainingBalance(this.filter, CurrentUserId);
        // The sign is moved in front of the symbol: with symbol "€", a balance of "-250" becomes
        // "-€250" and "250" becomes "€250".
        if (remainingBalance.contains("-"))
            remainingBalance = "-" + currency + remainingBalance.replace("-", "");
        else
            remainingBalance = currency + remainingBalance;
        txtBalanceAmount.setText(remainingBalance);

        SetChartData();
    }

    private void SetChartData() {
        // Tap highlighting is off after every rebuild and is switched on only by a tap on the
        // ring, outside the hole.
        pieChart.setHighlightPerTapEnabled(false);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Empties the list the adapter still holds, until SetArrayList hands it the newly loaded
        // one.
        statisticsCategories.clear();
        statisticsCategories = dbInfo.getTrackerCategoryStatastics(id_trackere_chartData, this.filter, CurrentUserId);
        // If the chosen type has no categories in the range, the other type is shown instead,
        // once. If both are empty, the chart gets no entries.
        if (statisticsCategories.size() == 0) {
            id_trackere_chartData = (id_trackere_chartData == ModelTables.TrackerType.EXPENSE) ? ModelTables.TrackerType.INCOME : ModelTables.TrackerType.EXPENSE;
            statisticsCategories = dbInfo.getTrackerCategoryStatastics(id_trackere_chartData, this.filter, CurrentUserId);
        }
        statisticsCatagoryAdapter.SetArrayList(statisticsCategories, filter);
        statisticsCatagoryAdapter.notifyDataSetChanged();

        float otherCategoryTotal = 0;

        // The first five categories each get a slice in their own icon background color, and all
        // later ones are summed into one "Other" slice. With seven categories where the sixth is
        // 20 and the seventh is 30, there are six slices, the last being Other at 50.
        for (int i = 0; i < statisticsCategories.size(); i++) {
            if (i < 5) {
                entries.add(new PieEntry(Float.parseFloat(statisticsCategories.get(i).getAmount()), statisticsCategories.get(i).getCategory()));
                // Both strings must parse: Float.parseFloat throws on a non-numeric amount and
                // Color.parseColor throws on an unknown color.
                colors.add(Color.parseColor(statisticsCategories.get(i).getIconBackgroundColor()));
            } else {
                otherCategoryTotal += Float.parseFloat(statisticsCategories.get(i).getAmount());
            }
        }
        if (otherCategoryTotal > 0) {
            entries.add(new PieEntry(otherCategoryTotal, "Other"));
        }

        MyLog.Log(getContext(), "DBInfo: PieEntries" + entries.size() + " --> " + statisticsCategories.size());
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        //custom color for piegraphs
        for (int i : ColorTemplate.COLORFUL_COLORS) {
            colors.add(i);
        }
        for (int i : ColorTemplate.JOYFUL_COLORS) {
            colors.add(i);
        }
        dataSet.setColors(colors);
        //custom color ends

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setLeft(10);
        pieChart.setData(data);

        // Set after the data, so the label matches the type SetChartData finally chose.
        pieChart.setCenterText(generateCenterSpannableText());
        pieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {
        String centerText = "";
        int count = 0;
        if (id_trackere_chartData == ModelTables.TrackerType.EXPENSE) {
            centerText = "Expenses";
            // The count is the length of the word, so the 1.7 times larger text spans the whole
            // word.
            count = 8;
        } else {
            centerText = "Incomes";
            count = 7;
        }

        SpannableString s = new SpannableString(centerText);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, count, 0);

        return s;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        float distCenter = pieChart.distanceToCenter(me.getX(), me.getY());
        // The hole radius is a percentage of the pie's radius, so the distance is taken as one too.
        float radius = distCenter / pieChart.getRadius() * 100f;
        float holeRadius = pieChart.getHoleRadius();
        // a tap inside the hole switches the chart between expenses and incomes
        if (radius < holeRadius) {
            id_trackere_chartData = (id_trackere_chartData == ModelTables.TrackerType.EXPENSE) ? ModelTables.TrackerType.INCOME : ModelTables.TrackerType.EXPENSE;
            SetChartData();
            // Clears any highlighted slice, since its index would now point into the other type's
            // data.
            pieChart.highlightValue(null);
        } else {
            pieChart.setHighlightPerTapEnabled(true);
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * Returns the type currently shown, which may differ from the starting value after a fallback
     * or a tap.
     */
    public int GetTrackerChartType() {
        return this.id_trackere_chartData;
    }
}
