/*
 * Dialog-style screen, with a transparent window, for picking a custom from/to date range.
 * Starting dates come from optional "from" and "to" extras in yyyy-MM-dd form, or default to
 * today. Both date pickers report to the same onDateChanged, and DateType, switched by tapping the
 * from or to label, decides which stored date a change updates. OK packs both dates into a
 * "Custom" DateFilter and returns it with RESULT_OK; Cancel finishes without setting a result.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CustomDatePicker extends AppCompatActivity implements DatePicker.OnDateChangedListener {
    Context ctx = this;
    TextView txtFromDate, txtToDate;
    DatePicker dpCustomFrom, dpCustomTo;
    LinearLayout frmFrom, frmTo;
    /**
     * Holds the current date at creation and supplies the default for either end of the range.
     */
    GregorianCalendar gc;
    /**
     * Months are kept 0-based, as DatePicker and Calendar expect.
     */
    int fromYear, fromMonthOfYear, fromDayOfMonth, toYear, toMonthOfYear, toDayOfMonth;
    /**
     * DateType starts on the from side, so picker changes update fromDate until the to label is
     * tapped.
     */
    int FROMSELECT = 1, TOSELECT = 2, DateType = FROMSELECT;
    String fromDate, toDate;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_date_picker);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AllocateMemory();
        SetData();
    }

    private void SetData() {
        if (getIntent() != null){
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("from")){
                fromDate = getIntent().getExtras().getString("from");
                String dateArray []= fromDate.split("-");
                fromYear = Integer.parseInt(dateArray[0]);
                // The text month is 1-based, so "12" is stored as 11.
                fromMonthOfYear = Integer.parseInt(dateArray[1])-1;
                fromDayOfMonth = Integer.parseInt(dateArray[2]);
            } else {
                fromYear = gc.get(Calendar.YEAR);
                fromMonthOfYear = gc.get(Calendar.MONTH);
                fromDayOfMonth = gc.get(Calendar.DAY_OF_MONTH);
            }
            // fromDate is rebuilt from the parsed parts, and GetFormattedDate adds 1 back to the
            // month.
            fromDate = GetFormattedDate(fromDayOfMonth, fromMonthOfYear, fromYear);
            txtFromDate.setText("From\n" + GetDisplayDate(fromDayOfMonth, fromMonthOfYear, fromYear));
                // Sets the picker's start date and registers this activity to receive its later
                // changes.
                dpCustomFrom.init(fromYear, fromMonthOfYear, fromDayOfMonth, this);

            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("to")){
                toDate = getIntent().getExtras().getString("to");
                txtToDate.setText("To\n" + toDate);
                String dateArray []= toDate.split("-");
                toYear = Integer.parseInt(dateArray[0]);
                toMonthOfYear = Integer.parseInt(dateArray[1])-1;
                toDayOfMonth = Integer.parseInt(dateArray[2]);
            } else {
                toYear = gc.get(Calendar.YEAR);
                toMonthOfYear = gc.get(Calendar.MONTH);
                toDayOfMonth = gc.get(Calendar.DAY_OF_MONTH);
            }
            toDate = GetFormattedDate(toDayOfMonth, toMonthOfYear, toYear);
            txtToDate.setText("To\n" + GetDisplayDate(toDayOfMonth, toMonthOfYear, toYear));
                dpCustomTo.init(toYear, toMonthOfYear, toDayOfMonth, this);

        }
    }

    private void AllocateMemory() {
        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        frmFrom = findViewById(R.id.frmFrom);
        frmTo = findViewById(R.id.frmTo);
        dpCustomFrom = findViewById(R.id.dpCustomFrom);
        dpCustomTo = findViewById(R.id.dpCustomTo);
        gc = new GregorianCalendar();
    }

    public void SetDatePicker(View view) {
        // Only the two labels are handled: the tapped side's picker is shown and its label
        // highlighted, while the other picker is hidden and its label reset.
        switch (view.getId()) {
            case R.id.txtFromDate:
                DateType = FROMSELECT;
                frmFrom.setVisibility(View.VISIBLE);
                frmTo.setVisibility(View.GONE);
                txtFromDate.setBackground(getDrawable(R.drawable.trackertype_expense));
                txtFromDate.setTextColor(getResources().getColor(R.color.white));
                txtToDate.setBackground(null);
                txtToDate.setTextColor(getResources().getColor(R.color.vsGreen));
                break;
            case R.id.txtToDate:
                DateType = TOSELECT;
                frmFrom.setVisibility(View.GONE);
                frmTo.setVisibility(View.VISIBLE);
                txtToDate.setBackground(getDrawable(R.drawable.trackertype_income));
                txtToDate.setTextColor(getResources().getColor(R.color.white));
                txtFromDate.setBackground(null);
                txtFromDate.setTextColor(getResources().getColor(R.color.vsGreen));
                break;
        }
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear arrives 0-based from the picker and is passed through unchanged, since both
        // helpers expect that.
        String date = GetFormattedDate(dayOfMonth, monthOfYear, year);
        String displayDate = GetDisplayDate(dayOfMonth, monthOfYear, year);
        if (DateType == FROMSELECT) {
            fromDate = date;
            txtFromDate.setText("From\n" + displayDate);
        } else if (DateType == TOSELECT) {
            toDate = date;
            txtToDate.setText("To\n" + displayDate);
        }
    }

    public void CancelButtonClick(View v) {
        finish();
    }

    public void NextButtonClick(View v) {
        // Fires txtToDate's click handler, the same path as tapping the to label.
        txtToDate.performClick();
    }

    public void OkButtonClick(View v) {
        DateFilter dateFilter = new DateFilter();
        Intent intent = new Intent();
        Date from = new Date(), to = new Date();
        // If parsing fails the error is printed and any date not yet parsed stays at the current
        // moment; a failure on fromDate leaves both ends at now.
        try {
            from = format.parse(fromDate);
            to = format.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateFilter.setFilter("Custom");
        dateFilter.setFromDisplayDate(String.valueOf(DateFormat.format("dd MMM yyyy", from)));
        dateFilter.setFromDate(String.valueOf(DateFormat.format("yyyy-MM-dd", from)));
        dateFilter.setToDisplayDate(String.valueOf(DateFormat.format("dd MMM yyyy", to)));
        dateFilter.setToDate(String.valueOf(DateFormat.format("yyyy-MM-dd", to)));
        // The caller reads the range from the "DateFilter" extra of the RESULT_OK result.
        intent.putExtra("DateFilter", dateFilter);
        setResult(RESULT_OK, intent);
        finish();
    }

    public String GetFormattedDate(int dayOfMonth, int monthOfYear, int year) {
        // Takes a 0-based month and adds 1, so month 0 and day 5 become year + "-" +
        // GetFormatedDayMonth(1) + "-" + GetFormatedDayMonth(5).
        return year + "-" + ETGeneral.GetFormatedDayMonth(monthOfYear + 1) + "-" + ETGeneral.GetFormatedDayMonth(dayOfMonth);
    }

    public String GetDisplayDate(int dayOfMonth, int monthOfYear, int year) {
        // Unlike GetFormattedDate, this passes the 0-based month to GetMonthName unchanged.
        return ETGeneral.GetFormatedDayMonth(dayOfMonth) + " " + ETGeneral.GetMonthName(monthOfYear) + " " + year;
    }

}
