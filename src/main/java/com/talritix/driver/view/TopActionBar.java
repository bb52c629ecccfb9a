/*
 * Custom title bar that inflates its own layout and holds a title, a left button and a right
 * button. Every button method goes through buttonAt, where position 1 means the left button and
 * any other value means the right one. The many setter aliases all forward to setButton or
 * setTitleSpan. The left button calls onBackPressed on its Activity until a caller installs
 * another listener.
 */
package com.talritix.driver.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.luodipei.driver.R;

/**
 * 标题栏：居中标题，左按钮（位置 1）和右按钮（位置 4）。
 */
public class TopActionBar extends RelativeLayout {

    /**
     * Only this value selects the left button; 4, or any other number, selects the right button.
     */
    private static final int POSITION_LEFT = 1;

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public TopActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.top_action_bar, this);
        titleView = (TextView) findViewById(R.id.top_action_bar_title);
        leftButton = (TextView) findViewById(R.id.top_action_bar_left);
        rightButton = (TextView) findViewById(R.id.top_action_bar_right);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    private TextView buttonAt(int position) {
        return position == POSITION_LEFT ? leftButton : rightButton;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * textColor here is a color value. The colorRes parameters elsewhere are resource ids,
     * resolved through getResources.
     */
    public void setTitle(String title, int textColor) {
        titleView.setText(title);
        titleView.setTextColor(textColor);
    }

    /** 标题中 [start, end) 一段用 colorRes 着色 */
    public void setTitleSpan(String title, int start, int end, int colorRes) {
        SpannableString text = new SpannableString(title);
        // start and end must lie within the title, otherwise setSpan throws. For example, start 0
        // and end 2 colour the first two characters.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
    }

    /**
     * This method and the next two are aliases that forward unchanged to setTitleSpan.
     */
    public void setColoredTitle(String title, int start, int end, int colorRes) { setTitleSpan(title, start, end, colorRes); }

    public void setTitleColorSpan(String title, int start, int end, int colorRes) { setTitleSpan(title, start, end, colorRes); }

    public void setTitleHighlight(String title, int start, int end, int colorRes) { setTitleSpan(title, start, end, colorRes); }

    public void setButton(String text, int position) {
        buttonAt(position).setText(text);
    }

    public void setButton(String text, int position, int colorRes) {
        // Passing icon 0 clears any drawable the button showed before.
        setButton(text, position, colorRes, 0);
    }

    /** 设置位置上的按钮：文字、文字颜色、左侧图标（0 为无） */
    public void setButton(String text, int position, int colorRes, int iconRes) {
        TextView button = buttonAt(position);
        button.setText(text);
        button.setTextColor(getResources().getColor(colorRes));
        // The icon goes on the left side of the text; 0 removes it.
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * The methods from here through the four-argument addButton differ only in name. Each forwards
     * to the four-argument setButton for whatever position it is given.
     */
    public void setLeftButton(String text, int position, int colorRes, int iconRes) { setButton(text, position, colorRes, iconRes); }

    public void setIconButton(String text, int position, int colorRes, int iconRes) { setButton(text, position, colorRes, iconRes); }

    public void setButtonWithIcon(String text, int position, int colorRes, int iconRes) { setButton(text, position, colorRes, iconRes); }

    public void setBackButton(String text, int position, int colorRes, int iconRes) { setButton(text, position, colorRes, iconRes); }

    public void setMenu(String text, int position, int colorRes, int iconRes) { setButton(text, position, colorRes, iconRes); }


    public void addButton(String text, int position, int colorRes, int iconRes) { setButton(text, position, colorRes, iconRes); }

    /**
     * These three-argument variants forward to setButton with no icon, which clears any previous
     * one.
     */
    public void addButton(String text, int position, int colorRes) { setButton(text, position, colorRes); }

    public void setTextButton(String text, int position, int colorRes) { setButton(text, position, colorRes); }

    public void setButtonText(String text, int position, int colorRes) { setButton(text, position, colorRes); }

    public void setButtonWithColor(String text, int position, int colorRes) { setButton(text, position, colorRes); }

    public void setRightIcon(int iconRes, int position) {
        // Sets only the left-side drawable of the button chosen by position; the text and colour
        // are left untouched.
        buttonAt(position).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setButtonVisible(int position, boolean visible) {
        // Hidden buttons use GONE, so they give up their space in the layout.
        buttonAt(position).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftButtonClickListener(final OnLeftButtonClickListener listener) {
        // Replaces the default back handler; the OnClickListener overload below does the same.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftButtonClick(v);
            }
        });
    }

    public void setLeftButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(final OnRightButtonClickListener listener) {
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightButtonClick(v);
            }
        });
    }

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View v);
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick(View v);
    }
}
