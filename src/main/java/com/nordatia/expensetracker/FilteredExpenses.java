/*
 * Lists one category's rows within a date filter and plots them on a line chart next to the
 * category total. onCreate binds views, reads the category id and filter from the intent, styles
 * the chart and attaches an adapter over an empty list. onResume queries the rows and closes the
 * screen when there are none; otherwise it refreshes the adapter and rebuilds the chart. The chart
 * has one point per title row, and switches to monthly or yearly sums from the database beyond 31
 * points. The tracker type chosen while building the chart is passed on when a new entry is added.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FilteredExpenses extends AppCompatActivity {
    /**
     * Holds the latest query result; onResume replaces it, and SetChartData reads its first row
     * for the category name and tracker type.
     */
    ArrayList<Expense> expenseArrayList=new ArrayList<>();
    DateFilter filter;
    Context ctx=this;
    RecyclerView rcvFilteredExpenses;
    String categoryId,categoryTotal;
    TrackerAdapter adapter;
    TextView txtCategoryName,txtCategoryTotal,txtFilter,txtFilterName;
    DBInfo dbInfo;
    LineChart lineChart;
    /**
     * The current user's id, read once in AllocateMemory and passed to both queries of this
     * screen.
     */
    int currentUserId=0;

    /**
     * Defaults to expense and is overwritten only when the chart's dataset is first built.
     */
    String idTrackerType=ModelTables.TrackerType.EXPENSE+"";


    SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_expenses);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AllocateMemory();
        GetData();
        SetChartEvents();
        SetData();
    }

    /**
     * Requires a non-empty expenseArrayList, which onResume guarantees by finishing on an empty
     * result before calling here.
     */
    private void SetChartData(ArrayList<Expense> filteredExpenses) {

        txtFilterName.setText(filter.getFilter());
        txtFilter.setText(filter.getFromDisplayDate()+" - "+filter.getToDisplayDate());
        txtCategoryName.setText(expenseArrayList.get(0).getCategory());

        ArrayList<Expense> ListTemp=new ArrayList<>(filteredExpenses);

        // Reverses a copy, so the adapter's list keeps its order while the chart runs the opposite
        // way.
        Collections.reverse(ListTemp);

        ArrayList<Entry> values = new ArrayList<>();

        ArrayList<String> Labels = new ArrayList<>();

        BigDecimal total=BigDecimal.ZERO;

        String sCurrencySymbol=dbInfo.GetCurrencySymbol();
        sCurrencySymbol=sCurrencySymbol==null?"":sCurrencySymbol;

        int currentDate=0;
        for(Expense expense:ListTemp){
            // Every row, title or not, must hold a number once the symbol is removed, or
            // Float.parseFloat throws. With symbol "$", "$12.5" becomes 12.5.
            String amountText=expense.getAmount().replace(sCurrencySymbol,"");
            float amount=Float.parseFloat(amountText);

            // Only title rows become points and add to the total. x is a running index, not a
            // date, and each point's label is added at the same index.
            if(expense.isTitle()){
                // Summed as decimals, so the total has no float noise.
                total=total.add(new BigDecimal(amountText));
                values.add(new Entry(currentDate,amount));
                Date date=new Date();
                try {
                    date=format.parse(expense.getDateOfExpenseOrIncome());
                    String dateString= (String) DateFormat.format("MMM dd, yy", date);
                    Labels.add(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                currentDate++;
            }
        }

        // Shown as a double, so amounts 1000 and 250 show as the symbol followed by "1250.0".
        categoryTotal=sCurrencySymbol+total.doubleValue();
        txtCategoryTotal.setText(categoryTotal);

        MyLog.Log(ctx,"DBInfo: chart data: "+values.size());

        // Too many points for a daily chart: use monthly or yearly totals instead
        if(Labels.size()>31){
            // For example, 40 daily points are dropped and replaced by the rows
            // GetExpenseDetailsForChart returns for the same filter, category and user.
            values.clear();
            Labels.clear();
            ArrayList<ExpenseDetailsForChart> list=dbInfo.GetExpenseDetailsForChart(filter,"id_category = "+toSqlNumber(categoryId),currentUserId);
            currentDate=0;
            for (ExpenseDetailsForChart expenseDetailsForChart:list){
                String date=expenseDetailsForChart.getMonthOrYear();
                Date parsedDate=new Date();
                try {
                    // "M" values gain "-01" and "Y" values "-01-01", so they parse as the first
                    // day of that month or year. Any other type gets no suffix and no label, yet
                    // its value is still plotted.
                    String strDate=date+(expenseDetailsForChart.getType().equals("M")?"-01":expenseDetailsForChart.getType().equals("Y")?"-01-01":"");

                    parsedDate=format.parse(strDate);

                    if(expenseDetailsForChart.getType().equals("M"))
                        Labels.add((String) DateFormat.format("MMM, yy", parsedDate));
                    else if(expenseDetailsForChart.getType().equals("Y"))
                        Labels.add((String) DateFormat.format("yyyy", parsedDate));

                    values.add(new Entry(currentDate,Float.parseFloat(expenseDetailsForChart.getAmount())));


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The index advances even when parsing fails, so a skipped row leaves a gap on the
                // x axis.
                currentDate++;
            }

        }

        LineDataSet set1;

        // On later resumes the existing dataset is reused and only its values change, so the
        // colours and idTrackerType keep what the first build set.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);

            // The first row's tracker type colours the line, points and total. Any type other than
            // expense is recorded as income in idTrackerType.
            if(Integer.parseInt(expenseArrayList.get(0).getIdTrackerType())==ModelTables.TrackerType.EXPENSE) {
                set1.setColor(getResources().getColor(R.color.chili));
                set1.setCircleColor(getResources().getColor(R.color.chili));
                txtCategoryTotal.setTextColor(getResources().getColor(R.color.chili));
                idTrackerType=ModelTables.TrackerType.EXPENSE+"";
            }
            else{
                set1.setColor(getResources().getColor(R.color.colorPrimaryDark));
                set1.setCircleColor(getResources().getColor(R.color.colorPrimaryDark));
                txtCategoryTotal.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                idTrackerType=ModelTables.TrackerType.INCOME+"";

            }

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(false);

            // Fill is off, but any fill would be anchored at the left axis's minimum.
            set1.setFillFormatter((dataSet, dataProvider) -> lineChart.getAxisLeft().getAxisMinimum());

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        }

        MyLog.Log(ctx,"DBInfo: Chart data: "+Labels.size());

        // With fewer than 6 labels, exactly that many are forced so each point gets one; otherwise
        // the library's default (6, not forced) is restored and it picks the count.
        if(Labels.size()<6)
            lineChart.getXAxis().setLabelCount(Labels.size(),true);
        else
            lineChart.getXAxis().setLabelCount(6,false);
        // Maps an x index to the label at that position, so index 2 shows the third label.
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(Labels){
            @Override
            public String getFormattedValue(float value) {

                // only label whole indexes
                if (Math.round(value) != value) {
                    return "";
                }
                return super.getFormattedValue(value);
            }
        });
    }

    /**
     * Runs once in onCreate. It turns on dragging, scaling and pinch zoom, turns off the right
     * axis, legend and description, and adds 25 units of offset on the right.
     */
    private void SetChartEvents() {
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(true);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.background));
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setExtraRightOffset(25f);


    }

    @Override
    protected void onResume() {

        super.onResume();

        // Queries again on every resume, so an entry added through AddCategoryExpense appears on
        // return. The id goes through toSqlNumber before it joins the where clause.
        expenseArrayList=dbInfo.getExpenseDetailsByTrackerType(filter,"id_category = "+toSqlNumber(categoryId),currentUserId);
        if(expenseArrayList.size()==0){
            // Closes the screen when the filter leaves nothing in this category, instead of
            // drawing an empty chart.
            finish();
            return;
        }
        adapter.SetArrayList(expenseArrayList);
        adapter.notifyDataSetChanged();

        SetChartData(expenseArrayList);

    }

    private void SetData() {
        // Starts on the empty list; onResume swaps in the queried rows.
        adapter=new TrackerAdapter(ctx,expenseArrayList);

        GridLayoutManager gridLayoutManager=new GridLayoutManager(ctx,1);
        rcvFilteredExpenses.setAdapter(adapter);
        rcvFilteredExpenses.setLayoutManager(gridLayoutManager);

    }

    /**
     * A missing extra leaves categoryId or filter null. A null id becomes "NULL" in toSqlNumber
     * and matches no row.
     */
    private void GetData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if(getIntent().hasExtra("CategoryId"))
                categoryId=getIntent().getExtras().getString("CategoryId");
            if(getIntent().hasExtra("DateFilter"))
                filter=getIntent().getExtras().getParcelable("DateFilter");
        }
    }

    /**
     * "7" or " 7 " gives "7"; "x7", an empty string or null gives "NULL".
     */
    private static String toSqlNumber(String value) {
        try {
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (Exception e) {
            return "NULL";
        }
    }

    private void AllocateMemory() {
        rcvFilteredExpenses=findViewById(R.id.rcvFilteredExpenses);
        txtCategoryName=findViewById(R.id.txtCategoryName);
        txtCategoryTotal=findViewById(R.id.txtCategoryTotal);
        txtFilter=findViewById(R.id.txtFilter);
        txtFilterName=findViewById(R.id.txtFilterName);
        lineChart=findViewById(R.id.LineChart);

        dbInfo=DBInfo.getInstance(ctx);
        currentUserId=dbInfo.GetCurrentUsersDetails().getId();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here: Home/Up closes this screen.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Presets the new entry's category and tracker type; the new row shows when onResume queries
     * again.
     */
    public void AddCategoryExpense(View view) {
        Intent intent=new Intent(ctx,AddExpenseOrIncome.class);
        intent.putExtra("IdCategory",categoryId);
        intent.putExtra("IdTrackerType",idTrackerType);
        startActivity(intent);
    }
}
