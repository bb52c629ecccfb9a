/*
 * A pull-to-refresh container that claims a touch only when the support-library parent would
 * intercept it and a gesture detector also judges the motion mostly vertical. Horizontal swipes
 * therefore stay with child views.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private GestureDetector gestureDetector;

    public SwipeRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        gestureDetector = new GestureDetector(getContext(), new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit order: when the parent declines, the detector is not fed this event at
        // all.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    private class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: distanceX 10, distanceY 4 returns false, so the gesture counts as
            // horizontal and is not intercepted. Equal distances count as vertical.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }
}
