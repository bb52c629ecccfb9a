/*
 * Fragment-activity base that stays in ActivityStack for its lifetime and lets one listener of
 * each kind step in on back presses, key presses and the automatic hiding of the soft keyboard.
 * Each listener is a single slot set from outside; setting a new one replaces the old, and null
 * restores the default behaviour. The back and key listeners consume an event by returning true,
 * so the framework handling is skipped. Touch dispatch always continues to the view hierarchy
 * after the keyboard check.
 */
package com.obvitia.androidbase.lib.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class BaseFragmentActivity extends FragmentActivity {

    private IOnBackPressedListener onBackPressedListener;
    private IOnKeyDownListener onKeyDownListener;
    private IHideSoftInputInBlankAreaListener hideSoftInputInBlankAreaListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A true result means the listener handled back, so the default handling (finishing or
        // popping the back stack) must not also run.
        if (onBackPressedListener != null && onBackPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownListener != null && onKeyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        // Only the first touch of a gesture (ACTION_DOWN) is checked, and only while an EditText
        // holds focus, so the moves and release of the same gesture do not hide the keyboard
        // again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            // The keyboard is hidden when the touch falls outside the focused field's visible
            // rectangle, unless a listener returns true; with no listener set it is always hidden.
            if (!rect.contains((int) ev.getX(), (int) ev.getY())
                    && (hideSoftInputInBlankAreaListener == null || !hideSoftInputInBlankAreaListener.hideSoftInputInBlankArea())) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // Super is still called so the touch reaches the views even after the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }

    public IOnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public void setOnBackPressedListener(IOnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    public IOnKeyDownListener getOnKeyDownListener() {
        return onKeyDownListener;
    }

    public void setOnKeyDownListener(IOnKeyDownListener listener) {
        onKeyDownListener = listener;
    }

    public IHideSoftInputInBlankAreaListener getHideSoftInputInBlankAreaListener() {
        return hideSoftInputInBlankAreaListener;
    }

    public void setHideSoftInputInBlankAreaListener(IHideSoftInputInBlankAreaListener listener) {
        hideSoftInputInBlankAreaListener = listener;
    }

    public interface IOnBackPressedListener {
        boolean onBackPressed();
    }

    public interface IOnKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /** 返回 true 时，点击输入框以外的空白处不收起软键盘 */
    public interface IHideSoftInputInBlankAreaListener {
        boolean hideSoftInputInBlankArea();
    }
}
