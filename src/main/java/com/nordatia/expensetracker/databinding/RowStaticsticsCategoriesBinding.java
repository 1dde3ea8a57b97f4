/*
 * Holds the view references and a bindable StatisticsCategory for a per-category statistics row,
 * with static factories for the row_staticstics_categories layout. inflate creates the row from
 * that layout, and bind wraps a view already built from it. Both route through ViewDataBinding
 * with the layout id. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements setStatistics to fill
 * mStatistics, which getStatistics reads back.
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

import com.nordatia.expensetracker.R;
import com.nordatia.expensetracker.StatisticsCategory;

public abstract class RowStaticsticsCategoriesBinding extends ViewDataBinding {
  /**
   * Receives the category's icon color, background color and image when bound.
   */
  @NonNull
  public final ImageView imgExpense;

  /**
   * Exposed for callers; the binding pass writes nothing to it.
   */
  @NonNull
  public final LinearLayout layoutCategoryWiseTotal;

  /**
   * Receives the category amount text when bound.
   */
  @NonNull
  public final TextView txtPaymentMethod;

  /**
   * Null until setStatistics runs.
   */
  @Bindable
  protected StatisticsCategory mStatistics;

  /**
   * The three views arrive already cast from the subclass's bindings array.
   */
  protected RowStaticsticsCategoriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgExpense, LinearLayout layoutCategoryWiseTotal,
      TextView txtPaymentMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgExpense = imgExpense;
    this.layoutCategoryWiseTotal = layoutCategoryWiseTotal;
    this.txtPaymentMethod = txtPaymentMethod;
  }

  public abstract void setStatistics(@Nullable StatisticsCategory statistics);

  @Nullable
  public StatisticsCategory getStatistics() {
    return mStatistics;
  }

  @NonNull
  public static RowStaticsticsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowStaticsticsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; attachToRoot decides whether the row is also added to root.
    return ViewDataBinding.<RowStaticsticsCategoriesBinding>inflateInternal(inflater, R.layout.row_staticstics_categories, root, attachToRoot, component);
  }

  @NonNull
  public static RowStaticsticsCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the row carries no parent layout params.
   */
  @NonNull
  @Deprecated
  public static RowStaticsticsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowStaticsticsCategoriesBinding>inflateInternal(inflater, R.layout.row_staticstics_categories, null, false, component);
  }

  public static RowStaticsticsCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowStaticsticsCategoriesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from row_staticstics_categories.
    return (RowStaticsticsCategoriesBinding)bind(component, view, R.layout.row_staticstics_categories);
  }
}
