/*
 * Binds one expense row of the `row_tracker_details` layout to its data. It holds typed references
 * to four of the layout's views and three bindable variables: an `Expense` and two colour strings.
 * Static factories either inflate the layout or bind an already inflated view through
 * `ViewDataBinding`, and each returns a concrete subclass that writes the variables into the
 * views. The getters return whatever the subclass setters last stored. Each factory without a
 * component argument passes `DataBindingUtil.getDefaultComponent()` to its deprecated overload.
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

import com.nordatia.expensetracker.Expense;
import com.nordatia.expensetracker.R;

public abstract class RowTrackerDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgExpense;
    @NonNull
    public final LinearLayout trakerDetailsLayout;
    @NonNull
    public final TextView txtExpAmount;
    @NonNull
    public final TextView txtPaymentMethod;
    /**
     * Row data read by the subclass on each binding pass; null leaves every bound view with null
     * values.
     */
    @Bindable
    protected Expense mTracker;
    @Bindable
    protected String mIconColor;
    @Bindable
    protected String mIconBackGroundColor;

    /**
     * Receives the views already located by the subclass from the layout's mapped bindings array;
     * `_localFieldCount` is the number of observable fields the superclass tracks.
     */
    protected RowTrackerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgExpense, LinearLayout trakerDetailsLayout, TextView txtExpAmount,
            TextView txtPaymentMethod) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgExpense = imgExpense;
        this.trakerDetailsLayout = trakerDetailsLayout;
        this.txtExpAmount = txtExpAmount;
        this.txtPaymentMethod = txtPaymentMethod;
    }

    /**
     * Implementations store the expense and schedule a rebind so the row views refresh.
     */
    public abstract void setTracker(@Nullable Expense tracker);

    @Nullable
    public Expense getTracker() {
        return mTracker;
    }

    public abstract void setIconColor(@Nullable String iconColor);

    @Nullable
    public String getIconColor() {
        return mIconColor;
    }

    public abstract void setIconBackGroundColor(@Nullable String iconBackGroundColor);

    @Nullable
    public String getIconBackGroundColor() {
        return mIconBackGroundColor;
    }

    @NonNull
    public static RowTrackerDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowTrackerDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // `attachToRoot` decides whether the inflated row is added to `root` or only sized against
        // it.
        return ViewDataBinding.<RowTrackerDetailsBinding>inflateInternal(inflater, R.layout.row_tracker_details, root, attachToRoot, component);
    }

    @NonNull
    public static RowTrackerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowTrackerDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null root and false means the row is neither attached nor given layout params
        // from a parent.
        return ViewDataBinding.<RowTrackerDetailsBinding>inflateInternal(inflater, R.layout.row_tracker_details, null, false, component);
    }

    @NonNull
    public static RowTrackerDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowTrackerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from `row_tracker_details`; the result is cast to this type.
        return (RowTrackerDetailsBinding)bind(component, view, R.layout.row_tracker_details);
    }
}
