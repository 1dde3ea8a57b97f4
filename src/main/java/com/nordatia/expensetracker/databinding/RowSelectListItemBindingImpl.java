/*
 * Pushes the text of a SelectListItem into the row's title view, deferring the work through a
 * dirty-flag bitmask. Setting the item through setListItem or setVariable stores it, raises bit
 * 0x1 and requests a rebind. invalidateAll sets the flags to 0x2 instead. executeBindings takes
 * and clears the flags under the lock and writes the title when either bit is set. The delete and
 * edit icons are found by id and exposed, but nothing here binds values to them.
 */
package com.nordatia.expensetracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.BR;
import com.nordatia.expensetracker.R;

public class RowSelectListItemBindingImpl extends RowSelectListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id lookups place delete in slot 2 and edit in slot 3 of the bindings array; slot 0 holds
        // the root layout and slot 1 the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 2);
        sViewsWithIds.put(R.id.edit, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowSelectListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowSelectListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are reset once the views are mapped, and setRootTag then records this binding on
        // the root so it can be looked up from that view.
        this.mboundView0.setTag(null);
        this.txtCategoryTitle.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first pass writes the title even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than listItem, telling the caller this layout
        // does not use it.
        if (BR.listItem == variableId) {
            setListItem((com.nordatia.expensetracker.SelectListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListItem(@Nullable com.nordatia.expensetracker.SelectListItem ListItem) {
        this.mListItem = ListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's listItem property, then schedules the pass that
        // applies the new value.
        notifyPropertyChanged(BR.listItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered; only a new setListItem
        // call triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags together means a setter that runs during this pass
            // raises fresh bits and gets its own later pass.
            mDirtyFlags = 0;
        }
        // field values
        com.nordatia.expensetracker.SelectListItem listItem = mListItem;
        java.lang.String listItemText = null;

        // 0x3 covers both the item-changed bit and the invalidate-all bit; a null item leaves
        // listItemText null, which empties the title.
        if ((dirtyFlags & 0x3L) != 0) {
            // listItem == null ? null : listItem.getText()
            listItemText = ((listItem) == (null)) ? (null) : listItem.getText();
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategoryTitle, listItemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
