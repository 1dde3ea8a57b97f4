/*
 * Tests adding expenses and incomes on the add screen, the Expenses and Incomes tabs that group
 * records by day, the empty state, and the details screen's edit and delete, all while signed out.
 * addRecord goes through the add screen from HomePage. record is called while Login is still in
 * front, before Skip, so the first HomePage load already has the records. Day labels come from
 * day(n), so the expected text follows today's date.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.EXPENSE;
import static com.nordatia.expensetracker.Ui.INCOME;
import static com.nordatia.expensetracker.Ui.addRecord;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.day;
import static com.nordatia.expensetracker.Ui.find;
import static com.nordatia.expensetracker.Ui.lines;
import static com.nordatia.expensetracker.Ui.record;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.shows;
import static com.nordatia.expensetracker.Ui.skip;
import static com.nordatia.expensetracker.Ui.tab;
import static com.nordatia.expensetracker.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * J6 adding an expense or income, J5 the Expenses and Incomes tabs, J7 a record's details, edit and
 * delete; signed out (after Skip). A tall screen lets the lists show all their rows.
 */
@Config(qualifiers = "h900dp")
public class RecordsTest extends AppTest {
    @Test
    public void addAnExpenseAndAnIncome() {
        skip(host);
        // The 3 and 0 here match the day(3) and day(0) labels expected below.
        addRecord(host, false, "Transport", "12.50", "Lunch", 3, "Credit Card");
        addRecord(host, true, "Salary", "1000", "Pay", 0, "Bank Transfer");

        // "12.50" is shown as $12.5, with the trailing zero dropped.
        shows(host, "$12.5", "$1000", "Transport");
        tab(host, 1);
        // Each list is a day header with that day's total, then one line per record: details,
        // payment method, amount.
        assertEquals(Arrays.asList(day(3) + " | Expense: $12.5", "Lunch | Credit Card | $12.5"),
                lines(host.front().findViewById(R.id.rcvExpenses)));
        tab(host, 2);
        RecyclerView incomes = host.front().findViewById(R.id.rcvIncomes);
        assertEquals(Arrays.asList(day(0) + " | Income: $1000", "Pay | Bank Transfer | $1000"), lines(incomes));
        // Tapping the income's row opens its details, which also show the category and payment
        // method.
        tap(find(incomes, "Pay"));
        host.follow();
        shows(host, "Salary", "$1000", "Pay", "Bank Transfer");
    }

    @Test
    public void anAmountThatIsNotAPositiveNumberIsRefused() {
        skip(host);
        host.front().findViewById(R.id.fab).performClick();
        Activity add = host.follow();
        // An empty amount, 0 and a lone dot are all refused with the same toast, and the add
        // screen stays in front.
        for (String amount : new String[]{"", "0", "."}) {
            ((EditText) add.findViewById(R.id.txtAmount)).setText(amount);
            click(host, "Save");
            assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
            assertTrue(host.front() instanceof AddExpenseOrIncome);
        }
        // Closing without saving leaves HomePage with no records.
        add.finish();
        settle(host);
        shows(host, "No records in this period");
    }

    @Test
    public void tabsListTheRecordsByDayWithDayTotals() {
        host.start(MainActivity.class);
        // The second number is days before today. The record 40 days back falls outside the
        // default range, so it is missing from both lists.
        record(host, 1, EXPENSE, "10", "Lunch", 0, "Cash");
        record(host, 1, EXPENSE, "5.5", "Coffee", 0, "Debit Card");
        // Empty details are listed as "Not added yet".
        record(host, 5, EXPENSE, "300", "", 3, "Bank Transfer");
        record(host, 11, INCOME, "1000", "Pay", 1, "Bank Transfer");
        record(host, 4, EXPENSE, "40", "Old", 40, "Cash");
        click(host, "Skip");

        // Today's header total is 10 + 5.5 = 15.5.
        tab(host, 1);
        // Newest day first; in a day the last entered first; empty details read "Not added yet".
        assertEquals(Arrays.asList(
                day(0) + " | Expense: $15.5", "Coffee | Debit Card | $5.5", "Lunch | Cash | $10",
                day(3) + " | Expense: $300", "Not added yet | Bank Transfer | $300"),
                lines(host.front().findViewById(R.id.rcvExpenses)));
        tab(host, 2);
        assertEquals(Arrays.asList(day(1) + " | Income: $1000", "Pay | Bank Transfer | $1000"),
                lines(host.front().findViewById(R.id.rcvIncomes)));
    }

    @Test
    public void anEmptyRangeOffersToAddNew() {
        skip(host);
        tab(host, 1);
        // With nothing in range, "Add new" opens the add screen set to the tab's type: Food
        // appears for expenses, Salary for incomes.
        shows(host, "No expenses in this period");
        click(host, "Add new");
        assertTrue(host.front() instanceof AddExpenseOrIncome);
        shows(host, "Food");
        // Closes the add screen, and host.follow brings HomePage back to the front.
        host.front().finish();
        host.follow();
        tab(host, 2);
        shows(host, "No incomes in this period");
        click(host, "Add new");
        shows(host, "Salary");
        assertFalse(screen(host.front()).contains("Food"));
    }

    @Test
    public void detailsEditSavesTheSameRecordAndDeleteRemovesIt() {
        host.start(MainActivity.class);
        // Recorded two days ago, so the details show day(2).
        record(host, 1, EXPENSE, "10", "Lunch", 2, "Cash");
        click(host, "Skip");
        tab(host, 1);
        tap(find(host.front().findViewById(R.id.rcvExpenses), "Lunch"));
        host.follow();
        assertTrue(host.front() instanceof ExpenseDetails);
        shows(host, "Food", "$10", day(2), "Cash", "Lunch");

        // Edit opens the add screen filled with the record's amount and details.
        click(host, "Edit");
        assertEquals("10", text(R.id.txtAmount));
        assertEquals("Lunch", text(R.id.txtDetails));
        ((EditText) host.front().findViewById(R.id.txtAmount)).setText("12");
        ((EditText) host.front().findViewById(R.id.txtDetails)).setText("Dinner");
        click(host, "Save");
        // Saving returns to the details screen, now showing the new amount and details.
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
        // After OK, the details screen closes and HomePage's expenses tab is empty.
        settle(host);
        assertTrue(host.front() instanceof HomePage);
        shows(host, "No expenses in this period");
    }

    /**
     * Reads the text of a view on the front screen; EditText is a TextView, so this works for
     * input fields too.
     */
    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }
}
