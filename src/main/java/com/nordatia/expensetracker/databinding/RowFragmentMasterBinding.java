/*
 * Declares the binding for the row_fragment_master layout. It exposes delete and edit icons, the
 * category image and its title as final view fields, plus a bindable AddCategory and two colour
 * strings whose setters the implementing class supplies. The getters return the stored values.
 * Each static inflate or bind overload ends in ViewDataBinding.inflateInternal or bind with
 * row_fragment_master, using the default DataBindingComponent when none is passed.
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

import com.nordatia.expensetracker.AddCategory;
import com.nordatia.expensetracker.R;

public abstract class RowFragmentMasterBinding extends ViewDataBinding {
  /**
   * delete and editCategory carry no bound values; they are exposed so code outside the binding
   * can reach them.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView editCategory;

  @NonNull
  public final ImageView imgAddCategoryList;

  @NonNull
  public final TextView txtCategoryTitle;

  /**
   * Only the category's image name and name are used by this row; its selection state and own
   * colours are not read.
   */
  @Bindable
  protected AddCategory mCategory;

  /**
   * Applied to the image exactly as given, with no selection logic.
   */
  @Bindable
  protected String mIconBGColor;

  @Bindable
  protected String mIconColor;

  /**
   * Views arrive already located; their order (delete, editCategory, image, title) must match the
   * implementing class's constructor call.
   */
  protected RowFragmentMasterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, ImageView editCategory, ImageView imgAddCategoryList,
      TextView txtCategoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.editCategory = editCategory;
    this.imgAddCategoryList = imgAddCategoryList;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  public abstract void setCategory(@Nullable AddCategory category);

  @Nullable
  public AddCategory getCategory() {
    return mCategory;
  }

  public abstract void setIconBGColor(@Nullable String iconBGColor);

  @Nullable
  public String getIconBGColor() {
    return mIconBGColor;
  }

  public abstract void setIconColor(@Nullable String iconColor);

  @Nullable
  public String getIconColor() {
    return mIconColor;
  }

  @NonNull
  public static RowFragmentMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowFragmentMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowFragmentMasterBinding>inflateInternal(inflater, R.layout.row_fragment_master, root, attachToRoot, component);
  }

  @NonNull
  public static RowFragmentMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowFragmentMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached.
    return ViewDataBinding.<RowFragmentMasterBinding>inflateInternal(inflater, R.layout.row_fragment_master, null, false, component);
  }

  public static RowFragmentMasterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowFragmentMasterBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowFragmentMasterBinding)bind(component, view, R.layout.row_fragment_master);
  }
}
