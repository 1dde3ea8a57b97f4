/*
 * Checks the currency list reached from the drawer. Choosing a currency moves its mark, puts its
 * symbol on amounts and on the drawer's currency icon, and lists it first the next time the screen
 * opens. The search box filters by name regardless of case and keeps its filter after a choice.
 * marked reads the visibility of the first child of each row's currency layout. search taps the
 * Search action when there is one, then types into the first SearchView found anywhere in the
 * window.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.addRecord;
import static com.nordatia.expensetracker.Ui.drawer;
import static com.nordatia.expensetracker.Ui.drawerOf;
import static com.nordatia.expensetracker.Ui.row;
import static com.nordatia.expensetracker.Ui.rowViews;
import static com.nordatia.expensetracker.Ui.rows;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.skip;
import static com.nordatia.expensetracker.Ui.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J12: the currency screen, from the drawer. */
@Config(qualifiers = "h1000dp")
public class CurrencyTest extends AppTest {

    /**
     * The full list in its first-time order, with US Dollar first.
     */
    static final List<String> ALL = List.of("US Dollar (USD)", "Euro (EUR)", "British Pound (GBP)",
            "Indian Rupee (INR)", "Japanese Yen (JPY)", "Swiss Franc (CHF)");

    /** The rows whose selected mark shows. */
    static List<String> marked(RecyclerView list) {
        List<String> marked = new ArrayList<>();
        for (View row : rowViews(list)) {
            // The first child of the row's currency layout is the selection mark; a row counts
            // when it is VISIBLE, and its first shown text names it.
            View mark = ((ViewGroup) row.findViewById(R.id.llCurrency)).getChildAt(0);
            if (mark.getVisibility() == View.VISIBLE) marked.add(Host.texts(row).get(0));
        }
        return marked;
    }

    /** Taps the search action and types the text. */
    SearchView search(Activity currencies, String text) {
        View action = Ui.find(currencies.getWindow().getDecorView(), "Search");
        // The action is tapped only when found; in either case the text goes to whatever
        // SearchView the window holds.
        if (action != null) action.performClick();
        settle(host);
        // find searches depth-first and returns the first SearchView it meets, or null when there
        // is none.
        SearchView search = find(currencies.getWindow().getDecorView());
        // Passing false sets the text without submitting it, so the filter runs on the text change
        // alone.
        search.setQuery(text, false);
        settle(host);
        return search;
    }

    static SearchView find(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void choosingACurrencyPutsItsSymbolOnEveryAmountAndTheDrawer() {
        Activity home = skip(host);
        addRecord(host, false, null, "12", null, 0, null);
        Activity currencies = drawer(host, home, "Currency");
        RecyclerView list = currencies.findViewById(R.id.rcvCurrency);
        assertEquals(ALL, rows(list));
        // US Dollar is marked before any choice is made.
        assertEquals(List.of("US Dollar (USD)"), marked(list));

        row(list, "Euro (EUR)").findViewById(R.id.llCurrency).performClick();
        settle(host);
        assertEquals(List.of("Euro (EUR)"), marked(list));
        currencies.onBackPressed();
        settle(host);

        // The 12 expense shows as €12, and the balance on Statistics as -€12.
        assertTrue(tab(host, 0).containsAll(List.of("€12", "-€12")));
        assertTrue(tab(host, 1).contains("€12"));
        BitmapDrawable icon = (BitmapDrawable) drawerOf(home).getMenu().findItem(R.id.nav_set_currencies).getIcon();
        // The drawer icon is compared with a bitmap drawn from the symbol at 80 in black, which
        // checks that it shows €.
        assertTrue(icon.getBitmap().sameAs(ETGeneral.textAsBitmap("€", 80, Color.BLACK)));

        list = drawer(host, home, "Currency").findViewById(R.id.rcvCurrency);
        // When the screen is opened again, the chosen currency is listed first.
        assertEquals("Euro (EUR)", rows(list).get(0));
    }

    @Test
    public void theSearchBoxFiltersByNameAndKeepsItsFilterWhenACurrencyIsChosen() {
        Activity currencies = drawer(host, skip(host), "Currency");
        RecyclerView list = currencies.findViewById(R.id.rcvCurrency);

        // DOL matches Dollar regardless of case.
        search(currencies, "DOL");
        assertEquals(List.of("US Dollar (USD)"), rows(list));
        SearchView search = search(currencies, "aN");
        // aN matches the three names containing "an" in any case: Indian, Japanese and Franc.
        assertEquals(List.of("Indian Rupee (INR)", "Japanese Yen (JPY)", "Swiss Franc (CHF)"), rows(list));

        row(list, "Indian Rupee (INR)").findViewById(R.id.llCurrency).performClick();
        settle(host);
        // Choosing a currency keeps the filter: the three rows stay, and only the rupee is marked.
        assertEquals(List.of("Indian Rupee (INR)", "Japanese Yen (JPY)", "Swiss Franc (CHF)"), rows(list));
        assertEquals(List.of("Indian Rupee (INR)"), marked(list));

        search.setQuery("", false);
        settle(host);
        // Clearing the query brings back the full list in ALL's order.
        assertEquals(ALL, rows(list));
    }
}
