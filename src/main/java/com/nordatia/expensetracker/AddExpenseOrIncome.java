/*
 * Screen for entering a new expense or income, or for editing an existing one when the intent
 * carries an updateId extra. onCreate runs four steps in a fixed order: AllocateMemory binds views
 * and opens the database helper, GetData loads the edited record and both category lists, SetData
 * picks the tracker type, category, date and payment method, and SetEvents sets up the category
 * bottom sheet. SelectTrackerType points the field categories at expenseCategories or
 * incomeCategories, so selection flags and newly added categories go into the list for the current
 * type. Category taps arrive through SetImageSelected, and SaveExpenseDetails validates the amount
 * and writes the record.
 */
package com.nordatia.expensetracker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nordatia.expensetracker.ModelTables.TrackerType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AddExpenseOrIncome extends AppCompatActivity implements AddCategoryImageClick {

    private Context ctx = this;
    ArrayList<AddCategory> categories = new ArrayList<>();
    ArrayList<AddCategory> expenseCategories = new ArrayList<>();
    ArrayList<AddCategory> incomeCategories = new ArrayList<>();
    ArrayList<String> paymentMethods = new ArrayList<>();

    /**
     * Holds the tracker type last applied by SelectTrackerType; SaveExpenseDetails stores it as
     * the record's tracker type.
     */
    private int id_tracker_type = 0;
    TextView txtExpense,txtIncome,txtEXPICDate;
    EditText txtDetails,txtAmount;
    ImageView imgSelectedAddExpInm;
    Drawable drawableCircle;
    GregorianCalendar gc1;
    RecyclerView rcvCategories;
    View view;
    LinearLayout bottomSheetCategory, llCategory;
    AddCategoryAdapter adapter;
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Cleared in SetEvents when editing; while false, picking a category does not collapse the
     * bottom sheet.
     */
    boolean doClose=true;
    /**
     * False until the first non-add category selection; that first call only sets it, so the sheet
     * stays open for it.
     */
    boolean isCategorySelected=false;
    Spinner spnPaymentMethods;

    int currentUserId=0;
    private DBInfo dbInfo;

    TextView txtSelectedCategory;
    ActivityResultLauncher<Intent> addCategoryLauncher;
    /**
     * Set by GetData only when the intent carries updateId; both stay null for a new entry, which
     * is what most branches below test.
     */
    Expense updateExpense;
    String updateId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense_or_income);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: AllocateMemory sets dbInfo and currentUserId that GetData queries with,
        // and SetData needs both the bound views and the loaded lists.
        AllocateMemory();
        GetData();
        SetData();
        SetEvents();
    }

    private void SetData() {
        Intent currentIntent = getIntent();
        // When editing, the tracker type and category come from the stored record; otherwise the
        // type comes from the IdTrackerType extra, defaulting to expense.
        if (updateId != null && !updateId.equals("")) {
            // SelectTrackerType must run first because it points categories at the list that
            // GetSetUpdateCategorySelected then searches.
            SelectTrackerType(Integer.parseInt(updateExpense.getIdTrackerType()));
            GetSetUpdateCategorySelected(updateExpense.getIdCategory());
        } else {
            if (currentIntent != null && currentIntent.getExtras() != null && currentIntent.getExtras().containsKey("IdTrackerType")) {
                SelectTrackerType(Integer.parseInt(getIntent().getExtras().getString("IdTrackerType")));
            } else {
                SelectTrackerType(TrackerType.EXPENSE);
            }
        }
        // An IdCategory extra is applied after the type is chosen and overrides the selection made
        // above.
        if (currentIntent != null && currentIntent.getExtras() != null && currentIntent.getExtras().containsKey("IdCategory")) {
            GetSetUpdateCategorySelected(getIntent().getExtras().getString("IdCategory"));
        }


        GridLayoutManager manager = new GridLayoutManager(ctx, 4);
        // Titles span the whole row, categories take one cell
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return categories.get(position).isTitle() ? 4 : 1;
            }
        });

        // Setting Adapters
        adapter = new AddCategoryAdapter(categories, ctx, rcvCategories, this,false);
        rcvCategories.setAdapter(adapter);
        rcvCategories.setLayoutManager(manager);
        int year, month, dayOfMonth;

        // Stored dates are read as yyyy-MM-dd: characters 0-3 are the year, 5-6 the month and 8-9
        // the day; the month is reduced by one because Calendar months start at zero.
        if(updateExpense ==null) {
            // Getting Current Date
            gc1 = new GregorianCalendar();
            year = gc1.get(Calendar.YEAR);
            month = gc1.get(Calendar.MONTH);
            dayOfMonth = gc1.get(Calendar.DAY_OF_MONTH);
        }else{
            String strDate = updateExpense.getDateOfExpenseOrIncome();
            year=Integer.parseInt(strDate.substring(0,4));
            month=Integer.parseInt(strDate.substring(5,7))-1;
            dayOfMonth=Integer.parseInt(strDate.substring(8,10));
        }

        // Shown as day-month-year; OpenCalander and SaveExpenseDetails read it back by fixed
        // positions 0-1, 3-4 and 6-9, so they rely on day and month taking two characters each.
        txtEXPICDate.setText(ETGeneral.GetFormatedDayMonth(dayOfMonth) + "-" + ETGeneral.GetFormatedDayMonth(month+1) + "-" + year);
        // Fills paymentMethods before the list is handed to the spinner adapter, and returns the
        // stored method's index, which is applied only when editing.
        int incPosition=GetSetPaymentMethodPosition();
        ArrayAdapter arrayAdapter=new ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, paymentMethods);
        spnPaymentMethods.setAdapter(arrayAdapter);
        if(updateExpense!=null) {
            spnPaymentMethods.setSelection(incPosition);
            txtDetails.setText(updateExpense.getDetails());
            txtAmount.setText(updateExpense.getAmount());
        }
    }

    /**
     * The update id is escaped with sqlEscapeString before it is joined into the where clause.
     * Both category lists are loaded up front, with "0" passed when there is no update id, so
     * switching type later needs no query.
     */
    private void GetData() {
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("updateId")){
            updateId = getIntent().getExtras().getString("updateId");
            updateExpense = dbInfo.getExpenseDetailsByWhereClause("e._id="+DatabaseUtils.sqlEscapeString(updateId));
        }
        expenseCategories=dbInfo.getCategories(TrackerType.EXPENSE, currentUserId,updateId==null?"0":updateId);
        incomeCategories=dbInfo.getCategories(TrackerType.INCOME, currentUserId,updateId==null?"0":updateId);
    }

    /**
     * A new entry opens with the category sheet expanded; an edit leaves it as it is and clears
     * doClose so that later picks do not collapse it.
     */
    public void SetEvents(){
        if(updateId == null || updateId.equals("")){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }else{
            doClose = false;
        }
        llCategory.setOnClickListener(v -> {

            if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }
    /**
     * Binds views, sizes the bottom sheet and obtains dbInfo and the current user id that GetData
     * depends on.
     */
    public void AllocateMemory(){
        view = findViewById(R.id.bottomSheetCategory);
        llCategory=findViewById(R.id.llCategory);
        bottomSheetBehavior=BottomSheetBehavior.from(view);
        bottomSheetCategory=findViewById(R.id.bottomSheetCategory);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheetCategory.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Sheet height is the screen height minus 157 dp in pixels; for a 1920 px screen at
        // density 2.0 that is 1920 - 314 = 1606 px.
        params.height = metrics.heightPixels - (int) (157* metrics.density);
        MyLog.Log(ctx,"Techy: window height: "+params.height+" Density:"+metrics.density);
        bottomSheetCategory.setLayoutParams(params);

        rcvCategories = view.findViewById(R.id.rcvCategories);
        dbInfo = DBInfo.getInstance(ctx);
        currentUserId =dbInfo.GetCurrentUsersDetails().getId();

        // Allocating Memory
        imgSelectedAddExpInm = findViewById(R.id.imgSelectedAddExpInm);
        drawableCircle=ctx.getResources().getDrawable(R.drawable.circle) ;
        txtExpense=findViewById(R.id.txtExpense);
        txtIncome=findViewById(R.id.txtIncome);
        txtSelectedCategory=findViewById(R.id.txtSelectedCategory);
        txtEXPICDate=findViewById(R.id.txtEXPICDate);
        spnPaymentMethods=findViewById(R.id.spnPaymentMethods);
        txtDetails=findViewById(R.id.txtDetails);
        txtAmount=findViewById(R.id.txtAmount);
        // The currency symbol is drawn into a bitmap and shown as a 40 x 40 left drawable of the
        // amount field; setCompoundDrawables needs the bounds set first.
        Drawable currencyIcon =new BitmapDrawable(getResources(), ETGeneral.textAsBitmap(dbInfo.GetCurrencySymbol(),35, getResources().getColor(R.color.colorAccent)));
        currencyIcon.setBounds( 0 , 0, 40, 40 );
        txtAmount.setCompoundDrawables(currencyIcon, null, null, null);
        txtAmount.setCompoundDrawablePadding(5);

        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts. On success the returned category is inserted before the last entry of the
        // current list, so that entry stays at the end. With 10 entries it goes in at index 9, the
        // list grows to 11, and size() - 2 is again 9 for the notify call.
        addCategoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent intent=null;
                    if (result.getResultCode() == AppCompatActivity.RESULT_OK) {
                        intent = result.getData();
                        AddCategory addedCategory = intent.getParcelableExtra("AddedCategory");
                        categories.add(categories.size() - 1, addedCategory);
                        adapter.notifyItemInserted(categories.size() - 2);
                        rcvCategories.scrollToPosition(categories.size() - 1);
                    }
                });

    }
    /**
     * Callback for category tile taps; the activity is handed to AddCategoryAdapter as its
     * listener.
     */
    @Override
    public void SetImageSelected(AddCategory category) {
        ((AddCategoryAdapter)rcvCategories.getAdapter()).GetSelectedPosition();
        // The add tile opens AddCategoryContainer, passing the tile's category id as the tracker
        // type; the result comes back through addCategoryLauncher.
        if(category.getImageName().equals("vg_add_category")){
            MyLog.Log(ctx,"Techy: clicked"+category.getCategoryId());
            Intent intent = new Intent(ctx, AddCategoryContainer.class);
            intent.putExtra("IdTrackerType",category.getCategoryId());
            addCategoryLauncher.launch(intent);

        } else if(!category.getImageName().equals("")) {
            // The icon is looked up as a drawable resource by its image name and tinted with the
            // icon color, while the shared circle drawable takes the background color.
            imgSelectedAddExpInm.setImageDrawable(ContextCompat.getDrawable(this, getResources().getIdentifier(category.getImageName(), "drawable", getPackageName())));
            imgSelectedAddExpInm.setColorFilter(Color.parseColor(category.getIconColor()), PorterDuff.Mode.SRC_IN);

            drawableCircle.setColorFilter(Color.parseColor(category.getIconBackGroundColor()), PorterDuff.Mode.SRC_OUT);
            imgSelectedAddExpInm.setBackground(drawableCircle);
            txtSelectedCategory.setText(category.getCategoryName());
            // The first selection only sets the flag; later ones collapse the sheet when doClose
            // is true and, if no amount is typed yet, focus the amount field and ask for the
            // keyboard.
            if (!isCategorySelected){
                isCategorySelected=true;
            } else if(doClose){
                doClose=true;
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if(txtAmount.getText().toString().trim().equals("")){
                    txtAmount.requestFocus();
                    ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(txtAmount, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    /**
     * Click handler for the two tracker-type labels, told apart by view id; after the switch the
     * selection resets to position 0.
     */
    public void SetBackGroundToSelect(View currentView){


        if (currentView.getId() == R.id.txtExpense) {
            SelectTrackerType(TrackerType.EXPENSE);
        } else if (currentView.getId() == R.id.txtIncome) {
            SelectTrackerType(TrackerType.INCOME);
        }

        adapter.SetSelectedPosition(0);
        // Needed because SelectTrackerType replaced the categories reference, and the adapter
        // would otherwise keep showing the previous list.
        adapter.SetArrayList(categories);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a type only if it differs from id_tracker_type, then restyles both labels and points
     * categories at the matching list; any other value changes nothing.
     */
    void SelectTrackerType(int idTrackerType){

        if (idTrackerType == TrackerType.EXPENSE){

            if (id_tracker_type == TrackerType.EXPENSE){
                return;
            }
            id_tracker_type = TrackerType.EXPENSE;

            txtExpense.setBackground(getDrawable(R.drawable.trackertype_expense));
            txtExpense.setTextColor(getResources().getColor(R.color.white));

            txtIncome.setBackground(null);
            txtIncome.setTextColor(getResources().getColor(R.color.vsGreen));
            categories = expenseCategories;


        } else if (idTrackerType == TrackerType.INCOME){

            if (id_tracker_type == TrackerType.INCOME){
                return;
            }
            id_tracker_type = TrackerType.INCOME;

            txtIncome.setBackground(getDrawable(R.drawable.trackertype_income));
            txtIncome.setTextColor(getResources().getColor(R.color.white));

            txtExpense.setBackground(null);
            txtExpense.setTextColor(getResources().getColor(R.color.vsGreen));
            categories = incomeCategories;

        }
    }

    /**
     * Seeds the picker from the displayed text by fixed positions (day 0-1, month 3-4, year 6-9),
     * converting the month to zero-based; the callback writes the picked date back in the same
     * layout, adding one to the month.
     */
    public void OpenCalander(View currentView){
        final int year, month, dayOfMonth;
        String selDate = txtEXPICDate.getText().toString().trim();
        year = Integer.parseInt(selDate.substring(6,10));
        month = Integer.parseInt(selDate.substring(3,5))-1;
        dayOfMonth = Integer.parseInt(selDate.substring(0,2));

        DatePickerDialog datePickerDialog = new DatePickerDialog(ctx,
                (view, pickedYear, monthOfYear, pickedDay) ->
                txtEXPICDate.setText(ETGeneral.GetFormatedDayMonth(pickedDay) + "-" + ETGeneral.GetFormatedDayMonth(monthOfYear+1) + "-" + pickedYear)
                , year, month, dayOfMonth);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded category sheet, and only a second press leaves the
        // screen.
        if(bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else{
            super.onBackPressed();
        }
    }

    public void SaveExpenseDetails(View v){
        String strAmount = txtAmount.getText().toString().trim();
        // Empty input, or text that is not a number such as ".", becomes "0" so the same check
        // rejects it.
        strAmount = strAmount.length()==0?"0":strAmount;
        try { Float.parseFloat(strAmount); } catch (NumberFormatException e) { strAmount = "0"; }
        // Negative input such as "-5" fails the same check; accepted text such as "12.5" is stored
        // exactly as typed.
        if(Float.parseFloat(strAmount)<=0){
            Toast.makeText(ctx,"Please enter amount.",Toast.LENGTH_SHORT).show();
            return;
        }
        Expense expense = new Expense();
        // The category is taken from the adapter's selected position in the current list.
        AddCategory selCat = categories.get(adapter.GetSelectedPosition());


        expense.setDetails(txtDetails.getText().toString().trim());
        expense.setIdCategory(selCat.getCategoryId());
        expense.setIdTrackerType(""+id_tracker_type);
        expense.setAmount(""+strAmount);

        String enteredDate = txtEXPICDate.getText().toString().trim();
        // Converts the dd-MM-yyyy display text to yyyy-MM-dd, the layout SetData parses from
        // stored records.
        expense.setDateOfExpenseOrIncome(enteredDate.substring(6,10)+"-"+enteredDate.substring(3,5)+"-"+enteredDate.substring(0,2));
        expense.setPaymentMethod(spnPaymentMethods.getSelectedItem().toString());
        // The id is set only when editing, so a new entry reaches AddUpdateExpense without one.
        if(updateId!=null && !updateId.equals("")) {
            expense.setId(updateId);
        }
        // The screen closes only when the save reports success; otherwise it stays open and shows
        // a message.
        if (dbInfo.AddUpdateExpense(expense, currentUserId)) {
            finish();
        } else {
            Toast.makeText(ctx, "Oops! Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches the current list for a non-title entry with the given id, clearing the flags of
     * entries passed on the way, then marks the match and returns its index; entries after the
     * match keep their flags. For example, id "7" at index 3 clears 0-2, marks 3 and returns 3.
     * With no match or an empty id, entry 0 is marked and 0 is returned.
     */
    public int GetSetUpdateCategorySelected(String updateCategoryId){
        if(!updateCategoryId.equals("")) {
            for (int pos = 0; pos < categories.size(); pos++) {
                AddCategory addCategory = categories.get(pos);
                categories.get(pos).setSelected(false);
                if (!addCategory.isTitle() && updateCategoryId.equals(addCategory.getCategoryId())) {
                    categories.get(pos).setSelected(true);
                    return pos;
                }
            }
        }
        if(categories.size()>0){
            categories.get(0).setSelected(true);
        }
        return 0;
    }

    /**
     * Appends each payment method's text to paymentMethods, so it is meant to run once per screen.
     * It returns the index of the last item whose value equals the edited record's payment method
     * id, or 0 when not editing or when nothing matches.
     */
    private int GetSetPaymentMethodPosition(){

        String _updateId = updateId == null ? "0" : updateId;
        ArrayList<SelectListItem> paymentMethodItems = dbInfo.GetPaymentMethodItems(_updateId, currentUserId);
        int pos=0;
        for(int i=0;i<paymentMethodItems.size();i++) {
            SelectListItem selectListItem = paymentMethodItems.get(i);
            paymentMethods.add(selectListItem.getText());
            if(updateExpense!=null && updateExpense.getIdPaymentMethod().equals(selectListItem.getValue())){
                pos=i;
            }
        }
        return pos;
    }
}
