/*
 * Tests the first start. Login opens with its swipe text. The bundled seed is readable through
 * DBInfo: current user id, categories of each type, payment methods and currency symbol. A record
 * made before a new process is still counted after it.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.EXPENSE;
import static com.nordatia.expensetracker.Ui.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** J1: the first start puts the bundled seed database in place and opens Login. */
public class StartTest extends AppTest {

    @Test
    public void firstStartEndsOnLogin() {
        Activity screen = host.start(MainActivity.class);

        assertTrue(screen instanceof Login);
        assertTrue(Host.texts(screen.getWindow().getDecorView()).contains("Swipe to Login"));
    }

    @Test
    public void firstStartLeavesTheSeedReadable() {
        host.start(MainActivity.class);
        DBInfo db = DBInfo.getInstance(host.front());

        // Before any sign-in the current user's id is 0, and the lists below are read with that
        // id.
        assertEquals(0, db.GetCurrentUsersDetails().getId());
        // Each list ends with the "add" tile.
        ArrayList<AddCategory> expenses = db.getCategories(ModelTables.TrackerType.EXPENSE, 0, "0");
        ArrayList<AddCategory> incomes = db.getCategories(ModelTables.TrackerType.INCOME, 0, "0");
        // Eleven expense items are ten categories plus the add tile at index 10. The five income
        // items are four categories plus the tile.
        assertEquals(11, expenses.size());
        assertEquals(5, incomes.size());
        assertEquals("vg_add_category", expenses.get(10).getImageName());
        // The seed has four payment methods.
        assertEquals(4, db.GetPaymentMethodItems("0", 0).size());
        assertEquals("$", db.GetCurrencySymbol());
    }

    @Test
    public void secondStartKeepsTheRecords() throws Exception {
        host.start(MainActivity.class);
        // This form of record takes a Calendar date instead of a number of days ago.
        record(host, 1, EXPENSE, "12.5", "Lunch", new GregorianCalendar(2026, Calendar.DECEMBER, 1), "Cash");

        Host.newProcess();
        new Host().start(MainActivity.class);

        // Read through the application context after the restart, not through an activity from
        // before it.
        DBInfo db = DBInfo.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("12.5", db.GetTotalAmountOfTracker(ModelTables.TrackerType.EXPENSE, null, 0));
    }
}
