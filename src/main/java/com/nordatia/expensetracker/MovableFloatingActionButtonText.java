package com.nordatia.expensetracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Extended FAB that can be dragged inside its parent. A touch that moves less than
 * CLICK_DRAG_TOLERANCE pixels on both axes counts as a click.
 */
public class MovableFloatingActionButtonText extends ExtendedFloatingActionButton implements View.OnTouchListener {
    private float dX, dY;
    private static final float CLICK_DRAG_TOLERANCE = 10; // Often, there will be a slight, unintentional, drag when the user taps the FAB, so we need to account for this.
    private float downRawX, downRawY;

    public MovableFloatingActionButtonText(Context context) {
        super(context);
        init();
    }

    public MovableFloatingActionButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MovableFloatingActionButtonText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The parent's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // Offset from the finger to the view's origin, so the view keeps its grab point.
            // Example: view x 100, touch raw x 150 gives dX -50; moving the finger to 300 puts the
            // view at 250.
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;
            return true; // Consumed
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            View viewParent = (View)view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();
            float newX = event.getRawX() + dX;
            newX = Math.max(marginLayoutParams.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
            // The right limit is applied last, so it wins when the parent is narrower than the
            // view plus its margins.
            newX = Math.min(parentWidth - viewWidth - marginLayoutParams.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent
            float newY = event.getRawY() + dY;
            newY = Math.max(marginLayoutParams.topMargin, newY); // Don't allow the FAB past the top of the parent
            newY = Math.min(parentHeight - viewHeight - marginLayoutParams.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();
            return true; // Consumed
        }
        else if (action == MotionEvent.ACTION_UP) {
            float upRawX = event.getRawX();
            float upRawY = event.getRawY();
            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;
            // Example: down at (200,300), up at (205,308) is a click; a move of 10 or more on
            // either axis is a drag.
            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                return performClick();
            }
            else { // A drag
                return true; // Consumed
            }
        }
        else {
            // Other actions, such as cancel, get the button's default handling.
            return super.onTouchEvent(event);
        }

    }


}
