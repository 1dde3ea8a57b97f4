/*
 * Tests the payment-methods screen opened from the drawer. They cover adding a method, refusing a
 * blank name, renaming through a row's edit button, and deleting after a confirmation whose check
 * box decides whether the method's records go too. They also check that the last method cannot be
 * deleted. Each check reads the RecyclerView rcvSelectListItems, which starts from the four seeded
 * methods in a fixed order.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.addRecord;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.confirm;
import static com.nordatia.expensetracker.Ui.delete;
import static com.nordatia.expensetracker.Ui.drawer;
import static com.nordatia.expensetracker.Ui.enter;
import static com.nordatia.expensetracker.Ui.row;
import static com.nordatia.expensetracker.Ui.rows;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.skip;
import static com.nordatia.expensetracker.Ui.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J10: payment methods, from the drawer. */
@Config(qualifiers = "h1000dp")
public class PaymentMethodsTest extends AppTest {

    @Test
    public void addRenameAndDeleteAPaymentMethod() {
        // The seed holds four methods. A new one is added at the end of the list.
        Activity methods = drawer(host, skip(host), "Payment Methods");
        RecyclerView list = methods.findViewById(R.id.rcvSelectListItems);
        assertEquals(List.of("Cash", "Debit Card", "Credit Card", "Bank Transfer"), rows(list));

        // A name of only spaces counts as empty: the toast appears and the list keeps four rows.
        enter(host, methods, "  ");
        assertEquals("Please enter value", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(list).size());

        enter(host, methods, "Wallet");
        assertEquals(List.of("Cash", "Debit Card", "Credit Card", "Bank Transfer", "Wallet"), rows(list));

        // The edit button copies the row's name into the text field. The next entry renames that
        // row in place instead of adding one, and the field is then cleared.
        row(list, "Wallet").findViewById(R.id.edit).performClick();
        assertEquals("Wallet", ((EditText) methods.findViewById(R.id.txtPaymentMethod)).getText().toString());
        enter(host, methods, "Purse");
        assertEquals(List.of("Cash", "Debit Card", "Credit Card", "Bank Transfer", "Purse"), rows(list));
        assertEquals("", ((EditText) methods.findViewById(R.id.txtPaymentMethod)).getText().toString());

        // delete returns the confirmation screen, whose question names the method. confirm's
        // boolean is whether the box is ticked.
        assertTrue(screen(delete(host, list, "Purse")).contains("Are you sure you want to delete payment method Purse?"));
        confirm(host, false);
        assertEquals(List.of("Cash", "Debit Card", "Credit Card", "Bank Transfer"), rows(list));
    }

    @Test
    public void deletingAPaymentMethodDeletesItsRecordsOnlyWhenTheBoxIsTicked() {
        Activity home = skip(host);
        // One expense paid with Cash and one income paid with Debit Card, used to see which
        // records survive.
        addRecord(host, false, null, "30", null, 0, "Cash");
        addRecord(host, true, null, "20", null, 0, "Debit Card");
        Activity methods = drawer(host, home, "Payment Methods");
        RecyclerView list = methods.findViewById(R.id.rcvSelectListItems);

        // The box's wording differs between the two deletions: expenses for Cash, incomes for
        // Debit Card.
        assertTrue(screen(delete(host, list, "Cash")).contains("Delete expense of this payment method"));
        // Box ticked for Cash, so its $30 expense goes. Box left clear for Debit Card, so its $20
        // income stays.
        confirm(host, true);
        assertTrue(screen(delete(host, list, "Debit Card")).contains("Delete incomes of this payment method"));
        confirm(host, false);
        assertEquals(List.of("Credit Card", "Bank Transfer"), rows(list));
        // Goes back to HomePage and settles so the tabs reload before they are read.
        methods.onBackPressed();
        settle(host);

        assertTrue(tab(host, 1).contains("No expenses in this period"));
        assertTrue(tab(host, 2).contains("$20"));
    }

    @Test
    public void theLastPaymentMethodCannotBeDeleted() {
        Activity methods = drawer(host, skip(host), "Payment Methods");
        RecyclerView list = methods.findViewById(R.id.rcvSelectListItems);
        // Deletes three of the four seeded methods, leaving Bank Transfer as the only one.
        for (String method : List.of("Cash", "Debit Card", "Credit Card")) {
            delete(host, list, method);
            confirm(host, false);
        }

        // Deleting the last method shows a warning instead of a confirmation. After OK, Bank
        // Transfer is still listed.
        Activity warning = delete(host, list, "Bank Transfer");
        assertTrue(screen(warning).contains("You must have one payment method."));
        click(warning, "OK");
        settle(host);
        assertEquals(List.of("Bank Transfer"), rows(list));
    }
}
