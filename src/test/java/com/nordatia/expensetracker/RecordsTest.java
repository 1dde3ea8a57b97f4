package com.nordatia.expensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * J6 adding an expense or income, J5 the Expenses and Incomes tabs, J7 a record's details, edit and
 * delete; signed out (after Skip). The static helpers are shared with the other test classes of
 * this issue. A tall screen lets the lists show all their rows.
 */
@Config(qualifiers = "h900dp")
public class RecordsTest extends AppTest {
    static final int EXPENSE = 1, INCOME = 2;

    @Test
    public void addAnExpenseAndAnIncome() {
        skipToHome(host);
        add(false, "Transport", "12.50", "Lunch", 3, "Credit Card");
        add(true, "Salary", "1000", "Pay", 0, "Bank Transfer");

        shows(host, "$12.5", "$1000", "Transport");
        tab(host, 1);
        assertEquals(Arrays.asList(day(3) + " | Expense: $12.5", "Lunch | Credit Card | $12.5"),
                rows(host.front().findViewById(R.id.rcvExpenses)));
        tab(host, 2);
        RecyclerView incomes = host.front().findViewById(R.id.rcvIncomes);
        assertEquals(Arrays.asList(day(0) + " | Income: $1000", "Pay | Bank Transfer | $1000"), rows(incomes));
        tap(find(incomes, "Pay"));
        host.follow();
        shows(host, "Salary", "$1000", "Pay", "Bank Transfer");
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() {
        skipToHome(host);
        host.front().findViewById(R.id.fab).performClick();
        Activity add = host.follow();
        for (String amount : new String[]{"", "0"}) {
            ((EditText) add.findViewById(R.id.txtAmount)).setText(amount);
            click(host, "Save");
            assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
            assertTrue(host.front() instanceof AddExpenseOrIncome);
        }
        add.finish();
        settle(host);
        shows(host, "No records in this period");
    }

    @Test
    public void tabsListTheRecordsByDayWithDayTotals() {
        host.start(MainActivity.class);
        record(host, 1, EXPENSE, "10", "Lunch", 0, "Cash");
        record(host, 1, EXPENSE, "5.5", "Coffee", 0, "Debit Card");
        record(host, 5, EXPENSE, "300", "", 3, "Bank Transfer");
        record(host, 11, INCOME, "1000", "Pay", 1, "Bank Transfer");
        record(host, 4, EXPENSE, "40", "Old", 40, "Cash");
        click(host, "Skip");

        tab(host, 1);
        // Newest day first; in a day the last entered first; empty details read "Not added yet".
        assertEquals(Arrays.asList(
                day(0) + " | Expense: $15.5", "Coffee | Debit Card | $5.5", "Lunch | Cash | $10",
                day(3) + " | Expense: $300", "Not added yet | Bank Transfer | $300"),
                rows(host.front().findViewById(R.id.rcvExpenses)));
        tab(host, 2);
        assertEquals(Arrays.asList(day(1) + " | Income: $1000", "Pay | Bank Transfer | $1000"),
                rows(host.front().findViewById(R.id.rcvIncomes)));
    }

    @Test
    public void anEmptyRangeOffersToAddNew() {
        skipToHome(host);
        tab(host, 1);
        shows(host, "No expenses in this period");
        click(host, "Add new");
        assertTrue(host.front() instanceof AddExpenseOrIncome);
        shows(host, "Food");
        host.front().finish();
        host.follow();
        tab(host, 2);
        shows(host, "No incomes in this period");
        click(host, "Add new");
        shows(host, "Salary");
        assertFalse(shown(host).contains("Food"));
    }

    @Test
    public void detailsEditSavesTheSameRecordAndDeleteRemovesIt() {
        host.start(MainActivity.class);
        record(host, 1, EXPENSE, "10", "Lunch", 2, "Cash");
        click(host, "Skip");
        tab(host, 1);
        tap(find(host.front().findViewById(R.id.rcvExpenses), "Lunch"));
        host.follow();
        assertTrue(host.front() instanceof ExpenseDetails);
        shows(host, "Food", "$10", day(2), "Cash", "Lunch");

        click(host, "Edit");
        assertEquals("10", text(R.id.txtAmount));
        assertEquals("Lunch", text(R.id.txtDetails));
        ((EditText) host.front().findViewById(R.id.txtAmount)).setText("12");
        ((EditText) host.front().findViewById(R.id.txtDetails)).setText("Dinner");
        click(host, "Save");
        assertTrue(host.front() instanceof ExpenseDetails);
        shows(host, "Food", "$12", day(2), "Dinner");

        // Delete asks first: Cancel keeps the record, OK removes it.
        shadowOf(host.front()).clickMenuItem(R.id.action_delete);
        host.follow();
        shows(host, "Are you sure you want to delete expense?");
        click(host, "Cancel");
        assertTrue(host.front() instanceof ExpenseDetails);
        shadowOf(host.front()).clickMenuItem(R.id.action_delete);
        host.follow();
        click(host, "OK");
        assertEquals("Expense deleted successfully.", ShadowToast.getTextOfLatestToast());
        settle(host);
        assertTrue(host.front() instanceof HomePage);
        shows(host, "No expenses in this period");
    }

    /** Enters a record on the add screen, opened by the HomePage button, as a user would. */
    private void add(boolean income, String category, String amount, String details, int daysAgo, String method) {
        host.front().findViewById(R.id.fab).performClick();
        Activity add = host.follow();
        add.findViewById(income ? R.id.txtIncome : R.id.txtExpense).performClick();
        settle(host);
        ((View) find(add.findViewById(R.id.rcvCategories), category).getParent())
                .findViewById(R.id.imgAddCategoryList).performClick();
        ((EditText) add.findViewById(R.id.txtAmount)).setText(amount);
        ((EditText) add.findViewById(R.id.txtDetails)).setText(details);
        add.findViewById(R.id.txtEXPICDate).performClick();
        Calendar date = daysAgo(daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.follow();
        Spinner methods = add.findViewById(R.id.spnPaymentMethods);
        for (int i = 0; i < methods.getCount(); i++) {
            if (methods.getItemAtPosition(i).equals(method)) methods.setSelection(i);
        }
        click(host, "Save");
        settle(host);
    }

    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    // Helpers shared with StatisticsTest and ExportTest.

    /** A first start, then Skip on Login. */
    static HomePage skipToHome(Host host) {
        host.start(MainActivity.class);
        click(host, "Skip");
        return (HomePage) host.front();
    }

    /**
     * Stores a record through the app's own save (DBInfo.AddUpdateExpense, as the add screen does),
     * dated daysAgo days before today: the add screen takes seconds a record under Robolectric.
     */
    static void record(Host host, int category, int type, String amount, String details, int daysAgo, String method) {
        record(host, category, type, amount, details, daysAgo(daysAgo), method);
    }

    static void record(Host host, int category, int type, String amount, String details, Calendar date, String method) {
        Expense expense = new Expense();
        expense.setIdCategory("" + category);
        expense.setIdTrackerType("" + type);
        expense.setAmount(amount);
        expense.setDetails(details);
        expense.setDateOfExpenseOrIncome(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()));
        expense.setPaymentMethod(method);
        assertTrue(DBInfo.getInstance(host.front()).AddUpdateExpense(expense, 0));
    }

    static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date;
    }

