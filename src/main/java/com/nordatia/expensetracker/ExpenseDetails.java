/*
 * Shows one expense or income record, loaded by the "Id" extra, and lets the user edit or delete
 * it. onCreate must bind views and get the database helper before GetData reads the record;
 * SetData then fills the screen from the shared expense field. Edit and delete each go through a
 * launcher registered in onCreate. A successful edit reloads the record, and a confirmed delete
 * removes the row and closes the screen. onResume reloads the record too, so the screen shows
 * changes whenever it returns to the front.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpenseDetails extends AppCompatActivity {

    private Context ctx=this;
    TextView txtEDCategoryName,txtEDExpenseDate,txtEDAmount,txtEDPaymentMethod,txtEDExpenseDetails,txtEDModifiedOn,txtCreatedOn;
    MovableFloatingActionButtonText fab;
    ImageView imgEDExpenseMain ;
    DBInfo dbInfo;
    Expense expense;

    int DELETE=123,EDIT=1235;
    ActivityResultLauncher<Intent> editExpense;
    ActivityResultLauncher<Intent> deleteExpense;
    /**
     * Parses the yyyy-MM-dd strings stored on the record; SetData reads the expense, created and
     * modified dates through it.
     */
    SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AllocateMemory();
        GetData();
        SetData();
        SetOnActivityResult();
    }

    /**
     * Both launchers are registered from onCreate because AndroidX throws IllegalStateException
     * when registerForActivityResult is called after the activity has started.
     */
    private void SetOnActivityResult() {
        editExpense=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if(result.getResultCode()==RESULT_OK){
                        // Only a record with a non-empty id is fetched again by that id and
                        // redrawn.
                        if(!expense.getId().equals("")){
                            expense=dbInfo.getExpenseDetailsByWhereClause("e._id="+expense.getId());
                            SetData();
                        }

                    }

                });
        deleteExpense=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if(result.getResultCode()==RESULT_OK){
                        // Runs only after the confirmation screen returns RESULT_OK. A status of
                        // "1" from Delete counts as success; any other status leaves the screen
                        // open with no message.
                        String status=dbInfo.Delete("expenses",expense.getId());
                        if(status.equals("1")){
                            Toast.makeText(ctx, ModelTables.TrackerType.getTrackerType(Integer.parseInt(expense.getIdTrackerType()))+" deleted successfully.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                });
    }

    // This is used for fab positioning.
    private void SetFabPosition() {
        // Sizes are zero until the first layout pass, so the position is set in this listener. x
        // puts the button's right edge 45 dp in from the parent's right edge, and y centres it on
        // 280 dp from the top. At density 2, with a 1080 px parent and a 112 px button, x = 1080 −
        // 90 − 112 = 878 and y = 560 − 56 = 504.
        fab.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // gets screen density
                        float density = Resources.getSystem().getDisplayMetrics().density;

                        //set position of fab
                        fab.animate()
                                .x(((View)fab.getParent()).getWidth()-(45*density)-fab.getWidth())
                                .y(density*(280)-(fab.getHeight()/2))
                                .setDuration(1)
                                .start();

                        // remove the registered listener so the position is only set once
                        fab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Toast.makeText(ctx, ((View)fab.getParent()).getMeasuredHeight()+":"+(215- ETGeneral.pxToDp(ctx,(((View)fab.getParent()).getHeight()))), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onResume() {
        // Re-reads the record each time the screen returns, so changes made elsewhere appear. No
        // record (no id was passed) or an empty id skips the reload.
        if(expense!=null&&!expense.getId().equals("")){
            expense=dbInfo.getExpenseDetailsByWhereClause("e._id="+expense.getId());
            SetData();
        }
        super.onResume();
    }

    /**
     * Fills the views only when a record is loaded and its category has an image name; otherwise
     * every view keeps what it showed before. An exception stops the fill at that point and shows
     * its message in a toast. Examples are a colour string that Color.parseColor rejects, or an
     * image name with no matching drawable.
     */
    private void SetData() {
        try{

            if(expense!=null&&!expense.getCategoryImageName().equals("")){
                // The drawable is found by the category's image name at run time, and SRC_IN tints
                // only the icon's opaque pixels.
                imgEDExpenseMain.setImageDrawable(ContextCompat.getDrawable(ctx, getResources().getIdentifier(expense.getCategoryImageName(), "drawable", ctx.getPackageName())));
                imgEDExpenseMain.setColorFilter(Color.parseColor(expense.getCategoryIconColor()), PorterDuff.Mode.SRC_IN);

                Drawable drawable=getResources().getDrawable(R.drawable.image_background_details);
                // SRC_OUT draws the background colour only where the background drawable is
                // transparent.
                drawable.setColorFilter(Color.parseColor(expense.getCategoryImageBackGround()),PorterDuff.Mode.SRC_OUT);
                imgEDExpenseMain.setBackground(drawable);

                txtEDCategoryName.setText(expense.getCategory());

                String sCurrencySymbol= dbInfo.GetCurrencySymbol();

                // The symbol is prefixed as stored, so "$" and "12.50" show as "$12.50".
                txtEDAmount.setText(sCurrencySymbol+expense.getAmount());
                int color;
                // Expenses show in chili, and every other tracker type in the primary dark colour.
                if(Integer.parseInt(expense.getIdTrackerType())==ModelTables.TrackerType.EXPENSE)
                    color=getResources().getColor(R.color.chili);
                else
                    color=getResources().getColor(R.color.colorPrimaryDark);

                txtEDAmount.setTextColor(color);
                txtEDPaymentMethod.setText(expense.getPaymentMethod());
                txtEDExpenseDetails.setText(expense.getDetails());

                String dateString;
                Date date = new Date();

                Date addedOn=new Date();

                // Both dates default to the current time. They share one try, so a bad expense
                // date also skips the created date, which then shows as now.
                try {
                    date = format.parse(expense.getDateOfExpenseOrIncome());
                    addedOn=format.parse(expense.getCreatedAt());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateString= (String) DateFormat.format("MMM dd, yyyy • EEEE", date);
                txtEDExpenseDate.setText(dateString);


                // The modified line appears only for a non-empty date. An unparsable one throws
                // ParseException to the outer catch, so the created line keeps its old text on
                // that pass.
                if(expense.getModifiedAt()!=null&&!expense.getModifiedAt().equals("")){

                    Date modifiedDate=format.parse(expense.getModifiedAt());
                    txtEDModifiedOn.setText("Modified on "+DateFormat.format("MMM dd, yyyy • EEEE", modifiedDate));
                    txtEDModifiedOn.setVisibility(View.VISIBLE);
                }
                txtCreatedOn.setText("Added on "+DateFormat.format("MMM dd, yyyy • EEEE", addedOn));

            }
        }catch (Exception e){
            Toast.makeText(ctx, ""+e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Without an "Id" extra the record stays null, and SetData and onResume leave the views
     * untouched.
     */
    private void GetData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("Id")){
            expense=dbInfo.getExpenseDetailsByWhereClause("e._id="+toSqlNumber(getIntent().getExtras().getString("Id")));
        }
    }

    /**
     * Turns an id into a numeric SQL literal: " 42 " becomes "42". Null or text that is not a
     * whole number becomes "NULL", and "e._id=NULL" is never true in SQL, so no row is found.
     */
    private static String toSqlNumber(String value) {
        try {
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (Exception e) {
            return "NULL";
        }
    }



    /**
     * Must run before GetData, which queries through dbInfo.
     */
    private void AllocateMemory() {
        imgEDExpenseMain =findViewById(R.id.imgEDExpenseMain);
        txtEDCategoryName=findViewById(R.id.txtEDCategoryName);
        txtEDExpenseDate=findViewById(R.id.txtEDExpenseDate);
        txtEDAmount=findViewById(R.id.txtEDAmount);
        txtEDPaymentMethod=findViewById(R.id.txtEDPaymentMethod);
        txtEDExpenseDetails=findViewById(R.id.txtEDExpenseDetails);
        txtEDModifiedOn=findViewById(R.id.txtEDModifiedOn);
        txtCreatedOn=findViewById(R.id.txtCreatedOn);
        fab=findViewById(R.id.fabEdit);
        dbInfo= DBInfo.getInstance(ctx);
    }


    /**
     * Builds the dialog's title and question from the lowercased tracker-type name. The row is
     * removed only later, in the deleteExpense callback.
     */
    public void DeleteExpense() {


        Intent intent=new Intent(ctx, CustomDialogPopup.class);
        intent.putExtra("title","Delete "+ModelTables.TrackerType.getTrackerType(Integer.parseInt(expense.getIdTrackerType())).toLowerCase()+"?");
        intent.putExtra("confirmation","Are you sure you want to delete "+ModelTables.TrackerType.getTrackerType(Integer.parseInt(expense.getIdTrackerType())).toLowerCase()+"?");
        deleteExpense.launch(intent);


    }

    /**
     * Passes the id as "updateId" so the add screen edits this record. On RESULT_OK the
     * editExpense callback reloads it.
     */
    public void EditExpense(View view) {
        Intent intent=new Intent(ctx,AddExpenseOrIncome.class);
        intent.putExtra("updateId",expense.getId());
        editExpense.launch(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.expense_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here: Home/Up goes back, delete asks for confirmation.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_delete:
                DeleteExpense();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
