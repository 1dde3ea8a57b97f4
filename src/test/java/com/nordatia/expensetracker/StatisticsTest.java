/*
 * Tests the Statistics tab, the date-filter spinner with its custom date picker, and the
 * FilteredExpenses screen for one category, all signed out. Records are added while Login is in
 * front, then Skip opens HomePage with the default range of the last 30 days. Private helpers read
 * totals from text views and read slices and points straight from the MPAndroidChart PieChart and
 * LineChart data. choose changes the filter the way a user's pick does, and each step settles the
 * host before anything is read.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.EXPENSE;
import static com.nordatia.expensetracker.Ui.INCOME;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.day;
import static com.nordatia.expensetracker.Ui.daysAgo;
import static com.nordatia.expensetracker.Ui.find;
import static com.nordatia.expensetracker.Ui.format;
import static com.nordatia.expensetracker.Ui.lines;
import static com.nordatia.expensetracker.Ui.record;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.shows;
import static com.nordatia.expensetracker.Ui.tab;
import static com.nordatia.expensetracker.Ui.tap;
import static com.nordatia.expensetracker.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * J3 the Statistics tab, J4 the date filter and its custom range, J8 one category's records and
 * chart; signed out.
 */
@Config(qualifiers = "h900dp")
public class StatisticsTest extends AppTest {
    /**
     * Positions of items in the filter spinner's list that these tests select.
     */
    static final int LAST_7 = 0, LAST_180 = 2, LIFETIME = 3, CUSTOM = 4;

