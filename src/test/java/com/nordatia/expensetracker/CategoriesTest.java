/*
 * Exercises the categories page through its two tabs, expenses first and incomes second, and the
 * shared add/edit screen. It also covers the add tile at the end of the add screen's category
 * grid. list selects a tab and digs that page's RecyclerView out of the ViewPager2's inner
 * RecyclerView. pickIcon and icon identify icons by the drawable resource Robolectric records for
 * them. The tests check name validation, icon choice and renaming, and that deleting a category
 * removes its records only when the box is ticked. They also check that the last category of a
 * type is kept and that a category added after recreation still appears.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.addRecord;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.confirm;
import static com.nordatia.expensetracker.Ui.delete;
import static com.nordatia.expensetracker.Ui.drawer;
import static com.nordatia.expensetracker.Ui.row;
import static com.nordatia.expensetracker.Ui.rowViews;
import static com.nordatia.expensetracker.Ui.rows;
import static com.nordatia.expensetracker.Ui.save;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.skip;
import static com.nordatia.expensetracker.Ui.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J9: the categories page, its add/edit screen, and the add tile of the add screen. */
@Config(qualifiers = "h1000dp")
public class CategoriesTest extends AppTest {

    /** The list of the categories page's tab, shown. */
    RecyclerView list(Activity categories, int position) {
        ((TabLayout) categories.findViewById(R.id.tabs)).getTabAt(position).select();
        // Settling comes before the lookup because findViewHolderForAdapterPosition returns null
        // for a page the pager has not yet bound.
        settle(host);
        ViewPager2 pager = categories.findViewById(R.id.container);
        // A ViewPager2's first child is its internal RecyclerView; each tab's page is the item at
        // that tab's position, and the category list sits inside it.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rcvFragmentMaster);
    }

