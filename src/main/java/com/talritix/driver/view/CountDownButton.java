/*
 * TextView that runs a CountDownTimer and forwards each tick and the finish to an optional
 * listener. It disables itself while a countdown runs and re-enables when the countdown finishes
 * or is cancelled. A timer must be created with setTimer or createTimer first; until then
 * startCountDown and cancelCountDown do nothing.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时按钮控件
 */
public class CountDownButton extends TextView {

    private CountDownListener listener;

    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setTimer(long millisInFuture) {
        // Uses a one-second interval, so setTimer(60000) ticks about once a second for a minute.
        createTimer(millisInFuture, 1000);
    }

    public void createTimer(long millisInFuture, long countDownInterval) {
        // Any existing timer is cancelled before it is replaced, which also re-enables the view,
        // so the old timer stops sending ticks to the listener.
        if (timer != null) {
            cancelCountDown();
        }

        timer = new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
                CountDownButton.this.setEnabled(true);
            }
        };
    }

    public void startCountDown() {
        if (timer != null) {
            timer.start();
            // Disabling the view right after start keeps taps from starting it again until
            // onFinish or cancelCountDown enables it.
            CountDownButton.this.setEnabled(false);
        }
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            CountDownButton.this.setEnabled(true);
        }
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
