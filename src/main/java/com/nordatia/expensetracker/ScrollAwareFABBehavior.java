/*
 * Attached to a FloatingActionButton inside a CoordinatorLayout, this behavior hides the button
 * while nested content scrolls down. It shows the button again when the content scrolls up or when
 * the nested scroll ends. onStartNestedScroll accepts every scroll, and that is what causes
 * onNestedScroll and onStopNestedScroll to be called.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {


    public ScrollAwareFABBehavior(){}


    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is set from XML
     * through layout_behavior.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning true on every axis means horizontal scrolls are delivered too. They change
        // nothing, because only dyConsumed is checked.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        //If the content scrolls down and the button is visible, hide it
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // The button is left INVISIBLE instead of GONE because CoordinatorLayout skips GONE
            // children when it starts a nested scroll. A GONE button would never get the callback
            // that shows it again.
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onShown(fab);
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // A negative dyConsumed means the content moved back up.
            child.show();
        }
    }

    // Ensure we react to all dependent view's changes
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Any RecyclerView sibling is a dependency, so CoordinatorLayout reports its layout
        // changes to this behavior.
        return dependency instanceof RecyclerView;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Even when the last movement was downward, the button comes back once scrolling stops. It
        // stays hidden only while scrolling is under way.
        if (child.getVisibility() !=View.VISIBLE){
            child.show();
        }

    }
}