    @Test
    public void statisticsShowTheTotalsAndOpenACategory() {
        host.start(MainActivity.class);
        record(host, 1, EXPENSE, "10", "Lunch", 0, "Cash");
        record(host, 5, EXPENSE, "300", "Rent", 3, "Cash");
        record(host, 11, INCOME, "250", "Pay", 1, "Cash");
        record(host, 5, EXPENSE, "99", "Long ago", 40, "Cash");
        click(host, "Skip");

        // Within 30 days: expenses 10 + 300 = 310 (the 40-day record is left out), income 250,
        // balance 250 - 310 = -60.
        assertEquals(Arrays.asList("$310", "$250", "-$60"), totals());
        assertEquals(Arrays.asList("Rent 300.0", "Food 10.0"), slices());
        RecyclerView categories = host.front().findViewById(R.id.rcvStatisticsCategories);
        // Shares of the 310 expense total: 300/310 = 96.77% and 10/310 = 3.23%.
        assertEquals(Arrays.asList("Rent | 96.77% | $300", "Food | 3.23% | $10"), lines(categories));

        tap(find(categories, "Rent"));
        host.follow();
        assertTrue(host.front() instanceof FilteredExpenses);
        // The category screen keeps the current filter and shows its total with one decimal.
        shows(host, "Last 30 days", "Rent", "$300.0");
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void thePieShowsFiveCategoriesAndSumsTheRestAsOther() {
        host.start(MainActivity.class);
        for (int i = 0; i < 8; i++) {
            // Categories 1 to 8 get 80, 70, ..., 10 on days 0 to 7. The pie keeps the largest five
            // and sums the rest into Other: 30 + 20 + 10 = 60.
            record(host, i + 1, EXPENSE, "" + (80 - 10 * i), "", i, "Cash");
        }
        click(host, "Skip");

        assertEquals(Arrays.asList("Food 80.0", "Groceries 70.0", "Transport 60.0", "Fuel 50.0",
                "Rent 40.0", "Other 60.0"), slices());
        // The list is longer than the screen: rows scrolled away and back are bound again.
        RecyclerView categories = host.front().findViewById(R.id.rcvStatisticsCategories);
        // Scrolling far down and back forces the first row to be bound again.
        categories.scrollBy(0, 10000);
        settle(host);
        categories.scrollBy(0, -10000);
        settle(host);
        // 80 out of a 360 total is 22.22%.
        assertEquals("Food | 22.22% | $80", lines(categories).get(0));
    }

    @Test
    public void aTapInTheHoleSwitchesBetweenExpensesAndIncomes() {
        host.start(MainActivity.class);
        record(host, 11, INCOME, "500", "Pay", 1, "Cash");
        click(host, "Skip");
        // With no expenses the pie shows the incomes, and a tap in the hole cannot leave them.
        assertEquals(Arrays.asList("Salary 500.0"), slices());
        tapPie(0);
        assertEquals(Arrays.asList("Salary 500.0"), slices());

        // An expense added after Skip. Reloading with LAST_7 does not change the type the pie
        // shows, which stays on incomes.
        record(host, 1, EXPENSE, "20", "Lunch", 0, "Cash");
        choose(LAST_7);
        assertEquals(Arrays.asList("Salary 500.0"), slices());
        tapPie(0);
        assertEquals(Arrays.asList("Food 20.0"), slices());
        shows(host, "Food", "100%", "$20");
        assertFalse(screen(host.front()).contains("Salary"));
        // The hole's radius is 59% of the pie's.
        tapPie(0.8f);
        assertEquals(Arrays.asList("Food 20.0"), slices());
        tapPie(0.5f);
        assertEquals(Arrays.asList("Salary 500.0"), slices());

        // The add button takes the type the pie shows.
        host.front().findViewById(R.id.fab).performClick();
        host.follow();
        settle(host);
        shows(host, "Salary", "Business");
    }

    @Test
    public void theFilterChangesEveryTab() {
        host.start(MainActivity.class);
        record(host, 1, EXPENSE, "10", "Today", 0, "Cash");
        record(host, 1, EXPENSE, "20", "Weeks ago", 20, "Cash");
        record(host, 11, INCOME, "100", "Months ago", 100, "Cash");
        record(host, 1, EXPENSE, "40", "Last year", 300, "Cash");
        click(host, "Skip");

        // Default 30 days: expenses 10 + 20 = 30, and the income 100 days back is left out.
        assertEquals(Arrays.asList("$30", "$0", "-$30"), totals());
        choose(LAST_7);
        shows(host, "Last 7 days");
        assertEquals(Arrays.asList("$10", "$0", "-$10"), totals());
        choose(LAST_180);
        // 180 days: expenses still 30, income 100, balance 100 - 30 = 70.
        assertEquals(Arrays.asList("$30", "$100", "$70"), totals());
        choose(LIFETIME);
        // Lifetime adds the 300-day 40, for expenses of 70.
        assertEquals(Arrays.asList("$70", "$100", "$30"), totals());
        // Recreated (as after a rotation), the tabs keep the range and follow the next one.
        host.recreate();
        settle(host);
        assertEquals(Arrays.asList("$70", "$100", "$30"), totals());
        choose(LAST_7);
        assertEquals(Arrays.asList("$10", "$0", "-$10"), totals());
        choose(LIFETIME);

        // The filter chosen on one tab also filters the Expenses and Incomes lists.
        tab(host, 1);
        shows(host, "Today", "Weeks ago", "Last year");
        choose(LAST_7);
        assertEquals(Arrays.asList(day(0) + " | Expense: $10", "Today | Cash | $10"),
                lines(host.front().findViewById(R.id.rcvExpenses)));
        tab(host, 2);
        shows(host, "No incomes in this period");
        choose(LAST_180);
        shows(host, "Months ago");
    }

    @Test
    public void aCustomRangeFromThePickerIsUsedByTheTabs() {
        host.start(MainActivity.class);
        record(host, 1, EXPENSE, "10", "Inside", 20, "Cash");
        record(host, 1, EXPENSE, "40", "Too new", 5, "Cash");
        record(host, 1, EXPENSE, "80", "Too old", 50, "Cash");
        click(host, "Skip");

        choose(CUSTOM);
        assertTrue(host.front() instanceof CustomDatePicker);
        // It starts from the filter chosen before: the last 30 days.
        assertPicker(29, 0);
        // A range from 30 to 10 days back holds only the 20-day record: $10.
        pick(30, 10);
        click(host, "OK");
        settle(host);
        shows(host, "Custom", date(30) + " - " + date(10));
        assertEquals(Arrays.asList("$10", "$0", "-$10"), totals());
        tab(host, 1);
        shows(host, "Inside");
        assertFalse(screen(host.front()).contains("Too new"));
        assertFalse(screen(host.front()).contains("Too old"));

        // Choosing Custom again reopens the picker on that range.
        choose(CUSTOM);
        assertPicker(30, 10);
        pick(60, 0);
        click(host, "OK");
        settle(host);
        // A range from 60 days ago to today holds all three records.
        shows(host, date(60) + " - " + date(0), "Inside", "Too new", "Too old");
    }

    @Test
    public void cancellingThePickerKeepsTheFilterTheTabsShow() {
        host.start(MainActivity.class);
        record(host, 1, EXPENSE, "10", "", 2, "Cash");
        record(host, 1, EXPENSE, "20", "", 20, "Cash");
        click(host, "Skip");

        // Without a range picked before, Cancel goes back to the filter chosen before.
        choose(LAST_7);
        choose(CUSTOM);
        click(host, "Cancel");
        settle(host);
        shows(host, "Last 7 days");
        assertEquals("$10", totals().get(0));
        assertEquals(LAST_7, ((Spinner) host.front().findViewById(R.id.spnFilter)).getSelectedItemPosition());

        // With a range picked before, Cancel keeps that range, and the tabs show it.
        choose(CUSTOM);
        // A range from 25 to 15 days back holds only the 20-day record: $20.
        pick(25, 15);
        click(host, "OK");
        settle(host);
        shows(host, date(25) + " - " + date(15));
        assertEquals("$20", totals().get(0));
        choose(LAST_7);
        assertEquals("$10", totals().get(0));
        choose(CUSTOM);
        click(host, "Cancel");
        settle(host);
        shows(host, date(25) + " - " + date(15));
        assertEquals("$20", totals().get(0));
    }

    @Test
    public void aCategoryShowsItsRecordsTotalAndDailyPointsAndAddsToIt() {
        host.start(MainActivity.class);
        // Category 11 is Salary. Within 30 days its total is 55.55 + 1395 = 1450.55. The 45-day
        // record is outside the range, and category 12 is another category.
        record(host, 11, INCOME, "55.55", "Bonus", 3, "Cash");
        record(host, 11, INCOME, "1395", "Pay", 0, "Cash");
        record(host, 12, INCOME, "30", "Shop", 0, "Cash");
        record(host, 11, INCOME, "70", "Old pay", 45, "Cash");
        click(host, "Skip");
        tap(find(host.front().findViewById(R.id.rcvStatisticsCategories), "Salary"));
        host.follow();

        shows(host, "Last 30 days", "Salary", "$1450.55");
        assertEquals(Arrays.asList(day(0) + " | Income: $1395", "Pay | Cash | $1395",
                day(3) + " | Income: $55.55", "Bonus | Cash | $55.55"),
                lines(host.front().findViewById(R.id.rcvFilteredExpenses)));
        // One point per day that has records, oldest first, with x values 0 and 1.
        assertEquals(Arrays.asList(55.55f, 1395f), points());

        // Add opens the add screen set to Salary. Saving 25 today raises the total to 1475.55 and
        // today's point to 1395 + 25 = 1420.
        click(host, "Add");
        assertEquals("Salary", ((TextView) host.front().findViewById(R.id.txtSelectedCategory)).getText().toString());
        shows(host, "Business");
        ((EditText) host.front().findViewById(R.id.txtAmount)).setText("25");
        click(host, "Save");
        settle(host);
        assertTrue(host.front() instanceof FilteredExpenses);
        shows(host, "$1475.55");
        assertEquals(Arrays.asList(55.55f, 1420f), points());
    }

    @Test
    public void pastThirtyOneDaysTheChartShowsMonthlyThenYearlyTotals() {
        host.start(MainActivity.class);
        List<Calendar> food = new ArrayList<>();
        // Odd days from 1 to 61 give 31 days with a Food record of 1 each.
        for (int day = 1; day <= 61; day += 2) {
            record(host, 1, EXPENSE, "1", "", day, "Cash");
            food.add(daysAgo(day));
        }
        List<Calendar> rent = new ArrayList<>();
        // A Rent record of 10 in each of 32 months, going back from today.
        for (int month = 0; month < 32; month++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.MONTH, -month);
            record(host, 5, EXPENSE, "10", "", date, "Cash");
            rent.add(date);
        }
        click(host, "Skip");
        choose(LAST_180);
        tap(find(host.front().findViewById(R.id.rcvStatisticsCategories), "Food"));
        host.follow();
        // 31 days: a point a day.
        assertEquals(31, points().size());

        // A 32nd day: monthly totals.
        click(host, "Add");
        ((EditText) host.front().findViewById(R.id.txtAmount)).setText("1");
        // Today adds a 32nd day, which switches the chart to monthly sums of 1 per record.
        click(host, "Save");
        settle(host);
        food.add(daysAgo(0));
        assertEquals(totals(food, "yyyy-MM", 1), points());

        // More than 24 months: yearly totals.
        host.front().finish();
        settle(host);
        // Lifetime spans more than 24 months of Rent, so the points become yearly sums.
        choose(LIFETIME);
        tap(find(host.front().findViewById(R.id.rcvStatisticsCategories), "Rent"));
        host.follow();
        assertEquals(totals(rent, "yyyy", 10), points());
    }

