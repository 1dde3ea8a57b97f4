/*
 * Declares the date view reference and a bindable Expense for the row_tracker_date layout, with
 * static factories to inflate that layout or wrap an existing view. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). All paths reach
 * ViewDataBinding.inflateInternal or bind with the layout id. The concrete subclass implements
 * setTracker to fill mTracker, and getTracker reads it back.
 */
package com.nordatia.expensetracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.Expense;
import com.nordatia.expensetracker.R;

public abstract class RowTrackerDateBinding extends ViewDataBinding {
  /**
   * Exposed for callers; the subclass's binding pass writes nothing to it.
   */
  @NonNull
  public final TextView txtDateDay;

  /**
   * Null until setTracker runs.
   */
  @Bindable
  protected Expense mTracker;

  /**
   * txtDateDay arrives already cast from the subclass's bindings array.
   */
  protected RowTrackerDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDateDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDateDay = txtDateDay;
  }

  public abstract void setTracker(@Nullable Expense tracker);

  @Nullable
  public Expense getTracker() {
    return mTracker;
  }

  @NonNull
  public static RowTrackerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTrackerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; attachToRoot decides whether the row is also added to it.
    return ViewDataBinding.<RowTrackerDateBinding>inflateInternal(inflater, R.layout.row_tracker_date, root, attachToRoot, component);
  }

  @NonNull
  public static RowTrackerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTrackerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the row is neither attached nor given parent layout params.
    return ViewDataBinding.<RowTrackerDateBinding>inflateInternal(inflater, R.layout.row_tracker_date, null, false, component);
  }

  public static RowTrackerDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowTrackerDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been built from row_tracker_date.
    return (RowTrackerDateBinding)bind(component, view, R.layout.row_tracker_date);
  }
}
