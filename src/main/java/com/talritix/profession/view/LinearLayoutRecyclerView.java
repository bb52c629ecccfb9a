/*
 * A RecyclerView whose constructors each install a vertical LinearLayoutManager, so items stack as
 * a list; setDivider adds a decoration that reserves space under every row and paints bars in it.
 */
package com.talritix.profession.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class LinearLayoutRecyclerView extends RecyclerView {

    public LinearLayoutRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    private void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * @param color   color resource of the divider
     * @param height  //分割线的高度
     *
     * */
    public void setDivider(final int color, final int height) {
        // Each call adds another decoration, so calling setDivider twice stacks two dividers.
        addItemDecoration(new RecyclerView.ItemDecoration() {

            private Paint paint;
            private int bottomSpacing = height;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // onDraw reads this paint, so it relies on offsets being computed during layout
                // before drawing; color is a resource id resolved through the view's resources.
                paint = new Paint();
                paint.setColor(getResources().getColor(color));
                outRect.bottom = bottomSpacing;
            }


            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                // Stops one short, so the last visible child gets no bar: with three children,
                // bars go under children 0 and 1, each height pixels tall across the padded width.
                for (int index = 0; index < childCount - 1; index++) {
                    View child = parent.getChildAt(index);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + bottomSpacing, paint);
                }
            }
        });
    }

}
