/*
 * Declares the typed view references and the single bindable list item for the
 * row_select_list_item layout, plus static factories that either inflate that layout or attach to
 * a view already built from it. Every factory ends in ViewDataBinding.inflateInternal or the base
 * bind with this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to them. The concrete subclass supplies setListItem to
 * fill mListItem, and getListItem only reads that field back.
 */
package com.nordatia.expensetracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.R;
import com.nordatia.expensetracker.SelectListItem;

public abstract class RowSelectListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView txtCategoryTitle;

  /**
   * Set through setListItem and read by the subclass's binding pass; stays null until a caller
   * sets it.
   */
  @Bindable
  protected SelectListItem mListItem;

  /**
   * The views arrive already cast from the subclass's mapped bindings array; _localFieldCount is
   * how many observed fields the base class tracks.
   */
  protected RowSelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, ImageView edit, TextView txtCategoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.edit = edit;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  public abstract void setListItem(@Nullable SelectListItem listItem);

  @Nullable
  public SelectListItem getListItem() {
    return mListItem;
  }

  /**
   * root supplies the layout params for the new row; attachToRoot decides whether the row is also
   * added to root.
   */
  @NonNull
  public static RowSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSelectListItemBinding>inflateInternal(inflater, R.layout.row_select_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is not attached anywhere and has no parent layout params.
   */
  @NonNull
  public static RowSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSelectListItemBinding>inflateInternal(inflater, R.layout.row_select_list_item, null, false, component);
  }

  /**
   * Creates no views; it wraps a view already inflated from this layout, and the cast relies on
   * that layout id matching.
   */
  public static RowSelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSelectListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSelectListItemBinding)bind(component, view, R.layout.row_select_list_item);
  }
}
