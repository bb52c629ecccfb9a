/*
 * Pairs a non-null text with a color resource id and converts it to a SpannableString colored over
 * its full length, resolving the color through the application context at that moment. Empty text
 * gives an unstyled empty string.
 */
package com.talritix.driver.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.obvitia.androidbase.lib.utils.app.AppInfo;

public class SpanStringItem {
    private String text;
    private int colorRes;

    public SpanStringItem(String text, int colorRes) {
        this.text = text;
        this.colorRes = colorRes;
    }


    public SpannableString toSpannableString (){
        SpannableString sp;
        if (text.isEmpty()){
            sp = new SpannableString("");

        }else {
            sp = new SpannableString(text);
            sp.setSpan(new ForegroundColorSpan(
                    AppInfo.getAppContext().getResources().getColor(colorRes)),
                    0, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return sp;
    }



}
