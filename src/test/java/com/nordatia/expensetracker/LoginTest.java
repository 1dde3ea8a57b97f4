/*
 * Robolectric tests drive the app's sign-in flow through the shared test host and the Ui helpers.
 * They cover skipping to HomePage, signing in by swiping the seek bar to its end, cancelled or
 * failed sign-ins, moving data made while signed out to the new user, and logging out. Several
 * tests end with Host.newProcess and a start of MainActivity in a fresh Host, so what appears on
 * that start shows the state was stored and not only held in memory. After each click, settle and
 * host.follow hand back the activity that ends up in front.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.addRecord;
import static com.nordatia.expensetracker.Ui.advance;
import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.drawer;
import static com.nordatia.expensetracker.Ui.enter;
import static com.nordatia.expensetracker.Ui.find;
import static com.nordatia.expensetracker.Ui.header;
import static com.nordatia.expensetracker.Ui.openDrawer;
import static com.nordatia.expensetracker.Ui.rows;
import static com.nordatia.expensetracker.Ui.save;
import static com.nordatia.expensetracker.Ui.settle;
import static com.nordatia.expensetracker.Ui.screen;
import static com.nordatia.expensetracker.Ui.signIn;
import static com.nordatia.expensetracker.Ui.signInFromLogin;
import static com.nordatia.expensetracker.Ui.skip;
import static com.nordatia.expensetracker.Ui.swipe;
import static com.nordatia.expensetracker.Ui.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J2 (Login: skip, sign-in, the move of signed-out data) and J15 (logout). The screen is tall
 * enough for every list of these jobs to show all its rows.
 */
@Config(qualifiers = "h1000dp")
public class LoginTest extends AppTest {

    @Test
    public void skipOpensHomePageAndTheNextStartGoesStraightThere() throws Exception {
        // With no stored choice, the first start opens Login. The reference is kept so that its
        // view can still be checked after the screen is gone.
        Activity login = host.start(MainActivity.class);
        click(login, "Skip");
        Activity home = settle(host);
        assertTrue(home instanceof HomePage);
        // Signed out, the drawer header's first line is "Sign in" in place of a user's name.
        assertEquals("Sign in", header(home).get(0));
        // Login's pulsing text stops once the screen is gone.
        View text = login.findViewById(R.id.txtSwipeToLogin);
        // The alpha is read, then read again 250 ms later. A running animation would change it
        // between the reads, and a delta of 0 accepts no change at all.
        advance(1500);
        float alpha = text.getAlpha();
        advance(250);
        assertEquals(alpha, text.getAlpha(), 0);

        // Starting a fresh Host after a new process lands on HomePage, so the Skip choice was
        // stored.
        Host.newProcess();
        Host next = new Host();
        assertTrue(next.start(MainActivity.class) instanceof HomePage);
    }

    @Test
    public void swipeToTheEndSignsInHomePageShowsTheUserAndTheNextStartRemembersThem() throws Exception {
        // Swipes through Login with this name and email and returns the screen that follows.
        Activity home = signIn(host, "Ann Lee", "ann@example.org");

        assertTrue(home instanceof HomePage);
        assertEquals(List.of("Ann Lee", "ann@example.org"), header(home));
        // A Statistics label on screen shows that HomePage opened on its tabbed content.
        assertTrue(screen(home).contains("Statistics"));

        Host.newProcess();
        home = new Host().start(MainActivity.class);
        assertTrue(home instanceof HomePage);
        assertEquals(List.of("Ann Lee", "ann@example.org"), header(home));
    }

    @Test
    public void aShortSwipeACancelledOrAFailedSignInLeavesLoginWithItsToast() {
        Activity login = host.start(MainActivity.class);
        // Half a swipe does not reach the end, so no other activity is started and the seek bar
        // springs back to 0.
        swipe(host, 0.5f);
        assertTrue(host.others.isEmpty());
        assertEquals(0, ((SeekBar) login.findViewById(R.id.signInSeekBar)).getProgress());

        // A full swipe starts a sign-in activity, which host.others records. Answering it with
        // RESULT_CANCELED returns to Login and shows the error toast.
        swipe(host, 1f);
        assertEquals(login, host.answer(host.others.get(0), Activity.RESULT_CANCELED, null));
        assertEquals("Oops! something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast so the next assertion cannot pass on the old text.
        ShadowToast.reset();
        swipe(host, 1f);
        // RESULT_OK with an empty Intent is handled like a failure: same screen, same toast.
        assertEquals(login, host.answer(host.others.get(1), Activity.RESULT_OK, new Intent()));
        assertEquals("Oops! something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInMovesTheSignedOutRecordsCategoriesAndPaymentMethodsToTheUser() {
        // Makes data while signed out: an expense of 30, a "Wallet" payment method and a "Pets"
        // category.
        Activity home = skip(host);
        addRecord(host, false, null, "30", null, 0, null);
        Activity methods = drawer(host, home, "Payment Methods");
        enter(host, methods, "Wallet");
        methods.onBackPressed();
        // host.follow returns HomePage after the back press, and the drawer is opened from it.
        Activity categories = drawer(host, host.follow(), "Categories");
        click(categories, "Add category");
        save(host, host.follow(), "Pets").onBackPressed();
        host.follow();

        // Signed out, the drawer's header leads to Login.
        openDrawer(host, home).getHeaderView(0).performClick();
        // While signed out, the header click opens Login instead of a profile.
        assertTrue(host.follow() instanceof Login);
        home = signInFromLogin(host, "Ann Lee", "ann@example.org");

        // After signing in, the $30 expense, Wallet and Pets are all still listed, so they moved
        // to the new user.
        assertTrue(tab(host, 1).contains("$30"));
        methods = drawer(host, home, "Payment Methods");
        assertTrue(rows(methods.findViewById(R.id.rcvSelectListItems)).contains("Wallet"));
        methods.onBackPressed();
        categories = drawer(host, host.follow(), "Categories");
        assertTrue(screen(categories).contains("Pets"));
    }

    @Test
    public void logoutSignsOutMakesEveryUserInactiveAndReturnsToLogin() throws Exception {
        Activity home = signIn(host, "Ann Lee", "ann@example.org");

        // The drawer's Logout item ends on Login and returns it.
        Activity login = drawer(host, home, "Logout");

        assertTrue(login instanceof Login);
        // A fresh process also starts on Login, so the sign-out was stored.
        Host.newProcess();
        assertTrue(new Host().start(MainActivity.class) instanceof Login);
        assertTrue(screen(login).contains("Swipe to Login"));
        click(login, "Skip");
        home = host.follow();
        assertEquals("Sign in", header(home).get(0));
        // Signed out after Skip, the drawer has no Logout item.
        assertNull(find(openDrawer(host, home), "Logout"));
    }
}
