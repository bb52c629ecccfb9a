/*
 * Builds a list footer view and changes what it shows according to a three-value State. setState
 * drives everything: Loading shows a progress bar, TheEnd shows the text, fades it to full opacity
 * and hides the footer after the short system animation time, and Idle hides the footer. Delayed
 * changes and the TheEnd hide are posted to the handler from AppInfo.getHandler, so they run later
 * and can arrive after other calls.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

public class LoadingFooter {

    protected State state = State.Idle;
    protected View view;
    private ProgressBar progressBar;
    private long animDuration;
    protected TextView textView;

    public LoadingFooter(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
        // An empty listener makes the footer clickable while doing nothing when it is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        textView = (TextView) view.findViewById(R.id.textView);

        // The platform's short animation time is used both as the fade length and as the delay
        // before the footer hides.
        animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        view.setVisibility(View.GONE);
        // state already starts as Idle, so this call returns at once and the footer stays hidden
        // from the line above.
        setState(State.Idle);
    }

    public View getView() {
        return view;
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        // Setting the current state again does nothing, so a repeated TheEnd neither replays the
        // fade nor schedules another hide.
        if (state == status) {
            return;
        }
        state = status;
        // The view is made visible first, and the Idle case under default hides it again.
        view.setVisibility(View.VISIBLE);

        switch (status) {
            case Loading:
                textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case TheEnd:
                textView.setVisibility(View.VISIBLE);
                // withLayer exists only from API 16, the JELLY_BEAN level, so older devices
                // animate without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.animate().withLayer().alpha(1f).setDuration(animDuration);
                } else {
                    textView.animate().alpha(1f).setDuration(animDuration);
                }

                progressBar.setVisibility(View.GONE);
                AppInfo.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // state is checked again when this runs, so a switch to Loading during the
                        // delay keeps the footer visible.
                        if (state == State.TheEnd) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }, animDuration);
                break;

            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    public void setStateDelayed(final State status, long delayMillis) {
        // Nothing cancels this posted change, so it still applies if another state was set in the
        // meantime. For example, setStateDelayed(Idle, 500) followed at once by setState(Loading)
        // ends in Idle after 500 ms.
        AppInfo.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setState(status);
            }
        }, delayMillis);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public enum State {

        Idle,
        TheEnd,
        Loading
    }
}