    /** Taps the icon of this drawable in an icon grid. */
    static void pickIcon(RecyclerView grid, int drawable) {
        for (View row : rowViews(grid)) {
            ImageView icon = row.findViewById(R.id.imgAddCategoryList);
            // getCreatedFromResId gives the resource a drawable was loaded from, so icons are
            // matched by resource id rather than by pixels; rows without an icon view are skipped.
            if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable) {
                icon.performClick();
                return;
            }
        }
        // Reached only when no shown row carries that drawable, which fails the test.
        throw new AssertionError("no such icon");
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgAddCategoryList)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addEditAndDeleteACategory() {
        Activity categories = drawer(host, skip(host), "Categories");
        assertTrue(rows(list(categories, 0)).containsAll(List.of("Food", "Rent", "Travel")));
        RecyclerView incomes = list(categories, 1);
        // Incomes start with exactly these four, in this order, and the later checks compare back
        // to this list.
        assertEquals(List.of("Salary", "Business", "Interest", "Gifts"), rows(incomes));

        // With the income tab selected, Add category opens the editor for an income category.
        click(categories, "Add category");
        Activity editor = settle(host);
        assertTrue(screen(editor).contains("Add Income Category"));
        // A single space is rejected like an empty name: the editor stays in front and a toast
        // explains why.
        assertEquals(editor, save(host, editor, " "));
        assertEquals("Please enter category name", ShadowToast.getTextOfLatestToast());
        pickIcon(editor.findViewById(R.id.rcvAddCategory), R.drawable.vg_coffee);
        // A valid save returns to the categories page, and the new row carries the picked icon.
        assertEquals(categories, save(host, editor, "Tips"));
        assertTrue(rows(incomes).contains("Tips"));
        assertEquals(R.drawable.vg_coffee, icon(row(incomes, "Tips")));

        row(incomes, "Tips").findViewById(R.id.editCategory).performClick();
        editor = settle(host);
        assertTrue(screen(editor).contains("Update Income Category"));
        // The editor opens with the category's current name filled in.
        assertEquals("Tips", ((EditText) editor.findViewById(R.id.txtCategory)).getText().toString());
        pickIcon(editor.findViewById(R.id.rcvAddCategory), R.drawable.vg_gift);
        // The rename replaces the row rather than adding one, and the new icon replaces the old
        // one.
        save(host, editor, "Tips and gifts");
        assertFalse(rows(incomes).contains("Tips"));
        assertEquals(R.drawable.vg_gift, icon(row(incomes, "Tips and gifts")));

        assertTrue(screen(delete(host, incomes, "Tips and gifts")).contains("Are you sure you want to delete the category Tips and gifts?"));
        // Confirming with the box unticked removes the category, leaving the original four
        // incomes.
        confirm(host, false);
        settle(host);
        assertEquals(List.of("Salary", "Business", "Interest", "Gifts"), rows(incomes));
    }

    @Test
    public void aCategoryAddedAfterTheScreenIsRecreatedShowsInItsList() {
        // The income tab is selected before recreating, so the rebuilt screen must still show a
        // category saved afterwards in that list.
        list(drawer(host, skip(host), "Categories"), 1);
        // recreate saves the front activity's state, destroys it and builds a new one from that
        // state, as after a rotation.
        host.recreate();
        Activity categories = settle(host);
        // The list is looked up again on the new activity, because the old views belong to the
        // destroyed instance.
        RecyclerView incomes = list(categories, 1);
        click(categories, "Add category");
        save(host, settle(host), "Tips");
        assertTrue(rows(incomes).contains("Tips"));
    }

    @Test
    public void deletingACategoryDeletesItsRecordsOnlyWhenTheBoxIsTicked() {
        Activity home = skip(host);
        // One 30 Food expense and one 20 Fuel expense, so each category has a record to drop or
        // keep.
        addRecord(host, false, "Food", "30", null, 0, null);
        addRecord(host, false, "Fuel", "20", null, 0, null);
        Activity categories = drawer(host, home, "Categories");
        RecyclerView expenses = list(categories, 0);

        // For an expense category, the confirmation offers a box for deleting that category's
        // records as well.
        assertTrue(screen(delete(host, expenses, "Food")).contains("Delete expenses of this category"));
        // Food is deleted with the box ticked and Fuel with it unticked.
        confirm(host, true);
        delete(host, expenses, "Fuel");
        confirm(host, false);
        assertFalse(rows(expenses).contains("Food"));
        assertFalse(rows(expenses).contains("Fuel"));
        categories.onBackPressed();
        settle(host);

        // On the expenses tab, $30 being gone shows Food's record went with it, and $20 remaining
        // shows Fuel's record stayed.
        List<String> records = tab(host, 1);
        assertTrue(records.contains("$20"));
        assertFalse(records.contains("$30"));
    }

    @Test
    public void theLastCategoryOfATypeCannotBeDeleted() {
        Activity categories = drawer(host, skip(host), "Categories");
        RecyclerView incomes = list(categories, 1);
        // Three of the four incomes are deleted, leaving Gifts as the only one.
        for (String name : List.of("Salary", "Business", "Interest")) {
            delete(host, incomes, name);
            confirm(host, false);
        }

        // Deleting the last income category is refused with a warning, and Gifts is still listed
        // after OK.
        Activity warning = delete(host, incomes, "Gifts");
        assertTrue(screen(warning).contains("You must have one income category."));
        click(warning, "OK");
        settle(host);
        assertEquals(List.of("Gifts"), rows(incomes));
    }

    @Test
    public void theAddTileOfTheAddScreenAddsACategoryThatCanBeChosen() {
        Activity home = skip(host);
        home.findViewById(R.id.fab).performClick();
        Activity add = settle(host);
        RecyclerView grid = add.findViewById(R.id.rcvCategories);
        List<View> tiles = rowViews(grid);
        // The grid's last tile is the add tile; tapping its icon opens the editor for an expense
        // category.
        tiles.get(tiles.size() - 1).findViewById(R.id.imgAddCategoryList).performClick();
        Activity editor = settle(host);
        assertTrue(screen(editor).contains("Add Expense Category"));

        // Saving returns to the add screen itself, and the new category shows in its grid straight
        // away.
        assertEquals(add, save(host, editor, "Pets"));
        row(grid, "Pets").findViewById(R.id.imgAddCategoryList).performClick();
        // Tapping the new tile makes it the selected category.
        assertEquals("Pets", ((TextView) add.findViewById(R.id.txtSelectedCategory)).getText().toString());
        ((EditText) add.findViewById(R.id.txtAmount)).setText("15");
        click(add, "Save");
        settle(host);

        // The saved 15 expense appears on Statistics under Pets.
        List<String> statistics = tab(host, 0);
        assertTrue(statistics.containsAll(List.of("Pets", "$15")));
    }
}