    /** Chooses a filter as the spinner's list does (the one-argument form, under Robolectric, also
     * calls the listener at once, besides the layout pass: Custom would open the picker twice). */
    private void choose(int position) {
        ((Spinner) host.front().findViewById(R.id.spnFilter)).setSelection(position, false);
        // Lets the selection's reload finish before the caller reads the screen.
        settle(host);
    }

    /** Sets From and, after Next, To on the picker, in days before today. */
    private void pick(int fromDaysAgo, int toDaysAgo) {
        // The From date goes on the first page. Next then shows the To picker.
        Calendar from = daysAgo(fromDaysAgo);
        ((DatePicker) host.front().findViewById(R.id.dpCustomFrom)).updateDate(
                from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        click(host, "Next");
        Calendar to = daysAgo(toDaysAgo);
        ((DatePicker) host.front().findViewById(R.id.dpCustomTo)).updateDate(
                to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
    }

    /** The expense, income and balance totals of the Statistics tab. */
    private List<String> totals() {
        List<String> totals = new ArrayList<>();
        // The expense, income and balance text views, in that order.
        for (int id : new int[]{R.id.txtExpenseAmount, R.id.txtIncomeAmount, R.id.txtBalanceAmount}) {
            totals.add(((TextView) host.front().findViewById(id)).getText().toString());
        }
        return totals;
    }

    /** Asserts the dates the picker's From and To show, in days before today. */
    private void assertPicker(int fromDaysAgo, int toDaysAgo) {
        // Each pair holds a picker's view id and its expected number of days before today.
        for (int[] side : new int[][]{{R.id.dpCustomFrom, fromDaysAgo}, {R.id.dpCustomTo, toDaysAgo}}) {
            DatePicker picker = host.front().findViewById(side[0]);
            Calendar date = daysAgo(side[1]);
            assertEquals(Arrays.asList(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)),
                    Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        }
    }

    private static String date(int daysAgo) {
        // Formats the date with the same pattern the range label shows.
        return format("dd MMM yyyy", daysAgo(daysAgo));
    }

    /** A single tap on the pie, right of its centre by this fraction of its radius. */
    private void tapPie(float radii) {
        PieChart pie = host.front().findViewById(R.id.PieChart);
        // Starts at the centre and moves right by the fraction times the radius; for example, 0.5
        // lands halfway to the edge.
        float x = pie.getWidth() / 2f + radii * pie.getRadius();
        float y = pie.getHeight() / 2f;
        // Down and up at the same point make one tap with no movement.
        touch(pie, MotionEvent.ACTION_DOWN, x, y);
        touch(pie, MotionEvent.ACTION_UP, x, y);
        settle(host);
    }

    private List<String> slices() {
        PieDataSet slices = ((PieChart) host.front().findViewById(R.id.PieChart)).getData().getDataSetByIndex(0);
        List<String> labels = new ArrayList<>();
        // Each slice reads as its label followed by its float value, as in "Rent 300.0".
        for (PieEntry slice : slices.getValues()) labels.add(slice.getLabel() + " " + slice.getValue());
        return labels;
    }

    private List<Float> points() {
        LineChart chart = host.front().findViewById(R.id.LineChart);
        List<Float> points = new ArrayList<>();
        for (Entry point : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            // Asserts that x values run 0, 1, 2, ..., so the list's order is the chart's
            // left-to-right order.
            assertEquals(points.size(), point.getX(), 0);
            points.add(point.getY());
        }
        return points;
    }

    /** The amounts summed by month or year, oldest first. */
    private static List<Float> totals(List<Calendar> dates, String period, float amount) {
        // The keys follow the "yyyy-MM" or "yyyy" pattern, so the TreeMap's text order is date
        // order and the sums come out oldest first.
        Map<String, Float> totals = new TreeMap<>();
        for (Calendar date : dates) {
            totals.merge(format(period, date), amount, Float::sum);
        }
        return new ArrayList<>(totals.values());
    }
}
