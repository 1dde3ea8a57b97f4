/*
 * Drives the drawer's account list and the Accounts screen it opens. The tests check adding,
 * renaming and deleting accounts, the five-account limit and the protected main account. They also
 * check that choosing an account in the drawer switches every tab to that account's records.
 * accountList opens the drawer and taps the header only when the account panel is hidden, so
 * calling it again never toggles the panel shut; manageAccounts builds on it to reach the Accounts
 * screen. Each test signs in first and reads rows back after every step through the shared host.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.addRecord;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.confirm;
import static com.nordatia.expensetracker.Ui.delete;
import static com.nordatia.expensetracker.Ui.enter;
import static com.nordatia.expensetracker.Ui.header;
import static com.nordatia.expensetracker.Ui.openDrawer;
import static com.nordatia.expensetracker.Ui.row;
import static com.nordatia.expensetracker.Ui.rows;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.signIn;
import static com.nordatia.expensetracker.Ui.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** J11: a signed-in user's accounts, managed from the drawer's account list. */
@Config(qualifiers = "h1000dp")
public class AccountsTest extends AppTest {

    /** The drawer's account list, which a tap on the drawer's header shows (or hides). */
    RecyclerView accountList(Activity home) {
        View header = openDrawer(host, home).getHeaderView(0);
        // The header tap toggles the panel, so it is made only while the panel is hidden; a call
        // made while it shows leaves it open.
        if (!home.findViewById(R.id.lyAccounts).isShown()) header.performClick();
        settle(host);
        return home.findViewById(R.id.lstAccounts);
    }

    /**
     * Opens Manage Accounts from the drawer and returns the activity then in front, which the
     * tests use as the Accounts screen.
     */
    Activity manageAccounts(Activity home) {
        row(accountList(home), "Manage Accounts").performClick();
        return settle(host);
    }

    @Test
    public void addRenameAndDeleteAnAccount() {
        Activity home = signIn(host, "Ann Lee", "ann@example.org");
        RecyclerView drawerList = accountList(home);
        // Before any other account exists, the drawer list holds only the Manage Accounts entry;
        // the account in use is not listed, as the later switch to Work shows.
        assertEquals(List.of("Manage Accounts"), rows(drawerList));
        row(drawerList, "Manage Accounts").performClick();
        Activity accounts = settle(host);
        assertTrue(screen(accounts).contains("Accounts"));
        RecyclerView list = accounts.findViewById(R.id.rcvSelectListItems);
        // The signed-in user's name is the main account and the only row at first.
        assertEquals(List.of("Ann Lee"), rows(list));

        enter(host, accounts, "Work");
        // Entering a name appends it after the main account.
        assertEquals(List.of("Ann Lee", "Work"), rows(list));
        // Tapping a row's edit icon first makes the next entry rename that row instead of adding
        // one: Work becomes Office and the count stays at two.
        row(list, "Work").findViewById(R.id.edit).performClick();
        enter(host, accounts, "Office");
        assertEquals(List.of("Ann Lee", "Office"), rows(list));
        assertTrue(screen(delete(host, list, "Office")).contains(
                "Are you sure you want to delete account Office?\nYou will not be able to access the data linked with this account."));
        // Confirming with the box unticked still deletes the account, so only the main one is
        // left.
        confirm(host, false);
        assertEquals(List.of("Ann Lee"), rows(list));
    }

    @Test
    public void atMostFiveAccountsAndTheMainOneCannotBeDeleted() {
        Activity accounts = manageAccounts(signIn(host, "Ann Lee", "ann@example.org"));
        RecyclerView list = accounts.findViewById(R.id.rcvSelectListItems);
        // These four plus the main account reach the limit of five.
        for (String name : List.of("Work", "Home", "Trip", "Club")) enter(host, accounts, name);

        // A sixth name brings up a warning screen instead of a row, and enter hands back that
        // screen.
        Activity warning = enter(host, accounts, "Extra");
        assertTrue(screen(warning).contains("You can't add more than 5 accounts."));
        click(warning, "OK");
        settle(host);
        // After OK the list is unchanged, so the rejected name was not stored.
        assertEquals(List.of("Ann Lee", "Work", "Home", "Trip", "Club"), rows(list));

        // The main account is refused at delete time with a warning rather than a confirmation.
        warning = delete(host, list, "Ann Lee");
        assertTrue(screen(warning).contains("You can't remove the main account."));
        click(warning, "OK");
        settle(host);
        assertEquals(List.of("Ann Lee", "Work", "Home", "Trip", "Club"), rows(list));
    }

    @Test
    public void choosingAnAccountInTheDrawerShowsItsRecordsOnEveryTab() {
        Activity home = signIn(host, "Ann Lee", "ann@example.org");
        enter(host, manageAccounts(home), "Work");
        // Back leaves the Accounts screen, so the records below are added from the home screen
        // while the main account is still the one in use.
        host.front().onBackPressed();
        settle(host);
        // The false record shows up on the expenses tab and the true one on the incomes tab, so 42
        // is an expense and 100 an income, both on the main account.
        addRecord(host, false, null, "42", null, 0, null);
        addRecord(host, true, null, "100", null, 0, null);

        // Work has no records, so every tab shows its empty state: $0 on Statistics and an empty
        // notice on the other two.
        row(accountList(home), "Work").performClick();
        settle(host);
        assertEquals(List.of("Work", "ann@example.org"), header(home));
        // The drawer list now offers the main account and leaves out Work, the current one.
        assertEquals(List.of("Ann Lee", "Manage Accounts"), rows(home.findViewById(R.id.lstAccounts)));
        assertTrue(tab(host, 0).containsAll(List.of("$0", "No records in this period")));
        assertTrue(tab(host, 1).contains("No expenses in this period"));
        assertTrue(tab(host, 2).contains("No incomes in this period"));

        row(home.findViewById(R.id.lstAccounts), "Ann Lee").performClick();
        settle(host);
        assertEquals(List.of("Ann Lee", "ann@example.org"), header(home));
        // Back on the main account, Statistics shows the expense, the income and their difference,
        // 100 - 42 = 58.
        assertTrue(tab(host, 0).containsAll(List.of("$42", "$100", "$58")));
        assertTrue(tab(host, 1).contains("$42"));
        assertTrue(tab(host, 2).contains("$100"));
    }
}
