package com.nordatia.expensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** J16: the drawer's Share, Rate and Contact us, and back pressed twice on HomePage. */
public class HomePageTest extends AppTest {

    @Test
    public void drawerSharesRatesAndMailsTheApp() {
        Menu drawer = ((NavigationView) skipToHome(host).findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_share, 0);
        host.follow();
        drawer.performIdentifierAction(R.id.nav_rate, 0);
        host.follow();
        drawer.performIdentifierAction(R.id.nav_contact_us, 0);
        host.follow();

        assertEquals(3, host.others.size());
        Intent share = host.others.get(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("details?id=com.nordatia.expensetracker")
                && text.contains("with the Expense Tracker."));
        Intent rate = host.others.get(1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.nordatia.expensetracker"), rate.getData());
        Intent chooser = host.others.get(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Expense Tracker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        HomePage home = skipToHome(host);

        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        advance(2100);
        home.onBackPressed(); // too late to count as the second press: it warns again
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        home.onBackPressed();

        assertNull(host.follow());
    }

    // Helpers for the tests of this issue.

    /** A first start, then Skip on Login: HomePage. */
    static HomePage skipToHome(Host host) {
        click(host.start(MainActivity.class), "Skip");
        return (HomePage) host.follow();
    }

    /** Taps the view that shows the text. */
    static void click(Activity screen, String text) {
        for (View view : screen.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("Nothing shows " + text);
    }

    /** A finger on the view at (x, y), in the view's own pixels. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets time pass frame by frame, so that animations run. */
    static void advance(int millis) {
        for (int passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** An expense of the first category, paid cash, some days ago. */
    static void addExpense(Context ctx, String amount, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        Expense expense = new Expense();
        expense.setIdCategory("1");
        expense.setDetails("Item " + amount);
        expense.setAmount(amount);
        expense.setDateOfExpenseOrIncome(DateFormat.format("yyyy-MM-dd", day).toString());
        expense.setPaymentMethod("Cash");
        assertTrue(DBInfo.getInstance(ctx).AddUpdateExpense(expense, 0));
    }
}
