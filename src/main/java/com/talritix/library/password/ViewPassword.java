/*
 * Collects up to six characters in a buffer and shows one dot per character in a row of six framed
 * boxes. addChar, deleteChar and clear change the buffer and then redraw through onContentChanged,
 * which also reports the new text. The sixth character also triggers onComplete.
 */
package com.talritix.library.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 6 位数字密码的掩码输入框，每输入一位显示一个圆点 */
public class ViewPassword extends LinearLayout {

    private static final int LENGTH = 6;

    private final StringBuilder content = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private OnContentChangeListener listener;

    public ViewPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 48 dp to pixels, so a density of 2.0 gives a box height of 96 px.
        int boxHeight = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke(2, Color.GRAY);
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(Color.BLACK);
            boxes[i].setBackgroundDrawable(frame);
            addView(boxes[i], new LayoutParams(0, boxHeight, 1));
        }
    }

    public void setContentChangeListener(OnContentChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Input beyond six characters is ignored with no callback. On the sixth character onChanged
     * runs first and then onComplete, so a listener sees both calls for the same text.
     */
    public void addChar(char c) {
        if (content.length() < LENGTH) {
            content.append(c);
            onContentChanged();
            if (content.length() == LENGTH && listener != null) {
                listener.onComplete(content.toString());
            }
        }
    }

    /**
     * Deleting from an empty buffer does nothing and reports nothing.
     */
    public void deleteChar() {
        if (content.length() > 0) {
            content.deleteCharAt(content.length() - 1);
            onContentChanged();
        }
    }

    /**
     * Unlike deleteChar, clear redraws and calls onChanged even when the buffer is already empty.
     */
    public void clear() {
        content.setLength(0);
        onContentChanged();
    }

    /**
     * Box i shows a dot only while i is below the buffer length. With two characters typed, boxes
     * 0 and 1 show dots and boxes 2 to 5 are blank.
     */
    private void onContentChanged() {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < content.length() ? "●" : "");
        }
        if (listener != null) {
            listener.onChanged(content.toString());
        }
    }

    public interface OnContentChangeListener {
        void onChanged(String text);

        void onComplete(String text);
    }
}
