/*
 * Builds a numeric keypad as four rows of three cells from the KEYS table. Each key except the
 * blank cell becomes a Button, and a click reports that key's value to the listener set through
 * setKeyEventListener. Digits report 0 to 9 and the delete key reports -1.
 */
package com.talritix.library.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** 数字键盘：按键回调 0-9 为数字，-1 为删除 */
public class NumInputBoardView extends LinearLayout {

    private static final int KEY_NONE = -2;
    /**
     * The keys are read row by row, three per row: 1-3, 4-6, 7-9, then a blank cell, 0 and delete.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, KEY_NONE, 0, -1};

    private OnKeyEventListener keyEventListener;

    public NumInputBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9, so the twelve keys make four rows and row is
            // never null when a cell is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The click listener captures this final copy, so each button keeps its own key value.
            final int key = KEYS[i];
            View cell;
            // The blank entry becomes a plain View so that 0 stays in the middle column.
            if (key == KEY_NONE) {
                cell = new View(context);
            } else {
                Button button = new Button(context);
                button.setText(key == -1 ? "删除" : String.valueOf(key));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks made before a listener is set are dropped.
                        if (keyEventListener != null) {
                            keyEventListener.onKeyEvent(key);
                        }
                    }
                });
                cell = button;
            }
            // Zero width with weight 1 gives the three cells in a row equal widths.
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setKeyEventListener(OnKeyEventListener listener) {
        keyEventListener = listener;
    }

    public interface OnKeyEventListener {
        void onKeyEvent(int keyCode);
    }
}
