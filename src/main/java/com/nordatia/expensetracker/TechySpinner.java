package com.nordatia.expensetracker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that fires onItemSelected even when the current position is set again, so choosing the
 * same option reruns its action.
 */
public class TechySpinner extends AppCompatSpinner {
    public TechySpinner(Context context) {
        super(context);
    }

    public TechySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before super, since after super the position always equals the selection.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null) {
            // Spinner does not call the OnItemSelectedListener if the same
            // item is selected, so do it manually now
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        // Same check for the one-argument overload, so either call path fires the listener.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null) {
            // Spinner does not call the OnItemSelectedListener if the same
            // item is selected, so do it manually now
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
