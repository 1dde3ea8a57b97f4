/*
 * Renders one Currency as a row: symbol text, name text, and a selection marker image shown only
 * when the currency's isSelected string equals "1". setCurrency or setVariable stores the
 * currency, raises dirty bit 0x1 and requests a rebind, while invalidateAll sets the flags to 0x2.
 * executeBindings snapshots and clears the bits under the lock. It then derives all three values
 * at once and applies them when either bit was set. The llCurrency container is found by id but
 * receives no bound values.
 */
package com.nordatia.expensetracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.BR;
import com.nordatia.expensetracker.R;

public class RowSetCurrencyBindingImpl extends RowSetCurrencyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only llCurrency needs an id entry, going to slot 4; slots 0 to 3 hold the card root,
        // marker image, name view and symbol view.
        sViewsWithIds.put(R.id.llCurrency, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Marker image whose visibility follows the isSelected check.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Shows the currency symbol.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    public RowSetCurrencyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the four views bound or held here plus llCurrency.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowSetCurrencyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.txtDateDay.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first pass runs even with no currency: marker hidden, texts
        // empty.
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
        // Returns false for any id other than currency so the caller knows this layout ignores it.
        if (BR.currency == variableId) {
            setCurrency((com.nordatia.expensetracker.Currency) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrency(@Nullable com.nordatia.expensetracker.Currency Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the currency property hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.currency);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits inside a Currency show only after setCurrency
        // is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset in one locked step; a setter racing this pass raises new bits for
            // a later pass.
            mDirtyFlags = 0;
        }
        // field values
        int currencyIsSelectedTxtAndroidStringVisibilityShowVisibilityHide = 0;
        com.nordatia.expensetracker.Currency currency = mCurrency;
        java.lang.String currencySymbol = null;
        java.lang.String currencyIsSelected = null;
        java.lang.String currencyName = null;
        boolean currencyIsSelectedEqualsCurrencyIsSelectedString1 = false;

        // Each getter is skipped when currency is null, so a null currency yields null symbol,
        // selection and name.
        if ((dirtyFlags & 0x3L) != 0) {
            // currency == null ? null : currency.symbol
            currencySymbol = ((currency) == (null)) ? (null) : currency.getSymbol();
            // currency == null ? null : currency.isSelected
            currencyIsSelected = ((currency) == (null)) ? (null) : currency.getIsSelected();
            // currency == null ? null : currency.name
            currencyName = ((currency) == (null)) ? (null) : currency.getName();

            // Calling equals on the literal side is avoided by the null check: null, "0" or any
            // other value counts as not selected, and only exactly "1" is selected.
            currencyIsSelectedEqualsCurrencyIsSelectedString1 = (currencyIsSelected) != null ? currencyIsSelected.equals("1") : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (currencyIsSelectedEqualsCurrencyIsSelectedString1) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // selected currency shows its marker, others hide it
            currencyIsSelectedTxtAndroidStringVisibilityShowVisibilityHide = currencyIsSelectedEqualsCurrencyIsSelectedString1 ? 0 : 8;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views update in the same pass from one snapshot of currency.
            this.mboundView1.setVisibility(currencyIsSelectedTxtAndroidStringVisibilityShowVisibilityHide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, currencySymbol);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDateDay, currencyName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
