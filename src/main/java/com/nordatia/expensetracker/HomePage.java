/*
 * Runs the app's home screen: a navigation drawer showing the user and their sub-accounts, a
 * date-range spinner, and a three-page pager of statistics, expenses and incomes fragments.
 * onCreate binds views, reads the last Google sign-in, fills the account list and header, and
 * attaches the pager. It then fills the filter list and selects its second entry, whose listener
 * pushes that DateFilter into whichever fragments exist. The dateFilters list is shared state:
 * spinner positions, page creation, the custom range picker and export all index into it. Drawer
 * items open other screens, sign out, share, or export the current range to an .xls file.
 */
package com.nordatia.expensetracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdaptarClick {
    /**
     * Same object as this; lambdas and the export and reminder worker threads use it wherever a
     * Context is needed.
     */
    private Context ctx = this;
    /**
     * The three page fragments stay null until the pager creates or restores their page, so every
     * use checks for null first.
     */
    FragmentExpenses fe;
    FragmentIncome fi;
    FragmentStatistics fs;
    TabLayout tabLayout;
    /**
     * After SetFilterSpinner the order is: index 0 to 2 are the last 7, 30 and 180 days, 3 is
     * Lifetime, and 4 is Custom, which is always last.
     */
    ArrayList<DateFilter> dateFilters = new ArrayList<>();
    /**
     * Placeholder for the Custom entry. Its empty from date is the marker for "no range picked
     * yet", and it is put back at the end of the list when the first pick is cancelled.
     */
    DateFilter customDateFilter = new DateFilter("Custom", "", "", "", "");
    /**
     * Spinner index of the Custom entry, recorded each time Custom is selected so the picker
     * result can replace that slot.
     */
    int customFilterPosition = 0;
    /**
     * Starts at 1 to match the initial spinner selection, and changes only when a non-custom
     * filter is applied.
     */
    int lastnonCustomSelectedPosition = 1;
    GoogleSignInClient mSignInClient;
    GoogleSignInAccount account;
    DBInfo dbInfo;
    SpinnerAdapter spinnerAdapter;
    /**
     * Starts at 0 so that the initial selection of index 1 counts as a change and is pushed to the
     * fragments.
     */
    int lastSelectedPosition = 0;
    Spinner spnFilter;
    NavigationView navigationView;
    TextView txtUserDisplayName, txtUserEmail;
    RelativeLayout rlMainUser;
    ImageView imgUser, imgToggleArrow;
    LinearLayout lyAccounts;
    RecyclerView lstAccounts;
    ArrayList<SelectListItem> selectListItems = new ArrayList<>();
    UsersAdapter usersAdapter;
    /**
     * True while the account list is hidden; ToggleMenuAndUser flips it together with the arrow
     * icon.
     */
    boolean isMenuShowing = true;
    /**
     * Id of the active user from the database. Export queries use it, and it is refreshed on
     * resume and after an account switch.
     */
    int CurrentUserId = 0;
    DataStorage storage;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Request code for the reminder PendingIntent. Reusing it with FLAG_UPDATE_CURRENT updates the
     * same pending broadcast instead of adding another.
     */
    int REMINDER_ALARM = 51;
    GregorianCalendar gc1;
    ActivityResultLauncher<Intent> customDatepickerLauncher;
    ActivityResultLauncher<Intent> noRecordWarningLauncher;
    DrawerLayout drawer;

    /**
     * Setup order matters: AllocateMemory binds the views and dbInfo that every later step uses,
     * and the filter list must be filled before SetEvents selects index 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages that the pager restores after a recreation skip createFragment; they are kept here.
        getSupportFragmentManager().addFragmentOnAttachListener((fm, f) -> {
            if (f instanceof FragmentStatistics) fs = (FragmentStatistics) f;
            else if (f instanceof FragmentExpenses) fe = (FragmentExpenses) f;
            else if (f instanceof FragmentIncome) fi = (FragmentIncome) f;
        });
        // The fragment manager re-attaches saved pages while super.onCreate runs, so the listener
        // above has to be registered before this call to catch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        drawer = findViewById(R.id.drawer_layout);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_menu);
        myToolbar.setNavigationOnClickListener(view -> drawer.openDrawer(GravityCompat.START));


        AllocateMemory();
        SetSigninClient();
        SetSubUserList();
        SetCurrentUserDetails();
        // createFragment reads dateFilters at the spinner's current position, so it depends on
        // SetFilterSpinner having filled the list before the pager builds its pages.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(HomePage.this);

        ViewPager2 viewPager = findViewById(R.id.homeviewpagercontainer);
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout = findViewById(R.id.hometabs);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    // Tab titles follow the same positions as createFragment: 0 statistics, 1
                    // expenses, 2 incomes.
                    switch (position) {
                        case 0:
                            tab.setText("Statistics");
                            break;
                        case 1:
                            tab.setText("Expenses");
                            break;
                        case 2:
                            tab.setText("Incomes");
                            break;
                    }
                }).attach();
        SetFilterSpinner();
        SetEvents();
        // Activity result launchers have to be registered during creation, before the activity is
        // started, or registerForActivityResult throws.
        SetOnActivityResults();
        SetReminder();
    }

    /**
     * Shows the sub-accounts in a single-column grid. The adapter starts with the empty
     * selectListItems until UpdateUserList fills it on resume. The activity is passed as the click
     * handler, so taps arrive in onClickAdapterItem.
     */
    private void SetSubUserList() {
        GridLayoutManager gr = new GridLayoutManager(this, 1);
        usersAdapter = new UsersAdapter(ctx, selectListItems, this);
        lstAccounts.setAdapter(usersAdapter);
        lstAccounts.setLayoutManager(gr);
    }

    /**
     * Builds the sign-in client that logout later uses, asking for the email scope, then adjusts
     * the drawer header according to whether a Google account is signed in.
     */
    private void SetSigninClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mSignInClient = GoogleSignIn.getClient(this, gso);
        ///////////////////////////////////////////////////////////
        ////Get information about login user
        ///////////////////////////////////////////////////////////
        account = GoogleSignIn.getLastSignedInAccount(this);
        // Without a Google account there is nothing to sign out of and no sub-account list to
        // open, so the logout item and the toggle arrow are hidden.
        if (account == null) {
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
            imgToggleArrow.setVisibility(View.GONE);
        } else {
            Picasso.get().load(account.getPhotoUrl()).placeholder(R.mipmap.main_logo).into(imgUser);
        }
    }

    /**
     * Registers the launchers for the "no records" warning popup and the custom date range picker.
     * A picked range replaces the custom filter and updates the fragments; cancelling without
     * a previous custom range restores the last non-custom selection.
     */
    private void SetOnActivityResults() {
        // Nothing follows when the popup closes; this launcher only shows it.
        noRecordWarningLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                });
        customDatepickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // The returned filter replaces the Custom slot in place, so the list keeps
                        // its size and the other filters keep their positions.
                        DateFilter df = data.getParcelableExtra("DateFilter");
                        dateFilters.remove(customFilterPosition);
                        dateFilters.add(customFilterPosition, df);
                        SetFragmentsDetailsAsPerFilter(customFilterPosition);
                        // The adapter is handed the list again so the spinner row shows the newly
                        // picked range.
                        spinnerAdapter.SetDateFilterArray(dateFilters);
                        spinnerAdapter.notifyDataSetChanged();
                    } else {
                        // An empty from date means no custom range was ever picked, so the spinner
                        // goes back to the last non-custom filter. If an earlier custom range
                        // exists, cancelling leaves it selected and the tabs follow it.
                        if (dateFilters.get(customFilterPosition).getFromDate().equals("")) {
                            // The Custom entry is last, so re-adding the placeholder at the end
                            // puts it back in the same slot.
                            dateFilters.remove(customFilterPosition);
                            dateFilters.add(customDateFilter);
                            spinnerAdapter.SetDateFilterArray(dateFilters);
                            // lastSelectedPosition still holds the Custom index here, so the
                            // listener sees a change and re-applies the restored filter to the
                            // fragments.
                            spnFilter.setSelection(lastnonCustomSelectedPosition);
                        } else {
                            SetFragmentsDetailsAsPerFilter(customFilterPosition);
                        }
                    }
                });

    }

    /**
     * The first tap shows the account list and an up arrow; the next hides it and shows a down
     * arrow.
     */
    private void ToggleMenuAndUser() {
        if (isMenuShowing) {
            lyAccounts.setVisibility(View.VISIBLE);
            imgToggleArrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow_drop_down));
            isMenuShowing = false;
        } else {
            lyAccounts.setVisibility(View.GONE);
            imgToggleArrow.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_drop_down));
            isMenuShowing = true;
        }
    }

    /**
     * The display name always comes from the database's current user. The email prefers the
     * signed-in Google account and falls back to the stored email.
     */
    private void SetCurrentUserDetails() {
        CurrentUserId = dbInfo.GetCurrentUsersDetails().getId();
        GoogleSignInAccount user = GoogleSignIn.getLastSignedInAccount(this);
        txtUserDisplayName.setText(dbInfo.GetCurrentUsersDetails().getUserName());
        if (user != null) {
            txtUserEmail.setText(user.getEmail());
        } else {
            txtUserEmail.setText(dbInfo.GetCurrentUsersDetails().getEmail());
        }
    }

    private void SetEvents() {
        // With no Google account, a header tap opens Login and finishes this screen; the toggle
        // below still runs in the same click.
        rlMainUser.setOnClickListener(view -> {
            if (account == null) {
                startActivity(new Intent(ctx, Login.class));
                finish();
            }
            ToggleMenuAndUser();
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        // Picks the tracker type by tab. On tab 0 with the statistics page present, the type comes
        // from its chart. On tab 0 without that page, or on tab 1, it is EXPENSE. On tab 2 it is
        // INCOME. The value is sent as a string.
        fab.setOnClickListener(view -> {
                    Intent i = new Intent(ctx, AddExpenseOrIncome.class);
                    if (tabLayout.getSelectedTabPosition() == 0 && fs != null) {
                        i.putExtra("IdTrackerType", fs.GetTrackerChartType() + "");
                    } else if (tabLayout.getSelectedTabPosition() == 0
                            || tabLayout.getSelectedTabPosition() == 1) {
                        i.putExtra("IdTrackerType", ModelTables.TrackerType.EXPENSE + "");
                    } else if (tabLayout.getSelectedTabPosition() == 2) {
                        i.putExtra("IdTrackerType", ModelTables.TrackerType.INCOME + "");
                    }
                    startActivity(i);
                }
        );

        spnFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Custom opens the range picker every time it is chosen. A non-custom filter is
                // pushed only when it differs from the previous selection. For example, going from
                // Custom (4) back to index 0 applies, because 4 differs from 0.
                DateFilter df = dateFilters.get(i);
                if (df.getFilter().equals("Custom")) {
                    SetCustomRangePicker(i);

                } else {
                    if (lastSelectedPosition != i) {
                        SetFragmentsDetailsAsPerFilter(i);
                        lastnonCustomSelectedPosition = i;
                    }
                }
                // Recorded for both custom and non-custom picks, so the next non-custom choice is
                // compared against whatever was shown last.
                lastSelectedPosition = i;
                MyLog.Log(ctx, "Home Page filter: " + df.getFromDisplayDate());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Index 1 is "Last 30 days", the starting filter. The listener applies it because
        // lastSelectedPosition starts at 0.
        spnFilter.setSelection(1);
    }

    private void SetCustomRangePicker(int i) {
        customFilterPosition = i;
        Intent iRangePicker = new Intent(this, CustomDatePicker.class);
        DateFilter customDateFilter = dateFilters.get(customFilterPosition);
        // Without a picked range yet, start from the last non-custom filter (first filter instead of Lifetime)
        if (customDateFilter.getFromDate().equals("")) {
            customDateFilter = dateFilters.get(lastnonCustomSelectedPosition);
            // Lifetime carries empty dates, so it cannot seed the picker.
            if (customDateFilter.getFilter().equals("Lifetime")) customDateFilter = dateFilters.get(0);
        }
        iRangePicker.putExtra("from", customDateFilter.getFromDate());
        iRangePicker.putExtra("to", customDateFilter.getToDate());
        customDatepickerLauncher.launch(iRangePicker);
    }

    /**
     * Pushes the same DateFilter object to each fragment that exists. A page not created yet gets
     * the current filter later, through getInstance in createFragment.
     */
    public void SetFragmentsDetailsAsPerFilter(int i) {
        MyLog.Log(ctx, "SetFragmentsDetailsAsPerFilter filter: " + (fs == null));
        if (fs != null) {
            fs.SetDateFilter(dateFilters.get(i));
        }
        if (fe != null) {
            fe.SetDateFilter(dateFilters.get(i));
        }
        if (fi != null) {
            fi.SetDateFilter(dateFilters.get(i));
        }
    }

    /**
     * Each created page is also stored in the matching field, so the fields always point at the
     * newest instance. The default branch is never reached, because the page count is 3.
     */
    public class SectionsPagerAdapter extends FragmentStateAdapter {

        public SectionsPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    fs = FragmentStatistics.getInstance(dateFilters.get(spnFilter.getSelectedItemPosition()));
                    return fs;
                case 1:
                    fe = FragmentExpenses.getInstance(dateFilters.get(spnFilter.getSelectedItemPosition()));
                    return fe;
                case 2:
                    fi = FragmentIncome.getInstance(dateFilters.get(spnFilter.getSelectedItemPosition()));
                    return fi;
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    /**
     * Builds the three rolling ranges by subtracting 6, 29 and 179 days from today, giving 7, 30
     * and 180 days including today. Each range is stored in a numeric year-month-day form and in a
     * day, month-name, year display form.
     */
    private void SetFilterSpinner() {
        int[] filternumbers = {6, 29, 179};
        gc1 = new GregorianCalendar();
        int year = gc1.get(Calendar.YEAR);
        int month = gc1.get(Calendar.MONTH);
        int day = gc1.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so 1 is added for the numeric form. GetMonthName takes the
        // raw 0-based value.
        String fromUsDate = year + "-" + ETGeneral.GetFormatedDayMonth(month + 1) + "-" + ETGeneral.GetFormatedDayMonth(day);
        String fromEuDate = day + " " + ETGeneral.GetMonthName(month) + " " + year;
        String toUsDate;
        String toEuDate;
        for (int d : filternumbers) {
            gc1.add(Calendar.DAY_OF_MONTH, -d);
            year = gc1.get(Calendar.YEAR);
            month = gc1.get(Calendar.MONTH);
            day = gc1.get(Calendar.DAY_OF_MONTH);
            toUsDate = year + "-" + ETGeneral.GetFormatedDayMonth(month + 1) + "-" + ETGeneral.GetFormatedDayMonth(day);
            toEuDate = day + " " + ETGeneral.GetMonthName(month) + " " + year;
            // The label adds 1 back to the day offset, so 6 days back becomes "Last 7 days".
            dateFilters.add(new DateFilter("Last " + (d+1) + " days", toUsDate, fromUsDate, toEuDate, fromEuDate));
            // The calendar is reset to today after each range, so the offsets do not add up: the
            // second range is 29 days back, not 35.
            gc1 = new GregorianCalendar();
        }
        // Lifetime has empty dates. Custom is appended last, and the picker logic relies on that
        // position.
        dateFilters.add(new DateFilter("Lifetime", "", "", "", ""));
        dateFilters.add(customDateFilter);

        int spinner_layout = android.R.layout.simple_spinner_dropdown_item;
        spinnerAdapter = new SpinnerAdapter(this, spinner_layout, new String[]{"1", "2", "3", "4"}, dateFilters);

        spnFilter.setAdapter(spinnerAdapter);
    }

    /**
     * Binds the drawer header views, which are inflated in code here, along with the account list,
     * the spinner, the database and the preference storage. Every other setup step depends on this
     * running first.
     */
    private void AllocateMemory() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_navigation_drawer);
        txtUserDisplayName = headerView.findViewById(R.id.txtUserDisplayName);
        txtUserEmail = headerView.findViewById(R.id.txtUserEmail);
        rlMainUser = headerView.findViewById(R.id.rlMainUser);
        imgToggleArrow = headerView.findViewById(R.id.imgToggleArrow);
        imgUser = headerView.findViewById(R.id.imgUser);
        lyAccounts = navigationView.findViewById(R.id.lyAccounts);
        lstAccounts = navigationView.findViewById(R.id.lstAccounts);
        dbInfo = DBInfo.getInstance(ctx);
        spnFilter = findViewById(R.id.spnFilter);
        storage = new DataStorage(ctx, getResources().getString(R.string.sharedPreferenceDB));
    }

    /**
     * Runs after returning from other screens, so a changed currency or active account shows up.
     * The currency menu icon is redrawn as a bitmap of the symbol text at size 80 in black.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_set_currencies);
        menuItem.setIcon(
                new BitmapDrawable(getResources(),
                        ETGeneral.textAsBitmap(dbInfo.GetCurrencySymbol(),
                                80, Color.BLACK
                        )
                )
        );
        SetCurrentUserDetails();
        UpdateUserList();
        CurrentUserId = dbInfo.GetCurrentUsersDetails().getId();
    }

    /**
     * The first press shows a toast and arms the flag for 2000 ms. A second press inside that
     * window exits through the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    /**
     * Runs only with a Google account. It lists the users stored under the main user whose email
     * matches that account, then refreshes the drawer list.
     */
    public void UpdateUserList() {
        if (account != null) {
            selectListItems = dbInfo.GetUsersDetails(false, dbInfo.GetMainUsersDetails(account.getEmail()).getId());
            usersAdapter.SetUserList(selectListItems);
            usersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every item closes the drawer, and the method returns true so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_set_currencies) {
            startActivity(new Intent(this, SetCurrency.class));
        } else if (id == R.id.nav_logout) {
            // Sign-out runs asynchronously. Only after it completes are all users marked inactive
            // and the screen replaced by Login.
            mSignInClient.signOut()
                    .addOnCompleteListener(
                            HomePage.this,
                            task -> {
                                dbInfo.InActiveAllUser();
                                startActivity(new Intent(ctx, Login.class));
                                finish();
                            });
        } else if (id == R.id.nav_categories) {
            startActivity(new Intent(this, AddUpdateCategories.class));
        } else if (id == R.id.nav_payment_methods) {
            Intent intent = new Intent(this, AddUpdatePaymentMethods.class);
            intent.putExtra("objectType", "PaymentMethod");
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text starts with the store page built from this app's package name.
            String appPackageName = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String bodyMatter = "\n\nHey\nTrack you daily expenses with the " +
                    getResources().getString(R.string.app_name)+ ".\nIt will help you" +
                    " to maintain your expenses and incomes at a place.";
            sendIntent.putExtra(Intent.EXTRA_TEXT, appPackageName + bodyMatter);
            // A MIME type is required
            sendIntent.setType("text/plain");

            startActivity(sendIntent);
        } else if (id == R.id.nav_rate) {
            /////////////////////////////////////////
            ////Open the app page in google play store
            /////////////////////////////////////////
            try {
                // The market scheme needs a store app to handle it. Without one, the exception is
                // caught and a toast is shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", getPackageName()))));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ctx, "There is no app store installed.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_contact_us) {
            String to = "support" +
                    "@mail.example";
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps. A missing email
            // client is caught below.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Expense Tracker");
            String strBody = "Hello There,\n";
            intent.putExtra(Intent.EXTRA_TEXT, strBody);
            try {
                startActivity(Intent.createChooser(intent, "Send Email"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ctx, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_export) {
            ExportRecords();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The value "-1" is the add-account entry and opens the shared add/update screen in
     * user-accounts mode. Any other value is a user key: it becomes the active user, the list and
     * header refresh, and the current filter is pushed again so the pages reload for that user.
     */
    @Override
    public Object onClickAdapterItem(Object value) {
        if (value.equals("-1")) {
            Intent intent = new Intent(ctx, AddUpdatePaymentMethods.class);
            intent.putExtra("objectType", "UserAccounts");
            startActivity(intent);
        } else {
            dbInfo.SetActiveUser((String) value);
            UpdateUserList();
            SetCurrentUserDetails();
            CurrentUserId = dbInfo.GetCurrentUsersDetails().getId();
            SetFragmentsDetailsAsPerFilter(spnFilter.getSelectedItemPosition());
        }
        return null;
    }

    /**
     * Builds an .xls workbook of the records in the spinner's current range on a worker thread,
     * writes it to the app's Exports folder and offers it through a share chooser. The progress
     * dialog is dismissed in the finally block, so it closes on every path, including the early
     * return for an empty result.
     */
    public void ExportRecords() {
        MyProgressDialog myProgressDialog = new MyProgressDialog("", "Exporting...", ctx);
        myProgressDialog.Show();
        try {
            Thread thread = new Thread(() -> {
                try {
                    DateFilter filter = dateFilters.get(spnFilter.getSelectedItemPosition());
                    ArrayList<Expense> expenseArrayList = dbInfo.
                            getExpenseDetailsByTrackerType(filter, "e.id_tracker_type IN (1,2)", CurrentUserId);
                    ///////////////////////////////////////////////
                    ////Do not go further if there are no result
                    ///////////////////////////////////////////////
                    if (expenseArrayList.size() == 0) {
                        // The popup shows the range that produced no records, and the return
                        // leaves no file behind.
                        Intent i = new Intent(ctx, CustomDialogPopup.class);
                        i.putExtra("title", "No Records Found");
                        i.putExtra("warning", "No records found in selected date range\n"
                                + filter.getFromDisplayDate() + " to " + filter.getToDisplayDate() + ".\n\n"
                                + "Please apply the different date range.");
                        noRecordWarningLauncher.launch(i);
                        return;
                    }
                    dbInfo.GetRemainingBalance(filter, CurrentUserId);
                    // HSSFWorkbook writes the older binary .xls format, matching the file
                    // extension used below. The header style is bold on a sky-blue fill with thin
                    // borders.
                    Workbook wb = new HSSFWorkbook();
                    Font font = wb.createFont();
                    font.setBold(true);
                    CellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setFillForegroundColor(IndexedColors.SKY_BLUE.getIndex());
                    cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                    cellStyle.setFont(font);
                    cellStyle.setBorderBottom(BorderStyle.THIN);
                    cellStyle.setBorderLeft(BorderStyle.THIN);
                    cellStyle.setBorderRight(BorderStyle.THIN);
                    cellStyle.setBorderTop(BorderStyle.THIN);
                    String sheetName;
                    sheetName = filter.getFromDisplayDate() + "-" + filter.getToDisplayDate();
                    // Lifetime has empty display dates, so the sheet is named after the current
                    // time instead.
                    if (filter.getFilter().equals("Lifetime"))
                        sheetName = "Until " + new SimpleDateFormat("MMM dd, yyyy HH mm").format(new Date());
                    ///////////////////////////////////////////////
                    ////Create work sheet with sheet name
                    ////Create header cells row with labels of cell
                    ////Apply cell styles to header cells
                    ///////////////////////////////////////////////
                    Sheet sheet = wb.createSheet(sheetName);
                    // Column widths are in 1/256ths of a character, so 256 * 11 sets the date
                    // column to about 11 characters.
                    int tempColumnIndex = 0;
                    sheet.setColumnWidth(tempColumnIndex, 256 * 11);
                    ++tempColumnIndex;
                    sheet.setColumnWidth(tempColumnIndex, 256 * 25);
                    ++tempColumnIndex;
                    sheet.setColumnWidth(tempColumnIndex, 256 * 16);
                    ++tempColumnIndex;
                    sheet.setColumnWidth(tempColumnIndex, 256 * 15);
                    ++tempColumnIndex;
                    sheet.setColumnWidth(tempColumnIndex, 256 * 16);
                    ++tempColumnIndex;
                    sheet.setColumnWidth(tempColumnIndex, 256 * 15);
                    Row row = sheet.createRow(0);
                    Cell cell = row.createCell(0);
                    cell.setCellValue("Date");
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(1);
                    cell.setCellValue("Description");
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(2);
                    cell.setCellValue("Expense Amount");
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(3);
                    cell.setCellValue("Income Amount");
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(4);
                    cell.setCellValue("Payment Method");
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(5);
                    cell.setCellValue("Category");
                    cell.setCellStyle(cellStyle);

                    // Data cells get a fresh style with borders, wrapping and top alignment, but
                    // no fill or bold.
                    cellStyle = wb.createCellStyle();
                    cellStyle.setBorderBottom(BorderStyle.THIN);
                    cellStyle.setBorderLeft(BorderStyle.THIN);
                    cellStyle.setBorderRight(BorderStyle.THIN);
                    cellStyle.setBorderTop(BorderStyle.THIN);
                    cellStyle.setWrapText(true);
                    cellStyle.setVerticalAlignment(VerticalAlignment.TOP);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    int rowIndex = 1;
                    for (Expense ex : expenseArrayList) {
                        // Entries flagged as titles are skipped, and rowIndex advances only for
                        // written rows. A list of title, record, record fills rows 1 and 2.
                        if (ex.isTitle()) continue;
                        row = sheet.createRow(rowIndex);
                        cell = row.createCell(0);
                        // Stored dates are parsed as yyyy-MM-dd and written as dd-MM-yyyy. If
                        // parsing fails, the raw stored string is written instead.
                        try {
                            cell.setCellValue((String) DateFormat.format("dd-MM-yyyy", simpleDateFormat
                                    .parse(ex.getDateOfExpenseOrIncome())));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cell.setCellValue(ex.getDateOfExpenseOrIncome());

                        }
                        cell.setCellStyle(cellStyle);
                        cell = row.createCell(1);
                        cell.setCellValue(ex.getDetails());
                        cell.setCellStyle(cellStyle);
                        // Expense amounts go in column 2 and every other tracker type in column 3,
                        // with the unused amount cell written blank so the borders stay
                        // continuous. A non-numeric type id throws, and the outer catch ends the
                        // export.
                        if (Integer.parseInt(ex.getIdTrackerType()) == ModelTables.TrackerType.EXPENSE) {
                            cell = row.createCell(2);
                            cell.setCellValue(ex.getAmount());
                            cell.setCellStyle(cellStyle);
                            cell = row.createCell(3);
                            cell.setCellValue("");
                            cell.setCellStyle(cellStyle);
                        } else {
                            cell = row.createCell(2);
                            cell.setCellValue("");
                            cell.setCellStyle(cellStyle);
                            cell = row.createCell(3);
                            cell.setCellValue(ex.getAmount());
                            cell.setCellStyle(cellStyle);
                        }

                        cell = row.createCell(4);
                        cell.setCellValue(ex.getPaymentMethod());
                        cell.setCellStyle(cellStyle);
                        cell = row.createCell(5);
                        cell.setCellValue(ex.getCategory());
                        cell.setCellStyle(cellStyle);
                        ++rowIndex;
                    }
                    ///////////////////////////////////////////////
                    ////Add label row and totals row
                    ////Add labels in row
                    ////Add totals in row
                    ////Change cell and style to cells in label row
                    ///////////////////////////////////////////////
                    cellStyle = wb.createCellStyle();
                    // The totals row uses the bordered data style plus the bold font.
                    cellStyle.setBorderBottom(BorderStyle.THIN);
                    cellStyle.setBorderLeft(BorderStyle.THIN);
                    cellStyle.setBorderRight(BorderStyle.THIN);
                    cellStyle.setBorderTop(BorderStyle.THIN);
                    cellStyle.setWrapText(true);
                    cellStyle.setVerticalAlignment(VerticalAlignment.TOP);
                    cellStyle.setFont(font);
                    // Totals are written as text with the currency symbol in front. If a key is
                    // missing, the JSONException is logged and the remaining amount cells of this
                    // block are left out.
                    JSONObject expenseIncome = dbInfo.GetTotalExpenseIncomeForExport();
                    String currency = dbInfo.GetCurrencySymbol();
                    row = sheet.createRow(rowIndex);
                    cell = row.createCell(0);
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(1);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue("Total");
                    try {
                        cell = row.createCell(2);
                        cell.setCellStyle(cellStyle);
                        cell.setCellValue(currency + expenseIncome.getString("TotalExpense") + "");
                        cell = row.createCell(3);
                        cell.setCellStyle(cellStyle);
                        cell.setCellValue(currency + expenseIncome.getString("TotalIncome") + "");
                    } catch (JSONException err) {
                        err.printStackTrace();
                    }
                    cell = row.createCell(4);
                    cell.setCellStyle(cellStyle);
                    cell = row.createCell(5);
                    cell.setCellStyle(cellStyle);


                    // Spaces are stripped from the display dates, and the hour and minute are
                    // appended. Two exports of the same range in the same minute share a name, and
                    // the delete below makes the second replace the first.
                    String sFileName = filter.getFromDisplayDate().replace(" ", "") + "To" +
                            filter.getToDisplayDate().replace(" ", "") + "_" +
                            new SimpleDateFormat("HHmm").format(new Date()) + ".xls";
                    if (filter.getFilter().equals("Lifetime"))
                        sFileName = "Until_" + new SimpleDateFormat("ddMMMyyyy_HHmm").format(new Date()) + ".xls";
                    // getExternalFilesDir gives an app-specific folder, which needs no storage
                    // permission to write.
                    File file = new File(getExternalFilesDir("Exports"), sFileName);
                    if (file.exists()) file.delete();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileOutputStream os = null;
                    try {
                        // If opening or writing fails, the stream is closed in the catch and the
                        // method returns before sharing.
                        os = new FileOutputStream(file);
                        wb.write(os);
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            os.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // A workbook that could not be written is not shared.
                        return;
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The receiving app reads the file through the app's FileProvider.
                    Uri uri = FileProvider.getUriForFile(ctx, getPackageName() + ".fileprovider", file);
                    // The read grant lets the chosen app open the content URI. The chooser title
                    // is the file name.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(
                            Intent.createChooser(
                                    shareIntent,
                                    sFileName));
                } catch (Exception e) {
                    // Any failure inside the worker ends up here and is logged; the finally block
                    // still dismisses the dialog.
                    MyLog.Log(ctx, "ExportRecord Thread  Exception: " + e.getMessage());
                } finally {
                    MyLog.Log(ctx, "ExportRecords finally");
                    myProgressDialog.Dismiss();
                }
            });
            thread.start();
        } catch (Exception ex) {
            // This catch covers only creating and starting the thread; failures inside it are
            // handled in the worker.
            myProgressDialog.Dismiss();
            MyLog.Log(ctx, "ExportRecord  Exception: " + ex.getMessage());
        }
    }

    // Schedules the reminder broadcast for 8 PM today, or tomorrow if that time has passed
    private void SetReminder() {

        // The time calculation and alarm registration run on a separate thread.
        Thread thread = new Thread(() -> {
            Calendar calendar = Calendar.getInstance();
            // Today's date with the time set to 20:00:00.
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.HOUR, 8);
            calendar.set(Calendar.AM_PM, Calendar.PM);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            MyLog.Log(ctx, "Reminder Calender: " + calendar);
            // At 21:15 the target has passed, so the alarm moves to 20:00 the next day. At 09:00
            // it stays on today.
            if (System.currentTimeMillis() >= calendar.getTimeInMillis()) {
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.HOUR, 8);
                calendar.set(Calendar.AM_PM, Calendar.PM);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                MyLog.Log(ctx, "Reminder Calender 1: " + calendar);

            }
            Intent intent = new Intent(ctx, ReminderBroadCastReceiver.class);
            // A fixed request code with FLAG_UPDATE_CURRENT means each onCreate reschedules the
            // same single alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(
                    ctx,
                    REMINDER_ALARM,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            // setExact fires once at the given wall-clock time, and RTC_WAKEUP wakes the device if
            // it is asleep.
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        });
        thread.start();


    }
}
