/*
 * Checks three drawer actions that hand off to other apps, and the double-back exit. Each action's
 * intent has no component, so the host keeps them in others in the order tapped. They are a
 * plain-text share with the store link, a market view of the app's page, and a chooser around a
 * mailto intent. A second back within two seconds finishes HomePage.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.advance;
import static com.nordatia.expensetracker.Ui.drawerOf;
import static com.nordatia.expensetracker.Ui.skip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J16: the drawer's Share, Rate and Contact us, and back pressed twice on HomePage. */
public class HomePageTest extends AppTest {

    @Test
    public void drawerSharesRatesAndMailsTheApp() {
        Menu drawer = drawerOf(skip(host)).getMenu();
        drawer.performIdentifierAction(R.id.nav_share, 0);
        host.follow();
        drawer.performIdentifierAction(R.id.nav_rate, 0);
        host.follow();
        drawer.performIdentifierAction(R.id.nav_contact_us, 0);
        host.follow();

        // Each action produced exactly one outside intent, and the checks below read them in tap
        // order.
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
        HomePage home = skip(host);

        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Moves the clock 2100 ms, past the two-second window the test name describes.
        advance(2100);
        home.onBackPressed(); // too late to count as the second press: it warns again
        assertFalse(home.isFinishing());
        // Two toasts, one for each press that counted as a first press.
        assertEquals(2, ShadowToast.shownToastCount());
        home.onBackPressed();

        // follow returns null only when the stack is empty, so HomePage closed and nothing was
        // below it.
        assertNull(host.follow());
    }
}
