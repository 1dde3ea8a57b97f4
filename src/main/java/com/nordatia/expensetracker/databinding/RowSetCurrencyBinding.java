/*
 * Exposes the currency row's container and name view together with a bindable Currency, and offers
 * static factories for the row_set_currency layout. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the variants that call ViewDataBinding.inflateInternal.
 * bind wraps an existing view instead of inflating one. The concrete subclass implements
 * setCurrency, which fills mCurrency.
 */
package com.nordatia.expensetracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.Currency;
import com.nordatia.expensetracker.R;

public abstract class RowSetCurrencyBinding extends ViewDataBinding {
  /**
   * Exposed for callers; the binding pass writes nothing to this container.
   */
  @NonNull
  public final LinearLayout llCurrency;

  /**
   * Receives the currency's name when the row is bound.
   */
  @NonNull
  public final TextView txtDateDay;

  /**
   * Stays null until setCurrency runs; getCurrency returns it unchanged.
   */
  @Bindable
  protected Currency mCurrency;

  /**
   * The subclass passes the container and name view already cast from its bindings array.
   */
  protected RowSetCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCurrency, TextView txtDateDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCurrency = llCurrency;
    this.txtDateDay = txtDateDay;
  }

  public abstract void setCurrency(@Nullable Currency currency);

  @Nullable
  public Currency getCurrency() {
    return mCurrency;
  }

  @NonNull
  public static RowSetCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSetCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; attachToRoot decides whether the inflated row is also added to
    // root.
    return ViewDataBinding.<RowSetCurrencyBinding>inflateInternal(inflater, R.layout.row_set_currency, root, attachToRoot, component);
  }

  @NonNull
  public static RowSetCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSetCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSetCurrencyBinding>inflateInternal(inflater, R.layout.row_set_currency, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_set_currency instead of creating one.
   */
  public static RowSetCurrencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSetCurrencyBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSetCurrencyBinding)bind(component, view, R.layout.row_set_currency);
  }
}
