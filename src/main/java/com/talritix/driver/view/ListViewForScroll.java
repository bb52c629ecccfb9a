/*
 * ListView that measures against an effectively unbounded height, so it takes the height of all
 * its rows when placed inside a scrolling parent.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * description: ListView的高跟内容高度一致，用于嵌套在ScrollView中
 */
public class ListViewForScroll extends ListView {

    public ListViewForScroll(Context context) {
        super(context);
    }

    public ListViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使用AT_MOST按内容显示高度
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE  >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
