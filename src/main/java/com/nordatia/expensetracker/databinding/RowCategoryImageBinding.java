/*
 * Declares the binding for the row_category_image layout. It exposes three views as final fields
 * and four bindable variables: two colour strings, an AddCategory and an isAddCategory flag. Their
 * setters are left abstract for the implementing class, while the getters return the stored fields
 * directly. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with row_category_image, and the default DataBindingComponent is used when none is passed.
 */
package com.nordatia.expensetracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.AddCategory;
import com.nordatia.expensetracker.R;

public abstract class RowCategoryImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAddCategoryList;

  @NonNull
  public final LinearLayout llyAddCategoryImage;

  @NonNull
  public final TextView txtCategoryTitle;

  /**
   * The icon background and tint strings are used only when the bound category is not selected; a
   * selected category supplies its own colours.
   */
  @Bindable
  protected String mIconBGColor;

  @Bindable
  protected String mIconColor;

  /**
   * Supplies the image name, the title text and the selection state; when null, image name and
   * title are bound as null and selection counts as false.
   */
  @Bindable
  protected AddCategory mCategory;

  /**
   * Boxed so it can be null; null unboxes to false, which leaves the title visible.
   */
  @Bindable
  protected Boolean mIsAddCategory;

  /**
   * Views arrive already located by the subclass; the implementation passes 0 as the local field
   * count, so no observable fields are watched.
   */
  protected RowCategoryImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAddCategoryList, LinearLayout llyAddCategoryImage, TextView txtCategoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAddCategoryList = imgAddCategoryList;
    this.llyAddCategoryImage = llyAddCategoryImage;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  /**
   * Setters are abstract so the implementation can also mark the matching dirty bit and request a
   * rebind.
   */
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

  public abstract void setCategory(@Nullable AddCategory category);

  @Nullable
  public AddCategory getCategory() {
    return mCategory;
  }

  public abstract void setIsAddCategory(@Nullable Boolean isAddCategory);

  @Nullable
  public Boolean getIsAddCategory() {
    return mIsAddCategory;
  }

  @NonNull
  public static RowCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever default component is registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowCategoryImageBinding>inflateInternal(inflater, R.layout.row_category_image, root, attachToRoot, component);
  }

  @NonNull
  public static RowCategoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RowCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached and gets no parent layout
    // parameters.
    return ViewDataBinding.<RowCategoryImageBinding>inflateInternal(inflater, R.layout.row_category_image, null, false, component);
  }

  public static RowCategoryImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RowCategoryImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowCategoryImageBinding)bind(component, view, R.layout.row_category_image);
  }
}
