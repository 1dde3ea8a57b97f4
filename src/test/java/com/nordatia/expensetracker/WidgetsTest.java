/*
 * Tests three widgets by driving the app through the shared host: the filter spinner must open
 * CustomDatePicker again when the custom entry is chosen a second time, the add button above the
 * Expenses list must hide while the list scrolls down and come back when it stops, and the details
 * screen's edit button must follow drags but treat a short touch as a click. Records are stored
 * through Ui.record while Login is still in front, so the lists show them once Skip leads to
 * HomePage. Touches go in as raw MotionEvents, and the main looper is then advanced so animations
 * and any started activity can finish.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.EXPENSE;
import static com.nordatia.expensetracker.Ui.advance;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.record;
import static com.nordatia.expensetracker.Ui.skip;
import static com.nordatia.expensetracker.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** J19: TechySpinner, ScrollAwareFABBehavior and MovableFloatingActionButtonText. */
public class WidgetsTest extends AppTest {
    @Test
    public void customReopensThePickerWhenChosenAgain() {
        HomePage home = skip(host);
        Spinner filter = home.findViewById(R.id.spnFilter);
        // Position 4 is the entry that starts CustomDatePicker, as the next assertion checks.
        filter.setSelection(4);
        Activity picker = host.follow();
        assertTrue(picker instanceof CustomDatePicker);
        click(picker, "OK");
        assertSame(home, host.follow());
        assertEquals(4, filter.getSelectedItemPosition());

        // Choosing the same position again is the point of the test: a plain Spinner reports no
        // change for it, yet the picker must open once more.
        filter.setSelection(4);

        assertTrue(host.follow() instanceof CustomDatePicker);
    }

    @Test
    public void fabHidesWhileTheListScrollsDownAndReturnsWhenItStops() {
        Activity login = host.start(MainActivity.class);
        // Stores 25 records, one per day going back from today, with amounts 1 to 25, so the list
        // is long enough to scroll.
        for (int day = 0; day < 25; day++) record(host, 1, EXPENSE, "" + (day + 1), "Item " + (day + 1), day, "Cash");
        RecyclerView list = expensesTab(login);
        View fab = list.getRootView().findViewById(R.id.fab);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The finger starts 10 px above the list's bottom edge, in window coordinates, because the
        // events go to the root view.
        Finger finger = new Finger(list.getRootView(), at[0] + list.getWidth() / 2f, at[1] + list.getHeight() - 10);

        finger.moveBy(-200); // the finger goes up, the list down
        assertEquals(View.INVISIBLE, fab.getVisibility());
        // Moving back down 100 px scrolls the list up, which must show the button again while the
        // finger is still down.
        finger.moveBy(100);
        assertEquals(View.VISIBLE, fab.getVisibility());
        finger.moveBy(-150);
        assertEquals(View.INVISIBLE, fab.getVisibility());
        finger.lift();

        // Lifting the finger ends the scroll, which brings the button back.
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    /** A finger on the window that moves in small steps, as a real one does, and rests between. */
    private static class Finger {
        final View window;
        final float x;
        float y;

        Finger(View window, float x, float y) {
            this.window = window;
            this.x = x;
            this.y = y;
            touch(window, MotionEvent.ACTION_DOWN, x, y);
        }

        /**
         * Moves in 10 px steps, so moveBy(-200) sends 20 MOVE events and moveBy(-150) sends 15. It
         * then lets 300 ms pass so the hide or show animation completes before the check.
         */
        void moveBy(int dy) {
            for (int step = 0; step < Math.abs(dy); step += 10) {
                y += Math.signum(dy) * 10;
                touch(window, MotionEvent.ACTION_MOVE, x, y);
            }
            advance(300);
        }

        void lift() {
            touch(window, MotionEvent.ACTION_UP, x, y);
            advance(300);
        }
    }

    @Test
    public void editButtonFollowsADragAndAShortTouchIsAClick() {
        Activity login = host.start(MainActivity.class);
        record(host, 1, EXPENSE, "12.5", "Item 12.5", 0, "Cash");
        expensesTab(login).getChildAt(1).findViewById(R.id.trakerDetailsLayout).performClick();
        Activity details = host.follow();
        View edit = details.findViewById(R.id.fabEdit);
        // Positions before any drag, in the parent's pixels.
        float x = edit.getX();
        float y = edit.getY();

        drag(edit, -100, -150);
        assertEquals(x - 100, edit.getX(), 0.5f);
        assertEquals(y - 150, edit.getY(), 0.5f);
        drag(edit, -1000, -1000); // it stops at its margins inside the screen
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) edit.getLayoutParams();
        assertEquals(margins.leftMargin, edit.getX(), 0.5f);
        assertEquals(margins.topMargin, edit.getY(), 0.5f);
        drag(edit, 0, 10); // ten pixels is a drag already
        assertSame(details, host.follow());

        // A move of 9 px on each axis stays under the threshold that the 10 px case crosses, so it
        // counts as a click and opens the add screen.
        drag(edit, 9, 9);

        assertTrue(host.follow() instanceof AddExpenseOrIncome);
    }

    /** Skip on Login, then the Expenses tab's list. */
    private RecyclerView expensesTab(Activity login) {
        click(login, "Skip");
        HomePage home = (HomePage) host.follow();
        ((TabLayout) home.findViewById(R.id.hometabs)).getTabAt(1).select();
        advance(1000);
        return home.findViewById(R.id.rcvExpenses);
    }

    /**
     * Sends a single MOVE from the view's centre, in the view's own pixels, so the button must
     * jump by the whole offset; the 100 ms let any click handling run.
     */
    private static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        advance(100);
    }
}
