/*
 * Fills the row views from an `Expense`. The constructor maps the layout's views into a seven-slot
 * array, clears their binding tags and calls `invalidateAll`, so the first frame binds everything.
 * `setTracker` sets a dirty bit and requests a rebind. `executeBindings` then takes and clears the
 * dirty bits under a lock, reads the expense's getters and pushes the values through static
 * `Expense` adapters and `TextViewBindingAdapter`. The dirty bits are the state shared between
 * setters and the binding pass.
 */
package com.nordatia.expensetracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.BR;
import com.nordatia.expensetracker.R;

public class RowTrackerDetailsBindingImpl extends RowTrackerDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only `trakerDetailsLayout` is found by id (slot 6); slots 0 to 5 are views located by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trakerDetailsLayout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RowTrackerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowTrackerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; slots 2, 6, 5 and 4 hold the image, details layout, amount and
        // payment-method views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Tags were only markers for `mapBindings`, so they are cleared once the views are
        // captured.
        this.imgExpense.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.txtExpAmount.setTag(null);
        this.txtPaymentMethod.setTag(null);
        // Marks the root with this binding so it can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 3 (`0x8`), which the `0xc` mask in `executeBindings` accepts, so a
                // full pass runs even if no tracker was ever set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use to write them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.iconColor == variableId) {
            setIconColor((String) variable);
        }
        else if (BR.iconBackGroundColor == variableId) {
            setIconBackGroundColor((String) variable);
        }
        else if (BR.tracker == variableId) {
            setTracker((com.nordatia.expensetracker.Expense) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconColor(@Nullable String IconColor) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mIconColor = IconColor;
    }
    @Override
    public void setIconBackGroundColor(@Nullable String IconBackGroundColor) {
        this.mIconBackGroundColor = IconBackGroundColor;
    }
    @Override
    public void setTracker(@Nullable com.nordatia.expensetracker.Expense Tracker) {
        this.mTracker = Tracker;
        synchronized(this) {
            // Flag 2 (`0x4`) marks the tracker dirty; `requestRebind` then schedules
            // `executeBindings`.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tracker);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs during this pass sets its flag
            // again and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String details = null;
        java.lang.String iconColorImage = null;
        java.lang.String notes = null;
        java.lang.String iconColorAmount = null;
        java.lang.String paymentMethod = null;
        java.lang.String bgColorImage = null;
        java.lang.String textAmount = null;
        java.lang.String img = null;
        java.lang.String forRadius = null;
        com.nordatia.expensetracker.Expense tracker = mTracker;

        // `0xc` combines the tracker flag `0x4` and the invalidate flag `0x8`. For example, after
        // `setTracker` the flags are `0x4`, `0x4 & 0xc` is 4, and the expense is read.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null tracker every local stays null, and those nulls are what the views
                // receive.
                if (tracker != null) {
                    // read tracker.forRadius
                    forRadius = tracker.getForRadius();
                    // read tracker.paymentMethod
                    paymentMethod = tracker.getPaymentMethod();
                    // read tracker.categoryImageBackGround
                    bgColorImage = tracker.getCategoryImageBackGround();
                    // read tracker.details
                    details = tracker.getDetails();
                    // read tracker.categoryIconColor
                    iconColorImage = tracker.getCategoryIconColor();
                    // read tracker.idTrackerType
                    iconColorAmount = tracker.getIdTrackerType();
                    // read tracker.amount
                    textAmount = tracker.getAmount();
                    // read tracker.categoryImageName
                    img = tracker.getCategoryImageName();
                }


                // read tracker.details.replace("\n"," ")
            if (details != null) {
                // Flattens multi-line details for the row, e.g. `"a\nb"` becomes `"a b"`.
                notes = details.replace("\n"," ");
            }
        }
        // Same mask as the read step, so views are written only when the values above were
        // recomputed.
        if ((dirtyFlags & 0xcL) != 0) {

            // Icon tint, background and image are all applied to the same `ImageView` in this
            // order.
            com.nordatia.expensetracker.Expense.SetIconColor(this.imgExpense, iconColorImage);
            com.nordatia.expensetracker.Expense.SetBackground(this.imgExpense, bgColorImage);
            com.nordatia.expensetracker.Expense.LoadImage(this.imgExpense, img);
            com.nordatia.expensetracker.Expense.SetCardViewRadius(this.mboundView1, forRadius);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, notes);
            // The amount's colour comes from the expense's `idTrackerType`, not from its amount.
            com.nordatia.expensetracker.Expense.SetAmountColor(this.txtExpAmount, iconColorAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExpAmount, textAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPaymentMethod, paymentMethod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconColor
        flag 1 (0x2L): iconBackGroundColor
        flag 2 (0x4L): tracker
        flag 3 (0x8L): null
    flag mapping end*/
}
