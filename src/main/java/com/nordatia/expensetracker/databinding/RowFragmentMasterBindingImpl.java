/*
 * Implements the row_fragment_master binding with a dirty-bit mask and no selection handling. The
 * category sets the image and title, and the two colour strings are applied to the image
 * unchanged. Setters mark bits 0x1, 0x2 and 0x4 under the object's lock and request a rebind.
 * executeBindings snapshots and clears them, then runs only the adapters whose bits are set, with
 * 0x8 standing for a full invalidate.
 */
package com.nordatia.expensetracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.AddCategory;
import com.nordatia.expensetracker.BR;
import com.nordatia.expensetracker.R;

public class RowFragmentMasterBindingImpl extends RowFragmentMasterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // delete and editCategory have ids but no bindings, so mapBindings finds them by id and
        // stores them in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.editCategory, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowFragmentMasterBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, 1 the image, 2 the title, 3 delete and 4
        // editCategory.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowFragmentMasterBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imgAddCategoryList.setTag(null);
        // The root is kept here because the abstract class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtCategoryTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of masks 0x9, 0xa and 0xc, so every adapter runs on the next pass.
                mDirtyFlags = 0x8L;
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
        // Returns false for unknown variable ids; a wrong-typed value throws ClassCastException.
        boolean variableSet = true;
        if (BR.category == variableId) {
            setCategory((AddCategory) variable);
        }
        else if (BR.iconBGColor == variableId) {
            setIconBGColor((String) variable);
        }
        else if (BR.iconColor == variableId) {
            setIconColor((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable AddCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            // Bit 0x1 matches only mask 0x9, so image and title update while tint and background
            // keep their last values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    @Override
    public void setIconBGColor(@Nullable String IconBGColor) {
        this.mIconBGColor = IconBGColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.iconBGColor);
        super.requestRebind();
    }
    @Override
    public void setIconColor(@Nullable String IconColor) {
        this.mIconColor = IconColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.iconColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so edits inside the AddCategory show only after
        // setCategory is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared in one locked step, so a setter that runs meanwhile is kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.nordatia.expensetracker.AddCategory category = mCategory;
        java.lang.String iconBGColor = mIconBGColor;
        java.lang.String iconColor = mIconColor;
        java.lang.String categoryImageName = null;
        java.lang.String categoryImageNameCategoryCategoryName = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null category binds a null image name and null title text.
                if (category != null) {
                    // read category.getImageName()
                    categoryImageName = category.getImageName();
                    // read category.getCategoryName()
                    categoryImageNameCategoryCategoryName = category.getCategoryName();
                }
        }

        // For example, setIconColor alone leaves flags at 0x4, which matches 0xc but not 0xa or
        // 0x9, so only the tint is reapplied.
        if ((dirtyFlags & 0xcL) != 0) {
            com.nordatia.expensetracker.Expense.SetIconColor(this.imgAddCategoryList, iconColor);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.nordatia.expensetracker.Expense.SetBackground(this.imgAddCategoryList, iconBGColor);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.nordatia.expensetracker.Expense.LoadImage(this.imgAddCategoryList, categoryImageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategoryTitle, categoryImageNameCategoryCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): iconBGColor
        flag 2 (0x4L): iconColor
        flag 3 (0x8L): null
    flag mapping end*/
}
