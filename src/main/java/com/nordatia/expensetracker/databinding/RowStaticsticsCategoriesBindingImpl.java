/*
 * Fills a category statistics row from a StatisticsCategory: the icon's color, background and
 * image, a category label without line breaks, a percentage with a "%" suffix, and the amount.
 * setStatistics or setVariable stores the item, raises dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets the flags to 0x2. executeBindings takes and clears the bits under the lock
 * and reads every field in one go. When either bit was set, it writes the values to the views. The
 * icon goes through three static helpers on Expense; the texts go through
 * TextViewBindingAdapter.setText.
 */
package com.nordatia.expensetracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.BR;
import com.nordatia.expensetracker.R;

public class RowStaticsticsCategoriesBindingImpl extends RowStaticsticsCategoriesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layoutCategoryWiseTotal is the only view looked up by id (slot 5); the root sits in slot
        // 0 and the icon, label, percentage and amount in slots 1 to 4.
        sViewsWithIds.put(R.id.layoutCategoryWiseTotal, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the category label.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shows the percentage with its "%" suffix.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    public RowStaticsticsCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowStaticsticsCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are reset once mapping is done; setRootTag then records this binding on the root
        // view.
        this.imgExpense.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.txtPaymentMethod.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first pass runs even before any statistics are set.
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
        // Returns false for ids other than statistics, signalling the variable is not used by this
        // layout.
        if (BR.statistics == variableId) {
            setStatistics((com.nordatia.expensetracker.StatisticsCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatistics(@Nullable com.nordatia.expensetracker.StatisticsCategory Statistics) {
        this.mStatistics = Statistics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the statistics property are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.statistics);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed inside StatisticsCategory; only a new setStatistics call refreshes
        // the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the lock lets a concurrent setter raise bits for a
            // following pass.
            mDirtyFlags = 0;
        }
        // field values
        java.lang.String statisticsIconBackgroundColor = null;
        java.lang.String statisticsPercentage = null;
        java.lang.String statisticsImageName = null;
        java.lang.String statisticsPercentageTxtAndroidStringBlankA = null;
        java.lang.String statisticsCategoryTxtCategoryC = null;
        com.nordatia.expensetracker.StatisticsCategory statistics = mStatistics;
        java.lang.String statisticsCategory = null;
        java.lang.String statisticsIconColor = null;
        java.lang.String statisticsAmount = null;

        // 0x3 means either the item changed or everything was invalidated; each getter is skipped
        // when statistics is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // statistics == null ? null : statistics.iconBackgroundColor
            statisticsIconBackgroundColor = ((statistics) == (null)) ? (null) : statistics.getIconBackgroundColor();
            // statistics == null ? null : statistics.percentage
            statisticsPercentage = ((statistics) == (null)) ? (null) : statistics.getPercentage();
            // statistics == null ? null : statistics.iconColor
            statisticsIconColor = ((statistics) == (null)) ? (null) : statistics.getIconColor();
            // statistics == null ? null : statistics.imageName
            statisticsImageName = ((statistics) == (null)) ? (null) : statistics.getImageName();
            // statistics == null ? null : statistics.category
            statisticsCategory = ((statistics) == (null)) ? (null) : statistics.getCategory();
            // statistics == null ? null : statistics.amount
            statisticsAmount = ((statistics) == (null)) ? (null) : statistics.getAmount();

            // Example: a percentage of "42.5" is shown as "42.5%".
            statisticsPercentageTxtAndroidStringBlankA = (statisticsPercentage) + ("%");
            // Line breaks in the category become spaces, so the label carries no line breaks:
            // "Food\nDrinks" becomes "Food Drinks"; a null category stays null.
            statisticsCategoryTxtCategoryC = (statisticsCategory) != null ? (statisticsCategory).replace("\n", " ") : null;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Three calls on the same image view take the icon color, the background color and the
            // image name, in this order on every pass.
            com.nordatia.expensetracker.Expense.SetIconColor(this.imgExpense, statisticsIconColor);
            com.nordatia.expensetracker.Expense.SetBackground(this.imgExpense, statisticsIconBackgroundColor);
            com.nordatia.expensetracker.Expense.LoadImage(this.imgExpense, statisticsImageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, statisticsCategoryTxtCategoryC);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, statisticsPercentageTxtAndroidStringBlankA);
            // The amount string is written as is, with no formatting here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPaymentMethod, statisticsAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
