package com.nordatia.expensetracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The helpers the test classes share: they use the app through a {@link Host} as a user would. */
class Ui {
    static final int EXPENSE = 1, INCOME = 2;

    /** The texts the activity's window shows. */
    static List<String> screen(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** Asserts that the screen in front shows these texts. */
    static void shows(Host host, String... texts) {
        List<String> shown = screen(host.front());
        if (!shown.containsAll(Arrays.asList(texts))) {
            throw new AssertionError(host.front().getClass().getSimpleName() + " shows " + shown
                    + ", not all of " + Arrays.asList(texts));
        }
    }

    /** The first shown text view under view with exactly this text. */
    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the row around it that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the view of the activity's window that shows the text. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No \"" + text + "\" in " + screen(activity));
        tap(view);
    }

    /** Taps the view of the screen in front that shows the text, then settles. */
    static void click(Host host, String text) {
        click(host.front(), text);
        settle(host);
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

    /** Lets the looper run until lists have bound their rows and finished their animations; returns the front. */
    static Activity settle(Host host) {
        for (int i = 0; i < 7; i++) host.follow();
        return host.follow();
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

    /** The rows of a list in their order, each as its texts joined by " | ". */
    static List<String> lines(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            rows.add(row == null ? "(not shown)" : String.join(" | ", Host.texts(row.itemView)));
        }
        return rows;
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (View row : rowViews(list)) if (Host.texts(row).contains(text)) return row;
        throw new AssertionError(text + " is not in " + rows(list));
    }

    /** A first start from the launcher, then Skip on Login: HomePage. */
    static HomePage skip(Host host) {
        click(host.start(MainActivity.class), "Skip");
        return (HomePage) settle(host);
    }

    /** Drags Login's bar from its start to the given fraction of its width and lets go. */
    static void swipe(Host host, float fraction) {
        SeekBar bar = host.front().findViewById(R.id.signInSeekBar);
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y);
        host.follow();
    }

    /** Signs in from Login in front: swipes to the end and answers as the sign-in screen would. */
    static Activity signInFromLogin(Host host, String name, String email) {
        swipe(host, 1f);
        Intent signIn = host.others.get(host.others.size() - 1);
        return host.answer(signIn, Activity.RESULT_OK,
                new Intent().putExtra("displayName", name).putExtra("email", email));
    }

    /** A first start from the launcher, then a sign-in with this account. */
    static Activity signIn(Host host, String name, String email) {
        host.start(MainActivity.class);
        return signInFromLogin(host, name, email);
    }

    /** HomePage's drawer. */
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
        ((View) find(openDrawer(host, home), item).getParent()).performClick();
        return settle(host);
    }

    /** The texts of the drawer's header. */
    static List<String> header(Activity home) {
        return Host.texts(drawerOf(home).getHeaderView(0));
    }

    /** Taps a tab of HomePage in front and returns what that tab's page shows. */
    static List<String> tab(Host host, int position) {
        ((TabLayout) host.front().findViewById(R.id.hometabs)).getTabAt(position).view.performClick();
        int[] pages = {R.id.txtExpenseAmount, R.id.rcvExpenses, R.id.rcvIncomes};
        View page = settle(host).findViewById(pages[position]);
        while (!(page.getParent() instanceof RecyclerView)) page = (View) page.getParent();
        return Host.texts(page);
    }

    /**
     * Enters a record on the add screen, opened by HomePage's button, as a user would: tracker type,
     * category (null: the one chosen), amount, details, date in days before today, payment method.
     */
    static void addRecord(Host host, boolean income, String category, String amount, String details, int daysAgo,
            String method) {
        host.front().findViewById(R.id.fab).performClick();
        Activity add = host.follow();
        add.findViewById(income ? R.id.txtIncome : R.id.txtExpense).performClick();
        settle(host);
        if (category != null) {
            row(add.findViewById(R.id.rcvCategories), category).findViewById(R.id.imgAddCategoryList).performClick();
        }
        ((EditText) add.findViewById(R.id.txtAmount)).setText(amount);
        ((EditText) add.findViewById(R.id.txtDetails)).setText(details);
        add.findViewById(R.id.txtEXPICDate).performClick();
        Calendar date = daysAgo(daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.follow();
        Spinner methods = add.findViewById(R.id.spnPaymentMethods);
        for (int i = 0; i < methods.getCount(); i++) {
            if (methods.getItemAtPosition(i).equals(method)) methods.setSelection(i);
        }
        click(host, "Save");
        settle(host);
    }

    /** Answers the confirmation dialog in front, ticking its box first when asked. */
    static Activity confirm(Host host, boolean tick) {
        Activity dialog = host.front();
        if (tick) dialog.findViewById(R.id.chkDeleteAllExpenses).performClick();
        dialog.findViewById(R.id.txtPButton).performClick();
        return host.follow();
    }

    /** Types into the field of the payment methods' (or accounts') screen and taps its add/save button. */
    static Activity enter(Host host, Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.txtPaymentMethod)).setText(text);
        screen.findViewById(R.id.btnAddUpdatePaymentMethod).performClick();
        return settle(host);
    }

    /** Taps the delete button of the list's row that shows the item. */
    static Activity delete(Host host, RecyclerView list, String item) {
        row(list, item).findViewById(R.id.delete).performClick();
        return settle(host);
    }

    /** Names the category on the category editor and saves it. */
    static Activity save(Host host, Activity editor, String name) {
        ((EditText) editor.findViewById(R.id.txtCategory)).setText(name);
        click(editor, "Save");
        return settle(host);
    }

    /**
     * Stores a record through the app's own save (DBInfo.AddUpdateExpense, as the add screen does),
     * dated daysAgo days before today: the add screen takes seconds a record under Robolectric.
     */
    static void record(Host host, int category, int type, String amount, String details, int daysAgo, String method) {
        record(host, category, type, amount, details, daysAgo(daysAgo), method);
    }

    /** The same, on this date. */
    static void record(Host host, int category, int type, String amount, String details, Calendar date, String method) {
        Expense expense = new Expense();
        expense.setIdCategory("" + category);
        expense.setIdTrackerType("" + type);
        expense.setAmount(amount);
        expense.setDetails(details);
        expense.setDateOfExpenseOrIncome(format("yyyy-MM-dd", date));
        expense.setPaymentMethod(method);
        assertTrue(DBInfo.getInstance(host.front()).AddUpdateExpense(expense, 0));
    }

    /** Today less some days. */
    static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date;
    }

    /** The date in this SimpleDateFormat pattern. */
    static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date.getTime());
    }

    /** A day header as the lists show it. */
    static String day(int daysAgo) {
        return format("MMM dd, yyyy • EEEE", daysAgo(daysAgo));
    }
}
