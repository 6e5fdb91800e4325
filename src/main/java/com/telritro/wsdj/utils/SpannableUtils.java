/*
 * Colors the first characters of a text blue: three when the text is exactly eight characters
 * long, otherwise two, and returns the styled copy.
 */
package com.telritro.wsdj.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {
    public static SpannableString setSpannable(String fullText){
        SpannableString spannableString = new SpannableString(fullText);
        //显示的userNumber 2-3位，
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        int count = 2;
        if(spannableString.length() == 8){
            count = 3;
        }
        // The span ends at index count, so a text shorter than count characters makes setSpan
        // throw.
        spannableString.setSpan(colorSpan, 0, count, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
