/*
 * Keeps one process-wide stack of activities in the order they were pushed, so a whole group of
 * screens can be closed at once. Each finish method first copies the stack into an array and loops
 * over that copy, so changes made to the stack during finish() do not affect the loop. Afterwards
 * each one clears the stack and pushes back only the activity it kept.
 */
package com.obvitia.androidbase.lib.ui.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    final private Stack<Activity> activities = new Stack<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) instance = new ActivityStack();
        return instance;
    }

    ActivityStack() {
    }

    public Stack<Activity> getActivities() {
        // Returns a separate copy, so a caller that changes it does not change the tracked stack.
        Stack<Activity> activities = new Stack<Activity>();
        if (this.activities != null) {
            activities.addAll(this.activities);
        }
        return activities;
    }

    public void push(Activity ac) {
        // A null is ignored. A duplicate is not, so the same activity pushed twice appears twice.
        if(ac != null) this.activities.add(ac);
    }

    public void remove(Activity activity) {
        // Removes only the first occurrence of the activity.
        if (activity != null) this.activities.remove(activity);
    }

    public void finishAll() {
        Activity[] array = new Activity[this.activities.size()];
        this.activities.copyInto(array);
        for (Activity activity : array) {
            activity.finish();
        }

        this.activities.clear();
    }

    public void finishAllExcept(Activity except) {
        Activity[] array = new Activity[this.activities.size()];
        this.activities.copyInto(array);

        boolean exist = false;
        for (Activity activity : array) {
            // Matching is by identity. If except was never in the stack, nothing is kept and the
            // stack ends up empty. If except appears more than once, only one copy is put back.
            if (activity == except) {
                exist = true;
            } else {
                activity.finish();
            }
        }

        this.activities.clear();

        if (exist) {
            this.activities.add(except);
        }
    }

    public void finishAllExceptClass(Class<? extends Activity> except) {
        Activity[] array = new Activity[activities.size()];
        activities.copyInto(array);

        Activity exist = null;
        for (Activity activity : array) {
            Class acClass =  activity.getClass();
            // The class must match exactly, so a subclass of except is finished. When several
            // instances match, each earlier one is finished and the last one is kept. Example:
            // [Home#1, A, Home#2] finishes Home#1 and A and leaves [Home#2].
            if (acClass != except) {
                activity.finish();
            } else {
                if (exist != null && exist != activity) {
                    exist.finish();
                }
                exist = activity;
            }
        }

        activities.clear();

        if (exist != null) {
            activities.add(exist);
        }
    }

    public Activity getTop() {
        // Throws NoSuchElementException when the stack is empty, so check size() first.
        return activities.lastElement();
    }

    public int size() {
        return activities.size();
    }
}