    /** A day header as the lists show it. */
    static String day(int daysAgo) {
        return new SimpleDateFormat("MMM dd, yyyy • EEEE", Locale.US).format(daysAgo(daysAgo).getTime());
    }

    /** The first shown text view with this text. */
    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the row around it that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static void click(Host host, String text) {
        View view = find(host.front().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No \"" + text + "\" in " + shown(host));
        tap(view);
        settle(host);
    }

    /** Lets the looper run until lists have bound their rows and finished their animations. */
    static void settle(Host host) {
        for (int i = 0; i < 8; i++) host.follow();
    }

    /** Asserts that the screen in front shows these texts. */
    static void shows(Host host, String... texts) {
        List<String> shown = shown(host);
        if (!shown.containsAll(Arrays.asList(texts))) {
            throw new AssertionError(host.front().getClass().getSimpleName() + " shows " + shown
                    + ", not all of " + Arrays.asList(texts));
        }
    }

    static List<String> shown(Host host) {
        return Host.texts(host.front().getWindow().getDecorView());
    }

    static void tab(Host host, int position) {
        ((TabLayout) host.front().findViewById(R.id.hometabs)).getTabAt(position).view.performClick();
        settle(host);
    }

    /** The rows of a list in their order, each as its texts joined by " | ". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            rows.add(row == null ? "(not shown)" : String.join(" | ", Host.texts(row.itemView)));
        }
        return rows;
    }
}
