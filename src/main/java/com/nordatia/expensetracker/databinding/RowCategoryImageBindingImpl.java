/*
 * Implements the row_category_image binding by recording changed inputs in a bit mask and pushing
 * only the affected values into the views. Each setter stores its value, ORs in its bit under the
 * object's lock and requests a rebind. executeBindings later takes and clears the mask in one
 * locked step, so a setter that runs in between is picked up on the next pass. The icon's tint and
 * background come from the category when it reports isSelected and from the bound colour strings
 * otherwise, and isAddCategory hides the title.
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

public class RowCategoryImageBindingImpl extends RowCategoryImageBinding {

    /**
     * No included layouts and no views found by id alone, so all three views are reached through
     * their binding slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowCategoryImageBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the image and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowCategoryImageBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.imgAddCategoryList.setTag(null);
        this.llyAddCategoryImage.setTag(null);
        this.txtCategoryTitle.setTag(null);
        // Marks the root so the binding can be recovered from that view later.
        setRootTag(root);
        // Replaces the all-ones initial mask with the single invalidate bit, so the first pass
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask tested in executeBindings (0x17, 0x16, 0x15, 0x14,
                // 0x18), so this makes each view rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any input change has not yet been pushed into the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare; a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.iconBGColor == variableId) {
            setIconBGColor((String) variable);
        }
        else if (BR.iconColor == variableId) {
            setIconColor((String) variable);
        }
        else if (BR.category == variableId) {
            setCategory((AddCategory) variable);
        }
        else if (BR.isAddCategory == variableId) {
            setIsAddCategory((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIconBGColor(@Nullable String IconBGColor) {
        this.mIconBGColor = IconBGColor;
        synchronized(this) {
            // Bit 0x1 matches masks 0x17 and 0x15 only, so only the background is reapplied and
            // the tint and image loader are skipped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.iconBGColor);
        super.requestRebind();
    }
    public void setIconColor(@Nullable String IconColor) {
        this.mIconColor = IconColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.iconColor);
        super.requestRebind();
    }
    public void setCategory(@Nullable AddCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            // A category change reaches every category-derived view, since 0x4 is in 0x17, 0x16,
            // 0x15 and 0x14 but not in 0x18.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    public void setIsAddCategory(@Nullable Boolean IsAddCategory) {
        this.mIsAddCategory = IsAddCategory;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isAddCategory);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so edits inside an AddCategory reach the views only when
        // setCategory is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share the lock that setters use, so no bit set between them is
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String iconBGColor = mIconBGColor;
        java.lang.String iconColor = mIconColor;
        com.nordatia.expensetracker.AddCategory category = mCategory;
        java.lang.String categorySelectedColorsIconColorCategoryUnSelectedColorsIconColor = null;
        java.lang.Boolean isAddCategory = mIsAddCategory;
        int isAddCategoryViewGONEViewVISIBLE = 0;
        java.lang.String categorySelectedColorsIconBackGroundColorCategoryUnSelectedColorsIconBackGroundColor = null;
        boolean categoryIsSelected = false;
        java.lang.String categoryImageName = null;
        boolean isAddCategoryViewGONE = false;
        java.lang.String categoryImageNameCategoryCategoryName = null;

        // 0x17 covers both colours, the category and invalidate; isSelected is read once here and
        // stays false when category is null.
        if ((dirtyFlags & 0x17L) != 0) {



                if (category != null) {
                    // read category.isSelected()
                    categoryIsSelected = category.isSelected();
                }
            // A tint or category change needs the selected/unselected choice for the tint; 0x100
            // records the selected case.
            if ((dirtyFlags & 0x16L) != 0) {
                if(categoryIsSelected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // The same choice for the background, recorded in 0x400 when selected.
            if ((dirtyFlags & 0x15L) != 0) {
                if(categoryIsSelected) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Image name and title depend only on the category, so a colour-only change skips
            // these reads.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (category != null) {
                        // read category.getImageName()
                        categoryImageName = category.getImageName();
                        // read category.getCategoryName()
                        categoryImageNameCategoryCategoryName = category.getCategoryName();
                    }
            }
        }
        // safeUnbox turns a null isAddCategory into false.
        if ((dirtyFlags & 0x18L) != 0) {


                // read isAddCategory.booleanValue()
                isAddCategoryViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(isAddCategory);
            if((dirtyFlags & 0x18L) != 0) {
                if(isAddCategoryViewGONE) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read isAddCategory ? View.GONE : View.VISIBLE
                isAddCategoryViewGONEViewVISIBLE = ((isAddCategoryViewGONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Category colours are read only when selected; for example, setIconColor on a selected
        // category sets 0x2, passes mask 0x16, adds 0x100, and the tint then comes from
        // category.getIconColor rather than the bound string.
        if ((dirtyFlags & 0x100L) != 0) {
            if (category != null) {
                // read category.getIconColor()
                categorySelectedColorsIconColorCategoryUnSelectedColorsIconColor = category.getIconColor();
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (category != null) {
                // read category.getIconBackGroundColor()
                categorySelectedColorsIconBackGroundColorCategoryUnSelectedColorsIconBackGroundColor = category.getIconBackGroundColor();
            }
        }

        // a selected category uses its own colors, otherwise the bound colors are kept
        if ((dirtyFlags & 0x16L) != 0) {
                if(categoryIsSelected) {
                        iconColor = categorySelectedColorsIconColorCategoryUnSelectedColorsIconColor;
                }
        }
        else {
                // Reached only when no tint input changed, and in that case the tint is not
                // reapplied below.
                iconColor = null;
        }
        if ((dirtyFlags & 0x15L) != 0) {
                if(categoryIsSelected) {
                        iconBGColor = categorySelectedColorsIconBackGroundColorCategoryUnSelectedColorsIconBackGroundColor;
                }
        }
        else {
                iconBGColor = null;
        }

        // Tint and background go through static adapters on Expense, each run only when its own
        // inputs changed.
        if ((dirtyFlags & 0x16L) != 0) {
            com.nordatia.expensetracker.Expense.SetIconColor(this.imgAddCategoryList, iconColor);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            com.nordatia.expensetracker.Expense.SetBackground(this.imgAddCategoryList, iconBGColor);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // When category is null the image name and title are passed to their adapters as null.
            com.nordatia.expensetracker.Expense.LoadImage(this.imgAddCategoryList, categoryImageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategoryTitle, categoryImageNameCategoryCategoryName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // View.GONE when isAddCategory is true, otherwise View.VISIBLE.
            this.txtCategoryTitle.setVisibility(isAddCategoryViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconBGColor
        flag 1 (0x2L): iconColor
        flag 2 (0x4L): category
        flag 3 (0x8L): isAddCategory
        flag 4 (0x10L): null
        flag 5 (0x20L): isAddCategory ? View.GONE : View.VISIBLE
        flag 6 (0x40L): isAddCategory ? View.GONE : View.VISIBLE
        flag 7 (0x80L): category.isSelected ? category.iconColor : iconColor
        flag 8 (0x100L): category.isSelected ? category.iconColor : iconColor
        flag 9 (0x200L): category.isSelected ? category.iconBackGroundColor : iconBGColor
        flag 10 (0x400L): category.isSelected ? category.iconBackGroundColor : iconBGColor
    flag mapping end*/
}
