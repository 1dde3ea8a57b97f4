/*
 * Checks that a backup is a byte-for-byte copy of the database file and that importing it undoes
 * later changes. It also checks that importing a missing file fails and leaves the data as it was.
 * Each test adds a record through the login screen first, then skips sign-in and reads the expense
 * total on the Statistics tab.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.EXPENSE;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.record;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** J17: DBInfo.backup copies the database into the external "Databases" folder, importDB back. */
public class BackupTest extends AppTest {

    @Test
    public void importBringsBackTheBackedUpRecords() throws Exception {
        Activity login = host.start(MainActivity.class);
        record(host, 1, EXPENSE, "12.5", "Item 12.5", 0, "Cash");

        assertTrue(DBInfo.backup(login, "monday.db"));
        File copy = new File(login.getExternalFilesDir("Databases"), "monday.db");
        // The bytes are compared right after the backup, before the database changes again, so the
        // copy is shown to be exact.
        assertArrayEquals(Files.readAllBytes(login.getDatabasePath(DBInfo.DATABASE).toPath()),
                Files.readAllBytes(copy.toPath()));
        // This 30 expense is written after the backup, so a working import drops it: the total
        // goes back to $12.5, not $42.5.
        record(host, 1, EXPENSE, "30", "Item 30", 0, "Cash");
        assertTrue(DBInfo.importDB(login, copy.getPath()));

        assertEquals("$12.5", expensesShown(login));
    }

    @Test
    public void importOfAMissingFileLeavesTheDatabase() {
        Activity login = host.start(MainActivity.class);
        record(host, 1, EXPENSE, "12.5", "Item 12.5", 0, "Cash");

        File none = new File(login.getExternalFilesDir("Databases"), "none.db");
        // importDB returns false here, and the total still showing $12.5 proves nothing was
        // replaced.
        assertFalse(DBInfo.importDB(login, none.getPath()));

        assertEquals("$12.5", expensesShown(login));
    }

    /** Skip on Login, then the expense total that the Statistics tab shows. */
    private String expensesShown(Activity login) {
        click(login, "Skip");
        return ((TextView) host.follow().findViewById(R.id.txtExpenseAmount)).getText().toString();
    }
}
