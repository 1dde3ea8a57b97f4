/*
 * Shows one Expense as a row line prefixed "Expense: " or "Income: ", chosen by comparing its
 * parsed tracker type with ModelTables.TrackerType.EXPENSE. setTracker or setVariable stores the
 * expense, raises dirty bit 0x1 and requests a rebind, while invalidateAll sets the flags to 0x2.
 * executeBindings takes and clears the bits under the lock, builds the label, and writes it to the
 * amount text view. The date view is found by id but not bound here.
 */
package com.nordatia.expensetracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.BR;
import com.nordatia.expensetracker.ModelTables;
import com.nordatia.expensetracker.R;

public class RowTrackerDateBindingImpl extends RowTrackerDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // txtDateDay is the only id lookup (slot 2); the root is slot 0 and the amount label slot
        // 1.
        sViewsWithIds.put(R.id.txtDateDay, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the "Expense: " or "Income: " label with the amount.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public RowTrackerDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, amount label and date view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowTrackerDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks the row dirty so a pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than tracker so the caller knows this layout ignores them.
        if (BR.tracker == variableId) {
            setTracker((com.nordatia.expensetracker.Expense) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTracker(@Nullable com.nordatia.expensetracker.Expense Tracker) {
        this.mTracker = Tracker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the tracker property are notified, then the rebind is scheduled.
        notifyPropertyChanged(BR.tracker);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields inside Expense are observed; only a new setTracker call refreshes the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset in one locked step so a setter during this pass raises bits for a
            // later one.
            mDirtyFlags = 0;
        }
        // field values
        java.lang.String trackerIdTrackerType = null;
        com.nordatia.expensetracker.Expense tracker = mTracker;
        java.lang.String trackerAmount = null;
        java.lang.String trackerAmountTxtExpenseAmountIncomeTrackerAmount = null;
        boolean trackerIdTrackerTypeEqualsIsExpense = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // The expense type constant is read each pass and compared with the parsed type id.
            int isExpense = ModelTables.TrackerType.EXPENSE;
            // tracker == null ? null : tracker.idTrackerType
            trackerIdTrackerType = ((tracker) == (null)) ? (null) : tracker.getIdTrackerType();
            // tracker == null ? null : tracker.amount
            trackerAmount = ((tracker) == (null)) ? (null) : tracker.getAmount();

            // idTrackerType is held as a string, so it is parsed to an int before comparing; only
            // a value equal to the expense constant counts as an expense, and every other number
            // is treated as income.
            trackerIdTrackerTypeEqualsIsExpense = Integer.parseInt(trackerIdTrackerType) == isExpense;
            if ((dirtyFlags & 0x3L) != 0) {
                if (trackerIdTrackerTypeEqualsIsExpense) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Example: amount "120" gives "Expense: 120" for an expense type and "Income: 120" for
            // any other type.
            trackerAmountTxtExpenseAmountIncomeTrackerAmount = ((trackerIdTrackerTypeEqualsIsExpense) ? "Expense: " : "Income: ") + (trackerAmount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, trackerAmountTxtExpenseAmountIncomeTrackerAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
