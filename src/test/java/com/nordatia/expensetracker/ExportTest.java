/*
 * Checks the drawer's Export. With records in the range, it shares a chooser wrapping a send
 * intent whose content URI grants read access to an .xls workbook. With none, it shows a warning
 * and shares nothing. Export runs on its own thread, so export keeps letting the host run until no
 * thread is inside an ExportRecords lambda and the expected outcome shows, for up to 200 rounds of
 * 50 ms. rows reads the workbook back with Apache POI as strings of six formatted cells.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.EXPENSE;
import static com.nordatia.expensetracker.Ui.INCOME;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.daysAgo;
import static com.nordatia.expensetracker.Ui.drawerOf;
import static com.nordatia.expensetracker.Ui.format;
import static com.nordatia.expensetracker.Ui.record;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.shows;
import static com.nordatia.expensetracker.Ui.skip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J13: the drawer's Export writes the range's records to an .xls workbook and shares it. */
public class ExportTest extends AppTest {

    @Test
    public void exportWritesTheRangeWithItsTotalsAndSharesIt() throws Exception {
        host.start(MainActivity.class);
        // record's fifth argument is days back: Lunch 2, Pay 1 and Rent 0, which gives the
        // newest-first order expected below.
        record(host, 1, EXPENSE, "12.5", "Lunch", 2, "Cash");
        record(host, 11, INCOME, "1000", "Pay", 1, "Bank Transfer");
        record(host, 5, EXPENSE, "300", "Rent", 0, "Bank Transfer");
        // Sixty days back lies outside the exported range, so this record must not appear in the
        // workbook.
        record(host, 5, EXPENSE, "99", "Long ago", 60, "Cash");
        click(host, "Skip");

        // The export counts as done once the host has collected an intent for another app.
        export(() -> !host.others.isEmpty());
        Intent chooser = host.others.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The app it is shared with reads the workbook through the content URI it is granted.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file name ends in .xls, matching the HSSF format that rows reads.
        assertTrue(uri.getLastPathSegment().endsWith(".xls"));

        // Newest first; an expense fills its column and an income the next; then the totals.
        assertEquals(Arrays.asList(
                "Date | Description | Expense Amount | Income Amount | Payment Method | Category",
                date(0) + " | Rent | $300 |  | Bank Transfer | Rent",
                date(1) + " | Pay |  | $1000 | Bank Transfer | Salary",
                date(2) + " | Lunch | $12.5 |  | Cash | Food",
                " | Total | $312.5 | $1000 |  | "), rows(host.front().getContentResolver().openInputStream(uri)));
        // The "Exporting..." loader has closed itself, whenever its dismissal came.
        assertTrue(host.front() instanceof HomePage);
    }

    @Test
    public void exportOfAnEmptyRangeWarnsInstead() throws Exception {
        HomePage home = skip(host);
        // The range shown on the home screen, which reappears in the warning with " - " written as
        // " to ".
        String range = ((TextView) home.findViewById(R.id.txtDisplay2)).getText().toString();

        export(() -> screen(host.front()).contains("No Records Found"));
        shows(host, "No records found in selected date range\n" + range.replace(" - ", " to ")
                + ".\n\nPlease apply the different date range.");
        // No intent went to another app.
        assertTrue(host.others.isEmpty());
        click(host, "OK");
        assertTrue(host.front() instanceof HomePage);
    }

    /** Taps Export in the drawer, then lets the host run until the export's thread has ended. */
    private void export(BooleanSupplier shown) throws InterruptedException {
        drawerOf(host.front()).getMenu().performIdentifierAction(R.id.nav_export, 0);
        host.follow();
        // The loop stops only once the export thread is gone and the expected screen or intent is
        // there; after about 10 s (200 × 50 ms) the assertion below fails instead.
        for (int i = 0; i < 200 && (exporting() || !shown.getAsBoolean()); i++) {
            Thread.sleep(50);
            host.follow();
        }
        assertTrue(shown.getAsBoolean());
    }

    private static boolean exporting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Any thread whose stack holds a method named from lambda$ExportRecords counts as
                // still exporting.
                if (frame.getMethodName().startsWith("lambda$ExportRecords")) return true;
            }
        }
        return false;
    }

    private static String date(int daysAgo) {
        // The workbook's dates use dd-MM-yyyy, counted back from today.
        return format("dd-MM-yyyy", daysAgo(daysAgo));
    }

    private static List<String> rows(InputStream stream) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Workbook workbook = new HSSFWorkbook(stream)) {
            DataFormatter formatter = new DataFormatter();
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // Six cells are read from every row, so blank cells still take a slot and the
                // columns line up with the expected strings.
                for (int i = 0; i < 6; i++) {
                    Cell cell = row.getCell(i);
                    // A missing cell shows as (none), while an empty one shows as nothing; the
                    // expected rows have blanks, so every column's cell was written.
                    cells.add(cell == null ? "(none)" : formatter.formatCellValue(cell));
                }
                rows.add(String.join(" | ", cells));
            }
        }
        return rows;
    }
}
