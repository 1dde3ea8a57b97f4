/*
 * Shows either the user's payment methods or their accounts, chosen by the "objectType" intent
 * extra, and lets the user add, rename or delete entries. onCreate binds the views, reads the
 * extra, wires the list adapter, registers the dialog result launchers and loads the list. The
 * adapter reports taps back through UpdateSelectListItem, which enters edit mode, and
 * RemoveSelectListItem, which opens a CustomDialogPopup confirmation. The shared selectedList
 * holds the item being edited or deleted: an empty value means the next save adds, and a positive
 * id means it updates. Each launcher callback reloads the list after a successful delete and then
 * leaves edit mode.
 */
package com.nordatia.expensetracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

public class AddUpdatePaymentMethods extends AppCompatActivity implements AddUpdateSelectListItemClick {

    RecyclerView rcvSelectListItems;
    ImageView btnAddUpdatePaymentMethod, closeeditmode;
    SelectListItemAdapter adapter;
    DBInfo dbInfo;
    Context ctx = this;
    EditText txtPaymentMethod;
    /**
     * Starts with an empty value so the first save is an add; an item picked in the list replaces
     * it with that item's id and text.
     */
    SelectListItem selectedList = new SelectListItem("", "");
    ArrayList<SelectListItem> listItems = new ArrayList<>();
    /**
     * Read once in AllocateMemory and not refreshed while the activity stays open.
     */
    int currentUserId = 0;
    /**
     * Only "PaymentMethod" and "UserAccounts" are handled; any other value leaves the title
     * unchanged and the list empty.
     */
    String objectType = "";
    ActivityResultLauncher<Intent> deleteUserAccount, deletePaymentMethod, warningLauncher;
    GoogleSignInAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_payment_methods);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views and dbInfo must exist before the hint is set, and SetEvents must build the adapter
        // before UpdateListItems pushes rows into it.
        AllocateMemory();
        GetData();
        if (objectType.equals("PaymentMethod")) {
            this.getSupportActionBar().setTitle("Payment Methods");
            txtPaymentMethod.setHint("Payment Methods");
        } else if (objectType.equals("UserAccounts")) {
            this.getSupportActionBar().setTitle("Accounts");
            txtPaymentMethod.setHint("Account name");
        }

        SetEvents();
        // registerForActivityResult has to be called while the activity is being created, before
        // it starts, so the launchers are set up here and not at click time.
        SetOnActivityResults();
        UpdateListItems();
    }

    private void SetOnActivityResults() {
        // On confirmation, deletes the selected user row; after a delete reported as "1", the main
        // account found by the signed-in e-mail becomes the active user again.
        deleteUserAccount = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (dbInfo.Delete("users", selectedList.getValue()).equals("1")) {
                            dbInfo.SetActiveUser("" + dbInfo.GetMainUsersDetails(account.getEmail()).getId());
                            UpdateListItems();
                        }
                    }
                    // Edit mode is left and the selection cleared whatever the dialog returned, so a
                    // cancelled delete leaves nothing selected.
                    closeeditmode.performClick();
                }
        );
        // Warnings need no result handling beyond dropping out of edit mode.
        warningLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    closeeditmode.performClick();
                }
        );
        deletePaymentMethod = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent data = result.getData();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Only the link between this payment method and the current user is
                        // removed; the where clause pairs the selected id with the current user's
                        // id.
                        String whereClause = "id_payment_methods = " + selectedList.getValue() + " AND id_users = " + dbInfo.GetCurrentUsersDetails().getId();
                        if (dbInfo.DeleteWhereClause("userwise_payment_methods", whereClause).equals("1")) {
                            // Matching expenses are removed only when the dialog's result carries
                            // a DeleteExpenses extra set to true.
                            if (data != null && data.getExtras() != null && data.getExtras().containsKey("DeleteExpenses")
                                    && data.getExtras().getBoolean("DeleteExpenses")) {
                                dbInfo.DeleteExpenses("id_payment_methods = " + selectedList.getValue() + " AND id_users = " + dbInfo.GetCurrentUsersDetails().getId());
                            }
                            UpdateListItems();
                        }
                    }
                    closeeditmode.performClick();
                }
        );

    }

    /**
     * objectType stays "" when the extra is missing.
     */
    private void GetData() {
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("objectType")) {
            objectType = getIntent().getExtras().getString("objectType");
        }
    }

    /**
     * Replaces listItems with a fresh query and hands it to the adapter; accounts are listed for
     * the main account of the signed-in e-mail, not for the active user.
     */
    private void UpdateListItems() {
        if (objectType.equals("PaymentMethod"))
            listItems = dbInfo.GetPaymentMethodItems("0", currentUserId);
        else if (objectType.equals("UserAccounts"))
            listItems = dbInfo.GetUsersDetails(true, dbInfo.GetMainUsersDetails(account.getEmail()).getId());
        adapter.SetSelectItemList(listItems);
        // Redraws every row, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    private void SetEvents() {
        // The activity is passed as the click listener, so taps in the list come back to
        // UpdateSelectListItem and RemoveSelectListItem.
        adapter = new SelectListItemAdapter(listItems, ctx, this);
        // A span count of 1 gives a single column.
        GridLayoutManager manager = new GridLayoutManager(ctx, 1);
        rcvSelectListItems.setAdapter(adapter);
        rcvSelectListItems.setLayoutManager(manager);
    }

    private void AllocateMemory() {
        rcvSelectListItems = findViewById(R.id.rcvSelectListItems);
        txtPaymentMethod = findViewById(R.id.txtPaymentMethod);
        btnAddUpdatePaymentMethod = findViewById(R.id.btnAddUpdatePaymentMethod);
        closeeditmode = findViewById(R.id.closeeditmode);
        // Edit mode is hidden until an item is picked.
        closeeditmode.setVisibility(View.GONE);
        dbInfo = DBInfo.getInstance(ctx);
        currentUserId = dbInfo.GetCurrentUsersDetails().getId();
        account = GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    public void UpdateSelectListItem(SelectListItem selectList) {
        closeeditmode.setVisibility(View.VISIBLE);
        btnAddUpdatePaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.check));
        txtPaymentMethod.setText(selectList.getText());
        this.selectedList = selectList;
    }

    @Override
    public void RemoveSelectListItem(SelectListItem selectList) {
        // Each object type has its own confirmation path with its own rules.
        if (objectType.equals("PaymentMethod")) {
            ConfirmRemovePaymentMethod(selectList);
        } else if (objectType.equals("UserAccounts")) {
            ConfirmRemoveUserAccounts(selectList);
        }
    }

    /**
     * The main account can't be removed: a count of 1 for a row with the signed-in e-mail and the
     * selected id shows a warning and skips the confirmation.
     */
    private void ConfirmRemoveUserAccounts(SelectListItem selectList) {

        // Quotes in the e-mail are doubled so it stays inside the SQL string literal
        String email = String.valueOf(account.getEmail()).replace("'", "''");
        if (dbInfo.GetCount("users", " IFNULL(email,'') = '" + email + "' AND _id = " + selectList.getValue(), this.currentUserId) == 1) {
            Intent intent = new Intent(ctx, CustomDialogPopup.class);
            intent.putExtra("warning", "You can't remove the main account.");
            warningLauncher.launch(intent);
            return;
        }
        // Must be stored before launching, because the deleteUserAccount callback reads
        // selectedList to know which row to delete.
        this.selectedList = selectList;
        Intent intent = new Intent(ctx, CustomDialogPopup.class);
        intent.putExtra("title", "Delete Account?");
        intent.putExtra("confirmation", "Are you sure you want to delete account " +
                "" + selectList.getText() + "?\n" +
                "You will not be able to access the data linked with this account.");
        deleteUserAccount.launch(intent);
    }

    private void ConfirmRemovePaymentMethod(SelectListItem selectList) {
        // Refuses removal when the current user has at most one payment method that is active both
        // in payment_methods and in the user's link table.
        if (dbInfo.GetCountWhereClause("payment_methods pm JOIN userwise_payment_methods upm ON upm.id_payment_methods = pm._id",
                "pm.deleted = 0 AND upm.deleted = 0 AND upm.id_users = " + currentUserId) <= 1) {
            Intent intent = new Intent(ctx, CustomDialogPopup.class);
            intent.putExtra("warning", "You must have one payment method.");
            warningLauncher.launch(intent);
            return;
        }
        this.selectedList = selectList;
        Intent intent = new Intent(ctx, CustomDialogPopup.class);
        intent.putExtra("title", "Delete payment method?");
        intent.putExtra("confirmation", "Are you sure you want to delete payment method " +
                "" + selectList.getText() + "?");
        // Builds the checkbox label from the kinds of entries that exist: with both kinds it
        // becomes "expense/incomes", with only incomes just "incomes", and with neither no
        // checkbox is offered.
        String deleteTransactions = "";
        if (dbInfo.GetCount("expenses", "id_tracker_type = " + ModelTables.TrackerType.EXPENSE + " AND id_payment_methods=" + this.selectedList.getValue(), currentUserId) > 0) {
            deleteTransactions += "expense";
        }
        if (dbInfo.GetCount("expenses", "id_tracker_type = " + ModelTables.TrackerType.INCOME + " AND id_payment_methods=" + this.selectedList.getValue(), currentUserId) > 0) {
            deleteTransactions += (deleteTransactions.equals("") ? "" : "/") + "incomes";
        }
        if (!deleteTransactions.equals(""))
            intent.putExtra("checkShow", "Delete " + deleteTransactions + " of this payment method");
        deletePaymentMethod.launch(intent);
    }

    public void AddUpdatePaymentMethod(View v) {
        boolean success = false;
        // Text is trimmed, so a field holding only spaces counts as empty and nothing is saved.
        String value = txtPaymentMethod.getText().toString().trim();
        if (value.length() == 0) {
            Toast.makeText(ctx, "Please enter value", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedList.setText(value);
        if (objectType.equals("PaymentMethod"))
            success = dbInfo.AddUpdatePaymentMethod(selectedList, currentUserId);
        else if (objectType.equals("UserAccounts")) {
            int mainUserId = dbInfo.GetMainUsersDetails(account.getEmail()).getId();
            // The limit applies only to new accounts (empty or non-positive id); it counts the
            // main row plus every row linked to it, so the main account with four others already
            // hits 5 and shows the warning.
            if ((selectedList.getValue().equals("") || Integer.parseInt(selectedList.getValue()) <= 0) &&
                    dbInfo.GetCount("users", "(_id=" + mainUserId + " OR id_users=" + mainUserId + ")", currentUserId) >= 5) {
                closeeditmode.performClick();
                Intent intent = new Intent(ctx, CustomDialogPopup.class);
                intent.putExtra("warning", "You can't add more than 5 accounts.");
                warningLauncher.launch(intent);
                return;
            }
            success = dbInfo.AddUpdateUsers(selectedList, mainUserId);
        }

        if (success) {
            // After an update (positive id) edit mode is closed; after an add only the field is
            // cleared.
            if (!selectedList.getValue().equals("") && Integer.parseInt(selectedList.getValue()) > 0)
                closeeditmode.performClick();
            txtPaymentMethod.setText("");
            UpdateListItems();
        }
        // Reset whether or not the save succeeded, so the next save adds unless an item is picked
        // again.
        selectedList = new SelectListItem("", "");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow just closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void CloseEditMode(View v) {
        // Puts the screen back in add mode: hides the close button, restores the add icon, clears
        // the field and drops the selection.
        closeeditmode.setVisibility(View.GONE);
        btnAddUpdatePaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.vg_add_category));
        txtPaymentMethod.setText("");
        selectedList = new SelectListItem("", "");
    }
}
