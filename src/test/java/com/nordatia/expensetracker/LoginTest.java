package com.nordatia.expensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J2 (Login: skip, sign-in, the move of signed-out data) and J15 (logout). The screen is tall
 * enough for every list of these jobs to show all its rows.
 */
@Config(qualifiers = "h1000dp")
public class LoginTest extends AppTest {

    // ---- helpers, also used by the other test classes of the drawer's screens ----

    /** The texts the activity's window shows. */
    static List<String> screen(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** The visible view under root that shows exactly this text. */
    static View byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        byText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** The row views of a list, in adapter order, once laid out. */
    static List<View> rowViews(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) rows.add(holder.itemView);
        }
        return rows;
    }

    /** The first text of each row of a list. */
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(list)) texts.add(Host.texts(row).get(0));
        return texts;
    }

    static View row(RecyclerView list, String text) {
        for (View row : rowViews(list)) if (Host.texts(row).contains(text)) return row;
        throw new AssertionError(text + " is not in " + rows(list));
    }

    /** Starts the app from its launcher and skips the login. */
    static Activity skip(Host host) {
        Activity login = host.start(MainActivity.class);
        click(login, "Skip");
        return host.follow();
    }

    /** Drags Login's bar from its start to the given fraction of its width and lets go. */
    static void swipe(Host host, float fraction) {
        SeekBar bar = host.front().findViewById(R.id.signInSeekBar);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
        host.follow();
    }

    /** Signs in from Login in front: swipes to the end and answers as the sign-in screen would. */
    static Activity signInFromLogin(Host host, String name, String email) {
        swipe(host, 1f);
        Intent signIn = host.others.get(host.others.size() - 1);
        return host.answer(signIn, Activity.RESULT_OK,
                new Intent().putExtra("displayName", name).putExtra("email", email));
    }

    static Activity signIn(Host host, String name, String email) {
        host.start(MainActivity.class);
        return signInFromLogin(host, name, email);
    }

    static NavigationView drawerOf(Activity home) {
        return home.findViewById(R.id.nav_view);
    }

    /** Opens HomePage's drawer with the toolbar's navigation button, drawing the frames of its slide. */
    static NavigationView openDrawer(Host host, Activity home) {
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        View window = home.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 8; i++) {
            host.follow();
            window.draw(new Canvas(frame));
        }
        return drawerOf(home);
    }

    /** Taps an item of HomePage's drawer menu. */
    static Activity drawer(Host host, Activity home, String item) {
        ((View) byText(openDrawer(host, home), item).getParent()).performClick();
        return settle(host);
    }

    /** Lets the screen in front run for half a second, so lists in pages are laid out and bound. */
    static Activity settle(Host host) {
        for (int i = 0; i < 4; i++) host.follow();
        return host.follow();
    }

    static List<String> header(Activity home) {
        return Host.texts(drawerOf(home).getHeaderView(0));
    }

    /** Shows HomePage's tab and returns what that tab's page shows. */
    static List<String> tab(Host host, Activity home, int position) {
        ((TabLayout) home.findViewById(R.id.hometabs)).getTabAt(position).select();
        settle(host);
        int[] pages = {R.id.txtExpenseAmount, R.id.rcvExpenses, R.id.rcvIncomes};
        View page = home.findViewById(pages[position]);
        while (!(page.getParent() instanceof RecyclerView)) page = (View) page.getParent();
        return Host.texts(page);
    }

    /** Adds a record of today from HomePage's fab: tracker type, category, amount, payment method. */
    static Activity addRecord(Host host, boolean income, String category, String amount, String method) {
        host.front().findViewById(R.id.fab).performClick();
        Activity add = host.follow();
        if (income) add.findViewById(R.id.txtIncome).performClick();
        host.follow();
        if (category != null) {
            row(add.findViewById(R.id.rcvCategories), category).findViewById(R.id.imgAddCategoryList).performClick();
        }
        ((EditText) add.findViewById(R.id.txtAmount)).setText(amount);
        if (method != null) {
            Spinner methods = add.findViewById(R.id.spnPaymentMethods);
            for (int i = 0; i < methods.getCount(); i++) {
                if (methods.getItemAtPosition(i).equals(method)) methods.setSelection(i);
            }
        }
        click(add, "Save");
        return host.follow();
    }

    /** Answers the confirmation dialog in front, ticking its box first when asked. */
    static Activity confirm(Host host, boolean tick) {
        Activity dialog = host.front();
        if (tick) dialog.findViewById(R.id.chkDeleteAllExpenses).performClick();
        dialog.findViewById(R.id.txtPButton).performClick();
        return host.follow();
    }

    // ---- the tests ----

    @Test
    public void skipOpensHomePageAndTheNextStartGoesStraightThere() throws Exception {
        Activity home = skip(host);
        assertTrue(home instanceof HomePage);
        assertEquals("Sign in", header(home).get(0));

        Host.newProcess();
        Host next = new Host();
        assertTrue(next.start(MainActivity.class) instanceof HomePage);
    }

    @Test
    public void swipeToTheEndSignsInAndHomePageShowsTheUser() {
        Activity home = signIn(host, "Ann Lee", "ann@example.org");

        assertTrue(home instanceof HomePage);
        assertEquals(List.of("Ann Lee", "ann@example.org"), header(home));
        assertTrue(screen(home).contains("Statistics"));
    }

    @Test
    public void aShortSwipeACancelledOrAFailedSignInLeavesLoginWithItsToast() {
        Activity login = host.start(MainActivity.class);
        swipe(host, 0.5f);
        assertTrue(host.others.isEmpty());
        assertEquals(0, ((SeekBar) login.findViewById(R.id.signInSeekBar)).getProgress());

        swipe(host, 1f);
        assertEquals(login, host.answer(host.others.get(0), Activity.RESULT_CANCELED, null));
        assertEquals("Oops! something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        swipe(host, 1f);
        assertEquals(login, host.answer(host.others.get(1), Activity.RESULT_OK, new Intent()));
        assertEquals("Oops! something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInMovesTheSignedOutRecordsCategoriesAndPaymentMethodsToTheUser() {
        Activity home = skip(host);
        addRecord(host, false, null, "30", null);
        Activity methods = drawer(host, home, "Payment Methods");
        ((EditText) methods.findViewById(R.id.txtPaymentMethod)).setText("Wallet");
        methods.findViewById(R.id.btnAddUpdatePaymentMethod).performClick();
        methods.onBackPressed();
        Activity categories = drawer(host, host.follow(), "Categories");
        click(categories, "Add category");
        Activity add = host.follow();
        ((EditText) add.findViewById(R.id.txtCategory)).setText("Pets");
        click(add, "Save");
        host.follow().onBackPressed();
        host.follow();

        // Signed out, the drawer's header leads to Login.
        openDrawer(host, home).getHeaderView(0).performClick();
        assertTrue(host.follow() instanceof Login);
        home = signInFromLogin(host, "Ann Lee", "ann@example.org");

        assertTrue(tab(host, home, 1).contains("$30"));
        methods = drawer(host, home, "Payment Methods");
        assertTrue(rows(methods.findViewById(R.id.rcvSelectListItems)).contains("Wallet"));
        methods.onBackPressed();
        categories = drawer(host, host.follow(), "Categories");
        assertTrue(screen(categories).contains("Pets"));
    }

    @Test
    public void logoutSignsOutMakesEveryUserInactiveAndReturnsToLogin() {
        Activity home = signIn(host, "Ann Lee", "ann@example.org");

        Activity login = drawer(host, home, "Logout");

        assertTrue(login instanceof Login);
        assertTrue(screen(login).contains("Swipe to Login"));
        click(login, "Skip");
        home = host.follow();
        assertEquals("Sign in", header(home).get(0));
        assertNull(byText(openDrawer(host, home), "Logout"));
    }
}
